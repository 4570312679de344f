// Stand-in for the Google Play services advertising id client
// (com.google.android.gms.ads.identifier.AdvertisingIdClient), written from its caller in this tree
// (DeviceIdFetcher). Only the members it calls.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

/**
 * Hands out a made-up advertising id: a random UUID kept in SharedPreferences
 * ("stubs_advertising_id"), so it stays the same for one install. androidx.ads.identifier.AdvertisingIdClient
 * asks this one.
 */
public class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // No main-thread check here; the real client throws IllegalStateException when called on
        // the main thread.
        SharedPreferences sp = context.getSharedPreferences("stubs_advertising_id", Context.MODE_PRIVATE);
        synchronized (sp) {
            String id = sp.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("id", id).commit();
            }
            return new Info(id);
        }
    }

    public static class Info {

        private final String mId;

        private Info(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
