/*
 * Shows a one-time start guide screen with a title-less layout, version text and two feature
 * lines. It also wires two image buttons, each of which opens another activity and then quietly
 * closes this one after a delay. On creation it warns with a dialog when the display is below 800
 * by 480 for its orientation, and records that the start guide has been shown. On destroy it
 * dismisses that dialog and drops its reference.
 */
package com.tencent.portfolio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.portfolio.common.AppGuideStatusCtrl;

public class CPreShowGuideActivity extends TPBaseActivity {
	private AlertDialog guideDialog = null;
	private AlertDialog secondaryDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // 没有Title栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view is set only after requestWindowFeature, because Android rejects window
		// features requested once content has been set.
		this.setContentView(R.layout.first_helper);
		// Each view lookup is null-checked, so a layout without one of these ids simply skips that
		// text.
		TextView textView = (TextView)findViewById(R.id.helper_version);
		if (textView != null) {
			String versionStr = "欢迎进入自选股" + "5.14.5";
			textView.setText(versionStr);
		}
		textView = (TextView)findViewById(R.id.helper_description2);
		if (textView != null) {
			String verinoshow = "支持微信登录";
			textView.setText(verinoshow);
		}

		textView = (TextView)findViewById(R.id.helper_description3);
		if (textView != null) {
			String str = "加入股票圈与朋友分享投资理财";
			textView.setText(str);
		}

		ImageView viewButton = (ImageView)findViewById(R.id.helper_skip_stocks_to_main);
		if (viewButton != null) {
			viewButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openWelcomeGuide();
				}
			});
		}

		viewButton = (ImageView)findViewById(R.id.helper_skip_qqstocks_to_main);
		if (viewButton != null) {
			viewButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openQQStock();
				}
			});
		}

		checkScreenSize();

		// The flag is set as soon as the screen is created, so the guide counts as shown even if
		// the user leaves without pressing either button; CSplashActivity reads this flag to
		// decide whether to request a splash ad.
		AppGuideStatusCtrl.setStartGuideShown(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		applyStatusBarColor();
		dismissSecondaryDialog();
	}

	// 显示欢迎引导页
	public void openWelcomeGuide() {
		// The new screen is started first, and this activity is then asked to close after a delay
		// of 500, so the two transitions can overlap.
		TPActivityHelper.showActivity(this, WelcomeGuideActivity.class,
				null, 108,
				110);
		TPActivityHelper.delaySilentQuitActivity(this, 500);
	}

	// 进入自选股主页面
	public void openQQStock() {
		TPActivityHelper.showActivity(this, QQStockActivity.class,
				null, 108,
				110);
		TPActivityHelper.delaySilentQuitActivity(this, 500);
	}

	private  void checkScreenSize(){
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// The thresholds follow orientation: landscape needs at least 800 wide and 480 high, and
		// portrait at least 480 wide and 800 high. For example, 720x1280 portrait passes, while
		// 480x720 fails the height check and shows the dialog.
		if (outMetrics.widthPixels > outMetrics.heightPixels) {
			if (outMetrics.widthPixels < 800 || outMetrics.heightPixels < 480) {
				showScreenSizeDialog();
			}
		} else if (outMetrics.widthPixels <= outMetrics.heightPixels) {
			if (outMetrics.widthPixels < 480 || outMetrics.heightPixels < 800) {
				showScreenSizeDialog();
			}
		}
	}

	private  void showScreenSizeDialog(){
		// The dialog is built once and reused, so repeated calls show the same instance; its OK
		// button only closes it.
		if(guideDialog==null){
			guideDialog= new AlertDialog.Builder(this)
					.setMessage(PConfiguration.sApplicationContext.getResources().getString(R.string.screen_size_min))
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
		}
		TPShowDialogHelper.show(guideDialog);
	}

	private void applyStatusBarColor() {
		// Dismisses the screen-size dialog and clears the field, so a later showScreenSizeDialog
		// call would build a new one.
		if( guideDialog != null ) {
			guideDialog.dismiss();
			guideDialog = null;
		}
	}

	private void dismissSecondaryDialog() {
		if (secondaryDialog != null) {
			secondaryDialog.dismiss();
			secondaryDialog = null;
		}
	}
}
