/*
 * Platform-side SKU lookup that GameHubExtend.querySkuList invokes with ids already fetched from
 * the server.
 */
package com.u17173.gamehub.gop;

import android.app.Activity;

import com.u17173.gamehub.extend.SkuResponseCallback;

import java.util.List;

public interface GopExtendExtraFunction {

    void actualQuerySkuList(Activity activity, List<String> skuIds, SkuResponseCallback callback);
}
