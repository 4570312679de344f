package com.u17173.overseas.go.channel;

import android.content.Context;

/**
 * 渠道信息: the Walle channel written into the APK, or the configured packId when the APK has
 * no channel block (the fallback is WalleChannelReader's).
 */
public class Channel {

    /**
     * Set by init(); null before it.
     */
    public static Channel sInstance;

    public String mName;

    private Channel(String name) {
        mName = name;
    }

    public static void init(Context context, String packId) {
        // Calling init again replaces the instance. References taken earlier keep the old name.
        sInstance = new Channel(WalleChannelReader.getChannel(context, packId));
    }

    public static Channel getInstance() {
        return sInstance;
    }

    public String getName() {
        return mName;
    }
}
