/*
 * Shows a full-screen consent dialog that asks the user to authorise passing their user ID to a
 * broker before login. The constructor wires the layout, the window size and the click handlers.
 * setBroker then fills in broker-specific text and, for broker H014 only, a privacy-rule checkbox
 * with a clickable link. Agree and disagree taps go to an OnVisitAuthListener. For H014, agree is
 * blocked until the checkbox is ticked, and the user is prompted with an arrow bubble or a blink
 * of its text. Show, agree, disagree, protocol and close events are reported through BossMDUtils.
 */
package com.tencent.portfolio.tradehk.auth;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.bannerbubble.ArrowBubble;
import com.tencent.portfolio.settings.PrivateHelper;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.helper.TradeHKHelper;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 香港券商授权登录的弹框
 */
public class HKVisitAuthDialog extends TPDialog {

    private static final String TAG = HKVisitAuthDialog.class.getSimpleName();
    private final ViewGroup bottomPanel;
    private final DesignSpecificationTextView mContentView;
    private View mPrivacyAreaView;
    private final DesignSpecificationTextView mAuthText;
    private final DesignSpecificationTextView mLeftView;
    private final DesignSpecificationTextView mRightView;
    private Activity mActivity;
    private String mBrokerId;
    private ImageView mCheckBox;
    /**
     * Consent checkbox state, toggled by its container; it is required for agree only when the
     * broker needs the rule.
     */
    private boolean mCheckBoxSelected = false;
    private OnVisitAuthListener mOnVisitAuthListener;
    /**
     * The bubble and its text view exist only while a hint is on screen; onGuideDismiss clears
     * both.
     */
    private ArrowBubble mBubble;
    private TextView mGuideTextView;
    /**
     * Link on the rule title in the checkbox text: a tap reports an event, clears the tap
     * highlight and opens the protocol page; it is drawn in a fixed colour with no underline or
     * shadow.
     */
    ClickableSpan linkSpan = new ClickableSpan() {
        @Override
        public void onClick(View textView) {
            BossMDUtils.report("trade.hk.base.auth_dialog_protocol");
            ((TextView) textView).setHighlightColor(PConfigurationCore.sApplicationContext.getResources().getColor(android.R.color.transparent));
            TradeHKHelper.openProtocolPage(getContext());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#4774b3"));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    };

    public HKVisitAuthDialog(Context context) {
        super(context, R.style.popShareDialogTheme);
        // mActivity stays null for a non-Activity context and is passed as null to
        // buildPrivacyText.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }

        setContentView(R.layout.tradex_hk_visit_auth_dialog);
        // Stretches the window to fill the screen in both directions and applies the change
        // through onWindowAttributesChanged.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
            onWindowAttributesChanged(layoutParams);
        }
        bottomPanel = (ViewGroup) findViewById(R.id.bottom_panel);
        mContentView = (DesignSpecificationTextView) findViewById(R.id.content);
        mPrivacyAreaView = findViewById(R.id.privacy_area_layout);
        mAuthText = findViewById(R.id.guide_login_tips);
        mLeftView = (DesignSpecificationTextView) findViewById(R.id.specification_common_dialog_left_text);
        mRightView = (DesignSpecificationTextView) findViewById(R.id.specification_common_dialog_right_text);
        mCheckBox = findViewById(R.id.guide_login_checkbox);
        findViewById(R.id.guide_login_checkbox_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking the box also dismisses any hint bubble still shown; unticking only swaps
                // the image.
                mCheckBoxSelected = !mCheckBoxSelected;
                if (mCheckBoxSelected) {
                    mCheckBox.setImageResource(R.drawable.common_checkbox_selected);
                    if (mBubble != null) {
                        mBubble.dismiss();
                    }
                } else {
                    mCheckBox.setImageResource(R.drawable.common_checkbox);
                }
            }
        });
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnVisitAuthListener != null) {
                    mOnVisitAuthListener.onDisagree();
                }
                // The lower-cased broker id is appended to the event name; for example, H002 gives
                // trade.hk.base.auth_dialog_failh002. mBrokerId is only assigned in setBroker.
                BossMDUtils.report("trade.hk.base.auth_dialog_fail" + mBrokerId.toLowerCase());
            }
        });
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For H014 with the box unticked, the tap only shows the hint and neither calls
                // the listener nor reports; other brokers skip the check.
                if (isNeedAuthRule(mBrokerId) && !mCheckBoxSelected) {
                    showSignTips();
                    return;
                }
                if (mOnVisitAuthListener != null) {
                    mOnVisitAuthListener.onAgree();
                }
                BossMDUtils.report("trade.hk.base.auth_dialog_ok" + mBrokerId.toLowerCase());
            }
        });
        // Reported when the dialog is constructed, not when it is shown.
        BossMDUtils.report("trade.hk.base.auth_dialog_show");
    }

    public void setBroker(String brokerId) {
        // Appending an empty string turns a null id into the text "null", so the later toLowerCase
        // calls get a string; the raw id still goes to the two helpers.
        mBrokerId = brokerId + "";
        handleContent(brokerId);
        handleAuthRules(brokerId);
    }

    private void showToast(String text) {
        TPToast.showToast(bottomPanel, text);
    }

    @Override
    public void dismiss() {
        // Every dismiss call, from any path, reports a close event before closing.
        BossMDUtils.report("trade.hk.base.auth_dialog_close");
        super.dismiss();
    }

    private void handleContent(String brokerId) {
        mContentView.setText(getAuthContent(brokerId));
    }

    private void handleAuthRules(String brokerId) {
        // Brokers other than H014 hide the whole privacy area, so they never need the checkbox.
        if (!isNeedAuthRule(brokerId)) {
            mPrivacyAreaView.setVisibility(View.GONE);
            return;
        }
        mPrivacyAreaView.setVisibility(View.VISIBLE);
        String readTxt = "我已阅读并同意" + "《个人信息出境规则》";
        PrivateHelper privateHelper = new PrivateHelper();
        SpannableStringBuilder spannableStringBuilder = privateHelper.buildPrivacyText(readTxt, mActivity);
        int linkColor = DesignSpecificationColorUtil.getColor(TPColor.Link);
        // The offsets assume the returned text starts with the seven-character prefix, so the
        // colour and the link cover characters 7 to 17, the ten characters of the bracketed title.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(linkColor), 7, 7 + "《个人信息出境规则》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(linkSpan, 7, 7 + "《个人信息出境规则》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mAuthText.setText(spannableStringBuilder);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        mAuthText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private boolean isNeedAuthRule(String brokerId) {
        // The comparison ignores case, so "h014" also qualifies.
        return "H014".equalsIgnoreCase(brokerId);
    }

    /**
     * Picks broker-specific consent text by exact, case-sensitive id; unknown ids and null get the
     * generic sentence. For example, "h014" gets the rule checkbox from isNeedAuthRule but the
     * generic text here.
     */
    private String getAuthContent(String brokerId) {
        Map<String, String> map = new HashMap<>();
        map.put("H014", "为了关联用户，登录后浏览使用北辰投资服务，示例行情App申请获取您的授权，将您的用户ID经脱敏加密去标识化后传输给北辰投资集团（联系电话：4001234567），并由其在为您提供北辰投资服务时使用和存储。如您不同意，则无法登录浏览使用北辰投资服务。");
        map.put("H002", "为了关联用户，登录后浏览使用南星投资服务，示例行情App申请获取您的授权，将您的用户ID经脱敏加密去标识化后传输给南星投资集团（电话：4007654321），并由其在为您提供南星投资服务时使用和存储。如您不同意，则无法登录浏览使用南星投资服务。");
        if (map.containsKey(brokerId)) {
            return map.get(brokerId);
        }
        return "为了关联用户，让您获得更好的登录与使用体验，示例行情App申请获取您的授权。";
    }

    /**
     * 提示先同意协议
     */
    private void showSignTips() {
        // When a bubble is already on screen, its text blinks instead: four 200 ms alpha steps
        // play in sequence, 800 ms in all, and end fully opaque.
        if (mGuideTextView != null) {
            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator oa5 = ObjectAnimator.ofFloat(mGuideTextView, "alpha", 1f, 0f);
            ObjectAnimator oa6 = ObjectAnimator.ofFloat(mGuideTextView, "alpha", 0f, 1f);
            ObjectAnimator oa7 = ObjectAnimator.ofFloat(mGuideTextView, "alpha", 1f, 0f);
            ObjectAnimator oa8 = ObjectAnimator.ofFloat(mGuideTextView, "alpha", 0f, 1f);
            animSet.setDuration(200);
            animSet.playSequentially(oa5, oa6, oa7, oa8);
            animSet.start();
        } else {
            new TPGuideBuilder().setTargetView(mCheckBox)
                    .setAlpha(150)
                    .setOverlayTarget(true)
                    .setOutsideTouchable(true);
            // The bubble is anchored to the checkbox inside the window's content frame.
            ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
            mBubble = new ArrowBubble(mCheckBox, parent);
            mBubble.setCloseVisible(false);
            mBubble.setUserOffsetX(-2);
            mBubble.setText("请先阅读并同意协议");
            mBubble.setUpwardHint(-1);
            mBubble.setVisibilityListener(new TPGuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onGuideShown() {
                    // Storing the text view here sends the next blocked tap to the blink branch
                    // instead of building a new bubble.
                    mGuideTextView = mBubble.getTextView();
                }

                @Override
                public void onGuideDismiss() {
                    // Clearing both lets the next blocked agree tap build a fresh bubble.
                    mBubble = null;
                    mGuideTextView = null;
                }
            });
            mBubble.show();
        }
    }

    public void setOnVisitAuthListener(OnVisitAuthListener listener) {
        mOnVisitAuthListener = listener;
    }

    public interface OnVisitAuthListener {

        void onAgree();

        void onDisagree();
    }
}
