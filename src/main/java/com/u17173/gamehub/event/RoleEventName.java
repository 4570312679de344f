package com.u17173.gamehub.event;

/**
 * 角色事件名.
 */
public interface RoleEventName {
}
