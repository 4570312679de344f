// Stand-in for Walle, the channel reader (com.meituan.android.walle), written from the caller in this
// tree (WalleChannelReader). Only the members it calls.
package com.meituan.android.walle;

/**
 * Channel block of an APK. The stand-in never finds one, so no ChannelInfo is ever made.
 */
public class ChannelInfo {

    private final String mChannel;

    ChannelInfo(String channel) {
        mChannel = channel;
    }

    public String getChannel() {
        return mChannel;
    }
}
