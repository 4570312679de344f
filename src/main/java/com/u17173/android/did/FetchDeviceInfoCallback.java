package com.u17173.android.did;

/**
 * Receives the result of DeviceIdFetcher and carries the OAID settings.
 */
public interface FetchDeviceInfoCallback {

    /**
     * This runs once per getDeviceIdInfo call: on a worker thread, or on the caller's thread when
     * the result is cached.
     */
    void onFetchDeviceInfo(DeviceIdInfo deviceIdInfo);

    /**
     * The OAID settings below are asked of every caller, but OAID needs a vendor SDK that no
     * public Android API replaces, so this fetcher leaves oaid empty and does not read them.
     */
    boolean enableFetchOaid();

    int getFetchOaidApiLevel();

    long getFetchOaidDelay();

    long getFetchOaidTimeout();
}
