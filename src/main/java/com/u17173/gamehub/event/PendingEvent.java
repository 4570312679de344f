/*
 * A buffered onEvent call, replayed once the tracker becomes ready.
 */
package com.u17173.gamehub.event;

import java.util.Map;

/**
 * 待发送的事件.
 */
public class PendingEvent {
    public String name;
    public Map<String, String> params;
}
