/*
 * Looks up app resources by name rather than by generated id, resolving each name through
 * getIdentifier against the context's own package and a resource type such as layout, string, id
 * or color. The id getters return 0 for a null context, and getIdentifier also gives 0 when no
 * resource has that name. The value getters turn an id into a value and fall back to a default
 * when the resource is missing: an empty string, Color.BLACK, a null drawable or 0.
 */
package com.u17173.page.dialog.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ResUtil {

    public static String getString(Context context, String name) {
        if (context == null) {
            return "";
        }
        try {
            // An unknown name gives id 0, which makes getString throw NotFoundException, so the
            // caller receives an empty string.
            return context.getResources().getString(getStringId(context, name));
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static String getString(Context context, String name, Object... args) {
        if (context == null) {
            return "";
        }

        try {
            // The args fill the format placeholders of the named string, for example "%1$d items"
            // with 3 gives "3 items".
            return context.getResources().getString(getStringId(context, name), args);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static int getLayoutId(Context context, String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getDimenId(Context context, String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }

    public static int getColor(Context context, String name) {
        if (context == null) {
            return Color.BLACK;
        }
        try {
            // From Android M the theme-aware overload is used, so colors defined through theme
            // attributes resolve. Older releases only offer the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return context.getResources().getColor(getColorId(context, name), context.getTheme());
            } else {
                return context.getResources().getColor(getColorId(context, name));
            }
        } catch (Resources.NotFoundException e) {
            return Color.BLACK;
        }
    }

    public static Drawable getDrawable(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            // The overload that takes a theme exists from Lollipop on. Below that release, the
            // overload without a theme is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return context.getResources().getDrawable(getDrawableId(context, name), context.getTheme());
            } else {
                return context.getResources().getDrawable(getDrawableId(context, name));
            }
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static float getDimen(Context context, String name) {
        if (context == null) {
            return 0;
        }
        try {
            // getDimension returns the value converted to pixels by the display metrics, so 8dp on
            // a screen with density 2 gives 16.0.
            return context.getResources().getDimension(getDimenId(context, name));
        } catch (Resources.NotFoundException e) {
            return 0.0f;
        }
    }
}
