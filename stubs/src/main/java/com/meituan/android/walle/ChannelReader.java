// Stand-in for Walle, the channel reader (com.meituan.android.walle), written from the caller in this
// tree (WalleChannelReader). Only the members it calls.
package com.meituan.android.walle;

import java.io.File;
import java.util.Map;

/**
 * The APKs here are built without a Walle channel block, so reading one finds nothing: both
 * methods return null, as for an APK that has no channel.
 */
public class ChannelReader {

    private ChannelReader() {
    }

    public static ChannelInfo get(File apkFile) {
        return null;
    }

    public static Map<String, String> getMap(File apkFile) {
        return null;
    }
}
