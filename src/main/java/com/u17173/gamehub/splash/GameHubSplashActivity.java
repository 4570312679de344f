/*
 * Base splash screen that subclasses extend by implementing stopSplash. onCreate first forwards
 * any push payload in the launch extras to the push plugin's message listener. It then finishes
 * early when the launcher starts the activity again over an existing task, and otherwise runs
 * startSplash. startSplash loads the drawable splash_logo_0, shows it and plays a fade-in, hold
 * and fade-out animation whose end calls stopSplash; with no logo, stopSplash is called at once.
 * showSplashImage sets splashImage, and the animation callback reads it.
 */
package com.u17173.gamehub.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.u17173.gamehub.logger.GameHubLogger;
import com.u17173.gamehub.plugin.PluginManager;
import com.u17173.gamehub.plugin.PushPlugin;
import com.u17173.gamehub.util.ResUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class GameHubSplashActivity extends Activity {
    /**
     * A new view is created on each showSplashImage call; the field is null until then, so it must
     * not be used before startSplash has found a logo.
     */
    public ImageView splashImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is applied before any content view is set, so the window can extend into the
        // display cutout area on Android P and later.
        enableDisplayCutout();
        Bundle extras = getIntent().getExtras();
        // The google.message_id key marks extras that carry a push message; all extras are then
        // copied into a string map for the listener.
        if (extras != null && extras.containsKey("google.message_id")) {
            Map<String,String> map = new HashMap<>();

            for (String key : extras.keySet()) {
                // Values of any type are flattened with toString, so the listener sees only
                // strings.
                map.put(key, extras.get(key).toString());
            }

            PushPlugin pushPlugin = PluginManager.getInstance().getPushPlugin();
            // The message is delivered only when both a push plugin and its listener are
            // registered; otherwise it is dropped and the splash goes on.
            if (pushPlugin != null && pushPlugin.getPushMessageListener() != null) {
                pushPlugin.getPushMessageListener().onMessage(map);
            }
        }

        // 避免从桌面启动程序后，会重新实例化入口类的activity
        if (!isTaskRoot()) {
            // The early finish needs a non-root activity and a launcher MAIN intent, which means
            // the app already runs underneath; finishing returns the user to that task instead of
            // showing the splash again.
            final Intent intent = getIntent();
            if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                GameHubLogger.getInstance().d(GameHubSplashActivity.class.getSimpleName(), "finish");
                finish();
                return;
            }
        }

        startSplash();
    }

    /**
     * 启用刘海屏适配
     */
    public final void enableDisplayCutout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /** 获取闪屏 logo */
    public final Drawable getSplashLogo(int index) {
        // Logos are looked up by resource name, e.g. index 0 gives splash_logo_0, which is the
        // index startSplash asks for.
        String name = "splash_logo_" + index;
        // startSplash treats a null result as no splash to show.
        return ResUtil.getDrawable(this, name);
    }

    /** 闪屏动画，淡进，停顿，淡出 */
    public final Animation createSplashAnimation() {
        // 淡入动画
        AlphaAnimation alphaAnimationIn = new AlphaAnimation(0f, 1f);
        alphaAnimationIn.setInterpolator(new DecelerateInterpolator());
        alphaAnimationIn.setDuration(500);
        // 淡出动画
        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1f, 0f);
        alphaAnimationOut.setInterpolator(new DecelerateInterpolator());
        alphaAnimationOut.setDuration(500);
        // The fade-out starts 1500 ms after the set begins. The logo fades in over 500 ms, stays
        // fully visible for 1000 ms, then fades out over 500 ms, for 2000 ms in all.
        alphaAnimationOut.setStartOffset(1500);
        // 组合
        AnimationSet animationSet = new AnimationSet(false);
        // The set was built with false, so each child keeps its own DecelerateInterpolator instead
        // of sharing one from the set.
        animationSet.addAnimation(alphaAnimationIn);
        animationSet.addAnimation(alphaAnimationOut);
        return animationSet;
    }

    /** 显示闪屏图片 */
    public final void showSplashImage(Drawable logo) {
        // 创建界面
        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        splashImage = new ImageView(this);
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        splashImage.setLayoutParams(layoutParams);
        splashImage.setImageDrawable(logo);
        rootLayout.addView(splashImage);

        setContentView(rootLayout);
    }

    /** 启动闪屏 */
    public final void startSplash() {
        // 获取 logo
        Drawable logo = getSplashLogo(0);
        // With no logo resource the splash is skipped, and stopSplash runs synchronously inside
        // onCreate.
        if (logo == null) {
            stopSplash();
            return;
        }

        // 显示闪屏
        showSplashImage(logo);

        // 启动动画
        Animation animation = createSplashAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view's alpha is forced to 0 because the animation does not keep its final
                // state; otherwise the logo would reappear fully opaque before stopSplash moves
                // on.
                splashImage.setAlpha(0f);
                stopSplash();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        splashImage.startAnimation(animation);
    }

    /** 停止闪屏 */
    public abstract void stopSplash();

    /** 设置闪屏页背景色，默认是白色 */
    public int getBackgroundColor() {
        // Subclasses may override this to pick another color; the base returns white.
        return Color.WHITE;
    }
}
