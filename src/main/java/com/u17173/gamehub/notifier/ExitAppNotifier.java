/*
 * Single-method listener interface that receives the game-exit result callback.
 */
package com.u17173.gamehub.notifier;

public interface ExitAppNotifier {

    /**
     * 游戏退出结果回调
      */
    void onExit();

}
