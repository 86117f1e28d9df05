/*
 * Drives a title bar made of a search box, a user avatar and a message-center button with an
 * unread badge, all looked up by id inside the LinearLayout given to the constructor. The
 * constructor wires the click handlers, draws the first reminder state from the shared
 * unread-message data, and registers this object as a login-state listener and as a reminder
 * observer. release() removes both registrations. Later changes arrive through updateReminder and
 * onPortfolioLoginStateChanged, and refreshAll re-reads the search hint, avatar and unread data
 * together.
 */
package com.tencent.portfolio.news;

import com.tencent.portfolio.R;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.CHongDianBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.tencent.portfolio.interfacemodule.intelligentcontact.IntelligentContactComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.huodong.SearchHuodongManager;
import com.tencent.portfolio.messagebox.data.MessageDataManager;
import com.tencent.portfolio.messagebox.data.MessageUnreadNumData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class NewsTitleBarBTestModule implements MessageUnreadNumData.ReminderObserver,INewsTitleBarModule {

    private Activity activity;

    private LinearLayout titleBarLayout = null;


    private ImageView userHeaderView;


    private TextView searchBoxTextView;

    private View messageCenterLayout;

    private ImageView newMessageDot;

    private TextView unreadCountView;

    private LoginComponent loginComponent;

    public NewsTitleBarBTestModule(ViewGroup titleBarGroup, Activity activity) {
        this.activity = activity;

        loginComponent = ModuleManager.getModule(LoginComponent.class);

        // The group passed in must really be a LinearLayout, or this cast throws
        // ClassCastException.
        titleBarLayout = (LinearLayout) titleBarGroup;

        LinearLayout searchBtnLayout = titleBarLayout.findViewById(R.id.my_groups_new_title_bar_search_box_layout);
        // The search box is optional: when the layout lacks it, no search click handler is
        // installed.
        if (searchBtnLayout != null) {
            searchBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳股票查询页
                    openStockSearch();
                }
            });
        }
        userHeaderView = titleBarLayout.findViewById(R.id.market_user_header);
        // This view must exist in the layout, because its listener is set without a null check.
        View headerLayout = titleBarLayout.findViewById(R.id.my_groups_new_title_bar_header_layout);
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("news.profile.click");
                IntelligentContactComponent intelligentContactComponent = ModuleManager.getModule(IntelligentContactComponent.class);
                intelligentContactComponent.openContact(NewsTitleBarBTestModule.this.activity, null, 102, 101);
            }
        });
        searchBoxTextView = titleBarLayout.findViewById(R.id.my_groups_new_title_bar_search_box_search_text_view);
        //消息盒子
        messageCenterLayout = titleBarLayout.findViewById(R.id.find_header_message_center_layout);
        messageCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CBossReporter.reportEventName("news.message.click");
                // The red-dot click is reported only if a dot or count badge is showing at click
                // time, so it is checked before navigation starts.
                if (hasVisibleReminder())
                    CHongDianBossReporter.reportClick("quanju_youshangjiao_xiaoxihezi");
                openMessageCenter();
            }
        });
        newMessageDot = titleBarLayout.findViewById(R.id.find_header_new_message_dot);
        unreadCountView = titleBarLayout.findViewById(R.id.find_fragment_top_message_unread_count);

        // When logged out, any stored unread data is ignored and both reminders stay hidden.
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            MessageUnreadNumData messageData = MessageDataManager.getInstance().getUnreadNumData();
            updateReminder(messageData.unreadCount, messageData.reminderType);
        } else {
            hideReminders();
        }

        // Registering as a login listener is skipped without a login module. The reminder observer
        // on the shared singleton data is always added; release() removes both.
        if(loginComponent != null){
            loginComponent.addLoginStateListener(this);
        }
        MessageDataManager.getInstance().getUnreadNumData().addReminderObserver(this);

        // The avatar is not loaded here; it appears only after refreshAll, updateUserHeader or a
        // login-state callback.
        refreshSearchHint();
    }

    @Override
    public void refreshAll() {
        refreshSearchHint();

        updateHeaderAvatar();
        MessageUnreadNumData messageData = MessageDataManager.getInstance().getUnreadNumData();
        updateReminder(messageData.unreadCount, messageData.reminderType);
    }

    @Override
    public void updateSearchBox() {
        refreshSearchHint();
    }

    @Override
    public void release() {
        MessageDataManager.getInstance().getUnreadNumData().removeReminderObserver(this);
        // This undoes the constructor's registrations so the shared data and login component stop
        // calling back into this object.
        loginComponent.removeLoginStateListener(this);
    }

    @Override
    public void updateUserHeader() {
        updateHeaderAvatar();
    }

    public void refreshSearchHint(){

        // A non-null campaign title wins over the default hint, even when it is empty; only null
        // falls back to the string resource.
        String searchHuodongWord = SearchHuodongManager.getInstance().getTitle();
        if(searchHuodongWord != null)
            searchBoxTextView.setText(searchHuodongWord);
        else
            searchBoxTextView.setText(R.string.search_input_hint_all);
    }

    /**
     * Logged in shows the remote avatar as a circle; logged out shows the default logo; with no
     * login module nothing changes.
     */
    private void updateHeaderAvatar() {
        if (loginComponent != null) {
            if (loginComponent.isLoggedIn()) {
                if (userHeaderView != null) { // 在登录状态下才显示头像图片
                    // Glide.with rejects a destroyed activity, so the load is skipped once the
                    // page is invalid.
                    if(!TPActivityCheck.isActivityInvalid(activity)){// 防止到这时候，页面销毁，或者destroy
                        // The view's tag holds the same URL that is loaded just below.
                        userHeaderView.setTag(loginComponent.getHeadUrl(1539));
                        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
                        Glide.with(activity).asBitmap().load(loginComponent.getHeadUrl(1539))
                                .placeholder(SkinResourcesUtils.getDrawable(R.drawable.title_head_default_logo))
                                .apply(options)
                                .into(userHeaderView);
                    }
                }

            } else {
                if (userHeaderView != null) {
                    // Clearing the bitmap before setting the default drawable drops any previously
                    // loaded avatar, and CENTER_INSIDE keeps the logo unscaled.
                    userHeaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    userHeaderView.setImageBitmap(null);
                    userHeaderView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.title_head_default_logo));
                }
            }
        }
    }

    private void openMessageCenter() {
        // The message center needs a logged-in user; otherwise the login screen is opened instead.
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            RouterFactory.getInstance().jumpToScheme(activity, "qqstock://MessageCenter");
        } else {
            requestLogin();
        }
    }

    private void requestLogin() {
        if (loginComponent != null) {
            loginComponent.launchLogin(activity, 1);
        }
    }

    private void openStockSearch() {

        Bundle mBundle = new Bundle();
        // The search page preselects the first group only when one exists; with an empty id no
        // group key is added to the bundle.
        String firstGroup = MyGroupsLogic.INSTANCE.getFirstGroupId();
        if (!TextUtils.isEmpty(firstGroup)) {
            mBundle.putString("intent_select_group", firstGroup);
        }

        mBundle.putInt("intent_from_path", 102);
        RouterFactory.getInstance().jumpToSchemeWithBundle(activity, "qqstock://GotoStockSearch", mBundle);

        CBossReporter.reportEventName("news_search_click");
    }


    @Override
    public void updateReminder(int count, int type) {
        // Both reminders are hidden first, so at most one shows afterwards. Count 5 with type 1
        // shows "5", and type 0 shows only the dot. A count of zero or less, or any other type,
        // leaves both hidden.
        hideReminders();
        if (count > 0) {
            if (type == 0) {
                showNewMessageDot();
            } else if (type == 1) {
                showUnreadCount(count);
            }
        }
    }

    private void showUnreadCount(int count) {
        if (unreadCountView != null) {
            unreadCountView.setVisibility(View.VISIBLE);
            String str = "";
            // Counts 1–99 show as digits and 100 or more shows "99+". Reached only from
            // updateReminder with count above zero, so the empty string is not displayed.
            if (count > 0 && count < 100) {
                str = str + count;
            } else if (count >= 100) {
                str = "99+";
            }

            // A one- or two-character label gets an 11dp left margin, and "99+" gets 7dp to fit
            // the wider badge. For example, 42 gives 11dp and 150 gives "99+" with 7dp. The
            // badge's parent must be a FrameLayout for this cast.
            if (str.length() <= 2) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) unreadCountView.getLayoutParams();
                params.leftMargin = JarEnv.dip2pix(11);
                unreadCountView.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) unreadCountView.getLayoutParams();
                params.leftMargin = JarEnv.dip2pix(7);
                unreadCountView.setLayoutParams(params);
            }

            unreadCountView.setText(str);
        }
    }

    private void hideReminders() {
        if (unreadCountView != null) {
            unreadCountView.setVisibility(View.GONE);
        }

        if (newMessageDot != null) {
            newMessageDot.setVisibility(View.GONE);
        }
    }

    private void showNewMessageDot() {
        if (newMessageDot != null) {
            newMessageDot.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasVisibleReminder() {
        // The answer comes from current view visibility, not from the message data.
        if (unreadCountView != null && unreadCountView.getVisibility() == View.VISIBLE) return true;
        if (newMessageDot != null && newMessageDot.getVisibility() == View.VISIBLE) return true;
        return false;
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // State 1281 only refreshes the avatar. States 1282 and 1283 also hide both reminders, and
        // other states are ignored.
        switch (state) {
            case 1281:
                updateHeaderAvatar();
                break;

            case 1282:
            case 1283:
                updateHeaderAvatar();
                hideReminders();
                break;

            default:
                break;
        }
    }


}
