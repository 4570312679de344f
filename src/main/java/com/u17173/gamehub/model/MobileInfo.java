/*
 * Plain data holder for whether a phone number is bound, and which one.
 */
package com.u17173.gamehub.model;

public class MobileInfo {

    /**
     * 是否绑定手机号
     */
    public boolean isBind;

    /**
     * 手机号
     */
    public String mobile;

}
