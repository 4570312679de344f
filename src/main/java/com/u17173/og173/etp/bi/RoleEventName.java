package com.u17173.og173.etp.bi;

/**
 * 角色事件名称
 */
public interface RoleEventName {

    /**
     * 创建角色
     */
    String CREATE_ROLE = "1";

    /**
     * 进入游戏
     */
    String ENTER_GAME = "2";

    /**
     * 完成引导
     */
    String FINISH_GUIDE = "3";

    /**
     * 完成关卡
     */
    String FINISH_LEVEL = "4";

}
