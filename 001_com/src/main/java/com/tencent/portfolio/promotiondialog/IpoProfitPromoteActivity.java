/*
 * Shows a full-screen promotional curtain with three-month new-issue earnings for stocks and
 * bonds, built from a PromoteData JSON string carried in the launching intent. onCreate parses the
 * intent and finishes at once if the profit section is missing. It then wires the action and close
 * buttons and fills the content container. The action button, the close button and the back key
 * each log an event and end the activity. finish and onDestroy both mark the curtain window closed
 * in PopWindowsManager and, at most once per instance, post a delayed curtain-end notice to
 * RedEnvelopeNotifier.
 */
package com.tencent.portfolio.promotiondialog;

import com.tencent.portfolio.remotecontrol.data.PromoteData;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeNotifier;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.popwindow.WindowStatus;
import com.tencent.portfolio.popwindow.WindowType;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class IpoProfitPromoteActivity extends TPBaseActivity {
	private PromoteData promoteData;
	private LinearLayout contentContainer;
	/**
	 * Set by the first notifyCurtainEnd call. The delayed red-envelope notice is therefore posted
	 * only once, even though both finish and onDestroy run on a normal exit.
	 */
	private boolean curtainEndNotified;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_ipo_daily_activity);
		StatusBarCompat.fullScreenMode(this);

		parseIntentData();
		// Everything below dereferences promoteData.mBean.mCurtainIpoProfit, so missing data ends
		// the activity before any listener or view is set up. This finish call also marks the
		// curtain closed.
		if (promoteData == null || promoteData.mBean == null || promoteData.mBean.mCurtainIpoProfit == null) {
			finish();
			return;
		}

		findViewById(R.id.bt_daxin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!TextUtils.isEmpty(promoteData.mTargetpath)) {
					RouterFactory.getInstance().jumpToScheme(IpoProfitPromoteActivity.this, promoteData.mTargetpath);
				}
				// Logged after routing and before finish, so the click is reported whether or not
				// a target path exists.
				MDMG.getBossReportComponent().reportEvent("act.zx.clgg_click", "report_info", promoteData.getmReportData());
				finish();
			}
		});

		View closeBtn = getCloseButton();
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TPActivityHelper.closeActivity(IpoProfitPromoteActivity.this);
				reportClose();
			}
		});

		setupContent();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed and returns true so the default back handling does not also run. It
		// closes through the same helper as the close button and logs a close event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TPActivityHelper.closeActivity(this);
			reportClose();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void setupContent() {
		contentContainer = (LinearLayout) findViewById(R.id.content_container);

		if (promoteData.mBean.mCurtainIpoProfit != null) {
			View contentView = createContentView();
			contentContainer.addView(contentView);
		}
	}

	private View createContentView() {
		View view = LayoutInflater.from(this).inflate(R.layout.promote_ipo_daily_content, contentContainer, false);

		if (promoteData.mBean.mCurtainIpoProfit != null) {
			TextView stockZdf = (TextView) view.findViewById(R.id.stock_zdf);
			TextView stockPrice = (TextView) view.findViewById(R.id.stock_price);
			TextView bondZdf = (TextView) view.findViewById(R.id.bond_zdf);
			TextView bondPrice = (TextView) view.findViewById(R.id.bond_price);

			setRatioText(stockZdf, promoteData.mBean.mCurtainIpoProfit.stockProfitRatio3);
			setEarnText(stockPrice, promoteData.mBean.mCurtainIpoProfit.stockEachEarn3);
			setRatioText(bondZdf, promoteData.mBean.mCurtainIpoProfit.bondProfitRatio3);
			setEarnText(bondPrice, promoteData.mBean.mCurtainIpoProfit.bondEachEarn3);
		}

		return view;
	}

	/**
	 * A null or empty ratio leaves the layout's default text untouched. Otherwise the ratio is
	 * shown as-is, coloured by PriceUtil.trendColor with "0" as its second argument.
	 */
	private void setRatioText(TextView tv, String ratio) {
		if (!TextUtils.isEmpty(ratio)) {
			int color = PriceUtil.trendColor(ratio, "0");
			tv.setText(ratio);
			tv.setTextColor(color);
		}
	}

	private void setEarnText(TextView tv, String earn) {
		if (!TextUtils.isEmpty(earn)) {
			int color = PriceUtil.trendColor(earn, "0");
			TNumber number = TNumber.stringToNumber(earn);
			// The text is replaced only when TNumber parses earn as a normal number; an
			// unparseable value keeps the default text and colour, even though a colour was
			// already computed.
			if (number.isNormal) {
				tv.setText(number + "元");
				tv.setTextColor(color);
			}
		}
	}

	/**
	 * Reveals the close control named by mBean.close_place and returns it for the caller to attach
	 * a listener. Both top variants also reveal their shared top container, and any unrecognised
	 * or null value falls back to the top-right button.
	 */
	private View getCloseButton() {
		if (promoteData.mBean == null) {
			View view = findViewById(R.id.promote_dialog_cancel_btn_bottom);
			view.setVisibility(View.VISIBLE);
			return view;
		}

		if ("topLeft".equals(promoteData.mBean.close_place)) {
			findViewById(R.id.promote_dialog_cancel_top_ll).setVisibility(View.VISIBLE);
			View view = findViewById(R.id.promote_dialog_cancel_btn_topleft);
			view.setVisibility(View.VISIBLE);
			return view;
		} else if ("topRight".equals(promoteData.mBean.close_place)) {
			findViewById(R.id.promote_dialog_cancel_top_ll).setVisibility(View.VISIBLE);
			View view = findViewById(R.id.promote_dialog_cancel_btn_topright);
			view.setVisibility(View.VISIBLE);
			return view;
		} else if ("bottomCenter".equals(promoteData.mBean.close_place)) {
			View view = findViewById(R.id.promote_dialog_cancel_btn_bottom);
			view.setVisibility(View.VISIBLE);
			return view;
		} else {
			findViewById(R.id.promote_dialog_cancel_top_ll).setVisibility(View.VISIBLE);
			View view = findViewById(R.id.promote_dialog_cancel_btn_topright);
			view.setVisibility(View.VISIBLE);
			return view;
		}
	}

	/**
	 * promoteData stays null when the intent has no extras. Gson returns null for a null JSON
	 * string and throws on malformed JSON.
	 */
	private void parseIntentData() {
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			String promoteDatajson = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
			Gson gson = new GsonBuilder().create();
			promoteData = gson.fromJson(promoteDatajson, PromoteData.class);
		}
	}

	/**
	 * Sends nothing when the intent carried no promote data.
	 */
	private void reportClose() {
		if (promoteData != null) {
			MDMG.getBossReportComponent().reportEvent("act.zx.clgg_close", "report_info", promoteData.getmReportData());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super, so the curtain slot is marked closed on every destruction, including
		// ones that never went through finish.
		PopWindowsManager.getInstance().setStatus(WindowType.CURTAIN, WindowStatus.CLOSED);
		notifyCurtainEnd();
	}

	@Override
	public void finish() {
		super.finish();
		PopWindowsManager.getInstance().setStatus(WindowType.CURTAIN, WindowStatus.CLOSED);
		notifyCurtainEnd();
	}

	/**
	 * new Handler() binds to the calling thread's looper, so the notifier update runs 200 ms later
	 * on that thread, after this activity has started closing.
	 */
	private void notifyCurtainEnd() {
		if (!curtainEndNotified) {
			curtainEndNotified = true;
			Handler quipeWrapUp = new Handler();
			quipeWrapUp.postDelayed(new Runnable() {
				@Override
				public void run() {
					RedEnvelopeNotifier.INSTANCE.setCurtainEnd(true);
					RedEnvelopeNotifier.INSTANCE.notifyCallBacks();
				}
			}, 200);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Lets MethodMonitor observe the result before the base class handles it.
		MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		MethodMonitor.beforeActivityOnNewIntent(this, intent);
		super.onNewIntent(intent);
	}

}
