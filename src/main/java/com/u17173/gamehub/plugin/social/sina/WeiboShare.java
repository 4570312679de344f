/*
 * Sends shares to Sina Weibo through ShareSDK. Each supported method fetches the SinaWeibo
 * platform, fills a fresh ShareParams, attaches a new ActionDispatcher built from the caller's
 * Platform and listener, then calls share. Image and web-page shares first need a current Activity
 * from ActivityHolder and the installed Weibo client. Text shares skip both checks. Music is
 * rejected with E_UN_SUPPORT_ACTION. valid() checks only that the Weibo SDK class can be loaded.
 */
package com.u17173.gamehub.plugin.social.sina;

import android.app.Activity;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.u17173.gamehub.ActivityHolder;
import com.u17173.gamehub.plugin.SocialPlugin;
import com.u17173.gamehub.plugin.social.ActionDispatcher;
import com.u17173.gamehub.plugin.social.ErrorCode;
import com.u17173.gamehub.plugin.social.Platform;
import com.u17173.gamehub.plugin.social.PlatformCheck;
import com.u17173.gamehub.plugin.social.ShareInfo;
import com.u17173.gamehub.plugin.social.SocialActionListener;
import com.u17173.gamehub.plugin.social.SocialUtil;
import com.u17173.gamehub.plugin.social.exception.UnIntegratedException;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博分享插件
 */
public class WeiboShare implements SocialPlugin, PlatformCheck {
    public WeiboShare() {
    }

    /**
     * Formats the current moment as year-month-day with no time part, in the device's default
     * locale. shareWebPage uses it as the link card's creation value.
     */
    public String getTime() {
        long now = System.currentTimeMillis();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(now));
    }

    @Override
    public void shareText(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // No Activity or client check here, unlike the image and web-page paths; only the text
        // field is filled.
        cn.sharesdk.framework.Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();

        sp.setText(shareInfo.getText());

        // The dispatcher is attached before share() so results for this request reach the caller's
        // listener tagged with its Platform.
        sinaWeibo.setPlatformActionListener(new ActionDispatcher(platform, listener));
        sinaWeibo.share(sp);
    }

    @Override
    public void shareImage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        Activity activity = ActivityHolder.getInstance().get();
        // Without a current Activity the call returns without notifying the listener at all,
        // unlike the missing-client case below.
        if (activity == null) {
            return;
        }

        // Looks for the installed Weibo app by package name; if it is missing, the listener gets
        // E_PLATFORM_NOT_AVAILABLE and no share is attempted.
        if (!SocialUtil.isClientValid(activity, "com.sina.weibo")) {
            if (listener != null) {
                listener.onError(platform, ErrorCode.E_PLATFORM_NOT_AVAILABLE, null);
            }
            return;
        }

        cn.sharesdk.framework.Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();

        // Both the image URL and the local path are passed as given.
        sp.setImageUrl(shareInfo.getImageUrl());
        sp.setImagePath(shareInfo.getImagePath());
        // 分享类型：图片
        sp.setShareType(cn.sharesdk.framework.Platform.SHARE_IMAGE);

        sinaWeibo.setPlatformActionListener(new ActionDispatcher(platform, listener));
        sinaWeibo.share(sp);
    }

    @Override
    public void shareMusic(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // Music sharing is not offered for Weibo; a null listener makes this a no-op.
        if (listener != null) {
            listener.onError(platform, ErrorCode.E_UN_SUPPORT_ACTION, null);
        }
    }

    @Override
    public void shareWebPage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity == null) {
            return;
        }

        if (!SocialUtil.isClientValid(activity, "com.sina.weibo")) {
            if (listener != null) {
                listener.onError(platform, ErrorCode.E_PLATFORM_NOT_AVAILABLE, null);
            }
            return;
        }

        // Builds the link card's thumbnail: the image URL with a fixed 120 by 120 size.
        JSONObject picJson = new JSONObject();
        try {
            picJson.put("url", shareInfo.getImageUrl());
            picJson.put("width", 120);
            picJson.put("height", 120);
        } catch (JSONException e) {
            // A JSONException is only printed, and the share goes ahead with whatever fields were
            // put.
            e.printStackTrace();
        }

        cn.sharesdk.framework.Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();

        // The Lc fields describe the link card: creation value from getTime, title as display
        // name, thumbnail JSON, summary, target page URL and the object type webpage.
        sp.setText(shareInfo.getText());
        sp.setLcCreateAt(getTime());
        sp.setLcDisplayName(shareInfo.getTitle());
        sp.setLcImage(picJson);
        sp.setLcSummary(shareInfo.getSummary());
        sp.setLcUrl(shareInfo.getWebPageUrl());
        sp.setLcObjectType("webpage");

        sinaWeibo.setPlatformActionListener(new ActionDispatcher(platform, listener));
        sinaWeibo.share(sp);
    }

    @Override
    public boolean valid() throws UnIntegratedException {
        try {
            // Loading the class by name shows whether the Weibo SDK is present; if not,
            // UnIntegratedException is thrown, so this method never returns false.
            Class.forName("cn.sharesdk.sina.weibo.SinaWeibo");
        } catch (ClassNotFoundException e) {
            throw new UnIntegratedException();
        }
        return true;
    }
}
