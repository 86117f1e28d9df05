/*
 * Renders one user row in search results: round avatar, VIP badge with verified title, name with
 * the search keyword coloured, medal icons, fan and follow counts, and a follow-state button. bind
 * stores the user and report params, fills every view and makes a row tap open the user's
 * community page through the router. Tapping the follow button checks login, then startFollow or
 * startUnfollow runs a write-scene check whose proceed callback calls doFollow or doUnfollow.
 * Their success callbacks change the shared user object, update the social caches, redraw only if
 * this view still shows that user, and broadcast the new state. A loading indicator is shown and
 * dismissed through the hosting activity.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.funcshymodule.SHYWebView;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.share.request.GroupAttentionUserCacheManager;
import com.tencent.portfolio.searchbox.data.MedalInfoData;
import com.tencent.portfolio.searchbox.data.SearchSocialUserDataInfo;
import com.tencent.portfolio.searchbox.data.VipInfoData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.listener.IUNFollowUser;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialUserSearchResultView extends FrameLayout {


    ImageView logoView;
    ImageView userIconTypeView;
    LinearLayout userNameLayout;
    TextView userNameView;
    View verifiedLayout;
    View verifiedIconView;
    TextView verifiedDetailView;

    View fansLayout;
    TextView fansNumView;
    TextView followNumView;
    ImageView followStateView;

    /**
     * Report params from the latest bind; the click listeners report with them and a redraw after
     * a finished request passes them back into updateFollowViews.
     */
    private Map<String,String> statParams;

    /**
     * User currently shown. A request callback compares its own user object with this field by
     * reference, so a view rebound to another user before the reply arrives is not redrawn with
     * the old user's follow state.
     */
    private SearchSocialUserDataInfo boundUserInfo;


    /**
     * Ids of the in-flight follow and unfollow requests; -1 means none. doFollow and doUnfollow
     * cancel a non-negative id before issuing a new request, so each kind has at most one request
     * tracked here.
     */
    private int followRequestId = -1;
    private int unfollowRequestId = -1;

    public SocialUserSearchResultView(Context context) {
        super(context);
        initViews();
    }

    public SocialUserSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SocialUserSearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    public SocialUserSearchResultView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Every constructor calls this, so all view fields are set before bind runs; the layout is
     * inflated with attach set to true, making this FrameLayout its parent.
     */
    private void initViews(){
        X2C.inflate(getContext(), R.layout.search_list_item_users,this,true);
        this.logoView = findViewById(R.id.social_follow_or_fans_item_logo);
        this.userIconTypeView = findViewById(R.id.social_follow_or_fans_user_icon_type);

        this.userNameLayout = findViewById(R.id.social_user_name_layout);
        this.userNameView = findViewById(R.id.social_user_name_item);
        this.verifiedLayout = findViewById(R.id.social_user_verified_layout);
        this.verifiedIconView = findViewById(R.id.social_user_verified_icon);
        this.verifiedDetailView = findViewById(R.id.social_user_verified_detail);


        this.fansLayout = findViewById(R.id.social_user_fans_layout);
        this.fansNumView = findViewById(R.id.social_user_fans_num);
        this.followNumView = findViewById(R.id.social_user_follow_num);
        this.followStateView = findViewById(R.id.social_user_follow_state);
    }

    /**
     * Each call overwrites the stored user and params and replaces both click listeners, so the
     * listeners always act on the user from the latest bind.
     */
    public void bind(final SearchSocialUserDataInfo userInfo, String keyword, final Map<String,String> statParams){
        this.statParams = statParams;
        this.boundUserInfo = userInfo;
        ((RequestBuilder) Glide.with(getContext()).load(userInfo.getMUserImage())
                .placeholder(SkinResourcesUtils.getDrawable(R.drawable.usercenter_placeholder)))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(logoView);
        setVipTypeView(userInfo.getMVipInfo());
        highlightKeyword(userNameView,userInfo.getMUserName(),keyword);
        showMedals(userInfo.getMMedalInfo(),userNameLayout);

        updateFollowViews(userInfo,statParams);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user ID is wrapped in a small JSON object and URL-encoded into the info
                // query parameter; ID 123 gives info set to the encoded form of
                // {"personid":"123"}.
                String userCenterUrl = "qqstock://CommunityUserCenter?info="
                        + RouterUtil.encode("{\"personid\":\"" + userInfo.getMUserID() + "\"}");
                RouterFactory.getInstance().jumpToScheme(getContext(),userCenterUrl);

                MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.shangbao_click_detail",statParams);
            }
        });

    }

    /**
     * A null vipInfo counts as type 0 and hides the badge and verified row. vipInfo is therefore
     * non-null in both badge branches, which read its title.
     */
    private void setVipTypeView(VipInfoData vipInfo){
        int vipType = 0;
        if(vipInfo != null){
            vipType = vipInfo.getVipType();
        }
        // Type 1002 shows the company badge plus the verified icon; 1001 shows the personal badge
        // with the verified icon hidden; any other type hides the badge and the whole verified
        // row.
        if(vipType == 1002){
            userIconTypeView.setImageResource(R.drawable.social_user_info_vip_company);
            userIconTypeView.setVisibility(VISIBLE);
            verifiedLayout.setVisibility(VISIBLE);
            verifiedIconView.setVisibility(VISIBLE);
            verifiedDetailView.setText(vipInfo.getTitle());
        }else if(vipType == 1001){
            userIconTypeView.setImageResource(R.drawable.social_user_info_vip);
            userIconTypeView.setVisibility(VISIBLE);
            verifiedLayout.setVisibility(VISIBLE);
            verifiedIconView.setVisibility(GONE);
            verifiedDetailView.setText(vipInfo.getTitle());
        }else{
            userIconTypeView.setVisibility(GONE);
            verifiedLayout.setVisibility(GONE);
        }
    }

    private void highlightKeyword(TextView targetView, String content,String keyword){
        // An empty name or keyword sets the plain text without any highlight.
        if(TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)){
            targetView.setText(content);
            return;
        }
        // Each entry packs the match start in the high 16 bits and the match length in the low 16 bits
        List<Integer> ranges = new ArrayList<>();
        // Matching is case-sensitive, and each search resumes after the end of the previous match,
        // so matches never overlap: keyword "aa" in "aaa" yields only the match at 0.
        int index = content.indexOf(keyword);
        while (index != -1){
            // Worked packing: a match at 3 with length 2 stores (3 << 16) + 2 = 196610; the loop
            // below recovers 196610 >> 16 = 3 and 196610 & 0xFFFF = 2.
            ranges.add(( index << 16) +(keyword.length() & 0x0000FFFF));
            index = content.indexOf(keyword,index+keyword.length());
        }
        SpannableStringBuilder span = new SpannableStringBuilder(content);
        for (int i = 0; i < ranges.size(); i++) {
            int rangeInfo = ranges.get(i);
            int start = rangeInfo >> 16;
            // Every match gets its own span of one fixed opaque colour; exclusive-exclusive keeps
            // text inserted at either edge uncoloured.
            span.setSpan(
                    new ForegroundColorSpan(0xFF3283DB),
                    start,
                    start + (rangeInfo & 0xFFFF),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        targetView.setText(span);
    }

    /**
     * The postfix argument is printed before the number. Below 10000 the integer is shown as is,
     * e.g. 9999; from 10000 up it is divided by 10000 with two decimals and a trailing w, so 12345
     * becomes 1.23w. Locale.CHINA fixes the decimal point.
     */
    private String formatCount(String postfix,int num){
        if(num < 10000){
            return String.format(Locale.CHINA,"%s%d",postfix,num);
        }else{
            return String.format(Locale.CHINA,"%s%.2fw",postfix,num/10000f);
        }
    }

    /**
     * Also called after a follow or unfollow succeeds, so the counts, button image and button
     * listener all reflect the changed user object.
     */
    private void updateFollowViews(final SearchSocialUserDataInfo userInfo,final Map<String,String> statParams){

        // Only positive counts are shown; the fans row is hidden only when neither count is above
        // zero.
        if(userInfo.getMFollowNum() > 0 && userInfo.getMFansNum() > 0){
            this.fansNumView.setVisibility(VISIBLE);
            this.fansNumView.setText(formatCount("粉丝",userInfo.getMFansNum()));
            this.followNumView.setVisibility(VISIBLE);
            this.followNumView.setText(formatCount("关注",userInfo.getMFollowNum()));
            this.fansLayout.setVisibility(VISIBLE);
        }else if(userInfo.getMFansNum() > 0){
            this.fansNumView.setVisibility(VISIBLE);
            this.fansNumView.setText(formatCount("粉丝",userInfo.getMFansNum()));
            this.followNumView.setVisibility(GONE);
            this.fansLayout.setVisibility(VISIBLE);
        }else if(userInfo.getMFollowNum() > 0){
            this.fansNumView.setVisibility(GONE);
            this.followNumView.setVisibility(VISIBLE);
            this.followNumView.setText(formatCount("关注",userInfo.getMFollowNum()));
            this.fansLayout.setVisibility(VISIBLE);
        }else{
            this.fansNumView.setVisibility(GONE);
            this.followNumView.setVisibility(GONE);
            this.fansLayout.setVisibility(GONE);
        }


        // No follow button is shown for the user's own entry.
        if(userInfo.isYourSelf()){
            this.followStateView.setVisibility(GONE);
        }else {
            this.followStateView.setVisibility(VISIBLE);
            // Mutual follow needs both flags equal to 1; followed alone shows the following image,
            // and every other combination shows not-following.
            if(userInfo.getMIsFans() == 1 && userInfo.getMIsFollowed() == 1){
                this.followStateView.setImageResource(R.drawable.usercenter_following_each);
            }else if(userInfo.getMIsFollowed() == 1){
                this.followStateView.setImageResource(R.drawable.usercenter_following);
            }else{
                this.followStateView.setImageResource(R.drawable.usercenter_following_no);
            }

            this.followStateView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {


                    // If the login component cannot be obtained the tap does nothing; a logged-out
                    // user is sent to login instead of starting a request.
                    LoginComponent loginComponent = (LoginComponent) MDMG.getComponent(LoginComponent.class);
                    if(loginComponent == null){
                        return;
                    }
                    if(loginComponent.isLoggedIn()){
                        // The followed flag read here is the one the success callbacks change, so
                        // after a follow the next tap unfollows without a rebind.
                        if(userInfo.getMIsFollowed() == 1){
                            MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.view_user_follow_click",statParams);
                            startUnfollow(userInfo);
                        }else{
                            // A blacklisted user cannot be followed; a toast explains it and no
                            // request is sent.
                            if(userInfo.getMIsBlacklist() == 1){
                                showToast("该用户已被拉黑，取消拉黑后才可关注");
                            }else{
                                startFollow(userInfo);
                                MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.view_user_unfollow_click",statParams);
                            }
                        }
                    }else{
                        loginComponent.launchLogin(getContext(),1);
                    }

                }
            });
        }
    }

    /**
     * Loading is shown before the write-scene check. onComplete dismisses it whether the
     * check passed or failed.
     */
    private void startFollow(final SearchSocialUserDataInfo userInfo){
        showLoading();
        Activity mActivity;
        // The write-scene check needs an Activity: the view's own context when it is one,
        // otherwise the top activity known to TPActivityUtil.
        if(getContext() instanceof Activity){
            mActivity = (Activity)getContext();
        }else{
            mActivity = TPActivityUtil.getSingleton().getTopActivity();
        }

        // Scene key follow_add; only onProceed continues to the real request, and onError shows
        // the network error toast.
        SocialDataCacheManager.getInstance().checkWriteScene("follow_add",
                mActivity,
                new SocialDataCacheManager.ICheckWriteSceneListener() {

                    @Override
                    public void onProceed() {
                        doFollow(userInfo);
                    }

                    @Override
                    public void onError() {
                        showToast(ResourceUtil.getString(R.string.social_error_network));
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });

    }

    /**
     * Shows loading again because the request outlives the write-scene check, whose onComplete
     * already dismissed its own loading.
     */
    private void doFollow(final SearchSocialUserDataInfo userInfo){
        showLoading();
        if(followRequestId >= 0){
            SocialRequestCallCenter.Shared.cancleRequest(followRequestId);
            followRequestId = -1;
        }
        // The returned id is kept so a later doFollow can cancel this request.
        followRequestId = SocialRequestCallCenter.Shared.reqFollowUser(userInfo.getMUserID(), new IFollowUser() {
            @Override
            public int requestFollowFailed(String requestTag, int err_code, int status_key, int follNumLimit) {
                dismissLoading();
                // A non-zero err_code is treated as a network failure. Otherwise status_key -256
                // means the follow limit was reached, shown with the limit when it is positive;
                // -257 means the other user's settings forbid following; anything else gives a
                // generic failure toast.
                if(err_code != 0){
                    showToast(ResourceUtil.getString(R.string.social_error_network));
                }else {
                    if(status_key == -256){
                        if(follNumLimit > 0){
                            showToast(String.format(Locale.CHINA,"您已达到关注上限%d人",follNumLimit));
                        }else{
                            showToast("您已达到关注上限");
                        }
                    }else if(status_key == -257){
                        showToast("根据对方设置，您无法关注");
                    }else {
                        showToast("关注失败");
                    }
                }
                return 0;
            }

            @Override
            public int requestFollowComplete(String str, String userId) {
                // Mutates the shared user object before any redraw: followed set to 1 and fans
                // count raised by one, so 41 fans become 42.
                userInfo.setMIsFollowed(1);
                userInfo.setMFansNum(userInfo.getMFansNum()+1);

                dismissLoading();

                SocialUserData followedUser = userInfo.toSocialUserData();

                SocialDataCacheManager.getInstance().followSocialUser(followedUser);
                // The attention-group cache is updated only when the followed user is also a fan,
                // so that cache only gets mutual follows from here.
                if(userInfo.getMIsFans() == 1){
                    GroupAttentionUserCacheManager.getInstance().addAttentionUser(followedUser);
                }

                showToast("已关注，可在股友圈查看Ta的动态~");

                if(boundUserInfo == userInfo){
                    updateFollowViews(userInfo,statParams);
                }

                // Broadcasts with the tag string passed to this callback as the user id.
                notifyFollowStateChanged(str,true);

                return 0;
            }
        });
        // A negative id from the call center dismisses loading at once instead of waiting for a
        // callback.
        if(followRequestId < 0){
            dismissLoading();
        }
    }

    private void startUnfollow(final SearchSocialUserDataInfo userInfo){
        showLoading();
        Activity mActivity;
        if(getContext() instanceof Activity){
            mActivity = (Activity)getContext();
        }else{
            mActivity = TPActivityUtil.getSingleton().getTopActivity();
        }
        // Same flow as startFollow with scene key follow_del; onProceed leads to doUnfollow.
        SocialDataCacheManager.getInstance().checkWriteScene("follow_del", mActivity, new SocialDataCacheManager.ICheckWriteSceneListener() {
            @Override
            public void onProceed() {
                doUnfollow(userInfo);
            }

            @Override
            public void onError() {
                showToast(ResourceUtil.getString(R.string.social_error_network));
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });

    }

    private void doUnfollow(final  SearchSocialUserDataInfo userInfo){
        showLoading();
        if(unfollowRequestId >= 0){
            SocialRequestCallCenter.Shared.cancleRequest(unfollowRequestId);
            unfollowRequestId = -1;
        }
        unfollowRequestId = SocialRequestCallCenter.Shared.reqUNFollowUser(userInfo.getMUserID(), new IUNFollowUser() {
            @Override
            public int requestUnfollowFailed(String str, int err_code, int status_key) {
                dismissLoading();
                showToast(ResourceUtil.getString(R.string.social_error_network));
                return 0;
            }

            @Override
            public int requestUnfollowComplete(String userId, String userID) {
                // Followed is cleared and the fans count dropped by one but clamped at zero, so a
                // count of 0 stays 0 instead of going to -1.
                userInfo.setMIsFollowed(0);
                userInfo.setMFansNum(Math.max(0,userInfo.getMFansNum()-1));

                dismissLoading();

                // Cache removal and the broadcast use the first callback argument as the user id.
                SocialDataCacheManager.getInstance().unfollowSocialUser(userId);
                if(userInfo.getMIsFans() == 1){
                    GroupAttentionUserCacheManager.getInstance().removeAttentionUser(userId);
                }

                if(boundUserInfo == userInfo){
                    updateFollowViews(userInfo,statParams);
                }

                notifyFollowStateChanged(userId,false);

                return 0;
            }
        });
        // As in doFollow, a negative id ends the loading right away.
        if(unfollowRequestId < 0){
            dismissLoading();
        }
    }

    private void notifyFollowStateChanged(String userId,boolean followed){
        // Local broadcast with action follow_state_update and extras user_id and followed; it goes
        // through the application context, so receivers anywhere in the app process get it
        // whatever this view's context is.
        Intent intent = new Intent("follow_state_update");
        intent.putExtra("user_id",userId);
        intent.putExtra("followed",followed);
        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(intent);

        try {
            // Also notifies web pages through SHYWebView with onMyFriendsListRefresh and a JSON
            // payload such as {"userID":"123"}; a JSONException from building it is only printed.
            JSONObject callBridgeJson = new JSONObject();
            callBridgeJson.put("userID", userId);
            SHYWebView.sendBroadcastWithTarget("", "onMyFriendsListRefresh", "onMyFriendsListRefresh", callBridgeJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showMedals(List<MedalInfoData> medals,LinearLayout parent){
        // Child 0 of the name layout is kept and every later child is removed, so rebinding the
        // view never stacks medal icons from an earlier user.
        if(parent.getChildCount() > 1){
            parent.removeViews(1,parent.getChildCount()-1);
        }
        if(medals == null || medals.isEmpty()){
            return;
        }
        // One icon per medal, 18dp high, width from the image, 4dp left margin, each loaded by
        // Glide from the medal URL.
        for (MedalInfoData medal:medals) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    TPJarEnv.dpToPx(18.0f));
            params.leftMargin = TPJarEnv.dpToPx(4f);
            ImageView iconView = new ImageView(getContext());
            parent.addView(iconView,params);
            Glide.with(getContext()).load(medal.getUrl()).into(iconView);
        }
    }


    private void showToast(String text){
        // An Activity context gets the design-spec toast; any other context falls back to a short
        // ToastCompat toast.
        if(getContext() instanceof Activity){
            DesignSpecificationToast.INSTANCE.showToast((Activity)getContext(),text);
        }else{
            ToastCompat.makeText(getContext(),text,Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoading(){
        // Loading shows only when the context is one of the two base activity types; for any other
        // context showLoading and dismissLoading do nothing.
        if(getContext() instanceof TPBaseFragmentActivity){
            ((TPBaseFragmentActivity) getContext()).showCommonLoading("");
        }else if(getContext() instanceof TPBaseActivity){
            ((TPBaseActivity)getContext()).showCommonLoading("");
        }
    }
    private void dismissLoading(){
        if(getContext() instanceof TPBaseFragmentActivity){
            ((TPBaseFragmentActivity) getContext()).dissmissCommonLoading();
        }else if(getContext() instanceof TPBaseActivity){
            ((TPBaseActivity)getContext()).dissmissCommonLoading();
        }

    }
}
