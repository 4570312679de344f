/*
 * Passes the game's share requests to the GameHub social plugin. share() moves the work to the
 * main thread and copies the string table into a ShareInfo builder. It then picks one of four
 * share calls on the FACEBOOK platform from the "iShareType" value. Results come back through the
 * listener field, which reports to ShareWrapper with code 0 for success, 1 for failure and 2 for
 * cancel. The activity and the debug flag are static, so the latest constructor call and the
 * latest configDeveloperInfo call set them for every instance.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.u17173.gamehub.plugin.PluginManager;
import com.u17173.gamehub.plugin.SocialPlugin;
import com.u17173.gamehub.plugin.social.Platform;
import com.u17173.gamehub.plugin.social.ShareInfo;
import com.u17173.gamehub.plugin.social.SocialActionListener;

import java.util.Hashtable;
import java.util.Iterator;

public class GHShare implements InterfaceShare {
	// 日志输出
	private static final String LOG_TAG = "GHShare";
	private static boolean bDebug = true;
	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}
	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	private static Activity mContext;

	// 构造函数
	public GHShare(Context context) {
		
		// The context must be an Activity; the cast throws for any other Context.
		mContext = (Activity)context;
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("configDeveloperInfo " + cpInfo.toString());
		// Expects a "debug" entry; debug logging stays on only when its value is exactly "true".
		setDebugMode(cpInfo.get("debug").equals("true"));
	}

	@Override
	public String getPluginVersion() {
		return "1.0";
	}

	@Override
	public String getSDKVersion() {
		return "1.0";
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public void share(final Hashtable<String, String> info) {
		LogD("share " + info.toString());
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				SocialPlugin socialPlugin = PluginManager.getInstance().getSocialPlugin();
				// Without a social plugin the game still gets code 1, so it is not left waiting
				// for a result in this case.
				if(socialPlugin == null){
					LogD("get socialPlugin faild!!!");
					ShareWrapper.onShareResult(GHShare.this, 1, "fail");
					return;
				}
				
				ShareInfo.Builder builder = new ShareInfo.Builder();
				// Each recognised key sets one builder field. "iShareType" and any other key not
				// listed fall to the default branch and are only logged.
				Iterator<String> ite = info.keySet().iterator();  
				while (ite.hasNext()) {  
					String key = ite.next();
					String value = info.get(key);
					switch(key){
						case "sContent":
							builder.text(value);
							break;
						case "sTitle":
							builder.title(value);
							break;
						case "sTitleUrl":
							builder.titleUrl(value);
							break;
						case "sImage":
							builder.imagePath(value);
							break;
						case "sImageUrl":
							builder.imageUrl(value);
							break;
						case "sLinkUrl":
							builder.webPageUrl(value);
							break;
						case "summary":
							builder.summary(value);
							break;
						case "tag":
							builder.tag(value);
							break;
						case "musicUrl":
							builder.musicUrl(value);
							break;
						default:
							LogD("useless key " + key);
							break;
					}
				}
				
				Platform platform = Platform.FACEBOOK;
				String shareType = info.get("iShareType");
				// A type other than "1" to "4" starts no share, and no result is sent to
				// ShareWrapper.
				switch(shareType){
					case "1": //链接
						socialPlugin.shareWebPage(platform,builder.build(),listener);
						break;
					case "2":  //纯文本
						socialPlugin.shareText(platform,builder.build(),listener);
						break;
					case "3": //图片
						socialPlugin.shareImage(platform,builder.build(),listener);
						break;
					case "4": //音乐
						socialPlugin.shareMusic(platform,builder.build(),listener);
						break;
					default:
						break;
				}
			}
		});
	}
	/**
	 * One listener per instance, so each result is reported against this GHShare. The platform and
	 * action codes from the plugin are not passed on to the game.
	 */
	SocialActionListener listener = new SocialActionListener(){

		@Override
		public void onComplete(Platform platform) {
			ShareWrapper.onShareResult(GHShare.this, 0, "success");
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			ShareWrapper.onShareResult(GHShare.this, 1, "fail");
		}

		@Override
		public void onCancel(Platform platform, int action) {
			ShareWrapper.onShareResult(GHShare.this, 2, "cancel");
		}
		
	};
}
