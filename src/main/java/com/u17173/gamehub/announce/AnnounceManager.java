/*
 * Turns server data into announcement dialogs. fetchAnnouncements asks the data service for the
 * channel's announcements, orders them and passes their texts on. handleResponseError pulls a
 * message out of certain failed responses. Both paths end in showDialog, which posts to the main
 * thread and opens an AnnounceDialog on the activity that ActivityHolder holds at that moment.
 * Null or empty input stops before any dialog is built.
 */
package com.u17173.gamehub.announce;

import android.app.Activity;
import android.text.TextUtils;

import com.u17173.gamehub.ActivityHolder;
import com.u17173.gamehub.MainThreadController;
import com.u17173.gamehub.data.DataManager;
import com.u17173.gamehub.data.model.AnnounceResult;
import com.u17173.gamehub.data.model.Announcement;
import com.u17173.gamehub.data.model.Result;
import com.u17173.gamehub.extend.GameHubExtend;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.http.exception.ResponseException;
import com.u17173.json.EasyJson;
import com.u17173.json.exception.ModelConvertException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnnounceManager {

    /**
     * Reads the error body as a Result and returns null when it does not convert to that model;
     * callers treat null as nothing to show.
     */
    public static Result parseResult(ResponseException e) {
        Result result = null;
        try {
            result = EasyJson.toModel(e.getError(), Result.class);
        } catch (ModelConvertException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    public static void fetchAnnouncements() {
        DataManager.getInstance().getDataService().fetchAnnouncements(GameHubExtend.getInstance().getChannelId(), new ResponseCallback<AnnounceResult>() {
            @Override
            public void onSuccess(Response<AnnounceResult> response) {
                AnnounceResult model = response.getModel();

                List<Announcement> announceContents = model.data;
                // When data is null or empty no dialog is shown.
                if (announceContents != null && announceContents.size() > 0) {
                    // Moves all-channel entries after channel-specific ones. Collections.sort is
                    // stable, so order within each group is kept. Because AnnounceDialog shows
                    // from the last entry backward, all-channel announcements appear first:
                    // [A(all), B, C(all)] sorts to [B, A, C] and displays C, A, B.
                    Collections.sort(announceContents, new Comparator<Announcement>() {
                        @Override
                        public int compare(Announcement o1, Announcement o2) {
                            if (o1.isAllChannel && !o2.isAllChannel) {
                                return 1;
                            } else if (o2.isAllChannel && !o1.isAllChannel) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    ArrayList<String> announcements = new ArrayList<>();
                    for (Announcement announceContent : announceContents) {
                        announcements.add(announceContent.announcement);
                    }
                    showAnnouncements(announcements);
                }
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    public static void showAnnouncement(String announcement) {
        if (!TextUtils.isEmpty(announcement)) {
            ArrayList<String> announcements = new ArrayList<>();
            announcements.add(announcement);
            showDialog(announcements);
        }
    }

    public static void showAnnouncements(List<String> announcements) {
        showDialog(announcements);
    }

    public static void handleResponseError(ResponseException e) {
        Result result = parseResult(e);
        // Requires both HTTP status 422 and one of the listed result codes; any other error shows
        // nothing. The message itself may still be empty, which showAnnouncement filters out.
        if (result != null && e.getCode() == 422) {
            if (result.code == -44 || result.code == -36 || result.code == -39 || result.code == -38) {
                showAnnouncement(result.message);
            }
        }
    }

    public static void showDialog(final List<String> announcements) {
        if (announcements != null && announcements.size() > 0) {
            // The dialog is created and shown inside a runnable posted to the main thread, not on
            // the thread that called showDialog.
            MainThreadController.getInstance().postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is looked up when the runnable runs, not when it was posted; if
                    // none is held then, the announcements are dropped.
                    Activity activity = ActivityHolder.getInstance().get();
                    if (activity != null) {
                        AnnounceDialog dlg = AnnounceDialog.create(activity, announcements);
                        dlg.show();
                    }
                }
            });
        }
    }

}
