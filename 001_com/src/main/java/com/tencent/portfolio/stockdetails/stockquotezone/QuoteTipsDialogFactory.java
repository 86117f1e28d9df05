/*
 * Builds the explanation dialog for a quote indicator: type selects which tip is shown and market
 * selects its layout variant. buildDialog puts together a top spacer, the chosen content followed
 * by a bottom spacer, and a two-button footer, and builds the dialog non-cancelable. The left
 * button opens an indicator explanation page in the in-app browser; the right button only logs.
 * getIndicatorBundle is static and reads only the current skin setting.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.TPSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.component.CommonSpacerView;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSpacerViewFactory;
import com.tencent.basedesignspecification.dialog.component.factory.FooterSelectButtonViewFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IBottomComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

class QuoteTipsDialogFactory {

	private final Context context;
	private final int type;
	private final int market;

	/**
	 * type and market are fixed at construction and are read by each buildDialog call.
	 */
	public QuoteTipsDialogFactory(Context context, int type, int market) {
		this.context = context;
		this.type = type;
		this.market = market;
	}

	public TPBaseSpecificationAlertDialog buildDialog() {
		ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();

		// Spacers of the same 20f size sit above and below the content.
		CommonSpacerView commonSpacerTopView = CommonSpacerViewFactory.getInstance().createView(context, 20.0f);
		headerComponents.add(commonSpacerTopView);

		IContentComponent contentComponent = buildContentComponent();

		CommonSpacerView commonSpacerBottomView = CommonSpacerViewFactory.getInstance().createView(context, 20.0f);

		ArrayList<IContentComponent> contentComponents = new ArrayList<>();
		contentComponents.add(contentComponent);
		contentComponents.add(commonSpacerBottomView);

		ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();
		IDialogMenuClickListener dialogListener = new IDialogMenuClickListener() {
			@Override
			public void onLeftClick() {
				QLog.d("QuoteTipsDialogDelegate", "dialogLeftListener: 点击了左边的按钮");
				openIndicatorPage();
			}

			@Override
			public void onRightClick() {
				QLog.d("QuoteTipsDialogDelegate", "dialogRightListener: 点击了右边的按钮");
			}
		};
		bottomComponents.add(new FooterSelectButtonViewFactory.Builder()
				.setContext(context)
				.setLeftButtonText("更多指标说明")
				.setRightButtonText("我知道了")
				.setLeftButtonColor(DesignSpecificationColorUtil.getColor(TPColor.Blue))
				.setMenuClickListener(dialogListener)
				.build()
				.getView());

		return new TPSpecificationAlertDialog.Builder()
				.setContext(context)
				.setCancelable(false)
				.setHeaderComponents(headerComponents)
				.setContentComponents(contentComponents)
				.setBottomComponents(bottomComponents)
				.build();
	}

	/**
	 * Type 0 picks a PE layout by market: 3 or 5, 2, or any other. Type 1 picks between two PN
	 * layouts, type 2 (dividend yield TTM) between two dividend-yield layouts; type 3 is the total
	 * share capital tip. Any other type returns null.
	 */
	private IContentComponent buildContentComponent() {
		QuoteTipsContentProvider contentComponent = null;

		switch (type) {
			case 0:
				if (market == 3 || market == 5) {
					contentComponent = new QuoteTipsContentProvider(context, R.layout.stock_detail_quote_tip_pe_usuk);
				} else if (market == 2) {
					contentComponent = new QuoteTipsContentProvider(context, R.layout.stock_detail_quote_tip_pe_hk);
				} else {
					contentComponent = new QuoteTipsContentProvider(context, R.layout.stock_detail_quote_tip_pe);
				}
				break;
			case 1:
				if (market == 3 || market == 5) {
					contentComponent = new QuoteTipsContentProvider(context, R.layout.stock_detail_quote_tip_pn_usuk);
				} else {
					contentComponent = new QuoteTipsContentProvider(context, R.layout.stock_detail_quote_tip_pn);
				}
				break;
			case 2:
				if (market == 3 || market == 5) {
					contentComponent = new QuoteTipsContentProvider(context, R.layout.stock_detail_quote_tip_guxilv_usuk);
				} else {
					contentComponent = new QuoteTipsContentProvider(context, R.layout.stock_detail_quote_tip_guxilv);
				}
				break;
			case 3:
				contentComponent = new QuoteTipsContentProvider(context, R.layout.stock_detail_quote_tip_zgb);
				break;
		}

		return contentComponent;
	}

	private void openIndicatorPage() {
		Bundle bundle = getIndicatorBundle(market);
		// Throws ClassCastException if the factory was built with a context that is not an
		// Activity.
		TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class,
				bundle, 102, 110);
	}

	/**
	 * The indicator explanation page's browser arguments (url in the current skin, title, no
	 * refresh button); the page is the same for every market.
	 */
	static Bundle getIndicatorBundle(int market) {
		Bundle bundle = new Bundle();
		// The skin parameter is "white" only when the skin state equals "skin_state_white"; any
		// other value gives "black". The skin is read from TPJarEnv.context, not from the
		// factory's context.
		String url = Uri.parse("https://quotes.example/resource/priceTeach/index.html")
				.buildUpon()
				.appendQueryParameter("skin", "skin_state_white".equals(SkinConfig.getSkinState(TPJarEnv.context))
						? "white" : "black")
				.toString();
		bundle.putString("url", url);
		bundle.putString("title", "指标说明");
		bundle.putBoolean("refresh_shown", false);
		return bundle;
	}
}
