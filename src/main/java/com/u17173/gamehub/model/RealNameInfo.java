/*
 * Plain data holder for real-name registration status, ID-card age and an open map of extra
 * values.
 */
package com.u17173.gamehub.model;

import java.util.Map;

public class RealNameInfo {

    /**
     * 是否已实名登记
     */
    public boolean isRealName;

    /**
     * 身份证年龄
     */
    public int age;

    /**
     * 额外参数
     */
    public Map<String, Object> extraParams;

}
