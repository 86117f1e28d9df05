/*
 * Shows a full-screen curtain that lists upcoming new stock and bond issues with their three-month
 * average earnings, built from a PromoteData JSON string in the launching intent. onCreate parses
 * the intent and finishes if there is no bean. It then wires the action, share and close buttons
 * and calls setupStockList. setupStockList adds a stock section and then a bond section, each made
 * of a profit row, a header row and an item list filtered by item type. The share button keeps at
 * most one share dialog open, and that dialog hands ShareParams to ShareManager. finish and
 * onDestroy mark the curtain window closed and post a single delayed curtain-end notice to
 * RedEnvelopeNotifier.
 */
package com.tencent.portfolio.promotiondialog;

import com.tencent.portfolio.remotecontrol.data.PromoteData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.funcshymodule.utils.SHYShareUtils;
import com.example.libinterfacemodule.MDMG;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.bannerbubble.data.CurtainIpoBean;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.common.data.ShareItemDataDefaultList;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeNotifier;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.popwindow.WindowStatus;
import com.tencent.portfolio.popwindow.WindowType;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.share.ui.WhereToShareSHYDialog;
import com.tencent.portfolio.utils.StockMarketIconUtil;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.ArrayList;

public class NewSharePromoteActivity extends TPBaseActivity {
	private PromoteData promoteData;
	private LinearLayout contentContainer;
	/**
	 * Set by the first notifyCurtainEnd call, so the delayed notice is posted once even though
	 * finish and onDestroy both call it.
	 */
	private boolean curtainEndNotified;
	/**
	 * Non-null while a share dialog is showing. Its dismiss listener clears it, which is what lets
	 * a later tap open a new dialog.
	 */
	private WhereToShareSHYDialog shareDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promote_ipo_activity);
		StatusBarCompat.fullScreenMode(this);

		parseIntentData();
		// Only the bean is required. A missing or empty mCurtainIpo list, or missing profit data,
		// just leaves the list area empty.
		if (promoteData == null || promoteData.mBean == null) {
			finish();
			return;
		}

		findViewById(R.id.bt_daxin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!TextUtils.isEmpty(promoteData.mTargetpath)) {
					RouterFactory.getInstance().jumpToScheme(NewSharePromoteActivity.this, promoteData.mTargetpath);
				}
				MDMG.getBossReportComponent().reportEvent("act.zx.clgg_click", "report_info", promoteData.getmReportData());
				finish();
			}
		});

		findViewById(R.id.bt_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showShareDialog();
				// Logged on every tap, including taps that find a dialog already open and show
				// nothing new.
				MDMG.getBossReportComponent().reportEvent("act.gg.newStockShare_click");
			}
		});

		View closeBtn = getCloseButton();
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TPActivityHelper.closeActivity(NewSharePromoteActivity.this);
				reportClose();
			}
		});

		setupStockList();
	}

	private void showShareDialog() {
		// Prevents stacking a second dialog over one that is still showing.
		if (shareDialog != null) return;
		shareDialog = new WhereToShareSHYDialog(this, ShareItemDataDefaultList.getShareOnlyWeixin(), new ArrayList<ShareItemData>(), null);
		shareDialog.setWhereToFunctionShareListener(new WhereToShareSHYDialog.WhereToShareFunctionListener() {
			@Override
			public void onFunctionShare(String name) {
			}
		});
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.setWhereToShareListener(new WhereToShareDialog.WhereToShareListener() {
			@Override
			public void onWhereToShare(int shareTo) {
				ShareParams shareParams = new ShareParams();
				shareParams.mShareUiType = 2;
				shareParams.mTitle = "你的好友推荐你一批新股新债";
				// The summary puts the bean's text before the fixed suffix when that text is
				// present, otherwise it uses the suffix alone.
				if (!TextUtils.isEmpty(promoteData.mBean.text)) {
					shareParams.mSummary = promoteData.mBean.text + "，赶紧收藏这份打新秘籍";
				} else {
					shareParams.mSummary = "赶紧收藏这份打新秘籍";
				}
				shareParams.mLogoBytes = SHYShareUtils.getShareLogoBytes(NewSharePromoteActivity.this, 4);
				// The stat_data code in the shared link depends on whether the chosen target
				// equals 4; every other target gets the second code.
				shareParams.mUrl = "https://invest.example/mp/v2/index.html#/hangqingxinzhai?tab=0&stat_data=" + (shareTo == 4 ? "5002000602" : "5002000603");

				ShareManager.INSTANCE.performShare(NewSharePromoteActivity.this, shareTo, shareParams);
			}
		});
		shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				shareDialog = null;
			}
		});
		shareDialog.show();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed and returns true so the default back handling does not also run. It
		// closes the same way as the close button and logs a close event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TPActivityHelper.closeActivity(this);
			reportClose();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Builds nothing unless the bean has a non-empty mCurtainIpo list and profit data. When it
	 * does, sections are added stocks first, then bonds.
	 */
	private void setupStockList() {
		contentContainer = (LinearLayout) findViewById(R.id.stock_list_container);

		if (promoteData.mBean.mCurtainIpo != null && !promoteData.mBean.mCurtainIpo.isEmpty()) {
			if (promoteData.mBean.mCurtainIpoProfit != null) {
				//条目较多时需要滚动容器
				boolean needScrollView = false;
				// Three items need scrolling only when both sections appear, and four or more
				// always do. For example, 2 stocks + 1 bond scrolls, 3 stocks alone does not, and
				// any 4 items scroll.
				if (promoteData.mBean.mCurtainIpo.size() >= 3) {
					if (hasStockItems() && hasBondItems()) {
						//股票和债券都有
						needScrollView = true;
					}

				}
				if (promoteData.mBean.mCurtainIpo.size() >= 4) {
					needScrollView = true;
				}
				ViewGroup stockViewGroup = contentContainer;
				if (needScrollView) {
					// With attachToRoot true, inflate returns contentContainer itself. The scroll
					// layout is appended to it, findViewById then locates the inner content group,
					// and all later rows go into that group.
					View scrollStockView = LayoutInflater.from(this).inflate(R.layout.ipo_stock_scroll_layout, contentContainer, true);
					stockViewGroup = (ViewGroup) scrollStockView.findViewById(R.id.ipo_scroll_content);
				}

				if (hasStockItems()) {
					View stock_tips = createProfitRow(true, promoteData.mBean.mCurtainIpoProfit.stockProfitRatio3, promoteData.mBean.mCurtainIpoProfit.stockEachEarn3);
					stockViewGroup.addView(stock_tips);
					View stockTitle = createHeaderRow(true);
					stockViewGroup.addView(stockTitle);
					View stockListHolder = createStockItems(true);
					stockViewGroup.addView(stockListHolder);
				}

				if (hasBondItems()) {
					View bond_tips = createProfitRow(false, promoteData.mBean.mCurtainIpoProfit.bondProfitRatio3, promoteData.mBean.mCurtainIpoProfit.bondEachEarn3);
					stockViewGroup.addView(bond_tips);
					View bondTitle = createHeaderRow(false);
					stockViewGroup.addView(bondTitle);
					View bondListHolder = createStockItems(false);
					stockViewGroup.addView(bondListHolder);
				}
			}

		}
	}

	/**
	 * Bond items are those with type "1"; hasStockItems below matches type "0".
	 */
	private boolean hasBondItems() {
		for (CurtainIpoBean item : promoteData.mBean.mCurtainIpo) {
			if ("1".equals(item.type)) {
				return true;
			}
		}
		return false;
	}

	private boolean hasStockItems() {
		for (CurtainIpoBean item : promoteData.mBean.mCurtainIpo) {
			if ("0".equals(item.type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets a fixed three-month label for the section. An earnings sentence built from eer is shown
	 * only when eer parses as a normal TNumber; otherwise the right text keeps its layout default.
	 */
	private View createProfitRow(boolean isStock, String pr, String eer) {
		// Inflated against contentContainer without attaching, so it takes that parent's layout
		// params. The caller adds it to whichever group is in use.
		View view = LayoutInflater.from(this).inflate(R.layout.ipo_stock_tips_layout, contentContainer, false);
		TextView name = (TextView) view.findViewById(R.id.left_text);
		TextView ratio = (TextView) view.findViewById(R.id.right_text);

		String nameStr = isStock ? "过去3月打新股" : "过去3月打新债";
		name.setText(nameStr);
		TNumber eerOrigin = TNumber.stringToNumber(eer);
		if (eerOrigin.isNormal) {
			ratio.setText(" 平均每签赚" + eerOrigin + "元");
		}

		return view;
	}

	private View createHeaderRow(boolean isStock) {
		View view = LayoutInflater.from(this).inflate(R.layout.ipo_stock_title_layout, contentContainer, false);
		TextView name = (TextView) view.findViewById(R.id.title_name);
		TextView ratio = (TextView) view.findViewById(R.id.title_ratio);
		name.setText(isStock ? "股票名称" : "债券名称");
		// The heading of the ratio column differs per section, matching createStockItems, which
		// fills that column with mPeRatio for stocks and mProfitRatio for bonds.
		ratio.setText(isStock ? "发行市盈率" : "参考中签收益率");
		return view;
	}

	private View createStockItems(boolean isStock) {
		// One vertical holder per section, full width and as tall as its rows, so a section's
		// items are added to the parent as a single child.
		LinearLayout items = new LinearLayout(this);
		items.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		items.setOrientation(LinearLayout.VERTICAL);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		for (CurtainIpoBean bean : promoteData.mBean.mCurtainIpo) {
			// The stock list takes only type "0", while the bond list takes every other type. An
			// item whose type is neither "0" nor "1" therefore appears in the bond list whenever
			// hasBondItems finds at least one type "1" item.
			if ((isStock && !"0".equals(bean.type)) || (!isStock && "0".equals(bean.type))) {
				continue;
			}
			// This BaseStockData supplies both the displayed name and the argument for the market
			// icon lookup.
			BaseStockData stockData = new BaseStockData(bean.stockName, bean.symbol, bean.mStockType);

			View view = layoutInflater.inflate(R.layout.ipo_stock_list_item, items, false);
			TextView name = (TextView) view.findViewById(R.id.name_label);
			name.setText(stockData.mStockName);

			ImageView icon = (ImageView) view.findViewById(R.id.stock_info_icon);
			Drawable d = StockMarketIconUtil.getMarketIcon(stockData);
			if (d != null) {
				icon.setVisibility(View.VISIBLE);
				icon.setImageDrawable(d);
			}
			else {
				// INVISIBLE keeps the icon's space in the row, so names line up with rows that do
				// have an icon. Resource 0 clears any image.
				icon.setVisibility(View.INVISIBLE);
				icon.setImageResource(0);
			}

			TextView code = (TextView) view.findViewById(R.id.code_label);
			code.setText(bean.stockCode);

			TextView price = (TextView) view.findViewById(R.id.price_label);
			price.setText(bean.price);

			TextView ration = (TextView) view.findViewById(R.id.ratio_label);
			ration.setText("0".equals(bean.type) ? bean.mPeRatio : bean.mProfitRatio);

			items.addView(view);
		}

		return items;
	}

	/**
	 * Reveals the close control named by close_place. Both top variants also reveal their shared
	 * top container, and an unrecognised or null value falls back to the top-right button.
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
	 * promoteData stays null without extras. Gson returns null for a null JSON string and throws
	 * on malformed JSON.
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
		// Runs after super, so the curtain slot is marked closed even when the activity is
		// destroyed without calling finish.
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
	 * on that thread, after this activity has begun closing.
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
