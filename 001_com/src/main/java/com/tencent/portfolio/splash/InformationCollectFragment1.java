/*
 * Two-step questionnaire fragment: the user first picks an investment experience level, and any
 * level but the lowest fades in an interest view, scrolls down and shows a submit button. Submit,
 * skip and the lowest level each call back into InformationCollectActivity.onConfirmClick, which
 * reads the answers through the getChoiceResult getters. The container height recorded after
 * layout is the scroll target, and interestingShown keeps the reveal from running twice until a
 * reset.
 */
package com.tencent.portfolio.splash;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;

public class InformationCollectFragment1 extends TPBaseFragment implements InvestmentExperienceView.IInvestmentExperienceSelect, UserInterestingView.ISubmitBtnStateChangeListener {

    public static InformationCollectFragment1 newInstance() {
        InformationCollectFragment1 fragment = new InformationCollectFragment1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_information_collect1, container, false);

        scrollView = rootView.findViewById(R.id.main_scroll_view);
        animationContainer = rootView.findViewById(R.id.animation_outer_container);

        // 布局完成，记录初始高度
        animationContainer.post(this::recordContainerHeight);

        experienceView = rootView.findViewById(R.id.investment_experience_view_main_layout);
        experienceView.setInvestmentExperienceSelectListener(this);

        interestingView = rootView.findViewById(R.id.user_interesting_view_main_layout);
        interestingView.setSubmitBtnStateChangeListener(this);

        interestingSubmitContainer = rootView.findViewById(R.id.user_interesting_info_outer_submit_container);
        submitButton = rootView.findViewById(R.id.user_interesting_info_outer_submit_btn);
        submitButton.setOnClickListener(this::onSubmitClick);

        rootView.findViewById(R.id.information_collect_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上报事件
                MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.recommend_stock_skip_button_click");

                // 跳过：重置兴趣视图并关闭页面
                resetInterestingView();
                // Skip resets the interest answers before the activity closes.
                notifyActivityConfirm(true);
            }
        });

        return rootView;
    }

    private InvestmentExperienceView experienceView;
    private UserInterestingView interestingView;
    private ScrollView scrollView;
    private LinearLayout interestingSubmitContainer;
    private Button submitButton;
    private LinearLayout animationContainer;

    // 记录测量到的容器高度
    private int contentHeight;
    // 标记兴趣视图是否已显示
    private boolean interestingShown;


    private void recordContainerHeight() {
        // 获取容器的完整测量高度
        contentHeight = animationContainer.getMeasuredHeight();
    }

    /**
     * Sends the local broadcast first, then hands control to the activity, which submits and
     * closes.
     */
    private void onSubmitClick(View v) {
        sendUserCommitReport();
        notifyActivityConfirm(false);

        // 上报事件
        MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.start_click");
    }


    /**
     * Local broadcast named userCommitReport with empty JSON params, sent through the application
     * context so it does not depend on the fragment still being attached.
     */
    private void sendUserCommitReport() {
        Intent i = new Intent("userCommitReport");
        i.putExtra("params","{}");
        i.putExtra("event","userCommitReport");
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(i);
    }


    //选择用户的投资经验
    @Override
    public void onUserTypeSelected(InvestmentExperienceView.UserType type) {
        // SMALL_WHITE submits at once with the interest view reset, so its choices go out
        // unselected. The other three levels reveal the interest view and wait for the submit
        // button.
        switch (type) {
            case SMALL_WHITE:
                // 重置并隐藏兴趣选择视图
                resetInterestingView();
                sendUserCommitReport();
                notifyActivityConfirm(false);
                break;
            case NOVICE:
            case ADVANCED:
            case SENIOR:
                showInterestingView();
                break;
        }
    }

    @Override
    public void onSubmitBtnStateChanged(boolean enabled) {
        // Guards against callbacks that arrive before onCreateView has bound the button.
        if (submitButton == null) {
            return;
        }
        if (enabled) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.investment_experience_submit_btn_shape);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.investment_experience_item_disable_shape);
        }
    }

    public String  getChoiceResult12(){
        if (experienceView != null){
            return experienceView.getChoiceResult1();
        }else{
            return "";
        }
    }

    public String  getChoiceResult22(){
        if (interestingView != null){
            return interestingView.getChoiceResult2();
        }else{
            return "";
        }
    }
    public String  getChoiceResult32(){
        if (interestingView != null){
            return interestingView.getChoiceResult3();
        }else{
            return "";
        }
    }

    /**
     * Timeline: fade-in lasts 300 ms, scrolling starts at 600 ms and runs 600 ms, and the button
     * appears 800 ms after the scroll begins.
     */
    private void showInterestingView() {
        if (interestingView != null && !interestingShown) {
            interestingShown = true;
            interestingView.setVisibility(View.VISIBLE);

            // 透明度渐变动画
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setFillAfter(true);
            fadeIn.setDuration(300);
            interestingView.startAnimation(fadeIn);

            // 延迟触发滚动
            interestingView.postDelayed(this::scrollToContentBottom, 600);
        }
    }

    // 根据记录的高度值滚动到底部
    private void scrollToContentBottom() {
        // Scrolls to the container's recorded height, not to the current content end.
        int target = contentHeight;
        // 若高度未记录，使用默认值
        if (target == 0) {
            // Fallback for when the height was never recorded.
            target = 800;
        }

        if (scrollView != null) {
            // 滚动动画实现
            ValueAnimator scrollAnim = ValueAnimator.ofInt(
                    scrollView.getScrollY(),
                    target
            );
            scrollAnim.setDuration(600);
            scrollAnim.addUpdateListener(this::onScrollAnimationUpdate);
            scrollAnim.start();

            // 滚动完成后显示提交按钮
            scrollView.postDelayed(this::showSubmitButton, 800);
        }
    }

    private void onScrollAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Called on each animation frame to move the scroll view to the interpolated offset.
        scrollView.scrollTo(0, value);
    }

    private void notifyActivityConfirm(boolean isSkip) {
        // Does nothing when the fragment is detached or hosted by another activity.
        if (getActivity() != null && getActivity() instanceof InformationCollectActivity) {
            ((InformationCollectActivity) getActivity()).onConfirmClick(isSkip);
        }
    }


    private void showSubmitButton() {
        if (interestingSubmitContainer != null) {
            interestingSubmitContainer.setVisibility(View.VISIBLE);
        }
        if (submitButton != null) {
            submitButton.setVisibility(View.VISIBLE);
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setFillAfter(true);
            fadeIn.setDuration(300);
            submitButton.startAnimation(fadeIn);
        }
    }

    /**
     * Clears interestingShown so a later level choice can run the reveal again.
     */
    private void resetInterestingView() {
        // 重置兴趣视图状态
        interestingShown = false;
        if (interestingView != null) {
            // 隐藏兴趣视图
            interestingView.setVisibility(View.GONE);

            // 刷新兴趣选项并重置选择
            interestingView.refreshChoices();
            interestingView.resetSelections();
        }

        // 重置提交按钮
        if (submitButton != null) {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.investment_experience_item_disable_shape);
            submitButton.setVisibility(View.GONE);
        }

        if (interestingSubmitContainer != null) {
            interestingSubmitContainer.setVisibility(View.GONE);
        }
    }
}
