package com.u17173.android.did;

import com.u17173.gamehub.etp.tkd.emulator.EmulatorFeatures;

/**
 * Holds the ids from one fetch; after check() no id field is null.
 */
public class DeviceIdInfo {

    public String did;

    /**
     * IMEI/MEID need privileged phone permissions on current Android and the SDK asks for none,
     * so these stay "".
     */
    public String imei1;

    public String imei2;

    public String meid1;

    public String meid2;

    /**
     * No public Android API gives the OAID, so it stays "".
     */
    public String oaid;

    /**
     * This holds the raw system value, which may be null until check() runs.
     */
    public String androidId;

    public EmulatorFeatures emulatorFeatures;

    /**
     * Replaces null ids with empty strings so callers never see null.
     */
    public void check() {
        // check() leaves emulatorFeatures as it was set. Only the String ids are normalised to "".
        if (did == null) {
            did = "";
        }
        if (imei1 == null) {
            imei1 = "";
        }
        if (imei2 == null) {
            imei2 = "";
        }
        if (meid1 == null) {
            meid1 = "";
        }
        if (meid2 == null) {
            meid2 = "";
        }
        if (oaid == null) {
            oaid = "";
        }
        if (androidId == null) {
            androidId = "";
        }
    }
}
