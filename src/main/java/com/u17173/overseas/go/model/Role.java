package com.u17173.overseas.go.model;

/**
 * Level is the only number here; it is compared with the upload level threshold.
 */
public class Role {

    public String id; // 角色ID

    public String name; // 角色名称

    public String power; // 战力

    public int level; // 角色等级

    public String professionId; // 职业ID

    public String professionName; //职业名称

    public String zoneId; // 游戏区服id

    public String zoneName; // 游戏区服名称

}
