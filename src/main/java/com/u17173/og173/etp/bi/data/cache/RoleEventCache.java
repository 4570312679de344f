/*
 * Keeps a persisted queue of role and non-role events under KEY. save() appends to it and upload()
 * starts a chain that sends only the head item. On success the head is removed and the next head
 * is sent, until the list is empty. The first failure ends the chain and leaves the remaining
 * items, failed one first, for the next upload() call. mUploading ensures only one chain runs at a
 * time.
 */
package com.u17173.og173.etp.bi.data.cache;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.og173.etp.bi.data.BIDataManager;
import com.u17173.og173.etp.bi.data.model.RoleEvent;
import com.u17173.og173.etp.bi.util.MapUtil;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.model.Role;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoleEventCache {

    public interface UploadCallback {
        void onSuccess();

        void onFail();
    }

    public static final String KEY = "role-event-list";

    /**
     * Volatile because callbacks reset it outside the synchronized methods.
     */
    public volatile boolean mUploading;

    /**
     * Matches by name and time rather than by reference, because the list is read again from the
     * cache and holds new objects. Only the first match is removed, so one of two events with the
     * same name and time stays queued.
     */
    private boolean removeItem(List<RoleEvent> roleEvents, RoleEvent roleEvent) {
        boolean removed = false;
        int index = -1;
        for (int i = 0; i < roleEvents.size(); i++) {
            RoleEvent roleEventItem = roleEvents.get(i);
            if (roleEventItem.name.equals(roleEvent.name) && roleEventItem.time == roleEvent.time) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            roleEvents.remove(index);
            removed = true;
        }
        return removed;
    }

    /**
     * Events saved with a role go to uploadRoleEvent and others to uploadEvent; both send the
     * saved time with cache set to true.
     */
    private void uploadItem(RoleEvent item, final UploadCallback callback) {
        Map<String, String> params = MapUtil.toMap(item.params, true);
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                callback.onSuccess();
            }

            @Override
            public void onFail(Throwable t) {
                callback.onFail();
            }
        };
        // 上传角色事件
        if (item.role != null) {
            BIDataManager.getInstance().getBIService().uploadRoleEvent(item.uid, item.name, item.role, params, item.time, true, responseCallback);
            // 上传非角色事件
        } else {
            BIDataManager.getInstance().getBIService().uploadEvent(item.uid, item.name, params, item.time, true, responseCallback);
        }
    }

    private void uploadLoop(final RoleEvent uploadingItem) {
        uploadItem(uploadingItem, new UploadCallback() {
            @Override
            public void onSuccess() {
                // The list is read again because save() may have added events while this request
                // was running; it is read and written under the lock save() holds. This assumes
                // the cache holds a non-null list.
                synchronized (RoleEventCache.this) {
                    List<RoleEvent> roleEvents = OG173.getInstance().getCacheConfig().readObjects(KEY, RoleEvent.class);
                    // With [A, B] queued and C saved while A is being sent, the list read here is
                    // [A, B, C]; removing A leaves [B, C] and B is sent next.
                    removeItem(roleEvents, uploadingItem);
                    OG173.getInstance().getCacheConfig().saveObjects(KEY, roleEvents);
                    // 上传下一项
                    if (roleEvents.size() > 0) {
                        uploadLoop(roleEvents.get(0));
                    } else {
                        mUploading = false;
                    }
                }
            }

            @Override
            public void onFail() {
                // The failed item stays at the head of the stored list, so the next upload()
                // retries it first.
                mUploading = false;
            }
        });
    }

    /**
     * Synchronized with upload() and the success path of uploadLoop, so an append is not lost
     * between a read and a write of the list.
     */
    public synchronized void save(String uid, String name, Role role, Map<String, String> params, long time) {
        RoleEvent roleEvent = new RoleEvent();
        roleEvent.uid = uid;
        roleEvent.name = name;
        roleEvent.role = role;
        roleEvent.params = MapUtil.toString(params, true);
        roleEvent.time = time;
        List<RoleEvent> roleEvents = OG173.getInstance().getCacheConfig().readObjects(KEY, RoleEvent.class);

        // Nothing has been stored under KEY yet, so a new list is started.
        if (roleEvents == null) {
            roleEvents = new ArrayList<>(1);
        }
        roleEvents.add(roleEvent);

        OG173.getInstance().getCacheConfig().saveObjects(KEY, roleEvents);
    }

    public synchronized void upload() {
        if (!mUploading) {
            List<RoleEvent> roleEvents = OG173.getInstance().getCacheConfig().readObjects(KEY, RoleEvent.class);
            // A missing or empty list starts no chain and leaves mUploading false.
            if (roleEvents != null && !roleEvents.isEmpty()) {
                mUploading = true;
                uploadLoop(roleEvents.get(0));
            }
        }
    }

}
