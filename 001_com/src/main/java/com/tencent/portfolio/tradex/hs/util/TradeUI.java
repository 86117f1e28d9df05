/*
 * UI helpers for trade screens: shared intent-extra key strings, a one-button prompt dialog, a
 * skin-aware background setter and a visibility toggle that tolerates a null view.
 */
package com.tencent.portfolio.tradex.hs.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

public class TradeUI {
    public static String fromWhere = "from_where";
	public static String enterFromH5 = "enter_from_h5";
	public static String videoMaxLength = "video_max_length";
	public static String videoCode = "video_code";
	public static String videoDuration = "video_duration";
	public static String videoLevel = "video_level";

	/**
	 * There is no null check on context here. The dialog gets the text and one positive button
	 * with no listener passed, then shows at once.
	 */
	public static void showPromptDialog(Context context, String text) {
        AppMethodBeat.i(23044);
        TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(context);
        dialog.setPromptContent(text);
        dialog.setPositiveBtn("\u786e\u5b9a", null);
        dialog.show();
        AppMethodBeat.o(23044);
    }

	/*
	 * 设置黑白背景
	 * */
	public static void applySkinBackground(View view) {
		AppMethodBeat.i(23045);
		if (view == null) {
			AppMethodBeat.o(23045);
			return;
		}

		// The skin state is read from the application-wide context rather than the view, so every
		// view gets the same answer.
		String skinColor = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext);

		if("skin_state_black".equals(skinColor)) {
			// 暗黑模式
			view.setBackgroundColor(Color.parseColor("#12161f"));
		} else {

			view.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		AppMethodBeat.o(23045);
	}

	/**
	 * 设置View visibility
	 * @param view
	 * @param isVisible
	 */
	public static void setViewVisible(View view, boolean isVisible) {
		AppMethodBeat.i(23046);
		if (view == null) {
			AppMethodBeat.o(23046);
			return;
		}
		// Hiding uses GONE rather than INVISIBLE, so the view also gives up its layout space.
		if (isVisible)
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.GONE);
		AppMethodBeat.o(23046);
	}
}
