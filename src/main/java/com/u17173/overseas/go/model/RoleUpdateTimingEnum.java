package com.u17173.overseas.go.model;

/**
 * 在任何情况下使用的更新角色接口，参考 Role 对象的字段。
 */
public enum RoleUpdateTimingEnum {

    /**
     * 角色刚创建完毕。
     */
    CREATE_ROLE,

    /**
     * 角色刚进游戏。
     */
    ROLE_ENTER_GAME,

    /**
     * 角色刚升级。
     */
    ROLE_UP_LEVEL,

    /**
     * 角色完成新手引导。 (新手引导是指 刚进入游戏的引导。) 具体看游戏逻辑。
     */
    FINISH_GUIDE,

    /**
     * 角色刚达到某个等级。 （等级由渠道配置）
     */
    ROLE_LEVEL_ACHIEVED
}
