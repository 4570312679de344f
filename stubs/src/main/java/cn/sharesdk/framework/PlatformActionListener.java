// Stand-in for ShareSDK (cn.sharesdk.framework), written from the callers in this tree
// (com.u17173.gamehub.plugin.social.*). Only the members they call.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
