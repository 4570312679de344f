/*
 * Builds the cross-game uid as channel ID, underscore and user id, or an empty string when GameHub
 * has no user.
 */
package com.u17173.gamehub.util;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.extend.GameHubExtend;
import com.u17173.gamehub.model.User;

/**
 * 用户相关辅助函数.
 */
public class UserUtil {
    /**
     * 生成游戏内通用的 uid 标记（渠道号_uid）.
     */
    public static String getUniqueUid() {
        User user = GameHub.getInstance().getUser();
        return user == null ? "" : GameHubExtend.getInstance().getChannelId() + "_" + user.id;
    }
}
