/*
 * Shows the title and body of a pushed message passed in the launch extras, and offers an upgrade
 * button that runs a version check. onCreate inflates the layout, wires the views and renders the
 * PushMessage if one is present. It then creates the VersionCheckAgent with this activity as its
 * listener, and the two listener callbacks re-enable the button and choose a toast or the update
 * dialog. The nav button and the back key both close through closeThisActivity, which opens the
 * app's root scheme first when this is the last activity on the stack. onDestroy cancels the
 * check.
 */
package com.tencent.portfolio.pushsdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.func_pushmodule.R;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.pushsdk.data.PushMessage;
import com.tencent.portfolio.settings.VersionAPKManager;
import com.tencent.portfolio.settings.VersionCheckAgent;
import com.tencent.portfolio.settings.VersionCheckData;

public class PushDefaultActivity extends TPBaseActivity implements VersionCheckAgent.VersionCheckListener {
    private ImageView navBackButton;
    private RelativeLayout mainLayout;
    private TextView titleView;
    private VersionCheckAgent versionCheckAgent;
    private TextView contentView;
    private TextView upgradeView;

    @Override // com.tencent.foundation.framework.TPBaseActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_default_show_activity);
        initViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            PushMessage pm = (PushMessage) extras.getSerializable(CommonVariable.BUNDLE_KEY_PUSH_MESSAGE);
            if (pm != null) {
                showPushMessage(pm);
            }
        }
        // The agent is created after initViews has set the click listener, but the listener only
        // dereferences it on a click, so it exists by the time it is used.
        this.versionCheckAgent = new VersionCheckAgent();
        this.versionCheckAgent.setListener(this);
    }

    private void initViews() {
        this.mainLayout = (RelativeLayout) findViewById(R.id.push_default_main);
        this.navBackButton = (ImageView) findViewById(R.id.push_default_nav_back);
        this.navBackButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                PushDefaultActivity.this.closeThisActivity();
            }
        });
        this.titleView = (TextView) findViewById(R.id.push_default_title);
        this.contentView = (TextView) findViewById(R.id.push_default_content);
        this.upgradeView = (TextView) findViewById(R.id.push_default_upgrade);
        this.upgradeView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The button is disabled so a second tap cannot start another check while one is
                // running. The network-error branch below, onVersionCheckComplete and
                // onVersionCheckFailed each make it clickable again.
                PushDefaultActivity.this.upgradeView.setClickable(false);
                if (TPNetworkMonitor.getNetworkType() == 0) {
                    DesignSpecificationToast.INSTANCE.showToast(PushDefaultActivity.this, "网络错误，请检查网络设置");
                    PushDefaultActivity.this.upgradeView.setClickable(true);
                } else {
                    PushDefaultActivity.this.versionCheckAgent.checkVersion();
                }
            }
        });
    }

    private void showPushMessage(PushMessage pm) {
        // An empty or null title hides the title view. The body is set either way.
        if (TextUtils.isEmpty(pm.title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(pm.title);
        }
        this.contentView.setText(pm.body);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a back key (keycode 4, KEYCODE_BACK) that isValidKeyUp also accepts is consumed
        // here. Every other key, or a back key it rejects, goes to the superclass.
        if (keyCode != 4 || !isValidKeyUp(keyCode)) {
            return super.onKeyUp(keyCode, event);
        }
        closeThisActivity();
        return true;
    }

    public void closeThisActivity() {
        // If this activity is the last one on the stack, the app's root scheme is opened before
        // closing, so the user lands in the app rather than leaving it.
        if (TPActivityHelper.isAtEndOfStack(this)) {
            RouterFactory.getInstance().jumpToSchemeWithBundle((Context) this, "qqstock://QQStock", (Bundle) null);
        }
        TPActivityHelper.closeActivity(this);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // The pending version check is cancelled before the superclass tears the activity down.
        releaseVersionCheck();
        super.onDestroy();
    }

    private void releaseVersionCheck() {
        this.versionCheckAgent.cancelCheck();
    }

    @Override // com.tencent.portfolio.settings.VersionCheckAgent.VersionCheckListener
    public void onVersionCheckComplete() {
        this.upgradeView.setClickable(true);
        VersionCheckData vcData = this.versionCheckAgent.getVersionCheckData();
        if (vcData != null) {
            // Code 1 shows the already-latest toast, code 0 opens VersionAPKManager's update
            // dialog, and any other code shows the check-failed toast. When the data is null
            // nothing is shown, but the button has already been re-enabled above.
            int result = vcData.getCode();
            if (result == 1) {
                TPToast.showToast(this.mainLayout, "您的客户端已经是最新版本！");
            } else if (result == 0) {
                VersionAPKManager manager = VersionAPKManager.getInstance();
                manager.showUpdateDialog(this, true);
            } else {
                TPToast.showToast(this.mainLayout, "检查更新失败，请稍后尝试！");
            }
        }
    }

    @Override // com.tencent.portfolio.settings.VersionCheckAgent.VersionCheckListener
    public void onVersionCheckFailed(int progress, int rspCode) {
        this.upgradeView.setClickable(true);
        // A non-zero rspCode shows the network-error toast. A zero rspCode shows the generic
        // check-failed toast anchored on mainLayout.
        if (rspCode != 0) {
            DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        } else {
            TPToast.showToast(this.mainLayout, "检查更新失败，请稍后尝试！");
        }
    }
}
