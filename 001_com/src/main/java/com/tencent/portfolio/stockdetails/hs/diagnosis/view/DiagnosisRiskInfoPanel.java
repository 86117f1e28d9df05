/*
 * Shows a stock's risk breakdown as an overview text plus six fixed rows, each with an icon, name,
 * value, optional tag label and warning icon. The constructors inflate the layout and bind every
 * row's views in initView, so all fields are ready before setHSDiagnosisLyricalData is called.
 * That method fills the overview, then calls one setter per row. Each setter reads its value and
 * tag from the same HSDiagnosisRiskData, and styles the tag label and warning icon from the tag's
 * warn flag through DiagnosisViewUtil. formatShares turns the volume row's share count into hand
 * units with 万 or 亿 suffixes.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisRiskData;
import com.tencent.portfolio.widget.JustifyTextView;

/**
 * All six rows are inflated from one layout with identical child ids, so each row's five views are
 * told apart only by the item layout they were looked up in.
 */
public class DiagnosisRiskInfoPanel extends LinearLayout {
    //风险下钻数据view

    private LinearLayout overviewImageLayout;
    /**
     * Keeps its previous text when a later data object carries no risk comment.
     */
    private JustifyTextView overviewText;

    //第1项
    private ImageView historyIcon;
    private TextView historyNameText;
    private TextView historyValueText;
    private TextView historyLabelText;
    private ImageView historyWarnIcon;
    //第2项
    private ImageView volumeIcon;
    private TextView volumeNameText;
    private TextView volumeValueText;
    private TextView volumeLabelText;
    private ImageView volumeWarnIcon;
    //第3项
    private ImageView backRateIcon;
    private TextView backRateNameText;
    private TextView backRateValueText;
    private TextView backRateLabelText;
    private ImageView backRateWarnIcon;
    //第4项
    private ImageView executivesIcon;
    private TextView executivesNameText;
    private TextView executivesValueText;
    private TextView executivesLabelText;
    private ImageView executivesWarnIcon;
    //第5项
    private ImageView goodWillIcon;
    private TextView goodWillNameText;
    private TextView goodWillValueText;
    private TextView goodWillLabelText;
    private ImageView goodWillWarnIcon;
    //第6项
    private ImageView zValueIcon;
    private TextView zValueNameText;
    private TextView zValueValueText;
    private TextView zValueLabelText;
    private ImageView zValueWarnIcon;

    public DiagnosisRiskInfoPanel(Context context) {
        super(context);
        initView(context);
    }

    public DiagnosisRiskInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiagnosisRiskInfoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Null data leaves the panel exactly as it was. Otherwise every row's icon, name and value are
     * rewritten, but a row whose tag is null keeps the label text, visibility and colors from the
     * previous call, or from the layout on the first call.
     */
    public void setHSDiagnosisLyricalData(HSDiagnosisRiskData data) {
        if (null != data) {
            //设置总述文本
            if (null != overviewText){
                // A null comment is skipped rather than written, so the earlier overview stays on
                // screen.
                if (null != data.getRiskComment()){
                    overviewText.setText(data.getRiskComment());
                }
            }

            // Made visible whether or not a comment was present.
            overviewImageLayout.setVisibility(View.VISIBLE);

            //设置各个数据

            //设置历史波动率
            setRiskInfoField1(data);
            //设置20日平均成交股本
            setRiskInfoField2(data);
            //设置最大回撤率
            setRiskInfoField3(data);
            //设置高管减持比例
            setRiskInfoField4(data);
            //设置商誉占比
            setRiskInfoField5(data);
            //设置Z值
            setRiskInfoField6(data);
        }
    }

    /**
     * Unlike the other rows, the Z value goes through setScaleStr rather than setScales and gets
     * no % suffix.
     */
    private void setRiskInfoField6(HSDiagnosisRiskData data){
        //Z值
        zValueIcon.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_risk_item_z_value_image));
        zValueNameText.setText("Z值");
        String zValueStr = NumberUtil.setScaleStr(data.getZValue(),2);
        zValueValueText.setText(zValueStr);
        // With no tag, the label and warning icon are left in their previous state instead of
        // being hidden.
        if (null != data.getZValueTag()){
            HSDiagnosisRiskData.RiskTagInfo info = data.getZValueTag();
            if (!TextUtils.isEmpty(info.getTagName())){
                zValueLabelText.setText(info.getTagName());
                zValueLabelText.setVisibility(VISIBLE);
            }else {
                zValueLabelText.setVisibility(GONE);
            }
            // Only warn == 1 shows the warning icon; 0, negatives or any other value hide it.
            if (info.getWarn() == 1){
                zValueWarnIcon.setVisibility(VISIBLE);
                zValueWarnIcon.setBackground(DiagnosisViewUtil.getRiskHighBackground());
            }else {
                zValueWarnIcon.setVisibility(GONE);
            }

            // Background and text color are applied from warn even when the label was just hidden,
            // so they already match if a later tag brings a name.
            zValueLabelText.setBackground(DiagnosisViewUtil.getRiskTagBackground(info.getWarn()));
            zValueLabelText.setTextColor(DiagnosisViewUtil.getRiskTextColor(info.getWarn()));
        }
    }

    /**
     * The % sign is appended to the scaled ratio as returned, with no multiplication by 100 here,
     * so a goodwill ratio of 12.3 is shown as setScales(12.3, 2) followed by %.
     */
    private void setRiskInfoField5(HSDiagnosisRiskData data){
        //商誉占比
        goodWillIcon.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_risk_item_good_will_percent));
        goodWillNameText.setText("商誉占比");
        String goodWillStr = NumberUtil.setScales(data.getGoodwillRatio(),2) + "%";// 0.00%
        goodWillValueText.setText(goodWillStr);
        // Same tag handling as the Z value row: empty tag name hides the label, warn == 1 shows
        // the warning icon.
        if (null != data.getGoodwillRatioTag()){
            HSDiagnosisRiskData.RiskTagInfo info = data.getGoodwillRatioTag();
            if (!TextUtils.isEmpty(info.getTagName())){
                goodWillLabelText.setText(info.getTagName());
                goodWillLabelText.setVisibility(VISIBLE);
            }else {
                goodWillLabelText.setVisibility(GONE);
            }
            if (info.getWarn() == 1){
                goodWillWarnIcon.setVisibility(VISIBLE);
                goodWillWarnIcon.setBackground(DiagnosisViewUtil.getRiskHighBackground());
            }else {
                goodWillWarnIcon.setVisibility(GONE);
            }
            goodWillLabelText.setBackground(DiagnosisViewUtil.getRiskTagBackground(info.getWarn()));
            goodWillLabelText.setTextColor(DiagnosisViewUtil.getRiskTextColor(info.getWarn()));
        }
    }

    /**
     * Same percent formatting as the goodwill row, applied to getReduceRatio; the tag is styled
     * the same way.
     */
    private void setRiskInfoField4(HSDiagnosisRiskData data){
        //高管减持比例
        executivesIcon.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_risk_item_executives_are_underweight));
        executivesNameText.setText("高管减持比例");
        String executivesStr = NumberUtil.setScales(data.getReduceRatio(),2) + "%";// 0.00%
        executivesValueText.setText(executivesStr);
        if (null != data.getReduceRatioTag()){
            HSDiagnosisRiskData.RiskTagInfo info = data.getReduceRatioTag();
            if (!TextUtils.isEmpty(info.getTagName())){
                executivesLabelText.setText(info.getTagName());
                executivesLabelText.setVisibility(VISIBLE);
            }else {
                executivesLabelText.setVisibility(GONE);
            }
            if (info.getWarn() == 1){
                executivesWarnIcon.setVisibility(VISIBLE);
                executivesWarnIcon.setBackground(DiagnosisViewUtil.getRiskHighBackground());
            }else {
                executivesWarnIcon.setVisibility(GONE);
            }
            executivesLabelText.setBackground(DiagnosisViewUtil.getRiskTagBackground(info.getWarn()));
            executivesLabelText.setTextColor(DiagnosisViewUtil.getRiskTextColor(info.getWarn()));
        }
    }

    /**
     * Percent formatting of getMaxDrawd, appended % without scaling by 100; tag handling matches
     * the other rows.
     */
    private void setRiskInfoField3(HSDiagnosisRiskData data){
        //最大回撤率
        backRateIcon.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_risk_item_back_rate));
        backRateNameText.setText("最大回撤率");
        String backRateStr = NumberUtil.setScales(data.getMaxDrawd(),2) + "%";//0.00%
        backRateValueText.setText(backRateStr);
        if (null != data.getMaxDrawdTag()){
            HSDiagnosisRiskData.RiskTagInfo info = data.getMaxDrawdTag();
            if (!TextUtils.isEmpty(info.getTagName())){
                backRateLabelText.setText(info.getTagName());
                backRateLabelText.setVisibility(VISIBLE);
            }else {
                backRateLabelText.setVisibility(GONE);
            }
            if (info.getWarn() == 1){
                backRateWarnIcon.setVisibility(VISIBLE);
                backRateWarnIcon.setBackground(DiagnosisViewUtil.getRiskHighBackground());
            }else {
                backRateWarnIcon.setVisibility(GONE);
            }
            backRateLabelText.setBackground(DiagnosisViewUtil.getRiskTagBackground(info.getWarn()));
            backRateLabelText.setTextColor(DiagnosisViewUtil.getRiskTextColor(info.getWarn()));
        }
    }

    /**
     * The only row whose value is not a plain scaled number; formatShares converts the share count
     * into hands with a unit suffix.
     */
    private void setRiskInfoField2(HSDiagnosisRiskData data){
        //20日平均成交股本
        volumeIcon.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_risk_item_volues_20));
        // The displayed name is set here on every call, overriding any text from the layout.
        volumeNameText.setText("20日日均成交");
        String volumeStr = formatShares(data.getAvgVolumePast20days());
        volumeValueText.setText(volumeStr);
        if (null != data.getAvgVolumePast20daysTag()){
            HSDiagnosisRiskData.RiskTagInfo info = data.getAvgVolumePast20daysTag();
            if (!TextUtils.isEmpty(info.getTagName())){
                volumeLabelText.setText(info.getTagName());
                volumeLabelText.setVisibility(VISIBLE);
            }else {
                volumeLabelText.setVisibility(GONE);
            }
            if (info.getWarn() == 1){
                volumeWarnIcon.setVisibility(VISIBLE);
                volumeWarnIcon.setBackground(DiagnosisViewUtil.getRiskHighBackground());
            }else {
                volumeWarnIcon.setVisibility(GONE);
            }
            volumeLabelText.setBackground(DiagnosisViewUtil.getRiskTagBackground(info.getWarn()));
            volumeLabelText.setTextColor(DiagnosisViewUtil.getRiskTextColor(info.getWarn()));
        }
    }

    /**
     * Row 1 follows the shared pattern: fixed icon and name, percent value, then tag label and
     * warning icon only when a tag is present.
     */
    private void setRiskInfoField1(HSDiagnosisRiskData data){
        //历史波动率
        historyIcon.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_risk_item_historys));
        historyNameText.setText("历史波动率");
        //取百位小数，展示格式为0.00%
        String historyStr = NumberUtil.setScales(data.getHistVolatility(), 2) + "%";
        historyValueText.setText(historyStr);
        if (null != data.getHistVolatilityTag()){
            HSDiagnosisRiskData.RiskTagInfo info = data.getHistVolatilityTag();
            if (!TextUtils.isEmpty(info.getTagName())){
                historyLabelText.setText(info.getTagName());
                historyLabelText.setVisibility(VISIBLE);
            }else {
                historyLabelText.setVisibility(GONE);
            }
            if (info.getWarn() == 1){
                historyWarnIcon.setVisibility(VISIBLE);
                historyWarnIcon.setBackground(DiagnosisViewUtil.getRiskHighBackground());
            }else {
                historyWarnIcon.setVisibility(GONE);
            }
            historyLabelText.setBackground(DiagnosisViewUtil.getRiskTagBackground(info.getWarn()));
            historyLabelText.setTextColor(DiagnosisViewUtil.getRiskTextColor(info.getWarn()));
        }
    }

    /**
     * Called from every constructor; every row field stays null until the lookups below finish, so
     * no setter may run before it.
     */
    private void initView(Context context){
        // Inflates with this panel as the root, so the layout's views become its children and the
        // findViewById calls below can reach them.
        inflate(context, R.layout.stockdetails_hs_diagnosis_risk_layout, this);
        overviewText = findViewById(R.id.risk_overview_text);
        // Returning true consumes every touch landing on the panel, so the touch is reported as
        // handled and not passed on to views behind it.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Lookups are scoped to each item layout because the children share ids; searching from
        // the panel itself would return the first match in the tree for every row.
        LinearLayout itemLayout1 = findViewById(R.id.hs_diagnosis_risk_item_layout1);
        historyIcon = itemLayout1.findViewById(R.id.risk_item_image);
        historyNameText = itemLayout1.findViewById(R.id.risk_item_name_text);
        historyValueText = itemLayout1.findViewById(R.id.risk_item_value_text);
        historyLabelText = itemLayout1.findViewById(R.id.risk_item_label_text);
        historyWarnIcon = itemLayout1.findViewById(R.id.risk_item_warn_image_tag);

        LinearLayout itemLayout2 = findViewById(R.id.hs_diagnosis_risk_item_layout2);
        volumeIcon = itemLayout2.findViewById(R.id.risk_item_image);
        volumeNameText = itemLayout2.findViewById(R.id.risk_item_name_text);
        volumeValueText = itemLayout2.findViewById(R.id.risk_item_value_text);
        volumeLabelText = itemLayout2.findViewById(R.id.risk_item_label_text);
        volumeWarnIcon = itemLayout2.findViewById(R.id.risk_item_warn_image_tag);

        LinearLayout itemLayout3 = findViewById(R.id.hs_diagnosis_risk_item_layout3);
        backRateIcon = itemLayout3.findViewById(R.id.risk_item_image);
        backRateNameText = itemLayout3.findViewById(R.id.risk_item_name_text);
        backRateValueText = itemLayout3.findViewById(R.id.risk_item_value_text);
        backRateLabelText = itemLayout3.findViewById(R.id.risk_item_label_text);
        backRateWarnIcon = itemLayout3.findViewById(R.id.risk_item_warn_image_tag);


        LinearLayout itemLayout4 = findViewById(R.id.hs_diagnosis_risk_item_layout4);
        executivesIcon = itemLayout4.findViewById(R.id.risk_item_image);
        executivesNameText = itemLayout4.findViewById(R.id.risk_item_name_text);
        executivesValueText = itemLayout4.findViewById(R.id.risk_item_value_text);
        executivesLabelText = itemLayout4.findViewById(R.id.risk_item_label_text);
        executivesWarnIcon = itemLayout4.findViewById(R.id.risk_item_warn_image_tag);

        LinearLayout itemLayout5 = findViewById(R.id.hs_diagnosis_risk_item_layout5);
        goodWillIcon = itemLayout5.findViewById(R.id.risk_item_image);
        goodWillNameText = itemLayout5.findViewById(R.id.risk_item_name_text);
        goodWillValueText = itemLayout5.findViewById(R.id.risk_item_value_text);
        goodWillLabelText = itemLayout5.findViewById(R.id.risk_item_label_text);
        goodWillWarnIcon = itemLayout5.findViewById(R.id.risk_item_warn_image_tag);

        LinearLayout itemLayout6 = findViewById(R.id.hs_diagnosis_risk_item_layout6);
        zValueIcon = itemLayout6.findViewById(R.id.risk_item_image);
        zValueNameText = itemLayout6.findViewById(R.id.risk_item_name_text);
        zValueValueText = itemLayout6.findViewById(R.id.risk_item_value_text);
        zValueLabelText = itemLayout6.findViewById(R.id.risk_item_label_text);
        zValueWarnIcon = itemLayout6.findViewById(R.id.risk_item_warn_image_tag);

        // Looked up last, but only used after construction, so the order here does not matter.
        overviewImageLayout = findViewById(R.id.risk_overview_image_layout);
    }

    /**
     * Converts shares to hands (100 shares each) and picks a unit by size. Example: 123,456,789
     * shares give 1,234,567.89 hands, which is at least 10,000, so the result is
     * setScales(123.4567889, 2) + 万手; 50,000 shares give 500 hands and fall to the plain 手 branch;
     * 20,000,000,000 shares give 200,000,000 hands and become 2 亿手. Zero and negative counts also
     * land in the 手 branch.
     */
    private String formatShares(double shares) {
        double hands = shares / 100.0;

        // Checked first so values of 100 million hands or more get 亿 rather than 万.
        if (hands >= 100_000_000) { // 大于等于1亿手
            double result = hands / 100_000_000;
            return NumberUtil.setScales(result, 2) + "亿手";
        } else if (hands >= 10_000) { // 大于等于1万手
            double result = hands / 10_000;
            return NumberUtil.setScales(result, 2) + "万手";
        } else { // 小于1万手
            return NumberUtil.setScales(hands, 2) + "手";
        }
    }
}
