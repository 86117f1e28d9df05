/*
 * Stock circle screen: a title bar with back and compose buttons, plus an entry to the unfollowed
 * WeChat friends list that appears only in one login state. The login component is fetched once in
 * onCreate. initViews uses it to set that entry's visibility, and openCommentEditor uses it to
 * gate the comment editor: a logged-in user gets a SHY hybrid page, anyone else is sent to login.
 * Back, from the title bar or the hardware key, closes the screen through goBack.
 */
package com.tencent.portfolio.social.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

public class StockCircleActivity extends TPBaseFragmentActivity {
    /**
     * Fetched once in onCreate from ModelService, then read in initViews and openCommentEditor.
     */
    private PortfolioLogin loginModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_circle_activity);

        this.loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        initViews();
    }


    private void initViews() {

        View unfollowedWechatFriendsLayout = findViewById(R.id.wx_friend_layout);

        ImageView backView = (ImageView) findViewById(R.id.stock_circle_view_back);

        ImageView editorView = (ImageView) findViewById(R.id.stock_circle_titlebar_add);

        // Each view may be absent from the layout, so listeners are attached only to the views
        // that were found.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    StockCircleActivity.this.goBack();
                }
            });
        }

        if(editorView != null) {
            editorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StockCircleActivity.this.openCommentEditor();
                }
            });
        }

        if(unfollowedWechatFriendsLayout != null) {
            unfollowedWechatFriendsLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    openUnfollowedWechatFriends();
                }
            });
        }

        //打开入口
        if(this.loginModel != null && unfollowedWechatFriendsLayout != null) {
            // The friends entry shows only when the user is logged in with login type 11; any
            // other login state hides it.
            if(this.loginModel.isLoggedIn() && this.loginModel.getLoginType() == 11 ) {
                unfollowedWechatFriendsLayout.setVisibility(View.VISIBLE);
            }else {
                unfollowedWechatFriendsLayout.setVisibility(View.GONE);
            }
        }else {
            unfollowedWechatFriendsLayout.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void openUnfollowedWechatFriends() {
        TPActivityHelper
                .showActivity(this, SocialUnfollowedWechatFriendsActivity.class, null, 102,
                        101);
    }

    private void openCommentEditor() {
        if (this.loginModel.isLoggedIn()) {
            Bundle args = new Bundle();
            // The editor page loads from the locally stored comment-system package path, is routed
            // to comEdit with a source query, and runs under the comment system's app id.
            args.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));//package路径
            args.putString("shyRouterUrl", "comEdit-comEdit?source=gupiaoquan");
            args.putString("shyAppID","com.tencent.shy.commentSystem");
            TPActivityHelper.showActivity(this, SHYActivity.class,args,102,
                    110);
        } else {
            // When not logged in, login is requested with type 1 instead of opening the editor.
            this.loginModel.login(this, 1);
        }
    }

    private void goBack() {
        TPActivityHelper.closeActivity(this);
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret= false;
        // A back-key release that passes isValidKeyUp closes the screen and is consumed; every
        // other key-up goes to the base class.
        if(keyCode==KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            goBack();
            ret = true;
        }else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }
}
