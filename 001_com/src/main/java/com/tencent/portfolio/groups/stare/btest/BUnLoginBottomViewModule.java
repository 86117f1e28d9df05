/*
 * Inflates the login banner shown at the bottom of the list and wires its two taps. A tap on the
 * banner starts login if the user is signed out and reports a click event; a tap on the close
 * button asks the index manager to close the banner. refreshTips swaps in a promotion tip when one
 * is available.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.GroupPagerPromoteLoginTipsUtil;
import com.tencent.portfolio.groups.util.ShadowContainer;

public class BUnLoginBottomViewModule {

    public ViewGroup parentView;
    private Context context;
    private ShadowContainer container;
    private TextView tipsText;
    private BStareIndexManagerModule indexManager;

    public BUnLoginBottomViewModule(BStareIndexManagerModule indexManager, Context context, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;
        this.indexManager = indexManager;
        createView();
    }

    public View getView() {
        // The constructor already inflates the view, so this normally returns the same instance
        // every time.
        if (container == null) {
            createView();
        }
        return container;
    }

    private void createView() {
        // The view is inflated against parentView for its layout params but not attached; the
        // caller adds it. The cast needs the layout's root to be a ShadowContainer.
        container = (ShadowContainer) (LayoutInflater.from(context).inflate(R.layout.mygroup_bottom_tips_view, parentView, false));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                if(!loginComponent.isLoggedIn()){
                    loginComponent.launchLogin(context, 1);
                }
                // Reported on every tap, even when the user is already logged in.
                CBossReporter.reportEventName("jichu.banner.loginbanner_click");
            }
        });
        tipsText = container.findViewById(R.id.tv_login_tips);
        container.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexManager.closeLoginBanner();
            }
        });
    }

    public void refreshTips() {
        String tips = GroupPagerPromoteLoginTipsUtil.getPromoteTip();
        // An empty or null tip leaves the current text in place.
        if (!TextUtils.isEmpty(tips)) {
            tipsText.setText(tips);
        }
    }

    /**
     * Holds nothing to free; calling it has no effect.
     */
    public void release() {

    }
}
