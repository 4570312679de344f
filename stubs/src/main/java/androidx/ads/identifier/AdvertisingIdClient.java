// Stand-in for the androidx ads-identifier library's AdvertisingIdClient
// (DeviceIdFetcher: AdvertisingIdClient.getAdvertisingIdInfo(Context).get() gives an AdvertisingIdInfo,
// AdvertisingIdInfo.getId() the id). Only those members.
package androidx.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Gives the same made-up advertising id as the Google Play services stand-in: a random UUID kept in
 * SharedPreferences "stubs_advertising_id", stable for one install.
 */
public class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    /**
     * Returns a future that is already done.
     */
    public static Future<AdvertisingIdInfo> getAdvertisingIdInfo(final Context context) {
        FutureTask<AdvertisingIdInfo> task = new FutureTask<>(new Callable<AdvertisingIdInfo>() {
            @Override
            public AdvertisingIdInfo call() {
                SharedPreferences sp = context.getSharedPreferences("stubs_advertising_id", Context.MODE_PRIVATE);
                // The same preferences object (and lock) as the Play services stand-in.
                synchronized (sp) {
                    String id = sp.getString("id", null);
                    if (id == null) {
                        id = UUID.randomUUID().toString();
                        sp.edit().putString("id", id).commit();
                    }
                    return new AdvertisingIdInfo(id);
                }
            }
        });
        task.run();
        return task;
    }
}
