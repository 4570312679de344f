// Stand-in for Google Play services base (com.google.android.gms.common), written from the callers
// in this tree. Only the members they call.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
