package com.u17173.gamehub.plugin.social;

/**
 * 社交动作监听器。
 */
public interface SocialActionListener {

    /**
     * 动作完成回调。
     */
    void onComplete(Platform platform);

    /**
     * 取消动作回调。
     */
    void onCancel(Platform platform, int action);

    /**
     * 动作出错回调。
     */
    void onError(Platform platform, int action, Throwable throwable);
}
