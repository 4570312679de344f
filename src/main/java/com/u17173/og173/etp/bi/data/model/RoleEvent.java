/*
 * Plain data holder pairing a role with its user id, name, parameters and time.
 */
package com.u17173.og173.etp.bi.data.model;

import com.u17173.overseas.go.model.Role;

public class RoleEvent {
    public long time;

    public String uid;
    public String name;
    public String params;
    public Role role;
}
