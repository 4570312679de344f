/*
 * Plugin kind for push messaging. The token arrives asynchronously through TokenCallback: success
 * carries the token string, and error carries no detail. Incoming messages go to the listener
 * registered through setPushMessageListener.
 */
package com.u17173.gamehub.plugin;

import java.util.Map;

/**
 * 消息推送插件接口
 */
public interface PushPlugin extends Plugin {

    /**
     * 获取推送 token
     *
     * @param tokenCallback 获取 token 回调
     */
    void getToken(TokenCallback tokenCallback);

    void setPushMessageListener(PushMessageListener listener);

    PushMessageListener getPushMessageListener();

    interface TokenCallback {

        /**
         * 获取成功回调
         */
        void onSuccess(String token);

        /**
         * 获取失败回调
         */
        void onError();

    }

    interface PushMessageListener {

        void onMessage(Map<String, String> message);

    }

}
