// Stand-in for Google Play services base (com.google.android.gms.common), written from the callers
// in this tree. Only the members they call.
package com.google.android.gms.common;

/**
 * Declared by AdvertisingIdClient.getAdvertisingIdInfo; the stand-in never throws it.
 */
public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
