/*
 * Renders one line with today's profit next to either the holding or the cumulative profit, giving
 * each label and value its own coloured span. When the static
 * AppRunningStatus.bProfitLossDataPrivacy flag is on, it masks every value with asterisks instead.
 * The owner pushes figures through updateData, which stores them and picks the masked or plain
 * renderer. Tapping the toggle layout flips that shared flag, saves it to shared preferences,
 * swaps the icon and re-renders from the stored figures.
 */
package com.tencent.portfolio.groups;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;

import me.grantland.widget.AutofitTextView;

public class GroupPagerProfitLossView extends LinearLayout {

    /**
     * These hold the last figures passed to updateData. The click listener re-renders from them,
     * so they read 0 until the first update arrives.
     */
    private double todayProfit;
    private double holdingProfit;
    private double cumulativeProfit;

    private RelativeLayout toggleLayout;
    private AutofitTextView valueText;
    ImageView privacyIcon;

    /**
     * Chooses the second segment: true shows the holding profit under 持仓, false shows the
     * cumulative profit under 累计.
     */
    private boolean showHolding;

    public GroupPagerProfitLossView(Context context) {
        super(context);
        initView(context);
    }

    public GroupPagerProfitLossView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupPagerProfitLossView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stores the flag and the three profit figures, then renders according to the privacy flag as
     * it is at call time.
     */
    void updateData(boolean showHolding, double todayProfit, double holdingProfit,
                    double todaySize, double cumulativeProfit, double cumulativeSize) {
        this.showHolding = showHolding;
        this.todayProfit = todayProfit;
        this.holdingProfit = holdingProfit;
        this.cumulativeProfit = cumulativeProfit;
        if (AppRunningStatus.bProfitLossDataPrivacy)
            showPrivacyText();
        else
            showProfitText();
    }

    private void initView(Context context) {
        // The layout is inflated with no parent and added as the only child at full width and
        // wrapped height. The three lookups below depend on that layout's ids.
        View view = LayoutInflater.from(context).inflate(2130903558, null, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleLayout = (RelativeLayout) view.findViewById(R.id.profit_operation);
        valueText = (AutofitTextView) view.findViewById(R.id.value_text);
        privacyIcon = (ImageView) view.findViewById(R.id.privacy_icon);

        refreshPrivacyIcon();
    }

    /**
     * Sets the icon to match the current privacy flag and attaches the toggle listener, so it can
     * be called again after the flag changes elsewhere. privacyClickListener is already non-null
     * when initView calls this, because field initializers run before the constructor body.
     */
    public void refreshPrivacyIcon() {
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            privacyIcon.setImageDrawable(SkinResourcesUtils.a_4(2130838088));
        } else {
            privacyIcon.setImageDrawable(SkinResourcesUtils.a_4(2130838089));
        }
        toggleLayout.setOnClickListener(privacyClickListener);
    }

    final void showProfitText() {
        // Span bounds are tracked as string lengths while the text is built. 今日 plus five spaces
        // gives todayLabelEnd 7, so the label colour also covers the padding, and the value starts
        // at 7.
        String todayString = "今日" + "     ";
        int todayLabelEnd = todayString.length();
        int todayLabelColor = SkinResourcesUtils.a(2131493652);

        int todayValueStart = todayString.length();
        String todayText;
        int todayValueColor;
        // An exact zero shows -- in the neutral colour instead of a formatted number. In that case
        // todayValueEnd is 9, the ten-space gap puts the second label at 19 to 21, and its value
        // starts at 26.
        if (todayProfit == 0) {
            todayText = todayString + "--";
            todayValueColor = SkinResourcesUtils.a(2131493659);
        } else {
            ShowTextResult todayProfitResult = formatShowText(todayProfit, true, false);
            todayText = todayString + todayProfitResult.text;
            todayValueColor = todayProfitResult.color;
        }
        int todayValueEnd = todayText.length();
        String spacedText = todayText + "          ";

        int holdingLabelStart;
        int holdingLabelEnd;
        int holdingLabelColor;
        int holdingValueStart;
        String showText;
        int holdingValueColor;
        int holdingValueEnd;
        // Both branches build the same layout and differ only in label and source value, so the
        // offsets match between holding and cumulative modes.
        if (showHolding) {
            holdingLabelStart = spacedText.length();
            String holdingString = spacedText + "持仓";
            holdingLabelEnd = holdingString.length();
            holdingLabelColor = SkinResourcesUtils.a(2131493652);
            String holdingBlank = holdingString + "     ";
            ShowTextResult holdingProfitResult = formatShowText(holdingProfit, true, false);
            holdingValueStart = holdingBlank.length();
            showText = holdingBlank + holdingProfitResult.text;
            holdingValueColor = holdingProfitResult.color;
            holdingValueEnd = showText.length();
        } else {
            holdingLabelStart = spacedText.length();
            String holdingString = spacedText + "累计";
            holdingLabelEnd = holdingString.length();
            holdingLabelColor = SkinResourcesUtils.a(2131493652);
            String holdingBlank = holdingString + "     ";
            ShowTextResult holdingProfitResult = formatShowText(cumulativeProfit, true, false);
            holdingValueStart = holdingBlank.length();
            showText = holdingBlank + holdingProfitResult.text;
            holdingValueColor = holdingProfitResult.color;
            holdingValueEnd = showText.length();
        }

        // Four spans, each exclusive at both ends, colour the two labels and the two values. The
        // ten-space gap between the segments falls outside every span and keeps the TextView's own
        // colour.
        SpannableString spanString = new SpannableString(showText);
        spanString.setSpan(new ForegroundColorSpan(todayLabelColor), 0, todayLabelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(todayValueColor), todayValueStart, todayValueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(holdingLabelColor), holdingLabelStart, holdingLabelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(holdingValueColor), holdingValueStart, holdingValueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        valueText.setText(spanString);
    }

    final void showPrivacyText() {
        // The base colour and placeholder are set first; the spanned text below then replaces the
        // text. All four spans use the same colour as the base, so the masked line is one uniform
        // colour.
        valueText.setTextColor(SkinResourcesUtils.a(2131493652));
        valueText.setText("* * * * * *");

        String todayString = "今日" + "     ";
        int todayLabelEnd = todayString.length();
        int todayLabelColor = SkinResourcesUtils.a(2131493652);

        int todayValueStart = todayString.length();
        String todayText = todayString + "* * * * * *";
        int todayValueColor = SkinResourcesUtils.a(2131493652);
        int todayValueEnd = todayText.length();
        String spacedText = todayText + "          ";

        int holdingLabelStart;
        int holdingLabelEnd;
        int holdingLabelColor;
        int holdingValueStart;
        String showText;
        int holdingValueColor;
        int holdingValueEnd;
        if (showHolding) {
            holdingLabelStart = spacedText.length();
            String holdingString = spacedText + "持仓";
            holdingLabelEnd = holdingString.length();
            holdingLabelColor = SkinResourcesUtils.a(2131493652);
            String holdingBlank = holdingString + "     ";
            holdingValueStart = holdingBlank.length();
            showText = holdingBlank + "* * * * * *";
            holdingValueColor = SkinResourcesUtils.a(2131493652);
            holdingValueEnd = showText.length();
        } else {
            holdingLabelStart = spacedText.length();
            String holdingString = spacedText + "累计";
            holdingLabelEnd = holdingString.length();
            holdingLabelColor = SkinResourcesUtils.a(2131493652);
            String holdingBlank = holdingString + "     ";
            holdingValueStart = holdingBlank.length();
            showText = holdingBlank + "* * * * * *";
            holdingValueColor = SkinResourcesUtils.a(2131493652);
            holdingValueEnd = showText.length();
        }

        SpannableString spanString = new SpannableString(showText);
        spanString.setSpan(new ForegroundColorSpan(todayLabelColor), 0, todayLabelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(todayValueColor), todayValueStart, todayValueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(holdingLabelColor), holdingLabelStart, holdingLabelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(holdingValueColor), holdingValueStart, holdingValueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        valueText.setText(spanString);
    }

    private View.OnClickListener privacyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the process-wide flag that updateData and refreshPrivacyIcon also read, and
            // persists it under profit_loss_data_show_in_privacy. It then updates the icon and the
            // text. A tick report is sent only when switching to the masked state.
            AppRunningStatus.bProfitLossDataPrivacy = !AppRunningStatus.bProfitLossDataPrivacy;

            if (AppRunningStatus.bProfitLossDataPrivacy) {
                PConfiguration.sSharedPreferences.edit().putBoolean("profit_loss_data_show_in_privacy", true).apply();
                privacyIcon.setImageDrawable(SkinResourcesUtils.a_4(2130838088));
                showPrivacyText();
                CBossReporter.reportTickInfo("ms_top_profit_show_close");
            } else {
                PConfiguration.sSharedPreferences.edit().putBoolean("profit_loss_data_show_in_privacy", false).apply();
                privacyIcon.setImageDrawable(SkinResourcesUtils.a_4(2130838089));
                showProfitText();
            }
        }
    };

    /**
     * Formats to two decimals with ##0.00 before TextViewUtil.getValidZero, so 1234.5 is formatted
     * as 1234.50. With tail set, the value is first multiplied by 100 and the final text ends in
     * %, so 0.0123 is formatted as 1.23.
     */
    private ShowTextResult formatShowText(double value, boolean userColor, boolean tail) {
        ShowTextResult showTextResult = new ShowTextResult();

        String text;
        int color;

        double multiplyValue = 100;
        double multiplyData = tail ? value * multiplyValue : value;

        DecimalFormat df = new DecimalFormat("##0.00");
        text = df.format(multiplyData);
        text = TextViewUtil.getValidZero(text);

        // Text that TextViewUtil.isZero treats as zero gets the neutral colour and no sign,
        // whatever userColor says.
        if (TextViewUtil.isZero(text))
            color = SkinResourcesUtils.a(2131493659);
        else {
            if (!userColor)
                color = SkinResourcesUtils.a(2131493659);
            else {
                // Only positive values gain an explicit +, since negatives already carry
                // DecimalFormat's minus sign. The colour is chosen from the unformatted number.
                if (multiplyData > 0) {
                    text = "+" + text;
                }
                color = TextViewUtil.getColorByValue(multiplyData);
            }

        }

        showTextResult.text = tail ? text + "%" : text;
        showTextResult.color = color;

        return showTextResult;
    }

    /**
     * Return pair from formatShowText: the display text and its resolved colour int.
     */
    static class ShowTextResult {
        int color;
        String text = "";
    }
}
