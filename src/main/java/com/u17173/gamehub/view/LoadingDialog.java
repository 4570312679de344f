/*
 * A full-screen, untitled loading dialog, tied to its owner activity, that spins an image while
 * shown. onCreate resolves its layout and image by name through ResUtil against the owner
 * activity, then starts the rotation from getRotateAnimation. dismiss cancels that animation
 * before closing.
 */
package com.u17173.gamehub.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.u17173.gamehub.R;
import com.u17173.gamehub.util.ResUtil;

public class LoadingDialog extends Dialog {
    public ImageView loadingView;
    public Animation rotateAnimation;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.GamehubDialog);
        setOwnerActivity(activity);
    }

    /**
     * Built lazily once and then reused, so reshowing restarts the same object. It makes one turn
     * about the view's centre every 1500 ms, repeating endlessly at constant speed.
     */
    public final Animation getRotateAnimation() {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1500);
        }
        return rotateAnimation;
    }

    @Override
    public void dismiss(){
        // loadingView is set only in onCreate, so it is still null if the dialog was never shown.
        if (loadingView != null && loadingView.getAnimation() != null) {
            loadingView.getAnimation().cancel();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // requestWindowFeature has to come before setContentView, or the framework throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The lookups work only because the constructor set the owner activity; an unknown layout
        // name resolves to id 0.
        setContentView(ResUtil.getLayoutId(getOwnerActivity(), "gamehub_dialog_loading"));
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);

        loadingView = findViewById(ResUtil.getId(getOwnerActivity(), "ivLoading"));
        loadingView.startAnimation(getRotateAnimation());
    }
}
