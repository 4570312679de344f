/*
 * Shows a list of announcement texts one at a time in a full-screen dialog that cannot be
 * cancelled. It starts from the last entry and steps back toward the first each time the close
 * button is tapped. create sets the owner activity, which initViews and applyStyle use to resolve
 * view ids and themed resources by name, so the dialog should be built through create. onCreate
 * inflates the layout, binds the views, applies the style saved under "dialog_style", then shows
 * the entry at currentIndex.
 */
package com.u17173.gamehub.announce;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.util.ResUtil;
import com.u17173.gamehub.view.FullScreenDialog;

import java.util.ArrayList;
import java.util.List;

public class AnnounceDialog extends FullScreenDialog {
    public ScrollView scrollView;
    public RelativeLayout contentLayout;
    public TextView contentText;
    public ImageView closeButton;
    /**
     * The dialog keeps its own list, filled from the constructor argument, so later changes to the
     * caller's list do not alter it; a null argument gives an empty list.
     */
    public List<String> announcements = new ArrayList<>();
    public int currentIndex;

    public AnnounceDialog(@NonNull Context context, List<String> announcements) {
        super(context, ResUtil.getStyleId(context, "GamehubDialog"));
        if (announcements != null) {
            this.announcements.addAll(announcements);
        }
        // Starts at the last entry. With three texts, index 2 shows first and taps move to 1, then
        // 0; the third tap drops to -1 and dismisses. With an empty list the index is -1, nothing
        // shows and the first tap dismisses.
        currentIndex = this.announcements.size() - 1;
    }

    public static AnnounceDialog create(Activity activity, List<String> announcements) {
        AnnounceDialog dialog = new AnnounceDialog(activity, announcements);
        dialog.setOwnerActivity(activity);
        dialog.setCancelable(false);
        return dialog;
    }

    public final void initViews() {
        // Must run after setContentView, which onCreate guarantees, or findViewById finds no
        // views.
        scrollView = findViewById(ResUtil.getId(getOwnerActivity(), "scAnnounce"));
        contentLayout = findViewById(ResUtil.getId(getOwnerActivity(), "relAnnounce"));
        contentText = findViewById(ResUtil.getId(getOwnerActivity(), "tvContent"));
        closeButton = findViewById(ResUtil.getId(getOwnerActivity(), "ivClose"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex--;
                if (currentIndex < 0) {
                    dismiss();
                } else {
                    showCurrentAnnouncement();
                }
            }
        });

        // Values 1 to 5 pick a named theme; 0, a missing key or any other number falls back to
        // "default".
        int style = GameHub.getInstance().getSpConfig().readInt("dialog_style", 0);
        switch (style) {
            case 1:
                applyStyle("science");
                break;
            case 2:
                applyStyle("magic");
                break;
            case 3:
                applyStyle("god");
                break;
            case 4:
                applyStyle("anim");
                break;
            case 5:
                applyStyle("history");
                break;
            default:
                applyStyle("default");
                break;
        }
    }

    /**
     * Builds three resource names from the suffix, so every style needs all three resources. For
     * example, "magic" gives gamehub_dialog_bg_magic, gamehub_update_content_magic and
     * gamehub_dialog_close_magic.
     */
    public final void applyStyle(String s) {
        int bgId = ResUtil.getDrawableId(getOwnerActivity(), "gamehub_dialog_bg_" + s);
        int contentId = ResUtil.getColor(getOwnerActivity(), "gamehub_update_content_" + s);
        int closeId = ResUtil.getDrawableId(getOwnerActivity(), "gamehub_dialog_close_" + s);
        contentLayout.setBackgroundResource(bgId);
        contentText.setTextColor(contentId);
        closeButton.setImageResource(closeId);
    }

    public final void showCurrentAnnouncement() {
        // Guards against an empty list or an index outside 0..size-1.
        if (announcements.size() > 0 && currentIndex < announcements.size() && currentIndex >= 0) {
            contentText.setText(announcements.get(currentIndex));
            // Resets scrolling so each new text starts at its top rather than at the previous
            // text's offset.
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(getOwnerActivity(), "gamehub_dialog_announce"));
        initViews();
        showCurrentAnnouncement();
    }
}
