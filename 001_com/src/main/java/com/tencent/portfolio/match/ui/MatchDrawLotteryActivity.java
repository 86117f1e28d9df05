/*
 * Runs a lottery screen: tapping the image sends a lottery registration request through
 * MatchCallCenter, with this activity as the delegate that receives the result. While the request
 * is pending, lotteryEnabled and a progress dialog block further taps. Success replaces the image
 * with the prize image or a no-prize image, and failure re-enables tapping and reports the error.
 * The other buttons close the screen, open the match center, or open a share dialog whose choice
 * builds share parameters from remote config, with fixed fallbacks.
 */
package com.tencent.portfolio.match.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.MatchLotteryData;
import com.tencent.portfolio.match.request.MatchCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.utils.ImageLoader;

public class MatchDrawLotteryActivity extends MatchBaseFragmentActivity implements MatchCallCenter.RegistLotteryDelegate, WhereToShareDialog.WhereToShareListener {
	/**
	 * Tag value that marks the lottery image as tappable. A no-prize result clears it.
	 */
	public static final String DRAW_LOTTERY = "drawLottery";
	private ImageView cancelView;
	private ImageView lotteryView;
	private Button enterCenterButton;
	private Button shareButton;

	private WhereToShareDialog shareDialog = null;
	/**
	 * Blocks repeated taps while a request is outstanding. It is reset after a failed send or a
	 * failed request, but not after a result.
	 */
	private boolean lotteryEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_draw_lottery_activity);
		cancelView = (ImageView)findViewById(R.id.match_draw_lottery_navigation_cancel);
		if (cancelView != null) {
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TPActivityHelper.closeActivity(MatchDrawLotteryActivity.this);
				}
			});
		}

		lotteryView = (ImageView)findViewById(R.id.match_draw_lottery_view);
		// The image starts with the draw picture and the DRAW_LOTTERY tag, so the first tap is
		// accepted.
		lotteryView.setImageResource(R.drawable.match_draw_lottery);
		lotteryView.setTag(DRAW_LOTTERY);
		if (lotteryView != null) {
			lotteryView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both the flag and the tag are required. After a no-prize result the tag is
					// null, so later taps do nothing.
					if (lotteryEnabled && v.getTag() != null && v.getTag().equals(DRAW_LOTTERY)) {
						// 避免连点
						lotteryEnabled = false;
						showTransactionProgressDialog(0);

						// Any earlier request is aborted before a new one is sent.
						MatchCallCenter.getInstance().abortRegistLottery();
						// If the request cannot be sent and the user is not logged in, the login
						// dialog is shown. The progress dialog is closed and taps are allowed again.
						if (!MatchCallCenter.getInstance().requestRegistLottery(MatchDrawLotteryActivity.this)){
								lotteryEnabled = true;
								dismissTransactionProgressDialog();
								if (!((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
									showPortfolioLoginDialog();
								}
						}
					}
				}
			});
		}

		enterCenterButton = (Button)findViewById(R.id.match_draw_lottery_enter_center);
		if (enterCenterButton != null) {
			enterCenterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 前往交易中心
					TPActivityHelper.showActivity(MatchDrawLotteryActivity.this, MatchCenterActivity.class, null, 
							102, 110);
					TPActivityHelper.closeActivity(MatchDrawLotteryActivity.this);
				}
			});
		}

		shareButton = (Button)findViewById(R.id.match_draw_lottery_share);
		if (shareButton != null) {
			shareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 分享
					if (shareDialog == null) {
						// Created once and reused on later taps. The user's choice arrives in
						// onWhereToShare.
						shareDialog = new WhereToShareDialog(MatchDrawLotteryActivity.this, 1);
						shareDialog.setWhereToShareListener(MatchDrawLotteryActivity.this);
						shareDialog.setCanceledOnTouchOutside(true);
					}
					shareDialog.show();
				}
			});
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Aborts the pending registration request, if there is one, as the screen goes away.
		MatchCallCenter.getInstance().abortRegistLottery();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When isValidKeyUp accepts a back key-up, the screen closes with no transition
			// animation.
			if (isValidKeyUp(keyCode)) {
				TPActivityHelper.closeActivity(this, 0, 0);
				overridePendingTransition(0, 0);
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onRegistLotteryComplete(MatchLotteryData data) {
		// lotteryEnabled stays false here, so the image cannot start another draw once a result
		// has arrived.
		dismissTransactionProgressDialog();
		// 有未中奖的情况
		if (data == null || TextUtils.isEmpty(data.prizeUrl)){
			lotteryView.setImageResource(R.drawable.match_lottery_outcome_2);
			lotteryView.setTag(null);
			return;
		}

		// A non-null return value is shown at once. Otherwise the callback sets the image when
		// loading finishes, bounded by the view's current height.
		Bitmap bitmap = ImageLoader.loadSized(data.prizeUrl, lotteryView, new ImageLoader.ImageLoaderCallback() {
			@Override
			public void completeGetImage(Bitmap image, ImageView v, String requestUrl) {
				if (image != null) {
					v.setImageBitmap(image);
				}
			}
		}, true, true, false, Integer.MAX_VALUE, lotteryView.getHeight());
		if (bitmap != null) {
			lotteryView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onRegistLotteryFailed(int requestType, int errorCode, int stockCount, String errorMessage) {
		QLog.dd("robin", "onRegistLotteryFailed-->");
		// 没抽到，可继续抽
		lotteryEnabled = true;

		dismissTransactionProgressDialog();
		showRequestFail(requestType, errorCode, stockCount, errorMessage, 1000, 0);
	}

	@Override
	public void onWhereToShare(int whereToShare) {
		// A value of -10000 returns without sharing anything.
		if (whereToShare == -10000) {
			return;
		}

		ShareParams params = new ShareParams();
		params.mShareUiType = 2;
		// Each field uses the remote config value when staticData exists and that value is
		// non-empty. Otherwise it falls back to a built-in default.
		if (RemoteControlAgentCenter.getInstance().staticData != null
				&& !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mShareTitle)){
			params.mTitle = RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mShareTitle;
		} else {
			params.mTitle = "星河A股大赛，抽奖送大礼";
		}
		if (RemoteControlAgentCenter.getInstance().staticData != null
				&& !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mShareDesc)) {
			params.mSummary = RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mShareDesc;
		} else {
			params.mSummary = "";
		}
		if (RemoteControlAgentCenter.getInstance().staticData != null
				&& !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mShareUrl)) {
			params.mUrl = RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mShareUrl;
		} else {
			params.mUrl = "http://finance.example/products/portfolio/download.htm";
		}
		// The logo is either a remote image URL or the bundled drawable as PNG bytes. Only one of
		// mLogoUrl and mLogoBytes is set.
		if (RemoteControlAgentCenter.getInstance().staticData != null
				&& !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mShareImg)) {
			params.mLogoUrl = RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mShareImg;
		} else {
			params.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(this, R.drawable.shares_logo);
		}
		// Hands the chosen target and the assembled parameters to ShareManager.
		ShareManager.INSTANCE.performShare(this, whereToShare, params);
	}
}
