/*
 * Screen that shows the app version and lets the user start an online update check, and that opens
 * the disclaimer, license agreement and error report screens in the host package. onCreate wires
 * up the views and creates a VersionCheckAgent that reports back to this activity as its listener.
 * The update button is disabled while a check is in flight. It is enabled again by
 * onVersionCheckComplete or onVersionCheckFailed, or at once when no request starts. onResume
 * hides the version-check row for the Google Play channel, and onDestroy cancels any pending check
 * and clears the install-when-downloaded flag.
 */
package com.tencent.portfolio.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.about.util.AccessMainHelper;
import com.tencent.portfolio.pf.i.PluginBaseActivity;

public class VersionCheckActivity extends PluginBaseActivity implements
		VersionCheckAgent.VersionCheckListener{
	public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_REFRESHSHOWN = "refresh_shown";
	public static final String BUNDLE_KEY_URL = "url";
	public static final String BUNDLE_KEY_LOCALFILE = "local_file";
	private VersionCheckAgent mAgent;
	private Button version_update_btn;
	private ImageView version_check_new_image;
	private RelativeLayout relativeLayout;

	private RelativeLayout mErrorReportMenuItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_version_check);
		
		this.relativeLayout = (RelativeLayout) this.findViewById(R.id.checkversion_viewcontroller);
		
		ImageView returnBtn = (ImageView) findViewById(R.id.versioncheck_close_button);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TPActivityHelper.closeActivity(VersionCheckActivity.this);
			}
		});
		
		TextView textView = (TextView) findViewById(R.id.tv_app_version);
		if (textView != null) {
			Object[] constants = AccessMainHelper.PConfigurationProxy.getConstants();
			// If the host constants are unavailable, the label falls back to "1.0". Otherwise the
			// cast expects the APP_VERSION entry to be a String.
			String versionName = constants != null ? (String)constants[AccessMainHelper.PConfigurationProxy.APP_VERSION] : "1.0"; 
			textView.setText(versionName);
		}
		
		version_check_new_image = (ImageView) findViewById(R.id.version_check_new_image);
		
		// The new-version badge reflects what the host already knows before any check runs here.
		boolean has_new_version = AccessMainHelper.VersionAPKManagerProxy.hasNewVersion();
		if (has_new_version) {
			version_check_new_image.setVisibility(View.VISIBLE);
		}
		
		this.version_update_btn = (Button) findViewById(R.id.version_update_btn);
		this.version_update_btn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The button is disabled first to block repeated taps. It is enabled again only on
				// paths where no request is left in flight: checkVersion returning false (a
				// request is already pending, the constants are null, or this is the Google Play
				// channel) or having no network.
				VersionCheckActivity.this.version_update_btn.setClickable(false);
				if (TPNetworkMonitor.getNetworkType() != TPNetworkMonitor.kNetworkNone) {
					if (!mAgent.checkVersion()) {
						VersionCheckActivity.this.version_update_btn.setClickable(true);
					}
				}else{
					TPToast.showErrorToast(VersionCheckActivity.this.relativeLayout , 1);
					VersionCheckActivity.this.version_update_btn.setClickable(true);
				}
			}
		});
		
		// The click handler above reads mAgent only when it is tapped, so creating the agent after
		// attaching that handler still works. The listener must be set before a check starts, or
		// the results are not delivered here.
		mAgent = new VersionCheckAgent();
		mAgent.setVersionCheckListener(this);
		
		View disclaimer_view = (View) this.findViewById(R.id.disclaimer);
		disclaimer_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
			    intent.setClassName("com.tencent.portfolio" , "com.tencent.portfolio.settings.DisclaimerActivity");
				startActivity(intent);
			}
		});

		TextView disclaimer_textview = (TextView) this.findViewById(R.id.disclaimer_full_text);
		if (null != disclaimer_textview) {
			disclaimer_textview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
				    intent.setClassName("com.tencent.portfolio" , "com.tencent.portfolio.webview.CustomBrowserActivity");
					intent.putExtra(BUNDLE_KEY_TITLE,"软件许可协议");
					intent.putExtra(BUNDLE_KEY_REFRESHSHOWN, false);
					
					// When online, the license page is loaded remotely. When offline, it falls
					// back to the bundled asset HTML and sets the local-file flag so the browser
					// treats it as local.
					if (TPNetworkMonitor.getNetworkType() != TPNetworkMonitor.kNetworkNone){
						intent.putExtra(BUNDLE_KEY_URL,"http://finance.qq.com/products/portfolio/copyright.htm");
					} else {
						String local_file = "setting_software_license_agreement.htm";
						intent.putExtra(BUNDLE_KEY_URL,"file:///android_asset/"+local_file);
						intent.putExtra(BUNDLE_KEY_LOCALFILE,true);
					}
					
					startActivity(intent);
				}
			});
		}
		
		mErrorReportMenuItem = (RelativeLayout)findViewById(R.id.error_report_item);
		mErrorReportMenuItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
			    intent.setClassName("com.tencent.portfolio" , "com.tencent.portfolio.settings.ErrorReportMgrActivity");
			    startActivity(intent);
			}
		});
	}
	
	/**
	 * Delegates to the agent, which does nothing when no check is pending.
	 */
	public void cancelSearch() {
		mAgent.cancelCheck();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Object[] constants = AccessMainHelper.PConfigurationProxy.getConstants();
		if (constants != null) {
			View view = findViewById(R.id.version_check);
			// equals is called on the constant, so a null channel entry simply leaves the view
			// visible.
			if (view != null && VersionCheckAgent.GOOGLE_PLAY_CHANNEL_ID.equals(constants[AccessMainHelper.PConfigurationProxy.CHANNEL_ID])) {
				view.setVisibility(View.GONE);
			}
			view = findViewById(R.id.devider_line2);
			if (view != null && VersionCheckAgent.GOOGLE_PLAY_CHANNEL_ID.equals(constants[AccessMainHelper.PConfigurationProxy.CHANNEL_ID])) {
				view.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The request is cancelled and its worker thread stopped before the activity is torn down.
		cancelSearch();		
		super.onDestroy();
		
		AccessMainHelper.VersionAPKManagerProxy.setInstallNowWhenDownOK(false);
	}

	@Override
	public void onBackPressed() {
		TPActivityHelper.closeActivity(VersionCheckActivity.this);
	}
	
	@Override
	public void onVersionCheckComplete() {
		version_update_btn.setClickable(true);
		VersionCheckData new_version_data = mAgent.getVersionCheckData();
		// If the parsed result is null, the only effect is that the button is enabled again.
		if (new_version_data != null){
			int code = new_version_data.getCode();
			// Code 1 shows the up-to-date toast. Code 0 shows the badge and opens the update
			// prompt, and any other code shows the failure toast.
			if (code == 1) {
				AccessMainHelper.TPToastProxy.shortTimeShow("您的客户端已经是最新版本！");
			}
			else if (code == 0) {
				version_check_new_image.setVisibility(View.VISIBLE);
				AccessMainHelper.VersionAPKManagerProxy.openVersionUpdateInfoPromoting(VersionCheckActivity.this, true);
			}else{
				AccessMainHelper.TPToastProxy.shortTimeShow("检查更新失败，请稍后尝试！");
			}
		}
	}

	@Override
	public void onVersionCheckFailed(int requestCode, int connectionCode) {
		version_update_btn.setClickable(true);
		// A non-zero connection code is reported as a network error. Zero is reported as a generic
		// check failure.
		if (connectionCode != 0){
			AccessMainHelper.TPToastProxy.shortTimeShow("网络错误，请检查网络设置");
		}
		else {
			AccessMainHelper.TPToastProxy.shortTimeShow("检查更新失败，请稍后尝试！");
		}
	}

}
