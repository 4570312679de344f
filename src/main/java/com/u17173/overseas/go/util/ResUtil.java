/*
 * Looks up app resources by name instead of by generated id, resolving each name through
 * Resources.getIdentifier in the context's own package. The getXxxId methods return 0 for a null
 * context or an unknown name. The value getters pass that id on and turn the resulting
 * Resources.NotFoundException into a fallback of null, 0 or an empty string, so callers get a
 * default instead of an exception. getString(String) uses the activity held by ActivityHolder in
 * place of a passed context.
 */
package com.u17173.overseas.go.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.Nullable;

import com.u17173.overseas.go.ActivityHolder;

public class ResUtil {

    @Nullable
    public static Drawable getDrawable(@Nullable Context context, String name) {
        Drawable drawable = null;
        if (context != null) {
            try {
                // From Lollipop on, the theme-aware overload is used so that theme attributes
                // inside the drawable resolve against the context's theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable = context.getResources().getDrawable(getDrawableId(context, name), context.getTheme());
                } else {
                    drawable = context.getResources().getDrawable(getDrawableId(context, name));
                }
            } catch (Resources.NotFoundException e) {

            }
        }
        return drawable;
    }

    public static int getDrawableId(@Nullable Context context, String name) {
        return context == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getId(@Nullable Context context, String name) {
        return context == null ? 0 : context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getInteger(Context context, String name) {
        int value = 0;
        if (context != null) {
            try {
                // An unknown name resolves to id 0, which makes getInteger throw
                // NotFoundException. That exception is swallowed and 0 is returned, so a real
                // resource holding 0 looks the same to the caller.
                value = context.getResources().getInteger(getIntegerId(context, name));
            } catch (Resources.NotFoundException e) {

            }
        }
        return value;
    }

    public static int getIntegerId(@Nullable Context context, String name) {
        return context == null ? 0 : context.getResources().getIdentifier(name, "integer", context.getPackageName());
    }

    public static int getLayoutId(@Nullable Context context, String name) {
        return context == null ? 0 : context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static String getString(Context activity, String name) {
        String value = "";
        try {
            value = activity == null ? value : activity.getResources().getString(getStringId(activity, name));
        } catch (Resources.NotFoundException e) {

        }
        return value;
    }

    public static String getString(String name) {
        // When no activity is held the result is an empty string, the same as for an unknown name.
        Activity activity = ActivityHolder.getInstance().get();
        String value = "";
        if (activity == null) {
            return value;
        }
        try {
            value = activity.getResources().getString(getStringId(activity, name));
        } catch (Resources.NotFoundException e) {

        }
        return value;
    }

    public static int getStringId(Context context, String name) {
        return context == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
