// Stand-in for the androidx ads-identifier library's AdvertisingIdClient
// (DeviceIdFetcher: AdvertisingIdClient.getAdvertisingIdInfo(Context).get() gives an AdvertisingIdInfo,
// AdvertisingIdInfo.getId() the id). Only those members.
package androidx.ads.identifier;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Gives the same made-up advertising id as the Google Play services stand-in, which it asks.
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
            public AdvertisingIdInfo call() throws Exception {
                return new AdvertisingIdInfo(com.google.android.gms.ads.identifier.AdvertisingIdClient
                        .getAdvertisingIdInfo(context).getId());
            }
        });
        // Runs on the caller's thread; the library's lookup is asynchronous.
        task.run();
        return task;
    }
}
