// Stand-in for ShareSDK (cn.sharesdk.framework), written from the callers in this tree
// (com.u17173.gamehub.plugin.social.*). Only the members they call.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A share target. There is no client app behind it: share() logs what would be shared (tag
 * "stub.ShareSDK") and reports onComplete to the listener when the platform supports the share type
 * asked (or none was set), onError otherwise. Results are posted to the main looper.
 */
public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;

    private static final String TAG = "stub.ShareSDK";
    private static final int ACTION_SHARE = 9;

    private final String mName;
    private final int[] mSupportedShareTypes;
    private PlatformActionListener mListener;

    protected Platform(String name, int... supportedShareTypes) {
        mName = name;
        mSupportedShareTypes = supportedShareTypes;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * This share reaches no client app or network. It only logs, then answers onComplete or
     * onError, and it never calls onCancel. ShareSDK's share hands the content to the platform and
     * can also end in a cancel.
     */
    public void share(final ShareParams params) {
        final int type = params.mShareType;
        boolean supported = type == 0;
        for (int t : mSupportedShareTypes) {
            supported |= t == type;
        }
        Log.i(TAG, mName + " share type=" + type + " " + params.mValues
                + (supported ? " -> complete" : " -> not supported"));
        final boolean ok = supported;
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException(
                            mName + " does not support share type " + type
                                    + " (supported: " + Arrays.toString(mSupportedShareTypes) + ")"));
                }
            }
        });
    }

    /**
     * What to share. The stand-in only keeps the values to log them.
     */
    public static class ShareParams {

        int mShareType;
        final Map<String, Object> mValues = new LinkedHashMap<>();

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public void setTitle(String title) {
            mValues.put("title", title);
        }

        public void setText(String text) {
            mValues.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            mValues.put("titleUrl", titleUrl);
        }

        public void setImagePath(String imagePath) {
            mValues.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            mValues.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            // Only the bitmap's size is kept, as text for the log, whereas ShareSDK's params keep
            // the image itself.
            mValues.put("imageData", imageData == null ? null : imageData.getWidth() + "x" + imageData.getHeight());
        }

        public void setUrl(String url) {
            mValues.put("url", url);
        }

        public void setMusicUrl(String musicUrl) {
            mValues.put("musicUrl", musicUrl);
        }

        public void setComment(String comment) {
            mValues.put("comment", comment);
        }

        public void setQuote(String quote) {
            mValues.put("quote", quote);
        }

        public void setHashtag(String hashtag) {
            mValues.put("hashtag", hashtag);
        }

        public void setLinkedinDescription(String description) {
            mValues.put("linkedinDescription", description);
        }

        public void setLcCreateAt(String createAt) {
            mValues.put("lcCreateAt", createAt);
        }

        public void setLcDisplayName(String displayName) {
            mValues.put("lcDisplayName", displayName);
        }

        public void setLcImage(JSONObject image) {
            mValues.put("lcImage", image);
        }

        public void setLcSummary(String summary) {
            mValues.put("lcSummary", summary);
        }

        public void setLcUrl(String url) {
            mValues.put("lcUrl", url);
        }

        public void setLcObjectType(String objectType) {
            mValues.put("lcObjectType", objectType);
        }
    }
}
