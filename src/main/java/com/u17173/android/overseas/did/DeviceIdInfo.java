/*
 * Holds one device's identifiers as public fields filled by DeviceIdFetcher, and check() turns
 * each null id into an empty string.
 */
package com.u17173.android.overseas.did;

public class DeviceIdInfo {

    public String did;

    public String anid;

    public String adid;

    public String gaid;

    public boolean isTimeout;

    /**
     * isTimeout is left out of this text.
     */
    @Override
    public String toString() {
        return "info: \n" +
                "did=" + did + "\n" +
                "anid=" + anid + "\n" +
                "adid=" + adid + "\n" +
                "gaid=" + gaid;
    }

    public void check() {
        if (did == null) {
            did = "";
        }

        if (anid == null) {
            anid = "";
        }

        if (adid == null) {
            adid = "";
        }

        if (gaid == null) {
            gaid = "";
        }
    }
}
