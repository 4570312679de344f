package com.u17173.overseas.go.widget;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.1 (API 25) Toast 崩溃处理: there the toast's window can be added after its token has
 * gone, and the toast's handler then throws WindowManager.BadTokenException on the main thread.
 */
public class NougatToast {

    /**
     * On API 25 swaps the handler of the toast's internal TN for one that swallows
     * BadTokenException; on other levels, or if the fields are not found, it does nothing.
     */
    public static void hook(Toast toast) {
        // Other API levels never touch the private fields.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            // mTN and mHandler are private platform field names. A missing name throws, and the
            // catch below leaves the toast unchanged.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            // The wrapper takes the original handler's looper, so messages still run on the same
            // thread.
            handlerField.set(tn, new SafeHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands every message to the original handler, catching BadTokenException.
     */
    private static class SafeHandler extends Handler {

        private final Handler mImpl;

        SafeHandler(Handler impl) {
            super(impl.getLooper());
            mImpl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // The base dispatch runs a message's Runnable itself or calls handleMessage below,
                // so both paths are inside this catch.
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // The message is delegated to the original handler, so the toast's own behaviour is
            // kept.
            mImpl.handleMessage(msg);
        }
    }
}
