/*
 * Caller supplies a timeout in milliseconds, where zero or less disables it, and receives the
 * result.
 */
package com.u17173.android.overseas.did;

public interface FetchDeviceInfoCallback {

    long getFetchTimeout();

    void onFetchDeviceInfo(DeviceIdInfo deviceIdInfo);

}
