/*
 * Lays out up to twelve technical-indicator items in a grid of up to four rows of three, and shows
 * a coloured summary sentence for whichever item is selected. Data enters through
 * setTechnologyData, which first sizes the grid with setGirdLayoutView and then fills the cells
 * and label through setTechIndicatorBeanList. Taps go through onClick to selectItem, which moves
 * the highlight and rebuilds the label with updateLabelText, buildSpannableText and getTrendColor.
 * The methods share two fields, techIndicatorBean and selectedIndex. selectedIndex is kept when
 * new data arrives, so a later data load keeps the user's current choice.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;

import java.util.List;

public class DiagnosisShortIndicatorPanelView extends LinearLayout implements View.OnClickListener {

    private LinearLayout firstLineLayout;
    private DiagnosisShortIndicatorItemView itemView0;
    private DiagnosisShortIndicatorItemView itemView1;
    private DiagnosisShortIndicatorItemView itemView2;
    private LinearLayout secondLineLayout;
    private DiagnosisShortIndicatorItemView itemView3;
    private DiagnosisShortIndicatorItemView itemView4;
    private DiagnosisShortIndicatorItemView itemView5;
    private LinearLayout thirdLineLayout;
    private DiagnosisShortIndicatorItemView itemView6;
    private DiagnosisShortIndicatorItemView itemView7;
    private DiagnosisShortIndicatorItemView itemView8;
    private LinearLayout fourthLineLayout;
    private DiagnosisShortIndicatorItemView itemView9;
    private DiagnosisShortIndicatorItemView itemView10;
    private DiagnosisShortIndicatorItemView itemView11;


    /**
     * Holds the last bean passed to setTechnologyData; updateLabelText reads its indicator list by
     * selectedIndex, so it must be set before any label update.
     */
    private HSDiagnosisTechnologyData.TechIndicatorBean techIndicatorBean;
    /**
     * -1 means nothing has been selected yet; the first non-empty data load sets it to 0, and
     * after that only selectItem changes it.
     */
    private int selectedIndex = -1;
    private TextView shortTermLabel;

    public DiagnosisShortIndicatorPanelView(android.content.Context context) {
        super(context);
        initViews(context);
    }

    public DiagnosisShortIndicatorPanelView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DiagnosisShortIndicatorPanelView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Returns without touching the grid when the data, its tech indicator or its indicator list is
     * null, so the previous content stays on screen. A non-null bean with a null list is still
     * stored, and later label updates then stop early.
     */
    public void setTechnologyData(HSDiagnosisTechnologyData technologyData) {
        if (technologyData == null || technologyData.getTechIndicator() == null) {
            return;
        }
        this.techIndicatorBean = technologyData.getTechIndicator();
        if (techIndicatorBean.getIndicators() == null) {
            return;
        }
        // The grid must be sized before the cells are filled; otherwise cells left over from a
        // longer earlier list could stay visible.
        setGirdLayoutView(this.techIndicatorBean.getIndicators().size());
        setTechIndicatorBeanList(techIndicatorBean.getIndicators());
    }

    /**
     * Inflates the panel layout into this view and caches the four row containers and twelve
     * cells, so the ids in the layout must exist. Every cell uses this view as its click listener,
     * and onClick works out which cell was tapped from its view id.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout
                .stockdetails_hs_diagnosis_short_term_panel_layout, this, true);
        firstLineLayout = (LinearLayout) findViewById(R.id.diagnosis_short_term_panel_layout0);
        itemView0 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_view0);
        itemView1 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_view1);
        itemView2 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_view2);

        secondLineLayout = (LinearLayout) findViewById(R.id.diagnosis_short_term_panel_layout1);
        itemView3 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_view3);
        itemView4 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_view4);
        itemView5 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_view5);

        thirdLineLayout = (LinearLayout) findViewById(R.id.diagnosis_short_term_panel_layout2);
        itemView6 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_view6);
        itemView7 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_view7);
        itemView8 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_view8);

        fourthLineLayout = (LinearLayout) findViewById(R.id.diagnosis_short_term_panel_layout3);
        itemView9 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_view9);
        itemView10 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_view10);
        itemView11 = (DiagnosisShortIndicatorItemView) findViewById(R.id.diagnosis_press_support_panel_vie11);
        shortTermLabel = (TextView) findViewById(R.id.diagnosis_short_term_label_text);
        itemView0.setOnClickListener(this);
        itemView1.setOnClickListener(this);
        itemView2.setOnClickListener(this);
        itemView3.setOnClickListener(this);
        itemView4.setOnClickListener(this);
        itemView5.setOnClickListener(this);
        itemView6.setOnClickListener(this);
        itemView7.setOnClickListener(this);
        itemView8.setOnClickListener(this);
        itemView9.setOnClickListener(this);
        itemView10.setOnClickListener(this);
        itemView11.setOnClickListener(this);
    }

    /**
     * Fills cell i from list item i. Items past the twelfth are skipped because getItemView
     * returns null for them, and null items leave their cell unchanged.
     */
    private void setTechIndicatorBeanList(List<HSDiagnosisTechnologyData.TechIndicatorBean
            .TechIndicatorsBean> techIndicatorList) {
        for (int i = 0; i < techIndicatorList.size(); i++) {
            HSDiagnosisTechnologyData.TechIndicatorBean.TechIndicatorsBean indicatorsBean =
                    techIndicatorList.get(i);
            DiagnosisShortIndicatorItemView itemView = getItemView(i);
            if (itemView != null && indicatorsBean != null) {
                itemView.setItemValue(indicatorsBean);
            }
        }
        // On the first non-empty load the first cell is highlighted and its summary is shown. On
        // later loads the existing selection is kept and only the label text is refreshed for the
        // new data.
        if (selectedIndex == -1 && techIndicatorList.size() > 0) {
            DiagnosisShortIndicatorItemView itemView = getItemView(0);
            if (itemView != null) {
                itemView.setSelectedState(true);
                selectedIndex = 0;
            }
            updateLabelText();
        } else if (selectedIndex != -1) {
            updateLabelText();
        }
    }

    /**
     * Maps a position 0–11 to its cell in row-major order (row = index / 3). Any other index,
     * including the -1 "no selection" value, gives null, and callers rely on that null check.
     */
    private DiagnosisShortIndicatorItemView getItemView(int index) {
        switch (index) {
            case 0:
                return itemView0;
            case 1:
                return itemView1;
            case 2:
                return itemView2;
            case 3:
                return itemView3;
            case 4:
                return itemView4;
            case 5:
                return itemView5;
            case 6:
                return itemView6;
            case 7:
                return itemView7;
            case 8:
                return itemView8;
            case 9:
                return itemView9;
            case 10:
                return itemView10;
            case 11:
                return itemView11;
            default:
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diagnosis_press_support_panel_vie11:
                selectItem(11);
                break;
            case R.id.diagnosis_press_support_panel_view0:
                selectItem(0);
                break;
            case R.id.diagnosis_press_support_panel_view1:
                selectItem(1);
                break;
            case R.id.diagnosis_press_support_panel_view10:
                selectItem(10);
                break;
            case R.id.diagnosis_press_support_panel_view2:
                selectItem(2);
                break;
            case R.id.diagnosis_press_support_panel_view3:
                selectItem(3);
                break;
            case R.id.diagnosis_press_support_panel_view4:
                selectItem(4);
                break;
            case R.id.diagnosis_press_support_panel_view5:
                selectItem(5);
                break;
            case R.id.diagnosis_press_support_panel_view6:
                selectItem(6);
                break;
            case R.id.diagnosis_press_support_panel_view7:
                selectItem(7);
                break;
            case R.id.diagnosis_press_support_panel_view8:
                selectItem(8);
                break;
            case R.id.diagnosis_press_support_panel_view9:
                selectItem(9);
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the cell that is already selected does nothing. Otherwise the old cell is cleared
     * first (nothing to clear when selectedIndex is -1), then the new one is highlighted and the
     * label is rebuilt.
     */
    private void selectItem(int index) {
        if (index != selectedIndex) {
            DiagnosisShortIndicatorItemView itemView = getItemView(selectedIndex);
            if (itemView != null) {
                itemView.setSelectedState(false);
            }
            selectedIndex = index;
            itemView = getItemView(selectedIndex);
            if (itemView != null) {
                itemView.setSelectedState(true);
            }
            updateLabelText();
        }
    }

    /**
     * Leaves the label as it is when there is no data, when the selected position is past the end
     * of the current list (for example, position 9 selected and then a 6-item list loaded), or
     * when the bean or its summary text is null.
     */
    private void updateLabelText() {
        if (techIndicatorBean == null || techIndicatorBean.getIndicators() == null) {
            return;
        }
        if (selectedIndex >= (techIndicatorBean.getIndicators().size())) {
            return;
        }
        HSDiagnosisTechnologyData.TechIndicatorBean.TechIndicatorsBean bean = techIndicatorBean.getIndicators()
                .get(selectedIndex);
        if (bean == null || bean.getSummaryCommentText() == null) {
            return;
        }
        SpannableString spannableString = buildSpannableText(bean);
        if (shortTermLabel != null) {
            shortTermLabel.setText(spannableString);
        }
    }

    /**
     * Works out how many rows to show and hides the unused tail cells of the last row. Example: 7
     * indicators gives modulus 1 and divide 3, so rows 1–3 are shown, itemView6 is visible, and
     * itemView7 and itemView8 are invisible.
     */
    private void setGirdLayoutView(int pagerSize) {
        // The grid has only twelve cells, so larger counts are treated as twelve; 14 indicators
        // shows all four full rows.
        if (pagerSize > 12) {
            pagerSize = 12;
        }
        // Rows needed = ceil(count / 3), built from the quotient plus one extra row when there is
        // a remainder; 0 indicators gives 0 rows.
        int modulus = pagerSize % 3;
        int divide = pagerSize / 3;
        if (modulus != 0) {
            divide += 1;
        }
        //线条
        setLineView(divide);
        //item
        for (int i = 0; i < 12; i++) {
            // Resets every cell to visible first, so cells hidden for an earlier, shorter list
            // reappear. After that only the last row's spare cells are hidden again.
            getItemView(i).setVisibility(VISIBLE);
        }
        // A full last row (count a multiple of 3) needs no hiding.
        if (modulus <= 0) {
            return;
        }
        // divide is the index of the last, partly filled row. A remainder of 2 keeps its second
        // cell, and a remainder of 1 hides both the second and third. INVISIBLE keeps their space,
        // so the filled cells stay at their normal column widths.
        switch (divide) {
            case 1: {
                itemView0.setVisibility(VISIBLE);
                if (2 == modulus) {
                    itemView1.setVisibility(VISIBLE);
                } else {
                    itemView1.setVisibility(INVISIBLE);
                }
                itemView2.setVisibility(INVISIBLE);
            }
            break;
            case 2: {
                itemView3.setVisibility(VISIBLE);
                if (2 == modulus) {
                    itemView4.setVisibility(VISIBLE);
                } else {
                    itemView4.setVisibility(INVISIBLE);
                }
                itemView5.setVisibility(INVISIBLE);
            }
            break;
            case 3: {
                itemView6.setVisibility(VISIBLE);
                if (2 == modulus) {
                    itemView7.setVisibility(VISIBLE);
                } else {
                    itemView7.setVisibility(INVISIBLE);
                }
                itemView8.setVisibility(INVISIBLE);
            }
            break;
            case 4: {
                itemView9.setVisibility(VISIBLE);
                if (2 == modulus) {
                    itemView10.setVisibility(VISIBLE);
                } else {
                    itemView10.setVisibility(INVISIBLE);
                }
                itemView11.setVisibility(INVISIBLE);
            }
            break;
            default:
        }
    }

    /**
     * Shows the first lineValue row containers and removes the rest with GONE so they take no
     * space. Values outside 0–4 change nothing, but setGirdLayoutView never passes more than 4.
     */
    private void setLineView(int lineValue) {
        switch (lineValue) {
            case 0: {
                firstLineLayout.setVisibility(View.GONE);
                secondLineLayout.setVisibility(View.GONE);
                thirdLineLayout.setVisibility(View.GONE);
                fourthLineLayout.setVisibility(View.GONE);
            }
            break;
            case 1: {
                firstLineLayout.setVisibility(View.VISIBLE);
                secondLineLayout.setVisibility(View.GONE);
                thirdLineLayout.setVisibility(View.GONE);
                fourthLineLayout.setVisibility(View.GONE);
            }
            break;
            case 2: {
                firstLineLayout.setVisibility(View.VISIBLE);
                secondLineLayout.setVisibility(View.VISIBLE);
                thirdLineLayout.setVisibility(View.GONE);
                fourthLineLayout.setVisibility(View.GONE);
            }
            break;
            case 3: {
                firstLineLayout.setVisibility(View.VISIBLE);
                secondLineLayout.setVisibility(View.VISIBLE);
                thirdLineLayout.setVisibility(View.VISIBLE);
                fourthLineLayout.setVisibility(View.GONE);
            }
            break;
            case 4: {
                firstLineLayout.setVisibility(View.VISIBLE);
                secondLineLayout.setVisibility(View.VISIBLE);
                thirdLineLayout.setVisibility(View.VISIBLE);
                fourthLineLayout.setVisibility(View.VISIBLE);
            }
            break;
            default:
        }
    }

    /**
     * Colours parts of the summary text with the trend colour. The first span covers the first
     * indicatorName.length() + statusText.length() characters, so the text is expected to begin
     * with the name followed by the status; for example, a 4-char name and 2-char status colour
     * characters 0–5.
     */
    private SpannableString buildSpannableText(HSDiagnosisTechnologyData.TechIndicatorBean.TechIndicatorsBean bean) {
        try {
            String indicatorName = bean.getIndicator();
            int signalTotal = bean.getSignalTotal();
            int signalTotalUp = bean.getUpCount();
            String textStr = bean.getSummaryCommentText();
            String statusText = bean.getStatus();
            int spannableColor = getTrendColor(bean.getTrend());
            SpannableString mSpannableString = new SpannableString(textStr);
            //涨跌文案设置颜色
            mSpannableString.setSpan(new ForegroundColorSpan(spannableColor),
                    0, indicatorName.length() + statusText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //总数文案
            int sIndex = textStr.indexOf(String.valueOf(signalTotal));
            // sIndex is the first place where the total's digits appear in the text. The span runs
            // one character past the digits; for a total of 12 found at index 20, characters 20–22
            // are coloured.
            int sLastIndex = sIndex + String.valueOf(signalTotal).length();
            mSpannableString.setSpan(new ForegroundColorSpan(spannableColor),
                    sIndex, (sLastIndex + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //涨跌文案
            int szIndex = textStr.indexOf(String.valueOf(signalTotalUp));
            // The same steps are used for the up count, so it too is coloured at its first
            // occurrence in the text, plus one character after it.
            int szLastIndex = szIndex + String.valueOf(signalTotalUp).length();
            mSpannableString.setSpan(new ForegroundColorSpan(spannableColor),
                    szIndex, (szLastIndex + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return mSpannableString;
        } catch (Exception e) {
            // Any exception, for example a null name or status or a span range outside the text,
            // is logged and null is returned, and updateLabelText then passes that null to the
            // label.
            QLog.de("DiagnosisShortIndicator", "getCurrentSpannableStr:cause exception:" + e.toString());
            return null;
        }
    }

    /**
     * Chooses between the rise and decline colours based on the show mode. In mode 0, trend 1
     * gives the rise colour and any other trend gives the decline colour; in any other mode the
     * pair is swapped, so trend 1 gives the decline colour.
     */
    private int getTrendColor(int trend) {
        int redColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_rise_text_color);
        int greenColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_decline_text_color);
        int colorMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        return (colorMode == 0 ? (trend != 1) : (trend == 1)) ? greenColor : redColor;
    }
}
