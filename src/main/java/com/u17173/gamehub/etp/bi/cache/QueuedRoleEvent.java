/*
 * One persisted event awaiting upload; params holds the serialized parameter map.
 */
package com.u17173.gamehub.etp.bi.cache;

import com.u17173.gamehub.model.Role;

public class QueuedRoleEvent {
    public String userId;
    public String eventType;
    public Role role;
    public String params;
    public long time;
}
