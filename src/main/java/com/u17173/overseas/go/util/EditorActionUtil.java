/*
 * Sets keyboard actions and the edit state on EditText fields.
 */
package com.u17173.overseas.go.util;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class EditorActionUtil {

    /**
     * Every field except the last gets Next, so the keyboard moves on to the following field, and
     * the last gets Done; e.g. three fields give Next, Next, Done.
     */
    public static void setNextAndDone(EditText... ets) {
        for (int i=0;i< ets.length;i++) {
            if (i < ets.length - 1) {
                ets[i].setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_FULLSCREEN);
            } else {
                ets[i].setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
            }
        }
    }

    /**
     * 设置可编辑
     *
     * @param editText EditText
     * @param enable 是否可编辑
     */
    public static void setEditTextEnable(EditText editText, boolean enable) {
        // Turning off focus and long-click blocks typing and the copy/paste menu, while the field
        // stays visible.
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        editText.setLongClickable(enable);

    }
}
