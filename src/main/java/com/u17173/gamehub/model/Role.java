package com.u17173.gamehub.model;

/**
 * Game role reported by the game; AIHelpPlugin copies these fields into its customer-service data.
 */
public class Role {

    /**
     * 角色 id
     */
    public String id;
    /**
     * 角色名
     */
    public String name;
    /**
     * 角色等级
     */
    public int level;
    /**
     * 战力
     */
    public Long power;
    /**
     * 所在区服 id
     */
    public String zoneId;
    /**
     * 所在区服名
     */
    public String zoneName;
    /**
     * 职业 id
     */
    public String professionId;
    /**
     * 职业名
     */
    public String professionName;

}
