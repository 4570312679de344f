/*
 * Application subclass that reports a launch event through the GameHub event tracker when the
 * process starts. It also offers two static checks backed by the private "CQ" shared preferences
 * file. isFirstStart and isTodayFirstStartApp each read a stored marker and overwrite it the first
 * time they see a new value, so they return true once per install or once per calendar day.
 * onCreate uses isFirstStart to pick which event code to send.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.u17173.gamehub.GameHubApplication;
import com.u17173.gamehub.event.GameHubEventTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GameApplication extends GameHubApplication {

    public static boolean isFirstStart(Context ctx) {
        SharedPreferences pre = ctx.getSharedPreferences("CQ", Context.MODE_PRIVATE);
        Boolean isFirst = pre.getBoolean("FIRST_START", true);
        if (isFirst) {
            // commit() writes synchronously, so the flag is stored before true is returned; every
            // later call, even in the same process, gets false.
            pre.edit().putBoolean("FIRST_START", false).commit();
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTodayFirstStartApp(Context context){
        String startAppTime = "2020-01-08";
        try {
            SharedPreferences pre = context.getSharedPreferences("CQ", Context.MODE_PRIVATE);
            startAppTime = pre.getString("startAppTime","2020-01-08");
            // Days compare as "yyyy-MM-dd" strings in the device's default time zone. Equal
            // strings mean today was already recorded. Any other stored value counts as a new day,
            // including the fixed default on a fresh install.
            String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if(TextUtils.isEmpty(nowTime)||TextUtils.isEmpty(startAppTime) || startAppTime.equals(nowTime)){
                //今日启起了APP，非首次
                return false;
            }else {
                pre.edit().putString("startAppTime",nowTime).commit();
                return true;
            }
        } catch (Exception e) {
            Log.d("","是否为今日首次启动APP,获取异常："+e.toString());
        }
        return true; //有异常就当做今日第一次启动APP
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 上报统计日志
        String event = "1000"; // 启动
        if(isFirstStart(getApplicationContext())){
            event = "1001"; // 首次启动
        }
        // The tracker is absent outside the main process and when the config failed to load; that
        // failure reaches the game through GameHub.init's InitNotifier.onError.
        if (GameHubEventTracker.getInstance() != null) {
            GameHubEventTracker.getInstance().onEvent(this, event, null);
        }
    }


}
