/*
 * A clickable text span that opens the appeal screen for the comment ID it holds, drawn in fixed
 * text and background colors.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

public class MessageBoxAppealClickSpan extends ClickableSpan {

	private final String label;

	private String commentId;

	public MessageBoxAppealClickSpan(String label, String commentId) {
		this.label = label;

		this.commentId = commentId;
	}

	@Override
	public void onClick(View widget) {
		widget.setTag(true);

		// The cast requires the text view to have an Activity as its context.
		Activity activity = (Activity) widget.getContext();
		Bundle bundle = new Bundle();
		bundle.putString("bundle_comment_id", commentId);
		TPActivityHelper.showActivity(activity, AppealActivity.class, bundle,
				256, 102,
				101);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.bgColor = 0xFFFFFFFF;
		ds.setColor(0xFFE87B43);
	}
}
