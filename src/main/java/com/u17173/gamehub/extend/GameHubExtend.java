/*
 * Exposes the platform's optional features to the game through one process-wide instance that
 * forwards all but two calls to the GameOperationPlatform given at init. getChannelId reads gopId
 * from GameHub's init config instead of asking the platform. querySkuList first fetches SKU ids
 * from the data service and then asks the platform to resolve them. init must run before
 * getInstance is used, since getInstance returns null until then, and a later init replaces the
 * instance. Each SKU query outcome goes both to the caller's callback and to the event tracker.
 */
package com.u17173.gamehub.extend;

import android.app.Activity;
import android.content.Context;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.data.DataManager;
import com.u17173.gamehub.data.model.SkuIdsResult;
import com.u17173.gamehub.event.GameHubEventTracker;
import com.u17173.gamehub.gop.GameOperationPlatform;
import com.u17173.gamehub.model.RealNameInfo;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.SkuDetail;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.http.exception.ResponseException;

import java.util.List;

public class GameHubExtend implements GopExtendFunction {

    /**
     * Platform that the delegating methods forward to, fixed at construction.
     */
    public GameOperationPlatform mGop;
    /**
     * Shared instance returned by getInstance; null until init runs, replaced by each later init.
     */
    public static GameHubExtend sExtendFunction;

    public GameHubExtend(GameOperationPlatform gop) {
        mGop = gop;
    }

    /**
     * querySkuList reads the channel id through getInstance, so it needs this to have run first.
     */
    public static void init(GameOperationPlatform gop) {
        sExtendFunction = new GameHubExtend(gop);
    }

    public static GameHubExtend getInstance() {
        return sExtendFunction;
    }

    @Override
    public void showFloatMenu(Activity activity) {
        mGop.showFloatMenu(activity);
    }

    @Override
    public void hideFloatMenu(Activity activity) {
        mGop.hideFloatMenu(activity);
    }

    @Override
    public boolean isSupportFloatMenu() {
        return mGop.isSupportFloatMenu();
    }

    @Override
    public boolean isSupportShowAccountManage() {
        return mGop.isSupportShowAccountManage();
    }

    @Override
    public void showAccountManage(Activity activity) {
        mGop.showAccountManage(activity);
    }

    @Override
    public boolean isSupportBindMobile() {
        return mGop.isSupportBindMobile();
    }

    @Override
    public boolean isBindMobile() {
        return mGop.isBindMobile();
    }

    @Override
    public void bindMobile(Activity activity, boolean force, MobileBindCallback callback) {
        mGop.bindMobile(activity, force, callback);
    }

    /**
     * Taken from GameHub's init config rather than the platform, so it does not depend on mGop.
     */
    @Override
    public String getChannelId() {
        return GameHub.getInstance().getInitConfig().gopId;
    }

    @Override
    public String getChannelVersion() {
        return mGop.getChannelVersion();
    }

    @Override
    public void onFinishGuide(Context context, Role role) {
        mGop.onFinishGuide(context, role);
    }

    @Override
    public boolean isSupportPreRegister() {
        return mGop.isSupportPreRegister();
    }

    @Override
    public boolean isPreRegister(Activity activity) {
        return mGop.isPreRegister(activity);
    }

    @Override
    public void preRegisterConfirm(Activity activity, Role role, PreRegisterCallback callback) {
        mGop.preRegisterConfirm(activity, role, callback);
    }

    @Override
    public boolean isSupportAuthRealName() {
        return mGop.isSupportAuthRealName();
    }

    @Override
    public void authRealName(Activity activity, boolean force, RealNameInfoCallback callback) {
        mGop.authRealName(activity, force, callback);
    }

    @Override
    public RealNameInfo getRealNameInfo() {
        return mGop.getRealNameInfo();
    }

    @Override
    public boolean isSupportQuerySkuList() {
        return mGop.isSupportQuerySkuList();
    }

    /**
     * Two steps: the data service fetches the SKU ids for this channel id, then the platform turns
     * those ids into SkuDetail objects.
     */
    @Override
    public void querySkuList(final Activity activity, final SkuResponseCallback callback) {
        DataManager.getInstance().getDataService().fetchSkuIds(getInstance().getChannelId(), new ResponseCallback<SkuIdsResult>() {
            @Override
            public void onSuccess(Response<SkuIdsResult> response) {
                // The ids from the response model's data go to the platform as they are; its
                // answer comes back through the inner callback.
                mGop.actualQuerySkuList(activity, response.getModel().data, new SkuResponseCallback() {
                    @Override
                    public void onSuccess(List<SkuDetail> skuDetails) {
                        // With a null callback the result is dropped and no tracking event is sent
                        // either.
                        if (callback != null) {
                            callback.onSuccess(skuDetails);
                            // Success is tracked with an empty message; the error paths track null
                            // details plus the message.
                            GameHubEventTracker.getInstance().onSkuQueryResult(skuDetails, "");
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (callback != null) {
                            callback.onError(code, message);
                            GameHubEventTracker.getInstance().onSkuQueryResult(null, message);
                        }
                    }
                });
            }

            @Override
            public void onFail(Throwable throwable) {
                if (callback != null) {
                    // A ResponseException supplies the server's code and error text; any other
                    // throwable is reported with code 0 and its own message.
                    if (throwable instanceof ResponseException) {
                        ResponseException e = (ResponseException) throwable;
                        int code = e.getCode();
                        String message = e.getError();
                        callback.onError(code, message);
                        GameHubEventTracker.getInstance().onSkuQueryResult(null, message);
                    } else {
                        callback.onError(0, throwable.getMessage());
                        GameHubEventTracker.getInstance().onSkuQueryResult(null, throwable.getMessage());
                    }
                }
            }
        });
    }
}
