/*
 * Shows the latest market block-change event: its time split into hour, minute and second, a
 * coloured "name (percent) label" line, and a tappable title that opens an explanation dialog.
 * updateInfo drives all of this from one MarketBlockChangeInfo. It plays a gradient sweep only
 * when the event id differs from the id last stored in preferences, so an event already seen does
 * not replay after the view is recreated. showNoData swaps the gradient area for a no-data text.
 * The view also hosts an embedded SHY fragment: the owner loads and unloads it with a
 * FragmentManager, forwards appear and disappear events, and can ask whether a gesture is under
 * way in its container.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.SHYFragment;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.control.VerticalImageSpan;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.util.CBlockChangeUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.x2c.X2C;

import me.grantland.widget.AutofitTextView;

public class CBlockChangeInfoView extends LinearLayout {
    private TextView expandHeaderTitle;
    private CBlockInfoGradientView gradientView;
    private TextView hourText;
    private AutofitTextView noDataText;
    private TextView secondText;
    private SHYFragment shyFragment;
    private CBlockChangeShyContainerView shyContainerView;
    private TextView minuteText = null;
    private AutofitTextView currentInfoText = null;
    /**
     * A field initializer, so it runs before initView in every constructor. It holds the id of the
     * last event that started the sweep.
     */
    private String latestBlockChangeId = getLatestBlockChangeId();

    public CBlockChangeInfoView(Context context) {
        super(context);
        initView(context);
    }

    public CBlockChangeInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public CBlockChangeInfoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * A null info changes nothing, not even the no-data state. A non-null info shows the gradient
     * area and hides the no-data text.
     */
    public void updateInfo(MarketBlockChangeInfo marketBlockChangeInfo) {
        if (marketBlockChangeInfo != null) {
            this.gradientView.setVisibility(View.VISIBLE);
            this.noDataText.setVisibility(View.GONE);
            CBlockInfoGradientView cBlockInfoGradientView = this.gradientView;
            // The sweep starts only when none is running and the id differs from the stored one. A
            // new id that arrives mid-sweep is neither animated nor stored, so a later update
            // carrying the same id still starts the sweep. TextUtils.equals treats two nulls as
            // equal.
            if (cBlockInfoGradientView != null && !cBlockInfoGradientView.isAnimating() && !TextUtils.equals(this.latestBlockChangeId, marketBlockChangeInfo.getId())) {
                this.gradientView.startAnimation();
                this.latestBlockChangeId = marketBlockChangeInfo.getId();
                setLatestBlockChangeId(this.latestBlockChangeId);
            }
            // Expects a 19-character time string and reads its tail from index 11 as
            // hour:minute:second. For example, a tail of "10:05:30" splits into "10", "05" and
            // "30". Any other length, or a tail that does not split into exactly three parts,
            // blanks all three fields.
            if (marketBlockChangeInfo.getDataTime() != null && marketBlockChangeInfo.getDataTime().length() == 19) {
                String[] split = marketBlockChangeInfo.getDataTime().substring(11).split(":");
                if (split.length == 3) {
                    this.hourText.setText(split[0]);
                    this.minuteText.setText(split[1]);
                    this.secondText.setText(split[2]);
                } else {
                    this.hourText.setText("");
                    this.minuteText.setText("");
                    this.secondText.setText("");
                }
            } else {
                this.hourText.setText("");
                this.minuteText.setText("");
                this.secondText.setText("");
            }
            // Type 0, a missing name or a missing change value blanks the line. buildChangeText
            // relies on the name and the change value both being non-null.
            if (marketBlockChangeInfo.getType() == 0 || marketBlockChangeInfo.getName() == null || marketBlockChangeInfo.getZdf() == null) {
                this.currentInfoText.setText("");
            } else {
                this.currentInfoText.setText(buildChangeText(marketBlockChangeInfo));
            }
            // The block code becomes the dialog content. An empty or null code leaves the title as
            // it was.
            setTitleSpan(this.expandHeaderTitle, marketBlockChangeInfo.blockCode);
        }
    }

    /**
     * Makes the whole title, including the trailing icon, one clickable span. The span opens a
     * single-button dialog with str as its content. LinkMovementMethod is set so that the TextView
     * passes clicks to the span.
     */
    private void setTitleSpan(TextView textView, final String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        SpannableString spannableString = new SpannableString("板块异动");
        SpannableString appendTipsIcon = appendTipsIcon(spannableString);
        appendTipsIcon.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String string = CBlockChangeInfoView.this.getContext().getResources().getString(R.string.hs_bankuaiyidong_tips_title_default);
                IDialogMenuItemClickListener iDialogMenuItemClickListener = new IDialogMenuItemClickListener() {
                    @Override
                    public void onItemClick(int i, String str2) {
                        QLog.d("CBlockChangeInfoView", "onMenuClick: 点击了第" + i + "个按钮，内容为：" + str2);
                    }
                };
                TPBaseSpecificationAlertDialog build = new PureTextDialogBuilder.Builder(CBlockChangeInfoView.this.getContext(), true, ContentStyle.SingleLine, BottomMenuStyle.Single).setContentStr(str).setCenterBtnStr("知道了").setCancelable(true).setMenuItemClickListener(iDialogMenuItemClickListener).setTitleStr(string).build().build();
                // A null dialog from the builder is skipped rather than shown.
                if (build != null) {
                    build.show();
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Keeps the title in the skin's section-title colour and removes the underline
                // that a ClickableSpan would otherwise draw.
                super.updateDrawState(textPaint);
                textPaint.setColor(SkinResourcesUtils.getColor(R.color.market_section_title_textcolor));
                textPaint.setUnderlineText(false);
            }
        }, 0, appendTipsIcon.length(), 33);
        textView.setText(appendTipsIcon);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString appendTipsIcon(SpannableString spannableString) {
        // Appends the six-character placeholder "[icon]". The image span below covers exactly
        // those six characters, so the icon is drawn in place of that text.
        SpannableString spannableString2 = new SpannableString(spannableString.toString() + "[icon]");
        Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_fund_flow_tips_icon);
        // Shifts the icon 5 pixels to the right of the text and keeps its intrinsic size.
        drawable.setBounds(5, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight());
        // 17 is SPAN_INCLUSIVE_EXCLUSIVE, and the range starts where the original text ends.
        spannableString2.setSpan(new VerticalImageSpan(drawable), spannableString.toString().length(), spannableString.toString().length() + 6, 17);
        return spannableString2;
    }

    public void showNoData() {
        this.gradientView.setVisibility(View.GONE);
        this.noDataText.setVisibility(View.VISIBLE);
    }

    private void initView(Context context) {
        // Every later field lookup reads from this inflated view, so no other method works until
        // initView has run.
        View inflate = X2C.inflate(LayoutInflater.from(context), R.layout.market_block_change_info_view_layout, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOrientation(VERTICAL);
        addView(inflate, layoutParams);
        ((RelativeLayout) inflate.findViewById(R.id.block_market_title_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CBlockChangeInfoView.this.openShyPage();
            }
        });
        this.expandHeaderTitle = (TextView) inflate.findViewById(R.id.market_expand_header_title);
        this.noDataText = (AutofitTextView) inflate.findViewById(R.id.market_change_no_data_text);
        this.hourText = (TextView) inflate.findViewById(R.id.block_change_hour_text_view);
        this.minuteText = (TextView) inflate.findViewById(R.id.block_change_minute_text_view);
        this.secondText = (TextView) inflate.findViewById(R.id.block_change_second_text_view);
        this.currentInfoText = (AutofitTextView) inflate.findViewById(R.id.current_block_change_info);
        this.gradientView = (CBlockInfoGradientView) inflate.findViewById(R.id.block_change_gradient_view);
        this.shyContainerView = (CBlockChangeShyContainerView) inflate.findViewById(R.id.shy_container);
    }

    /**
     * Creates the fragment only while shyFragment is null and places it in the shy_webview
     * container. An exception while building or committing is printed and leaves shyFragment null,
     * so a later call tries again.
     */
    public void loadShyFragment(FragmentManager fragmentManager) {
        try {
            if (this.shyFragment == null) {
                SHYFragment sHYFragment = new SHYFragment();
                // Caching stays on while the fragment is loaded. unloadShyFragment turns it off
                // before removal.
                sHYFragment.setNeedCacheView(true);
                Bundle bundle = new Bundle();
                bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.market_change"));
                bundle.putString("shyAppID", "com.tencent.shy.market_change");
                bundle.putString("shyRouterUrl", "chart-index");
                sHYFragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.shy_webview, sHYFragment).commit();
                this.shyFragment = sHYFragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the reference after removal, so the next loadShyFragment builds a fresh fragment.
     * Without a loaded fragment the call does nothing.
     */
    public void unloadShyFragment(FragmentManager fragmentManager) {
        SHYFragment sHYFragment = this.shyFragment;
        if (sHYFragment != null) {
            sHYFragment.setNeedCacheView(false);
            fragmentManager.beginTransaction().remove(this.shyFragment).commit();
            this.shyFragment = null;
        }
    }

    /**
     * Reports the click, then routes to a full SHY page of the same package as the embedded
     * fragment, using the plate-index route instead of chart-index.
     */
    private void openShyPage() {
        CBossReporter.reportEventName("hq.HS.market_bkyd_click");
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.market_change"));
        bundle.putString("shyRouterUrl", "plate-index");
        bundle.putString("shyAppID", "com.tencent.shy.market_change");
        RouterFactory.getInstance().jumpToSchemeWithBundle(getContext(), "qqstock://SHY", bundle);
    }

    /**
     * The change value is multiplied by 100 before formatting, so "0.0123" becomes about 1.23. An
     * unparsable value is logged and formatted as 0.0, and the rest of the line is still built.
     */
    private SpannableStringBuilder buildChangeText(MarketBlockChangeInfo marketBlockChangeInfo) {
        String str = String.valueOf(0.0d);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(marketBlockChangeInfo.getName());
        try {
            str = String.valueOf(Double.valueOf(marketBlockChangeInfo.getZdf()).doubleValue() * 100.0d);
        } catch (NumberFormatException unused) {
            QLog.de("CBlockChangeInfoView", "getShowBlockInfo cause exception!");
        }
        TPNumber stringToNumber = TPNumber.stringToNumber(str);
        spannableStringBuilder.append(" (");
        spannableStringBuilder.append(stringToNumber.toPStringP(2));
        spannableStringBuilder.append(") ");
        spannableStringBuilder.append(CBlockChangeUtil.getChangeLabel(marketBlockChangeInfo.getType()));
        // Colour the "(percent) " part after the name
        int length = marketBlockChangeInfo.getName().length() + 1;
        // For a two-character name the span starts at index 3, the opening parenthesis. A
        // five-character percent string ends it at 11, just past the space after the closing
        // parenthesis.
        int length2 = length + 3 + stringToNumber.toPStringP(2).length();
        // TextViewUtil picks the colour from the parsed numeric value, not from the formatted
        // text.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(TextViewUtil.getColorByValue(stringToNumber.doubleValue)), length, length2, 33);
        return spannableStringBuilder;
    }

    private String getLatestBlockChangeId() {
        // Reads the stored id twice; a null result falls back to an empty string.
        if (TPPreferenceUtil.getString("market_hs_change_type", "") != null) {
            return TPPreferenceUtil.getString("market_hs_change_type", "");
        }
        return "";
    }

    /**
     * A null id is never written, so the stored value stays the last non-null id.
     */
    private void setLatestBlockChangeId(String str) {
        if (str != null) {
            TPPreferenceUtil.commitString("market_hs_change_type", str);
        }
    }

    /**
     * Forwards visibility to the embedded fragment and does nothing when none is loaded.
     */
    public void notifyAppear() {
        SHYFragment sHYFragment = this.shyFragment;
        if (sHYFragment != null) {
            sHYFragment.onAppear();
        }
    }

    /**
     * Does nothing when no fragment is loaded, which includes any time after unloadShyFragment.
     */
    public void notifyDisappear() {
        SHYFragment sHYFragment = this.shyFragment;
        if (sHYFragment != null) {
            sHYFragment.onDisappear();
        }
    }

    /**
     * True only between a down or move and the next up or cancel inside the SHY container.
     */
    public boolean isShyContainerTouched() {
        CBlockChangeShyContainerView cBlockChangeShyContainerView = this.shyContainerView;
        return cBlockChangeShyContainerView != null && cBlockChangeShyContainerView.isTouching();
    }
}
