/*
 * Custom root layout for the subject publishing screen. It works out whether the soft keyboard is
 * showing from changes to its own height. Its first non-zero height is taken as the full height.
 * The keyboard height is saved to shared preferences once, raised to a minimum if needed, and the
 * host activity's toolbar is shown or hidden on each transition. It also catches the back key
 * before the input method and hands it to the activity. Because the context is cast, it must be
 * inflated inside a PublishCommunitySubjectActivity.
 */
package com.tencent.portfolio.social.ui.community;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.common.SocialSuperEditText;

public class PublishCommunitySubjectView extends RelativeLayout {
	private Context context;
	private SocialSuperEditText editText = null;
	private View toolbarView = null;
	private View emojiPanelView = null;
	private View sendButtonView = null;
	/**
	 * Makes sure the keyboard height is written to preferences at most once per view instance.
	 */
	private boolean keyboardHeightSaved = false;
	private boolean firstLayout = true;
	/**
	 * Height with the keyboard hidden, captured on the first change from 0 to a real size. Every
	 * later size is compared against it.
	 */
	private int fullHeight = 0;
	/**
	 * Lower bound for the saved keyboard height, computed in the constructor.
	 */
	private int minKeyboardHeight = 0;

	public PublishCommunitySubjectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (minKeyboardHeight == 0) {
			// Sum of four dimension offsets. For example, offsets of 50, 10, 8 and 12 px give a 80
			// px floor.
			minKeyboardHeight = this.context.getResources()
					.getDimensionPixelOffset(R.dimen.toolbar_height)
					+ this.context.getResources()
							.getDimensionPixelOffset(R.dimen.detail_input_extra_height)
					+ this.context.getResources().getDimensionPixelOffset(
							R.dimen.detail_send_msg_edit_top)
					+ this.context.getResources().getDimensionPixelOffset(
							R.dimen.detail_send_msg_btn_bottom_size);
		}
	}

	// 重写onSizeChanged处理键盘的显示、隐藏和完全消失
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first sizing from zero sets the full height. Later resizes keep the original
		// value.
		if ((h != 0) && (oldh == 0)) {
			// 初始化完成，记录下最大的高度
			this.fullHeight = h;
		}

		if ((h != 0) && (oldh != 0)) {
			// Only a shrink below full height counts as the keyboard opening. Example: full 1800,
			// h 1100 gives 700; with a floor of 800, the value saved is 800.
			if (h != oldh && !this.keyboardHeightSaved && h < this.fullHeight) {
				// 显示键盘，记录键盘高度
				int keyboardHeight = this.fullHeight - h;
				if (keyboardHeight < this.minKeyboardHeight) {
					keyboardHeight = minKeyboardHeight;
				}
				PConfiguration.sSharedPreferences
						.edit()
						.putInt("com.tencent.portfolio.circle.ui.expression.keyboard.height",
								Math.abs(keyboardHeight)).commit();
				this.keyboardHeightSaved = true;
			}

			// 根据键盘的弹出和收起更新工具栏的可见性
			PublishCommunitySubjectActivity activity = (PublishCommunitySubjectActivity) this.context;
			// Growing back to full height means the keyboard closed. The toolbar then stays
			// visible only while the expression panel is open.
			if ((h == this.fullHeight) && (h > oldh)) {
				if (activity.expressionPanel.isShowing()) {
					activity.toolbarLayout.setVisibility(VISIBLE);
				} else {
					activity.toolbarLayout.setVisibility(View.INVISIBLE);
				}
			} else if ((oldh == this.fullHeight) && (h < oldh)) {
				activity.toolbarLayout.setVisibility(VISIBLE);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs on the first layout pass of this instance only.
		if (this.firstLayout) {
			this.firstLayout = false;

			int otherViewsHeight = b - t;
			Resources resources = PConfiguration.sApplicationContext.getResources();
			int defaultKeyboardHeight = PConfiguration.sSharedPreferences
					.getInt("com.tencent.portfolio.circle.ui.expression.keyboard.height",
							this.context
								.getResources()
								.getDimensionPixelOffset(
										R.dimen.toolbar_default_height));
			resources.getDimensionPixelOffset(2131100093);
			resources.getDimensionPixelOffset(2131100095);
			resources.getDimensionPixelOffset(2131099676);

			// 设置TextEdit的高度
			View emotionTextEditLayer = this.findViewById(R.id.emotion_text_layer);
			ViewGroup.LayoutParams layoutParams = emotionTextEditLayer.getLayoutParams();
			layoutParams.height = LayoutParams.MATCH_PARENT;
			// Setting new layout params requests another layout, so the text layer fills the
			// parent from then on.
			emotionTextEditLayer.setLayoutParams(layoutParams);
		}
	}

	// 在输入法之前拦截返回键，交给Activity处理
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		PublishCommunitySubjectActivity activity = (PublishCommunitySubjectActivity) context;
		if (activity != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KeyEvent.DispatcherState state = this.getKeyDispatcherState();
			if (state != null) {
				// The first down press of back is tracked and consumed, so the input method does
				// not handle it first. Repeats fall through to super.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					state.startTracking(event, this);
					return true;
				} else if (event.getAction() == KeyEvent.ACTION_UP
						&& !event.isCanceled()
						&& state.isTracking(event)) {
					activity.onBackKeyUp();
					return true;
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}
}
