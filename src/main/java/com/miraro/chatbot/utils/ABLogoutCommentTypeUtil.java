/*
 * Works out a logout comment type code from the chat messages and three static flag strings, and
 * runs network checks for the chat screen. For the checks, tag names from the init data or from
 * chat messages are compared, ignoring case, with the traceroute and ping tag lists that NetMQTT
 * holds. A match starts a traceroute or ping to the host from ElvaServiceController. A poor result
 * can open a confirmation dialog, and answering yes sends the log through the chat activity and
 * fragment. parseNetworkCheckSetting must fill NetMQTT's tag lists before either start method can
 * match anything, and isAlertDialogShowing is shared state that keeps dialogs from stacking.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.bot.SendChatMsgNetworkTask;
import com.miraro.chatbot.controller.ElvaServiceController;
import com.miraro.chatbot.core.mqtt.NetMQTT;
import com.miraro.chatbot.model.ChatMsg;
import com.miraro.chatbot.netping.NetworkPingLogger;
import com.miraro.chatbot.netping.Ping;
import com.miraro.chatbot.netping.TraceRoute;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.sdk.ELvaChatServiceSdk;
import com.miraro.chatbot.view.ChatServiceActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class ABLogoutCommentTypeUtil {

    /**
     * Public mutable flags that getLogoutCommentType and its helpers compare with "3", "8" and
     * "7". This class only reads them, so their values are whatever a caller last wrote.
     */
    public static String logoutCommentType_star = "0";
    public static String logoutCommentType_url_click = "0";
    public static String logoutCommentType_url_submit = "0";


    /**
     * Set when the network dialog is shown and cleared in its dismiss listener, so a second ping
     * or traceroute result cannot stack another dialog. It is read and written only inside
     * runOnUiThread.
     */
    public static boolean isAlertDialogShowing = false;


    /**
     * The star flag "3" overrides everything. Lists that are null or hold one message fall back to
     * the star value. Otherwise any message with comment status 1 to 3 picks the FAQ path.
     * Example: star "0", two messages with one at status 2, flags "0": the FAQ path finds no
     * status 3 and no url flags, finds support, and returns "1".
     */
    public static String getLogoutCommentType(ArrayList<ChatMsg> chatMsgList) {
        if (logoutCommentType_star.equals("3")) {
            return logoutCommentType_star;
        }
        if (chatMsgList!=null&&chatMsgList.size()>1) {
            if (isHaveFaq(chatMsgList)) {
                return getFaqType(chatMsgList);
            } else {
                return getFormType(chatMsgList);
            }
        }
        return logoutCommentType_star;
    }

    /**
     * 有自助问题的情况下
     */
    private static String getFaqType(ArrayList<ChatMsg> arrayList) {
        // Precedence is: any status 3 message gives 2, then submit flag "8", then click flag "7",
        // then any status 2 message gives 1. Otherwise the result is 5, so the starting value only
        // matters as that default.
        int type = 5;
        if (isHaveOpposition(arrayList)) {
            type = 2;
        } else {
            if (logoutCommentType_url_submit.equals("8")) {
                type = 8;
            } else if (logoutCommentType_url_click.equals("7")){
                type = 7;
            } else {
                if (isHaveSupport(arrayList)) {
                    type = 1;
                } else {
                    type = 5;
                }
            }
        }
        // The int becomes a string by concatenation, so callers receive values such as "2" or "5".
        return type+"";
    }

    /**
     * 没有自助问题的情况下
     */
    private static String getFormType(ArrayList<ChatMsg> arrayList) {
        // Used only when no message has comment status 1 to 3. The url flags come first, then a
        // url2 form message gives 4, then an action message gives 6, otherwise 0.
        int type = 0;
        if (logoutCommentType_url_submit.equals("8")) {
            type = 8;
        } else if (logoutCommentType_url_click.equals("7")){
            type = 7;
        } else if (isHaveForm(arrayList)) {
            type = 4;
        } else if (isHaveAction(arrayList)) {
            type = 6;
        } else {
            type = 0;
        }
        return type+"";
    }

    /**
     * Stops at the first message with comment status 3. Elements must be non-null, because the
     * loop calls getCommentStatus on each one without a check.
     */
    private static boolean isHaveOpposition(ArrayList<ChatMsg> arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ChatMsg chatMsg = arrayList.get(i);
            if (3==chatMsg.getCommentStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isHaveOpposition but for status 2. It is reached only when no status 3 message
     * exists.
     */
    private static boolean isHaveSupport(ArrayList<ChatMsg> arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ChatMsg chatMsg = arrayList.get(i);
            if (2==chatMsg.getCommentStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any message has url2 flag 1. This picks type 4 in getFormType.
     */
    private static boolean isHaveForm(ArrayList<ChatMsg> arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ChatMsg chatMsg = arrayList.get(i);
            if (1==chatMsg.getUrl2Flag()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any message has action flag 1. This is checked only after the form scan has
     * failed.
     */
    private static boolean isHaveAction(ArrayList<ChatMsg> arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ChatMsg chatMsg = arrayList.get(i);
            if (1==chatMsg.getActionFlag()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides between the FAQ and form branches. A single message with status 1, 2 or 3 is enough.
     */
    private static boolean isHaveFaq(ArrayList<ChatMsg> arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ChatMsg chatMsg = arrayList.get(i);
            if (1==chatMsg.getCommentStatus()||2==chatMsg.getCommentStatus()||3==chatMsg.getCommentStatus()) {
                return true;
            }
        }
        return false;
    }


    // ping平均耗时低于此值时视为网络良好
    private static final float NETWORK_PING_GOOD_VALUE = 300;
    /**
     * Schemes removed from the configured host before it is passed to ping or traceroute.
     */
    private static final String NETWORK_HTTPS = "https://";
    private static final String NETWORK_HTTP = "http://";
    private static final String NETWORK_PING = "ping";
    private static final String NETWORK_TRACEROUTE = "traceroute";
    private static final String NETWORK_TRACEROUTE_TAGS = "network,traceroute";
    private static final String NETWORK_PING_TAGS = "network,ping";

    //默认值
    public static final int NETWORK_DEFAULT_TYPE = 0;
    /**
     * These show types travel through the dialog into doSendConversationNetworkPingMsg, so the
     * receiver can tell a traceroute log (1) from a ping log (2).
     */
    public static final int NETWORK_TRACEROUTE_TYPE = 1;
    public static final int NETWORK_PING_TYPE = 2;


    /**
     * 根据initR文字信息（traceroute/ping）和网络状况启动ping/traceroute
     */
    public static void startCheckInitNetwork(Activity activity) {
        if (isInitHaveNetworkTracerouteTags()&&!NetMQTT.isAlreadySendChatTraceroute) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求init_traceroute");
            startReqNetworkTraceroute(activity);
        } else if (isInitHaveNetworkPingTags()&&!NetMQTT.isAlreadySendChatPing) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求init_Ping");
            startReqNetworkPing(activity);
        }
    }

    /**
     * 判断是否存在网络标签：传入的集合中包含的网络标签集合中的标签
     */
    private static boolean isInitHaveNetworkTracerouteTags() {
        // Both the configured traceroute list and the init tag list must be non-empty. Each
        // non-empty init tag is compared, ignoring case, with each non-empty configured tag, and
        // the first match returns true. Example: init ["Lag"] against configured ["lag"] matches.
        if (NetMQTT.getNetworkTracerouteTagsList()!=null&&NetMQTT.getNetworkTracerouteTagsList().size()>0&&NetMQTT.getInitNetworkTagsList()!=null&&NetMQTT.getInitNetworkTagsList().size()>0) {
            int size = NetMQTT.getInitNetworkTagsList().size();
            for (int i = 0; i < size; i++) {
                String networkTag = NetMQTT.getInitNetworkTagsList().get(i);
                if (!CommonUtils.isEmpty(networkTag)) {
                    int size2 = NetMQTT.getNetworkTracerouteTagsList().size();
                    for (int j = 0; j < size2; j++) {
                        String localNetworkTag = NetMQTT.getNetworkTracerouteTagsList().get(j);
                        if (!CommonUtils.isEmpty(localNetworkTag)) {
                            if (localNetworkTag.equalsIgnoreCase(networkTag)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * 判断是否存在网络标签：传入的集合中包含的网络标签集合中的标签
     */
    private static boolean isInitHaveNetworkPingTags() {
        // Same nested matching as the traceroute check, but against the ping tag list. Empty
        // strings on either side never match.
        if (NetMQTT.getNetworkPingTagsList()!=null&&NetMQTT.getNetworkPingTagsList().size()>0&&NetMQTT.getInitNetworkTagsList()!=null&&NetMQTT.getInitNetworkTagsList().size()>0) {
            int size = NetMQTT.getInitNetworkTagsList().size();
            for (int i = 0; i < size; i++) {
                String networkTag = NetMQTT.getInitNetworkTagsList().get(i);
                if (!CommonUtils.isEmpty(networkTag)) {
                    int size2 = NetMQTT.getNetworkPingTagsList().size();
                    for (int j = 0; j < size2; j++) {
                        String localNetworkTag = NetMQTT.getNetworkPingTagsList().get(j);
                        if (!CommonUtils.isEmpty(localNetworkTag)) {
                            if (localNetworkTag.equalsIgnoreCase(networkTag)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 根据客诉文字信息（traceroute/ping）和网络状况启动ping/traceroute
     */
    public static void startCheckNetwork(Activity activity,ArrayList<ChatMsg> chatMsgList) {
        // Same priority as startCheckInitNetwork, but the tags come from the chat messages' tag
        // names instead of the init list.
        if (isHaveNetworkTracerouteTags(chatMsgList)&&!NetMQTT.isAlreadySendChatTraceroute) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求traceroute");
            startReqNetworkTraceroute(activity);
        } else if (isHaveNetworkPingTags(chatMsgList)&&!NetMQTT.isAlreadySendChatPing) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求Ping");
            startReqNetworkPing(activity);
        }
    }

    /**
     * 判断是否存在网络标签：传入的集合中包含的网络标签集合中的标签
     */
    private static boolean isHaveNetworkTracerouteTags(ArrayList<ChatMsg> chatMsgList) {
        if (NetMQTT.getNetworkTracerouteTagsList()!=null&&NetMQTT.getNetworkTracerouteTagsList().size()>0&&chatMsgList!=null&&chatMsgList.size()>0) {
            int size = chatMsgList.size();
            for (int i = 0; i < size; i++) {
                ChatMsg chatMsg = chatMsgList.get(i);
                // Null messages and messages without a tag name are skipped here, unlike in the
                // logout type scans.
                if (chatMsg!=null&&!CommonUtils.isEmpty(chatMsg.getTagName())) {
                    String tagName = chatMsg.getTagName();
                    int size2 = NetMQTT.getNetworkTracerouteTagsList().size();
                    for (int j = 0; j < size2; j++) {
                        String localNetworkTag = NetMQTT.getNetworkTracerouteTagsList().get(j);
                        if (!CommonUtils.isEmpty(localNetworkTag)) {
                            if (localNetworkTag.equalsIgnoreCase(tagName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断是否存在网络标签：传入的集合中包含的网络标签集合中的标签
     */
    private static boolean isHaveNetworkPingTags(ArrayList<ChatMsg> chatMsgList) {
        if (NetMQTT.getNetworkPingTagsList()!=null&&NetMQTT.getNetworkPingTagsList().size()>0&&chatMsgList!=null&&chatMsgList.size()>0) {
            int size = chatMsgList.size();
            for (int i = 0; i < size; i++) {
                ChatMsg chatMsg = chatMsgList.get(i);
                if (chatMsg!=null&&!CommonUtils.isEmpty(chatMsg.getTagName())) {
                    String tagName = chatMsg.getTagName();
                    int size2 = NetMQTT.getNetworkPingTagsList().size();
                    for (int j = 0; j < size2; j++) {
                        String localNetworkTag = NetMQTT.getNetworkPingTagsList().get(j);
                        if (!CommonUtils.isEmpty(localNetworkTag)) {
                            if (localNetworkTag.equalsIgnoreCase(tagName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 发送网络检测日志信息
     */
    private static void disponseConversationNetworkPingData(final String net_log,int showType) {
        // If both the chat activity and the fragment exist, the log is sent through each, and each
        // starts its own SendChatMsgNetworkTask thread. If neither exists, the log is dropped with
        // no message. The timestamp is the current time in milliseconds as a string.
        ChatMainActivity activity = ChatServiceActivity.getChatActivity();
        ChatMainFragment fragment = ChatServiceActivity.getChatFragment();
        if (activity!=null||fragment!=null) {
            if (activity!=null){
                activity.doSendConversationNetworkPingMsg("0", net_log,String.valueOf(System.currentTimeMillis()),showType);
                Thread netWorkThread = new Thread(new SendChatMsgNetworkTask());
                netWorkThread.start();
            }
            if (fragment!=null) {
                fragment.doSendConversationNetworkPingMsg("0", net_log,String.valueOf(System.currentTimeMillis()),showType);
                Thread  netWorkThread = new Thread(new SendChatMsgNetworkTask());
                netWorkThread.start();
            }
        }
    }

    private static void startReqNetworkPing(Activity activity) {
        // A blank host, whether before or after the schemes are stripped, means no ping is
        // started.
        String ip = ElvaServiceController.getInstance().getNetworkPingIP();
        String realIP = getRealNetworkPingIP(ip);
        if (!CommonUtils.isEmpty(realIP)) {
            try {
                Ping.start(realIP, 5, new NetworkPingLogger(), new Ping.Callback() {
                    @Override
                    public void complete(Ping.Result result) {
                        System.out.println("network++ ping类型");
                        // The NetMQTT tag and type message are set before the result is handled,
                        // so a later send carries the ping labels. Dialog and toast work goes
                        // through runOnUiThread, whatever thread this callback runs on.
                        NetMQTT.networkPingChatTag = NETWORK_PING_TAGS;
                        NetMQTT.networkCheckTypeMsg = NETWORK_PING;
                        startNetwrokPingCallbackResult(result,activity,NETWORK_PING_TYPE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null result is ignored. A good average shows a toast and stops. Otherwise, a registered
     * OnNetworkPingCallback decides through its boolean return whether the dialog appears, and
     * with no callback registered the dialog always appears.
     */
    private static void startNetwrokPingCallbackResult(Ping.Result result,Activity activity,int showType) {
        if (result != null) {
            if (isNetworkGood(activity, result.avg)) {
                return;
            }
            ELvaChatServiceSdk.OnNetworkPingCallback mOnNetworkPingCallback = ElvaServiceController.getInstance().getOnNetworkPingCallback();
            if (mOnNetworkPingCallback != null) {
                if (mOnNetworkPingCallback.onNetworkPingResult(result.result)) {
                    showNetworkPingDialog(activity, result.result, showType);
                }
            } else {
                showNetworkPingDialog(activity, result.result, showType);
            }
        }
    }

    /**
     * 取消HTTPS和HTTP协议(traceroute不能带https://直接使用域名即可)
     */
    private static String getRealNetworkPingIP(String ip) {
        String realIP = ip;
        if (!CommonUtils.isEmpty(realIP)) {
            if (realIP.contains(NETWORK_HTTPS)) {
                realIP = realIP.replace(NETWORK_HTTPS, "");
            }
            if (realIP.contains(NETWORK_HTTP)) {
                realIP = realIP.replace(NETWORK_HTTP, "");
            }
        }
        return realIP;
    }

    private static void startReqNetworkTraceroute(Activity activity) {
        String ip = ElvaServiceController.getInstance().getNetworkPingIP();
        String realIP = getRealNetworkPingIP(ip);
        if (!CommonUtils.isEmpty(realIP)) {
            try {
                // Unlike ping, a traceroute result gets no good-network check, so every non-null
                // result goes on to the callback or the dialog.
                TraceRoute.start(realIP, new NetworkPingLogger(), new TraceRoute.Callback() {
                    @Override
                    public void complete(TraceRoute.Result result) {
                        System.out.println("network++ TraceRoute类型");
                        // Traceroute labels replace any ping labels a previous ping left in
                        // NetMQTT.
                        NetMQTT.networkPingChatTag = NETWORK_TRACEROUTE_TAGS;
                        NetMQTT.networkCheckTypeMsg = NETWORK_TRACEROUTE;
                        startNetwrokTracerouteCallbackResult(result,activity,NETWORK_TRACEROUTE_TYPE);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void startNetwrokTracerouteCallbackResult(TraceRoute.Result result,Activity activity,int showType) {
        if (result != null) {
            // The full traceroute text is what the host callback sees and what the dialog sends if
            // the user confirms.
            String resultStr = result.content();
            ELvaChatServiceSdk.OnNetworkPingCallback mOnNetworkPingCallback = ElvaServiceController.getInstance().getOnNetworkPingCallback();
            if (mOnNetworkPingCallback != null) {
                if (mOnNetworkPingCallback.onNetworkPingResult(resultStr)) {
                    showNetworkPingDialog(activity, resultStr, showType);
                }
            } else {
                showNetworkPingDialog(activity, resultStr, showType);
            }
        }
    }

    /**
     * The test is strictly less than. Example: an average of 299.5 shows the OK toast and returns
     * true, while exactly 300 returns false and lets the dialog path continue. The toast is posted
     * to the UI thread, and the method returns true at once.
     */
    private static boolean isNetworkGood(final Activity activity,float avg) {
        System.out.println("network++ avg:"+avg);
        if (NETWORK_PING_GOOD_VALUE > avg) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(ResUtils.getId(activity, "string", "network_ping_ok")), Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    private static void showNetworkPingDialog(final Activity activity, final String net_log,final int showType) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A finishing activity cannot host a dialog window, so the result is dropped.
                    if(activity.isFinishing()) {
                        return;
                    }

                    // Only the first result reaches this point until the dialog is dismissed.
                    // Later results are ignored, not queued.
                    if (!isAlertDialogShowing) {
                        isAlertDialogShowing = true;
                        AlertDialog.Builder ab = new AlertDialog.Builder(activity);
                        ab.setMessage(activity.getString(ResUtils.getId(activity, "string", "network_ping")));
                        ab.setPositiveButton(activity.getString(ResUtils.getId(activity, "string", "mark_yes")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The log is sent before the dialog is dismissed. The show type
                                // picks how the receiver labels it.
                                disponseConversationNetworkPingData(net_log,showType);
                                dialog.dismiss();
                            }
                        });
                        ab.setNegativeButton(activity.getString(ResUtils.getId(activity, "string", "mark_no")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Saying no only closes the dialog, and the log is discarded.
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = ab.create();
                        dialog.show();
                        // The listener is attached after show but still fires on any dismissal, so
                        // the guard flag is cleared after yes, after no, and after a back-press
                        // cancel.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                isAlertDialogShowing = false;
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while posting to the UI thread. Exceptions inside the
            // posted Runnable are not covered here.
            e.printStackTrace();
        }
    }


    /**
     * 把网络检测标签配置（traceroute/ping）转换为list
     */
    public static void parseNetworkCheckSetting(String netTagsInfo) {
        // Expects a JSON object whose "traceroute" and "ping" keys hold tag strings. optString
        // returns an empty string for a missing key, so a missing or empty key leaves that NetMQTT
        // list unchanged instead of clearing it. Invalid JSON is printed, and both lists stay as
        // they were.
        if (!CommonUtils.isEmpty(netTagsInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(netTagsInfo);
                String trace_route_tags = jsonObject.optString("traceroute");
                String ping_tags = jsonObject.optString("ping");
                if (!CommonUtils.isEmpty(trace_route_tags)) {
                    ArrayList<String> networkTagsList = CommonUtils.getStrToList(trace_route_tags);
                    NetMQTT.setNetworkTracerouteTagsList(networkTagsList);
                }
                if (!CommonUtils.isEmpty(ping_tags)) {
                    ArrayList<String> networkPingTagsList = CommonUtils.getStrToList(ping_tags);
                    NetMQTT.setNetworkPingTagsList(networkPingTagsList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
