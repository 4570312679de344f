/*
 * A ScrollView whose height is capped, in pixels, by a dimension resource read by name at
 * construction.
 */
package com.u17173.gamehub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.u17173.gamehub.util.ResUtil;

public class MaxHeightScrollView extends ScrollView {

    public float maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxHeight = ResUtil.getDimen(context, "gamehub_scroll_view_max_height");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, so content is measured at most maxHeight tall; a
        // missing dimension makes the cap 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
