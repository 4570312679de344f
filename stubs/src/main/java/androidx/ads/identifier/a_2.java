// Stand-in for the advertising-id library that this tree reaches under the names
// androidx.ads.identifier.a_2 / b_2 (DeviceIdFetcher: a_2.a(Context).get() gives a b_2, b_2.a() the id).
// Only those members.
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
public class a_2 {

    private a_2() {
    }

    /**
     * Returns a future that is already done.
     */
    public static Future<b_2> a(final Context context) {
        FutureTask<b_2> task = new FutureTask<>(new Callable<b_2>() {
            @Override
            public b_2 call() {
                SharedPreferences sp = context.getSharedPreferences("stubs_advertising_id", Context.MODE_PRIVATE);
                // The same preferences object (and lock) as the Play services stand-in.
                synchronized (sp) {
                    String id = sp.getString("id", null);
                    if (id == null) {
                        id = UUID.randomUUID().toString();
                        sp.edit().putString("id", id).commit();
                    }
                    return new b_2(id);
                }
            }
        });
        task.run();
        return task;
    }
}
