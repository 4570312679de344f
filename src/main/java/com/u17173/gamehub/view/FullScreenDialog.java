package com.u17173.gamehub.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.u17173.gamehub.util.SystemUiUtil;

public class FullScreenDialog extends Dialog {
    public FullScreenDialog(@NonNull Context context) {
        super(context);
    }

    public FullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        /**
         *  Make the window not focusable while showing it, so the immersive
         *  flags can be applied before it takes focus.
         */
        if (getWindow() != null) {
            // Not focusable during show(), so the dialog does not take focus and reset the system
            // UI before the immersive flags are set.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            // The flags are applied to the dialog's own decor view before focus is allowed back.
            SystemUiUtil.setGameUiFlag(getWindow());
            /**
             * clear FLAG_NOT_FOCUSABLE and we are done
             */
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
