/*
 * Shows the risk count summary: a half-circle chart plus text counts for safe, low, medium and
 * high items, a trend arrow, and a tips link. setRiskNums stores the numbers and updateViews draws
 * them, deriving the safe count as total minus self. The high, medium and low panels handle raw
 * touches themselves and report taps as levels 4, 3 and 2 through RiskNumClickListener, which
 * RiskOverviewInfoPanel uses to blink matching tags.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;

/**
 * 风险数量统计信息view
 */
public class RiskOverviewInfoView extends LinearLayout {

    /**
     * Optional; taps are still consumed when it is null, they just report nothing.
     */
    private RiskNumClickListener clickListener;

    private RiskOverviewInfoViewHalfCircle halfCircleView;
    private View totalNumPanel;
    private TextView totalNumText;
    private TextView safeNumText;
    private TextView highNumText;
    private TextView middleNumText;
    private TextView lowNumText;
    private ImageView totalRiseArrow;
    private View totalTipsView;

    private View riskTagLayout;

    /**
     * Cached so updateViews can redraw from fields, which start at 0, so the view first shows all
     * zeros.
     */
    private int totalRiskNum;
    private int selfRiskNum;
    private int highRiskNum;
    private int midRiskNum;
    private int lowRiskNum;
    private int riskTrend;

    public RiskOverviewInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public RiskOverviewInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskOverviewInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * updateViews runs before the touch listeners are bound, so the count texts already hold "0"
     * when the first touch check reads them.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.stockdetails_hs_risk_general_view_layout, this, true);

        halfCircleView = (RiskOverviewInfoViewHalfCircle) findViewById(R.id.hs_risk_general_overview_circle_panel);

        totalNumPanel = findViewById(R.id.hs_risk_general_totalnum_pannel);
        totalNumText = (TextView) findViewById(R.id.hs_risk_general_totalnum_tv);
        safeNumText = (TextView) findViewById(R.id.hs_risk_general_safenum_tv);
        highNumText = (TextView) findViewById(R.id.hs_risk_general_highnum_tv);
        middleNumText = (TextView) findViewById(R.id.hs_risk_general_middlenum_tv);
        lowNumText = (TextView) findViewById(R.id.hs_risk_general_lownum_tv);
        totalRiseArrow = (ImageView) findViewById(R.id.hs_risk_general_totalnum_rise);
        totalTipsView = findViewById(R.id.hs_risk_general_totalnum_tips);
        // Opens the tips page only when the context is an Activity; otherwise the tap does
        // nothing.
        totalTipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    HsRiskUtils.openRiskTipsPage((Activity) getContext(), 1, null);
                }
            }
        });

        riskTagLayout = findViewById(R.id.hs_risk_general_overview_risk_tag);

        updateViews();

        View highRiskPanel = findViewById(R.id.hs_risk_high_ly);
        View middleRiskPanel = findViewById(R.id.hs_risk_middle_ly);
        View lowRiskPanel = findViewById(R.id.hs_risk_low_ly);

        bindRiskLevelTouch(highRiskPanel, 4);
        bindRiskLevelTouch(middleRiskPanel, 3);
        bindRiskLevelTouch(lowRiskPanel, 2);
    }

    public void setRiskNumClickListener(RiskNumClickListener riskNumClickListener) {
        clickListener = riskNumClickListener;
    }

    /**
     * Works on raw touches rather than clicks: DOWN dims the panel to half opacity, CANCEL
     * restores it, and UP restores it and reports the level. Returning true for every event keeps
     * the panel receiving the whole gesture. Example: a tap on the high panel while its text shows
     * "0" is swallowed with no feedback and no report.
     */
    private void bindRiskLevelTouch(final View riskLevelView, final int riskLevel) {
        riskLevelView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reads the displayed text rather than the count fields, so it follows whatever
                // updateViews last wrote.
                if ((riskLevel == 4 && "0".equals(highNumText.getText().toString()))
                        || (riskLevel == 3 && "0".equals(middleNumText.getText().toString()))
                        || (riskLevel == 2 && "0".equals(lowNumText.getText().toString()))) {
                    return true;
                }

                int eventAction = event.getAction();
                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                        riskLevelView.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        riskLevelView.setAlpha(1.0f);
                        break;
                    case MotionEvent.ACTION_UP:
                        riskLevelView.setAlpha(1.0f);
                        if (clickListener != null) {
                            clickListener.onRiskNumClick(riskLevel);
                        }
                        break;
                    default:
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Replaces all six values at once and redraws; callers must pass the full set.
     */
    public void setRiskNums(int totalCount, int selfCount, int highCount, int midCount, int lowCount, int trend) {
        totalRiskNum = totalCount;
        selfRiskNum = selfCount;
        highRiskNum = highCount;
        midRiskNum = midCount;
        lowRiskNum = lowCount;
        riskTrend = trend;

        updateViews();
    }

    private void updateViews() {
        if (halfCircleView == null) {
            return;
        }

        // Example: total 30 and self 8 give 22 safe; the chart receives safe, low, medium, high in
        // that order.
        int safeRiskNum = totalRiskNum - selfRiskNum;
        halfCircleView.setData(safeRiskNum, lowRiskNum, midRiskNum, highRiskNum);

        totalNumText.setText(String.valueOf(selfRiskNum));
        safeNumText.setText(String.valueOf(safeRiskNum));
        lowNumText.setText(String.valueOf(lowRiskNum));
        middleNumText.setText(String.valueOf(midRiskNum));
        highNumText.setText(String.valueOf(highRiskNum));
        //风险变化趋势箭头显示
        if (riskTrend == 1) {
            totalRiseArrow.setVisibility(View.VISIBLE);
            totalRiseArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_up_arrow_image_green));
        } else if (riskTrend == 2) {
            totalRiseArrow.setVisibility(View.VISIBLE);
            totalRiseArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.hs_risk_down_arrow_blue));
        } else {
            totalRiseArrow.setVisibility(View.GONE);
        }

        // With no risk items of its own the level tag row is hidden, matching the no-risk message
        // in the panel.
        if (selfRiskNum == 0) {
            riskTagLayout.setVisibility(View.GONE);
        } else {
            riskTagLayout.setVisibility(View.VISIBLE);
        }
    }

    public void stopAnimation() {
        if (halfCircleView == null) {
            return;
        }
        halfCircleView.startAnimation();
    }

    /**
     * Casts to FrameLayout.LayoutParams, so the count panel must sit directly in a FrameLayout or
     * this throws ClassCastException.
     */
    public void setRiskNumInfoMarginRight(int marginRight) {
        if (totalNumPanel != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) totalNumPanel.getLayoutParams();
            layoutParams.rightMargin = marginRight;
            totalNumPanel.setLayoutParams(layoutParams);
        }
    }

    public interface RiskNumClickListener {
        void onRiskNumClick(int riskLevel);
    }
}
