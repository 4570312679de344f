/*
 * Produces the persistent device id, and a saved id always wins. Otherwise the lowercased,
 * encrypted Android ID becomes an an-anid- id. A random dashless UUID becomes an an-uuid- id when
 * StringUtil.isNotEmpty rejects the Android ID or its encryption. The new id is saved, so later
 * calls return it.
 */
package com.u17173.android.overseas.did.util;

import android.content.Context;

import java.util.UUID;

public class DidUtil {

    private static final String UUID_PREFIX = "an-uuid-";
    private static final String ANID_PREFIX = "an-anid-";

    public static String getDid(Context context) {
        String did = CacheUtil.getDid(context);
        if (did != null) {
            return did;
        }

        // anid 优先
        String androidId = AndroidIdUtil.getAndroidId(context);
        String tmp;
        StringBuilder sb;
        if (StringUtil.isNotEmpty(androidId)) {
            androidId = androidId.toLowerCase();
            tmp = AesUtil.encryptAndroidId(androidId);
            if (StringUtil.isNotEmpty(tmp)) {
                sb = new StringBuilder(ANID_PREFIX);
                sb.append(tmp);
            } else {
                UUID uuid = UUID.randomUUID();
                String uuidString = uuid.toString();
                uuidString = uuidString.replace("-", "");
                uuidString = uuidString.toLowerCase();
                sb = new StringBuilder(UUID_PREFIX);
                sb.append(uuidString);
            }
        } else {
            UUID uuid = UUID.randomUUID();
            String uuidString = uuid.toString();
            uuidString = uuidString.replace("-", "");
            uuidString = uuidString.toLowerCase();
            sb = new StringBuilder(UUID_PREFIX);
            sb.append(uuidString);
        }

        // Either form is its prefix followed by 32 lowercase hex characters.
        did = sb.toString();
        CacheUtil.saveDid(context, did);
        return did;
    }
}
