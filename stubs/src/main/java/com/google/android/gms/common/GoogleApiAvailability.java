// Stand-in for Google Play services base (com.google.android.gms.common), written from the callers
// in this tree. Only the members they call.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Play services are always available in the stand-in.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability sInstance = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return sInstance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // The SDK checks install and version.
        return ConnectionResult.SUCCESS;
    }
}
