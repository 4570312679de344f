// Stand-in for the AIHelp customer-service SDK (net.aihelp), written from the caller in this tree
// (AIHelpPlugin). Only the members it calls.
package net.aihelp.config;

/**
 * How the conversation opens. toString lists the field (the stand-in logs it).
 */
public class ConversationConfig {

    private final boolean mAlwaysShowHumanSupportButtonInBotPage;

    private ConversationConfig(boolean alwaysShowHumanSupportButtonInBotPage) {
        mAlwaysShowHumanSupportButtonInBotPage = alwaysShowHumanSupportButtonInBotPage;
    }

    @Override
    public String toString() {
        return "alwaysShowHumanSupportButtonInBotPage=" + mAlwaysShowHumanSupportButtonInBotPage;
    }

    public static class Builder {

        private boolean mAlwaysShowHumanSupportButtonInBotPage;

        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean show) {
            mAlwaysShowHumanSupportButtonInBotPage = show;
            return this;
        }

        public ConversationConfig build() {
            return new ConversationConfig(mAlwaysShowHumanSupportButtonInBotPage);
        }
    }
}
