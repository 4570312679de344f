/*
 * Gathers a device's identifiers once and hands them to a FetchDeviceInfoCallback. getInstance
 * lazily creates one shared fetcher, and that fetcher caches the first complete result. On a cache
 * miss, a worker thread fills a DeviceIdInfo with the stored did, the Android ID and two
 * advertising ids. An optional timer thread races the worker, and an AtomicBoolean lets only the
 * first thread to finish call back. Every delivery first runs check(), so missing ids arrive as
 * empty strings.
 */
package com.u17173.android.overseas.did;

import android.content.Context;

import androidx.ads.identifier.AdvertisingIdInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.u17173.android.overseas.did.util.AndroidIdUtil;
import com.u17173.android.overseas.did.util.DidUtil;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceIdFetcher {

    private static DeviceIdFetcher sDeviceIdFetcher;

    /**
     * Every caller shares this one instance and therefore its cached result.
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

    public void getDeviceIdInfo(final Context context, final FetchDeviceInfoCallback callback) {
        // 返回缓存
        if (mDeviceIdInfo != null) {
            // A cached result is delivered on the caller's thread right away, while a fresh fetch
            // delivers from a background thread.
            callback.onFetchDeviceInfo(mDeviceIdInfo);
            return;
        }

        // The worker and timer threads share this one object, and the isCallback flag below
        // decides which of them delivers it.
        final DeviceIdInfo deviceIdInfo = new DeviceIdInfo();
        // 控制回调次数
        final AtomicBoolean isCallback = new AtomicBoolean(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                deviceIdInfo.did = DidUtil.getDid(context);
                deviceIdInfo.anid = AndroidIdUtil.getAndroidId(context);
                try {
                    // Each advertising-id lookup fails on its own: the exception is printed and
                    // its field stays null until check() empties it.
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    deviceIdInfo.gaid = idInfo.getId();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (NullPointerException e){
                    e.printStackTrace();
                }

                try {
                    // get() blocks this worker thread until the androidx lookup completes.
                    AdvertisingIdInfo info = androidx.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).get();
                    deviceIdInfo.adid = info.getId();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                if (isCallback.compareAndSet(false, true)) {
                    deviceIdInfo.check();
                    // Only a result from this worker is cached; a timed-out result is not, so the
                    // next call starts a fresh fetch.
                    mDeviceIdInfo = deviceIdInfo;
                    callback.onFetchDeviceInfo(deviceIdInfo);
                }
            }
        }).start();

        // 超时处理
        if (callback.getFetchTimeout() > 0) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The timeout is in milliseconds; an interrupt ends the wait early and the
                        // timeout path still runs.
                        Thread.sleep(callback.getFetchTimeout());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (isCallback.compareAndSet(false, true)) {
                        // 设定超时标识
                        deviceIdInfo.isTimeout = true;
                        // Ids the worker has not filled yet become empty strings, and isTimeout
                        // tells the receiver the data may be incomplete.
                        deviceIdInfo.check();
                        callback.onFetchDeviceInfo(deviceIdInfo);
                    }
                }
            }).start();
        }
    }
}
