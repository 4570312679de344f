// Stand-in for the AIHelp customer-service SDK (net.aihelp), written from the caller in this tree
// (AIHelpPlugin). Only the members it calls.
package net.aihelp.config;

/**
 * The user the conversation is opened for. toString lists the fields (the stand-in logs it).
 */
public class UserConfig {

    private final String mUserId;
    private final String mUserName;
    private final String mUserTags;
    private final String mServerId;
    private final String mCustomData;

    private UserConfig(Builder builder) {
        mUserId = builder.mUserId;
        mUserName = builder.mUserName;
        mUserTags = builder.mUserTags;
        mServerId = builder.mServerId;
        mCustomData = builder.mCustomData;
    }

    @Override
    public String toString() {
        return "userId=" + mUserId + " userName=" + mUserName + " userTags=" + mUserTags
                + " serverId=" + mServerId + " customData=" + mCustomData;
    }

    public static class Builder {

        private String mUserId;
        private String mUserName;
        private String mUserTags;
        private String mServerId;
        private String mCustomData;

        public Builder setUserId(String userId) {
            mUserId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            mUserName = userName;
            return this;
        }

        public Builder setUserTags(String userTags) {
            mUserTags = userTags;
            return this;
        }

        public Builder setServerId(String serverId) {
            mServerId = serverId;
            return this;
        }

        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
