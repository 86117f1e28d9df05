/*
 * Builds and keeps up a dismissible bottom banner that prompts a logged-out user to log in from
 * the group page. The constructor inflates the layout at once. It wires the tip area to the base
 * class login flow and the close button to the index manager. A nested receiver listens on the
 * app-wide local broadcast manager for group and stock changes and rewrites the tip text through
 * refreshTips each time; onDetach stops it.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.login.LoginScene;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.util.ShadowContainer;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

public class BUnLoginBottomViewModuleV2 extends BaseBUnLoginBottomViewModule {
    private TextView tipsText;
    private Context context;
    private ShadowContainer shadowContainer;
    private BStareIndexManagerModule indexManager;
    public ViewGroup parentView;
    /**
     * Created with the module so initView can register it; its own flag stops repeated register or
     * unregister calls from acting twice.
     */
    private CurrentGroupChangeReceiver groupChangeReceiver = new CurrentGroupChangeReceiver();
    public BUnLoginBottomViewModuleV2(BStareIndexManagerModule manager, Context context, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;
        this.indexManager = manager;
        initView();
    }

    @Override
    public View getView() {
        // Rebuilds the view lazily if it is missing; the receiver's registered flag prevents a
        // second registration on this path.
        if (shadowContainer == null) {
            initView();
        }
        return shadowContainer;
    }

    private void initView() {
        // Inflated against parentView for layout params but with attachToRoot false, so the caller
        // decides where the returned container is added.
        shadowContainer = (ShadowContainer) LayoutInflater.from(context).inflate(R.layout.mygroup_bottom_tips_view_new, parentView, false);
        tipsText = shadowContainer.findViewById(R.id.tv_login_tips);
        shadowContainer.findViewById(R.id.unlogin_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClicked(context);
            }
        });
        shadowContainer.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexManager.closeLoginBanner();
            }
        });
        groupChangeReceiver.register();
    }

    @Override
    public void onDetach() {
        groupChangeReceiver.unregister();
    }

    @Override
    public void refreshTips() {
        // The tip starts with the count from getSystemGroupSize, so a count of 3 gives "3"
        // followed by the non-empty tip; a count of zero falls back to the empty-list tip.
        GroupsInfoComponent groupsInfoComponent = MDMG.getComponent(GroupsInfoComponent.class);
        if (tipsText == null) {
            return;
        }
        if (groupsInfoComponent.getSystemGroupSize() > 0) {
            tipsText.setText(groupsInfoComponent.getSystemGroupSize() + LoginScene.getTipText("zixuan_snackbar_not_empty"));
        } else {
            tipsText.setText(LoginScene.getTipText("zixuan_snackbar_empty"));
        }
    }

    public class CurrentGroupChangeReceiver extends BroadcastReceiver {
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshTips();
        }

        private void register() {
            if (!registered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.tencent.portfolio.BROADCAST_GROUP_CHANGED");
                intentFilter.addAction("com.tencent.portfolio.BROADCAST_STOCKS_CHANGED");
                // Registered with the application context's LocalBroadcastManager, so only
                // in-process broadcasts of these two actions reach it.
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, intentFilter);
                registered = true;
            }
        }

        private void unregister() {
            if (registered) {
                // The flag is cleared before unregistering, so a second unregister call does
                // nothing.
                registered = false;
                ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext), this);
            }
        }
    }
}
