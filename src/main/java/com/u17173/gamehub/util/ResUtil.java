/*
 * Looks up app resources by name at runtime. Each id method passes the name and a resource type
 * ("color", "dimen", "drawable", "id", "layout", "string", "style") to Resources.getIdentifier
 * within the context's own package. The value getters feed that id back into Resources. A null
 * context or an unknown name gives a fallback instead of an exception: id 0, Color.BLACK, 0f, null
 * or "". getIdentifier returns 0 when nothing matches, and a lookup with id 0 throws
 * Resources.NotFoundException, which each value getter catches.
 */
package com.u17173.gamehub.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * 资源相关辅助类.
 */
public class ResUtil {
    
    /**
     * 获取颜色资源.
     */
    public static int getColor(Context context, String color) {
        // Black is returned when the context is null or the name does not resolve, because the
        // id-0 lookup throws and the exception is swallowed below.
        int result = Color.BLACK;

        if (context != null) {
            try {
                // The theme-aware getColor overload exists from API 23 (M) on; older devices fall
                // back to the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    result = context.getResources().getColor(getColorId(context, color), context.getTheme());
                } else {
                    result = context.getResources().getColor(getColorId(context, color));
                }
            } catch (Resources.NotFoundException e) {

            }
        }

        return result;
    }

    /**
     * Get the Id of the color.
     */
    public static int getColorId(Context context, String colorName) {
        int resId = 0;

        if (context != null) {
            // A result of 0 means no color of this name exists in the app package; getColor relies
            // on that 0 making getColor throw.
            resId = context.getResources().getIdentifier(colorName, "color", context.getPackageName());
        }
        return resId;
    }

    /**
     * 获取尺寸资源.
     */
    public static float getDimen(Context context, String dimen) {
        // A missing dimension yields 0, so a size derived from it collapses, as with the height
        // cap in MaxHeightScrollView.
        float result = 0;

        if (context != null) {
            try {
                // getDimension converts the dimension to pixels using the current display metrics.
                result = context.getResources().getDimension(getDimenId(context, dimen));
            } catch (Resources.NotFoundException e) {

            }
        }

        return result;
    }

    /**
     * Get the Id of the Dimens.
     */
    public static int getDimenId(Context context, String dimensName) {
        int resId = 0;

        if (context != null) {
            resId = context.getResources().getIdentifier(dimensName, "dimen", context.getPackageName());
        }
        return resId;
    }

    /**
     * 获取图片资源.
     * 
     * @param drawable 图片名称
     */
    public static Drawable getDrawable(Context context, String drawable) {
        Drawable result = null;

        if (context != null) {
            try {
                // The theme-aware getDrawable overload exists from API 21 (LOLLIPOP) on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    result = context.getResources().getDrawable(getDrawableId(context, drawable),
                            context.getTheme());
                } else {
                    result = context.getResources().getDrawable(getDrawableId(context, drawable));
                }
            } catch (Resources.NotFoundException e) {

            }
        }
        return result;
    }

    /**
     * 获取图片资源 ID.
     */
    public static int getDrawableId(Context context, String drawable) {
        int result = 0;
        if (context != null) {
            result = context.getResources().getIdentifier(drawable, "drawable", context.getPackageName());
        }
        return result;
    }

    /**
     * Get the Id of the Id.
     */
    public static int getId(Context context, String idName) {
        int resId = 0;

        if (context != null) {
            resId = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        }
        return resId;
    }

    /**
     * Get the Id of the layout.
     */
    public static int getLayoutId(Context context, String layoutName) {
        int resId = 0;

        if (context != null) {
            resId = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        }
        return resId;
    }

    /**
     * 获取字符串.
     */
    public static String getString(Context context, String string) {

        // An empty string is returned for a null context or an unknown name; the empty null branch
        // leaves it unchanged.
        String result = "";

        try {
            if (context == null) {

            } else {
                result = context.getResources().getString(getStringId(context, string));
            }
        } catch (Resources.NotFoundException e) {

        }

        return result;
    }

    /**
     * 获取字符串.
     */
    public static String getString(Context context, String string, Object... args) {
        String result = "";

        try {
            if (context == null) {

            } else {
                // The args fill the format specifiers in the resource text. Only NotFoundException
                // is caught, so a format error from mismatched args reaches the caller.
                result = context.getResources().getString(getStringId(context, string), args);
            }
        } catch (Resources.NotFoundException e) {

        }

        return result;
    }

    /**
     * 获取字符串的资源 ID.
     */
    public static int getStringId(Context context, String string) {
        int result = 0;
        if (context != null) {
            result = context.getResources().getIdentifier(string, "string", context.getPackageName());
        }
        return result;
    }

    /**
     * Get the Id of the style.
     */
    public static int getStyleId(Context context, String styleName) {
        int resId = 0;

        if (context != null) {
            resId = context.getResources().getIdentifier(styleName, "style", context.getPackageName());
        }
        return resId;
    }

}
