/*
 * Keeps BI events in a list persisted under the "role-event-list" key and uploads them one at a
 * time in insertion order. enqueueEvent appends to the stored list. flushPending starts a chain
 * that sends the head; each success re-reads the list, removes the sent entry, saves it and sends
 * the next head. A failure ends the chain and leaves the remaining entries stored for a later
 * flush. The flushing flag keeps a second flush from starting while a chain runs.
 */
package com.u17173.gamehub.etp.bi.cache;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.etp.bi.data.BiClient;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.util.MapUtil;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoleEventQueue {
    /**
     * volatile so a value written on one thread, such as inside a response callback, is seen by
     * the next caller of flushPending.
     */
    public volatile boolean flushing;

    /**
     * 发送队列里面的事件.
     */
    public void flushPending() {
        if (flushing) return;

        List<QueuedRoleEvent> events = GameHub.getInstance()
                .getSpConfig()
                .readObjects("role-event-list", QueuedRoleEvent.class);

        if (events == null || events.isEmpty()) {
            return;
        }

        flushing = true;
        // Only the head is sent here; the rest follow one by one from the success callback in
        // sendEvent.
        sendEvent(events.get(0));
    }

    public final void sendEvent(final QueuedRoleEvent event) {
        postEvent(event, new QueueCallback() {
            public void onSuccess() {
                // The list is read again, not reused, so entries that enqueueEvent stored during
                // the request are kept when the list is saved back.
                List<QueuedRoleEvent> events = GameHub.getInstance()
                        .getSpConfig()
                        .readObjects("role-event-list", QueuedRoleEvent.class);
                removeEvent(events, event);
                GameHub.getInstance()
                        .getSpConfig()
                        .saveObjects("role-event-list", events);

                if (events.size() > 0) {
                    sendEvent(events.get(0));
                } else {
                    flushing = false;
                }
            }

            public void onFail() {
                // The failed event stays at the head of the stored list and is sent first on the
                // next flushPending.
                flushing = false;
            }
        });
    }

    /**
     * 立刻发送事件.
     */
    public final void postEvent(QueuedRoleEvent event, final QueueCallback callback) {
        // enqueueEvent stored the params as a string, so they are turned back into a map here.
        Map<String, String> params = MapUtil.toMap(event.params, true);

        // A role selects the role-event endpoint, which reads the role's fields; without one the
        // general event endpoint is used.
        if (event.role != null) {
            BiClient.getInstance().getApi().reportRoleEvent(
                    event.userId,
                    event.eventType,
                    event.role,
                    params,
                    event.time,
                    true,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(Response response) {
                            callback.onSuccess();
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.onFail();
                        }
                    });
        } else {
            BiClient.getInstance().getApi().reportEvent(
                    event.userId,
                    event.eventType,
                    params,
                    event.time,
                    true,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(Response response) {
                            callback.onSuccess();
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.onFail();
                        }
                    });
        }
    }

    /**
     * 加入事件队列.
     */
    public void enqueueEvent(String userId,
                             String eventType,
                             Role role,
                             Map<String, String> params,
                             long time) {
        QueuedRoleEvent event = new QueuedRoleEvent();
        event.userId = userId;
        event.eventType = eventType;
        event.role = role;
        event.params = MapUtil.toString(params, true);
        event.time = time;

        List<QueuedRoleEvent> events = GameHub.getInstance()
                .getSpConfig()
                .readObjects("role-event-list", QueuedRoleEvent.class);

        // With no stored list yet a new one is started; the whole list is written back after each
        // append.
        if (events == null) {
            events = new ArrayList<QueuedRoleEvent>(1);
        }

        events.add(event);

        GameHub.getInstance().getSpConfig().saveObjects("role-event-list", events);
    }

    /**
     * 移除事件.
     */
    public final boolean removeEvent(List<QueuedRoleEvent> events, QueuedRoleEvent event) {
        int index = -1;
        for (int i = 0; i < events.size(); i++) {
            QueuedRoleEvent temp = events.get(i);
            // Entries match on event type and time only, so if two events share both, the first in
            // the list is the one removed.
            if (temp.eventType.equals(event.eventType) && temp.time == event.time) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            events.remove(index);
            return true;
        }

        return false;
    }

    public interface QueueCallback {
        void onSuccess();

        void onFail();
    }
}
