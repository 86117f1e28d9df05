/*
 * Inflates a full login prompt view in which tapping the login area starts login for a signed-out
 * user and reports an event. isShowing tells callers whether the view is attached, and refreshTips
 * fills in the promotion tip when one exists.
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

public class BUnLoginViewModule {
    public ViewGroup parentView;
    private Context context;
    private View view;
    private TextView tipsText;

    public BUnLoginViewModule(Context context, ViewGroup parentView){
        this.context = context;
        this.parentView = parentView;
        createView();
    }

    public View getView(){
        if(view == null){
            createView();
        }
        return view;
    }

    public boolean isShowing(){
        // A view that is built but never added, or has been removed, counts as not showing.
        return view != null && view.getParent() != null;
    }

    private void createView(){
        // Inflated without attaching; the caller must add it to a parent.
        view = LayoutInflater.from(context).inflate(R.layout.b_unlogin_view, parentView, false);
        View loginLayout = view.findViewById(R.id.login_layout);
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                if(!loginComponent.isLoggedIn()){
                    loginComponent.launchLogin(context, 1);
                }
                // Sent on each tap, whether or not login was launched.
                CBossReporter.reportEventName("b.mystock.login");
            }
        });
        tipsText = view.findViewById(R.id.tv_login_tips);
    }

    public void refreshTips(){
        String tips = GroupPagerPromoteLoginTipsUtil.getPromoteTipSzhk();
        // A null or empty tip keeps whatever text the layout already shows.
        if(!TextUtils.isEmpty(tips)){
            tipsText.setText(tips);
        }
    }
}
