/*
 * Shows a task bubble anchored to a target view and configured from a JSON popup config. Nothing
 * is shown unless the config is non-null and has a non-empty pop_text. The bubble is built inside
 * a runnable posted to the container, not inline in the call.
 */
package com.tencent.portfolio.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.example.libinterfacemodule.modules.operation.OperationModuleComponent;
import com.tencent.portfolio.bannerbubble.IconParams;
import com.tencent.portfolio.bannerbubble.TaskBubbleComponent;

import org.json.JSONObject;

public class OperationModuleComponentImpl implements OperationModuleComponent {
	@Override
	public void showOperationView(final Context context, final ViewGroup container, final View targetView, final JSONObject popConfig) {
		if (popConfig != null && !TextUtils.isEmpty(popConfig.optString("pop_text"))) {
			// Posting puts construction and show on the container's message queue, so it runs
			// after the current call returns.
			container.post(new Runnable() {
				@Override
				public void run() {
					TaskBubbleComponent taskBubbleComponent = new TaskBubbleComponent(targetView, container);
					taskBubbleComponent.setArrowOffset(22);
					taskBubbleComponent.setDismissOnClick(true);
					taskBubbleComponent.setText(popConfig.optString("pop_text"));
					taskBubbleComponent.setArrowColorValue(-1);

					// optString yields an empty string for missing keys, so the background and
					// text colours are set only when present, and otherwise keep the component's
					// own values.
					String arrowColor = popConfig.optString("arrow_color");
					if (!TextUtils.isEmpty(arrowColor))
						taskBubbleComponent.setBgColor(arrowColor);
					String popTextColor = popConfig.optString("pop_text_color");
					if (!TextUtils.isEmpty(popTextColor))
						taskBubbleComponent.setTextColor(popTextColor);

					String rewardImgUrl = popConfig.optString("small_reward_logo");
					String rewardLottieUrl = popConfig.optString("smallRewardLogoLottie");
					// Only the exact string "1" turns looping on. Missing logo keys leave empty
					// URLs in the icon params.
					String isResident = popConfig.optString("smallRewardLogoLottieLoop");
					IconParams rewardIconParams = new IconParams.Builder()
							.lottieUrl(rewardLottieUrl)
							.loop("1".equals(isResident))
							.imageUrl(rewardImgUrl)
							.build();
					taskBubbleComponent.applyIcon(rewardIconParams);

					taskBubbleComponent.show();
				}
			});
		}
	}

	@Override
	public void init() {
	}
}
