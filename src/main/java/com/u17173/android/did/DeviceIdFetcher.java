package com.u17173.android.did;

import android.content.Context;

import com.u17173.android.overseas.did.util.AndroidIdUtil;
import com.u17173.android.overseas.did.util.DidUtil;
import com.u17173.gamehub.etp.tkd.emulator.EmulatorFeaturesDetector;

/**
 * Hands out one device id bundle per process: the first finished fetch is cached and later calls
 * get it straight away.
 */
public class DeviceIdFetcher {

    private static DeviceIdFetcher sDeviceIdFetcher;

    /**
     * Lazy singleton without locking, like the overseas fetcher.
     */
    public static DeviceIdFetcher getInstance() {
        if (sDeviceIdFetcher == null) {
            sDeviceIdFetcher = new DeviceIdFetcher();
        }
        return sDeviceIdFetcher;
    }

    private DeviceIdFetcher() {

    }

    // 缓存
    private DeviceIdInfo mDeviceIdInfo;

    /**
     * The callback runs on a worker thread (emulator detection reads /proc/cpuinfo), unless the
     * cache is already filled. The did and its cache are shared with the overseas fetcher
     * (DidUtil). imei/meid/oaid stay empty.
     */
    public void getDeviceIdInfo(final Context context, final FetchDeviceInfoCallback callback) {
        // 返回缓存
        if (mDeviceIdInfo != null) {
            // A cached result is delivered synchronously on the caller's thread, before
            // getDeviceIdInfo returns.
            callback.onFetchDeviceInfo(mDeviceIdInfo);
            return;
        }

        // Every call made while the cache is empty starts its own thread. Overlapping calls each
        // fetch, and the last one to finish sets the cache.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceIdInfo deviceIdInfo = new DeviceIdInfo();
                deviceIdInfo.did = DidUtil.getDid(context);
                deviceIdInfo.androidId = AndroidIdUtil.getAndroidId(context);
                deviceIdInfo.emulatorFeatures = EmulatorFeaturesDetector.detect(context);
                // check() runs before caching, so both the cached object and the delivered one
                // have non-null ids.
                deviceIdInfo.check();
                // The cache is filled before the callback runs, so a call made from inside the
                // callback is answered from the cache.
                mDeviceIdInfo = deviceIdInfo;
                callback.onFetchDeviceInfo(deviceIdInfo);
            }
        }).start();
    }
}
