/*
 * Static helpers for trade screens: a set of shared string keys, a one-button prompt dialog, a
 * two-button text dialog, a skin-dependent background color and a visibility toggle. The helpers
 * share no state. The background color is read from the current skin state on every call, so after
 * a skin change the helper has to be called again for the view to follow it.
 */
package com.tencent.portfolio.tradex.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

public class TradeUI {

    /**
     * These keys are public and not final, so assigning any of them changes the value every reader
     * sees.
     */
    public static String tradeDataKey = "trade_data";
    public static String fromWhereKey = "from_where";
    public static String enterFromH5Key = "enter_from_h5";
    public static String videoMaxLengthKey = "video_max_length";
    public static String videoCodeKey = "video_code";
    public static String videoDurationKey = "video_duration";
    public static String videoLevelKey = "video_level";
    public static String videoVersionKey = "video_version";
    public static String videoOptionsKey = "video_options";

    static public void showPromptDialog(Context context, String msg) {
        TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(context);
        promptDialog.setPromptContent(msg);
        // Only a positive button labelled 确定 is set, and no listener is passed for it.
        promptDialog.setPositiveBtn("确定", null);
        promptDialog.show();
    }

    public static void setSkinBackground(View mainLayout) {
        if (mainLayout == null) return;

        // Only the black skin state gets the dark color; any other value, including null, gets
        // white.
        String skin = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext);
        if ("skin_state_black".equals(skin)) {
            mainLayout.setBackgroundColor(Color.parseColor("#12161f"));
        } else {
            mainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    public static void setViewVisible(View mainLayout, boolean visible) {
        if (mainLayout == null) return;

        if (visible) {
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
            mainLayout.setVisibility(View.GONE);
        }
    }

    public static void showDoubleMenuDialog(Context context, String content, String submit, String cancel, IDialogMenuClickListener listener) {
        // submit is shown on the right and cancel on the left, with clicks on both going to
        // listener; content is single-line, the dialog can be cancelled, and no lifecycle listener
        // is attached.
        new PureTextDialogBuilder.Builder(context, false, ContentStyle.SingleLine, BottomMenuStyle.Double)
                .setContentStr(content)
                .setRightTextStr(submit)
                .setLeftTextStr(cancel)
                .setCancelable(true)
                .setMenuClickListener(listener)
                .setLifeCycleListener((IDialogLifeCycleListener) null)
                .build()
                .build()
                .show();
    }

}
