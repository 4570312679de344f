/*
 * Online session data that reportOnline sends as request parameters.
 */
package com.u17173.gamehub.etp.bi.data.model;

public class RoleOnline {
    public String uid;
    public String roleId;
    public String startTs;
    public String endTs;
    public int reportType;
}
