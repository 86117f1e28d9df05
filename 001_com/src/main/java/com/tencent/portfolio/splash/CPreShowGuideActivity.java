/*
 * Shows a pre-guide screen with fixed welcome text and two image buttons: one opens
 * WelcomeGuideActivity, the other opens QQStockActivity, and either way this activity quits itself
 * half a second later. While it is being created it also checks the display size and may show a
 * warning dialog. It then marks the start guide as shown, so that is recorded even if the user
 * leaves without tapping. Any dialog is dismissed in onDestroy so none outlives the activity.
 */
package com.tencent.portfolio.splash;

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
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppGuideStatusCtrl;

/**
 * 炒股 预引导页面
 * 基于activity
 */

public class CPreShowGuideActivity extends TPBaseActivity {

	/**
	 * Created lazily by showScreenLimitDialog and reused on later calls; it is reset to null on
	 * dismissal, so a later call builds a new one.
	 */
	private AlertDialog displayLimitDialog = null;
	private AlertDialog secondaryDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_preguide_activity);

		TextView tv = null;
		// Each view lookup is null-checked, so a layout without one of these ids simply skips that
		// text or listener.
		tv = (TextView)findViewById(R.id.preguide_title);
        if (null != tv)
        {
            tv.setText("欢迎进入自选股" + "8.8.0");
        }

        tv = (TextView)findViewById(R.id.preguide_description_lin1);
        if (null != tv)
        {
            tv.setText("支持微信登录");
        }

        tv = (TextView)findViewById(R.id.preguide_description_lin2);
        if (null != tv)
        {
            tv.setText("加入股票圈与朋友分享投资理财");
        }

        ImageView btn = null;
        btn = (ImageView)findViewById(R.id.preguide_quicklesson_btn);
        if (null != btn)
        {
            btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goto_guideView();
				}
			});
        }

        btn = (ImageView)findViewById(R.id.preguide_skiplesson_btn);
        if (null != btn)
        {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goto_mainApp();
                }
            });
        }

		checkScreenSize();

		// Set during creation rather than on a button tap, so the guide counts as shown even if
		// the user leaves from this screen.
		AppGuideStatusCtrl.setStartGuideShown(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a dialog that is still showing from outliving the activity's
		// window.
		dismissDisplayLimitDialog();
		dismissSecondaryDialog();
	}


	public void goto_guideView(){
		TPActivityHelper.showActivity(this, WelcomeGuideActivity.class, null, 108,
				110);
		// The 500 ms delay lets the next activity start before this one quits.
		TPActivityHelper.delaySilentQuitActivity(this, 500);
	}

	public void goto_mainApp(){
	    TPActivityHelper.showActivity(this, QQStockActivity.class, null, 108,
                110);
        TPActivityHelper.delaySilentQuitActivity(this, 500);
	}

    /**
     * Requires at least 800x480 in landscape and 480x800 in portrait, with the longer side
     * compared against 800. For example, 720x1280 passes, while 320x480 fails because its width is
     * below 480.
     */
    private void checkScreenSize()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if (displayMetrics.widthPixels > displayMetrics.heightPixels)
        {
            if (displayMetrics.widthPixels < 800 ||
                    displayMetrics.heightPixels < 480)
            {
                showScreenLimitDialog();
            }
        }
        else
        {
            if (displayMetrics.widthPixels <= displayMetrics.heightPixels)
            {
                if (displayMetrics.widthPixels < 480 ||
                        displayMetrics.heightPixels < 800)
                {
                    showScreenLimitDialog();
                }
            }
        }
    }

	private void showScreenLimitDialog() {
		// The dialog is built only once. Its positive button has an empty handler because tapping
		// an AlertDialog button already dismisses it.
		if (this.displayLimitDialog == null) {
			this.displayLimitDialog = new AlertDialog.Builder(this)
					.setMessage(PConfiguration.sApplicationContext.getResources()
							.getString(R.string.alert_display_metrics_limited_str))
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
		}
		TPShowDialogHelper.show(this.displayLimitDialog);
	}

	private void dismissDisplayLimitDialog() {
		if (this.displayLimitDialog != null) {
			this.displayLimitDialog.dismiss();
			this.displayLimitDialog = null;
		}
	}

	private void dismissSecondaryDialog() {
		if (this.secondaryDialog != null) {
			this.secondaryDialog.dismiss();
			this.secondaryDialog = null;
		}
	}
}
