/*
 * Drives a panel of three inflow and three outflow plate rows with a date-range selector. The
 * caller assigns the public view fields and nanBeiStatus. It then calls initListeners once, which
 * stores the context and wires the clicks, and calls setData, which caches a flow data object and
 * draws it. Picking a date in the popup changes selectedIndex and redraws the cached data through
 * refreshData, which picks one of five period items and hands it to bindFlowItem. bindFlowItem
 * also stores each row's plate data as that row's tag, and a row click reads the tag back and
 * opens a detail page chosen by direction.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.market.hgt.HGTZjlxFlowData;
import com.tencent.portfolio.utils.AntiDuplicateOnClickListener;
import com.tencent.portfolio.widget.DateSelectPopupWindow;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;

public class HGTFianceHybkHolder {
    public View titleRow;
    public TextView dateTextView;
    public TextView updateTimeText;
    public View leftRow0;
    public View leftRow1;
    public View leftRow2;
    public View rightRow0;
    public View rightRow1;
    public View rightRow2;
    public TextView inName0;
    public TextView inValue0;
    public TextView inPercent0;
    public TextView inName1;
    public TextView inValue1;
    public TextView inPercent1;
    public TextView inName2;
    public TextView inValue2;
    public TextView inPercent2;
    public TextView outName0;
    public TextView outValue0;
    public TextView outPercent0;
    public TextView outName1;
    public TextView outValue1;
    public TextView outPercent1;
    public TextView outName2;
    public TextView outValue2;
    public TextView outPercent2;
    /**
     * Supplies the direction that decides where a row click goes; while it is null, row clicks do
     * nothing.
     */
    public HGTFinanceConstans.HTGNanBeiStatusInterFace nanBeiStatus;

    private Context context;
    private HGTZjlxFlowData flowData;
    /**
     * Index into the five period options, 0 to 4; buildDateOptions, getDateLabel, refreshData,
     * reportDateClick and getDayCount all use the same order, so index 2 means the 20日 label,
     * m20dayData, the date_20 report and a day count of 20.
     */
    private int selectedIndex = 0;
    /**
     * The popup currently shown, or null; kept so a second tap on the date text replaces it
     * instead of stacking another one.
     */
    private DateSelectPopupWindow datePopup;

    /**
     * Handles a pick in the date popup: the popup closes on every pick, but the panel redraws and
     * the pick is reported only when the position differs from the current one, so re-picking the
     * shown period does nothing else.
     */
    private AdapterView.OnItemClickListener dateItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (datePopup != null) {
                datePopup.dismiss();
                datePopup = null;
            }
            if (selectedIndex != position) {
                selectedIndex = position;
                // Redraws from the cached flowData; if setData has not supplied data yet, only the
                // date label changes.
                refreshData(flowData);
                reportDateClick(selectedIndex);
            }
        }
    };

    /**
     * Must run after every view field is assigned, since each is used without a null check; the
     * context stored here is also what the navigation methods pass to the router.
     */
    public void initListeners(Context context) {
        this.context = context;
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePopup(HGTFianceHybkHolder.this.context);
            }
        });
        // Each row's tag holds whatever bindFlowItem last stored for it, so the six handlers share
        // one path and differ only in the view whose tag they read.
        leftRow0.setOnClickListener(new AntiDuplicateOnClickListener() {
            @Override
            public void onClick(View view, int mask) {
                onPlateItemClick(view.getTag());
            }
        });
        leftRow1.setOnClickListener(new AntiDuplicateOnClickListener() {
            @Override
            public void onClick(View view, int mask) {
                onPlateItemClick(view.getTag());
            }
        });
        leftRow2.setOnClickListener(new AntiDuplicateOnClickListener() {
            @Override
            public void onClick(View view, int mask) {
                onPlateItemClick(view.getTag());
            }
        });
        rightRow0.setOnClickListener(new AntiDuplicateOnClickListener() {
            @Override
            public void onClick(View view, int mask) {
                onPlateItemClick(view.getTag());
            }
        });
        rightRow1.setOnClickListener(new AntiDuplicateOnClickListener() {
            @Override
            public void onClick(View view, int mask) {
                onPlateItemClick(view.getTag());
            }
        });
        rightRow2.setOnClickListener(new AntiDuplicateOnClickListener() {
            @Override
            public void onClick(View view, int mask) {
                onPlateItemClick(view.getTag());
            }
        });
    }

    /**
     * Routes by direction: the exact string north opens the StockDetail route, and any other
     * direction, including a null one, opens the page keyed ganggutongdetail.
     */
    private void onPlateItemClick(Object data) {
        if (nanBeiStatus == null) return;
        if ("north".equals(nanBeiStatus.getDirection())) {
            openNorthPlateDetail(data);
        } else {
            openHippyPlateDetail(data);
        }
    }

    private void openNorthPlateDetail(Object data) {
        // Null tags, set when no data is bound, and tags of any other type are ignored, so
        // clicking an empty row does nothing.
        if (data == null) return;
        if (!(data instanceof HGTZjlxFlowData.HotPlateData.ItemBean.PlateBeanItem)) return;
        try {
            HGTZjlxFlowData.HotPlateData.ItemBean.PlateBeanItem zjlxItemData = (HGTZjlxFlowData.HotPlateData.ItemBean.PlateBeanItem) data;
            WebPageBean bean = new WebPageBean();
            bean.p_showNav = true;
            bean.p_param = new HashMap<>();
            bean.p_param.put("code", zjlxItemData.code);
            bean.p_param.put("name", zjlxItemData.name);
            // The bean is turned into JSON and encoded before it is appended as the info query
            // parameter; an exception from building or jumping is caught and printed, and because
            // the report comes after the jump, a failed jump sends no report.
            String info = RouterUtil.encode(bean.toJson());
            RouterFactory.getInstance().jumpToScheme(context, "qqstock://StockDetail?info=" + info);
            MDMG.getBossReportComponent().reportEvent("hq.hangqing_ganggutong_tabye.hybk_plate_click","stockid", zjlxItemData.code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openHippyPlateDetail(Object data) {
        if (data == null) return;
        if (data instanceof HGTZjlxFlowData.HotPlateData.ItemBean.PlateBeanItem) {
            try {
                HGTZjlxFlowData.HotPlateData.ItemBean.PlateBeanItem zjlxItemData = (HGTZjlxFlowData.HotPlateData.ItemBean.PlateBeanItem) data;
                WebPageBean webPageBean = new WebPageBean();
                webPageBean.p_key = "ganggutongdetail";
                webPageBean.p_showNav = true;
                webPageBean.p_param = new HashMap<>();
                webPageBean.p_param.put("code", zjlxItemData.code);
                webPageBean.p_param.put("name", zjlxItemData.name);
                // Besides code and name, this page also gets a key and a pageType of 2.
                webPageBean.p_param.put("pageType", 2);
                String info = RouterUtil.encode(webPageBean.toJson());
                RouterFactory.getInstance().jumpToScheme(context, "qqstock://Hippy?info=" + info);
                MDMG.getBossReportComponent().reportEvent("hq.hangqing_ganggutong_tabye.hybk_plate_click","stockid", zjlxItemData.code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses any open popup before creating a new one and passes selectedIndex so the current
     * period is marked; the dismiss listener clears the field however the popup closes, so a
     * closed popup is not kept.
     */
    private void showDatePopup(Context ctx) {
        if (datePopup != null) {
            datePopup.dismiss();
            datePopup = null;
        }
        datePopup = new DateSelectPopupWindow(ctx, dateItemClickListener, buildDateOptions(), dateTextView, selectedIndex);
        datePopup.show();
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                datePopup = null;
            }
        });
    }

    /**
     * The order of these labels defines what selectedIndex means for every other method here.
     */
    private ArrayList<String> buildDateOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.add("当日");
        options.add("5日");
        options.add("20日");
        options.add("60日");
        options.add("180日");
        return options;
    }

    /**
     * Any index outside 0 to 4 falls back to the first label, which matches the fallback in
     * refreshData and getDayCount.
     */
    private String getDateLabel() {
        switch (selectedIndex) {
            case 0: return "当日";
            case 1: return "5日";
            case 2: return "20日";
            case 3: return "60日";
            case 4: return "180日";
            default: return "当日";
        }
    }

    private void refreshData(HGTZjlxFlowData data) {
        // The label is set before the data check so it follows selectedIndex even when there is
        // nothing to draw; with null data or a null mHotPlateData, the rows keep whatever they
        // showed before.
        dateTextView.setText(getDateLabel());
        if (data == null || data.mHotPlateData == null) {
            return;
        }
        HGTZjlxFlowData.HotPlateData.ItemBean item;
        // Index 0 and any unexpected index both use mTodayData; a null period item is passed on
        // and drawn as placeholders.
        if (1 == selectedIndex) {
            item = data.mHotPlateData.m5dayData;
        } else if (2 == selectedIndex) {
            item = data.mHotPlateData.m20dayData;
        } else if (3 == selectedIndex) {
            item = data.mHotPlateData.m60dayData;
        } else if (4 == selectedIndex) {
            item = data.mHotPlateData.m180dayData;
        } else {
            item = data.mHotPlateData.mTodayData;
        }
        bindFlowItem(item);
    }

    /**
     * Fills all six rows from one period item, or resets them to placeholders for null; everything
     * runs inside one try block, so an exception part way through leaves earlier rows updated and
     * later ones as they were.
     */
    private void bindFlowItem(HGTZjlxFlowData.HotPlateData.ItemBean flowItem) {
        try {
            if (flowItem != null) {
                // Each slot shows a name, an amount formatted to two decimals by formatAmount, and
                // a percent string; the amount and the percent are each coloured from their own
                // numeric value, so the two can differ in colour.
                updateTimeText.setText(flowItem.date + " 更新");

                inName0.setText(flowItem.getFlowInName(0));
                double inValue0Val = flowItem.getFlowInValue(0);
                inValue0.setText(FormatCjlUtil.formatAmount(inValue0Val, 2));
                inValue0.setTextColor(getValueColor(inValue0Val));
                double inPct0 = flowItem.getFlowInZdfValue(0);
                inPercent0.setText(flowItem.getFlowInZdfValueStr(0));
                inPercent0.setTextColor(getValueColor(inPct0));

                inName1.setText(flowItem.getFlowInName(1));
                double inValue1Val = flowItem.getFlowInValue(1);
                inValue1.setText(FormatCjlUtil.formatAmount(inValue1Val, 2));
                inValue1.setTextColor(getValueColor(inValue1Val));
                double inPct1 = flowItem.getFlowInZdfValue(1);
                inPercent1.setText(flowItem.getFlowInZdfValueStr(1));
                inPercent1.setTextColor(getValueColor(inPct1));

                inName2.setText(flowItem.getFlowInName(2));
                double inValue2Val = flowItem.getFlowInValue(2);
                inValue2.setText(FormatCjlUtil.formatAmount(inValue2Val, 2));
                inValue2.setTextColor(getValueColor(inValue2Val));
                double inPct2 = flowItem.getFlowInZdfValue(2);
                inPercent2.setText(flowItem.getFlowInZdfValueStr(2));
                inPercent2.setTextColor(getValueColor(inPct2));

                outName0.setText(flowItem.getFlowOutName(0));
                double outValue0Val = flowItem.getFlowOutValue(0);
                outValue0.setText(FormatCjlUtil.formatAmount(outValue0Val, 2));
                outValue0.setTextColor(getValueColor(outValue0Val));
                double outPct0 = flowItem.getFlowOutZdfValue(0);
                outPercent0.setText(flowItem.getFlowOutZdfValueStr(0));
                outPercent0.setTextColor(getValueColor(outPct0));

                outName1.setText(flowItem.getFlowOutName(1));
                double outValue1Val = flowItem.getFlowOutValue(1);
                outValue1.setText(FormatCjlUtil.formatAmount(outValue1Val, 2));
                outValue1.setTextColor(getValueColor(outValue1Val));
                double outPct1 = flowItem.getFlowOutZdfValue(1);
                outPercent1.setText(flowItem.getFlowOutZdfValueStr(1));
                outPercent1.setTextColor(getValueColor(outPct1));

                outName2.setText(flowItem.getFlowOutName(2));
                double outValue2Val = flowItem.getFlowOutValue(2);
                outValue2.setText(FormatCjlUtil.formatAmount(outValue2Val, 2));
                outValue2.setTextColor(getValueColor(outValue2Val));
                double outPct2 = flowItem.getFlowOutZdfValue(2);
                outPercent2.setText(flowItem.getFlowOutZdfValueStr(2));
                outPercent2.setTextColor(getValueColor(outPct2));

                // The row click handlers read these tags back; left rows take getLeftData and
                // right rows take getRigjtData at the same indices.
                leftRow0.setTag(flowItem.getLeftData(0));
                leftRow1.setTag(flowItem.getLeftData(1));
                leftRow2.setTag(flowItem.getLeftData(2));
                rightRow0.setTag(flowItem.getRigjtData(0));
                rightRow1.setTag(flowItem.getRigjtData(1));
                rightRow2.setTag(flowItem.getRigjtData(2));
            } else {
                updateTimeText.setText("-- 更新");
                setValueText(inName0, "--", 0);
                setValueText(inValue0, "--", 0);
                setValueText(inName1, "--", 0);
                setValueText(inValue1, "--", 0);
                setValueText(inName2, "--", 0);
                setValueText(inValue2, "--", 0);
                setValueText(inPercent0, "--", 0);
                setValueText(inPercent1, "--", 0);
                setValueText(inPercent2, "--", 0);
                setValueText(outName0, "--", 0);
                setValueText(outValue0, "--", 0);
                setValueText(outName1, "--", 0);
                setValueText(outValue1, "--", 0);
                setValueText(outName2, "--", 0);
                setValueText(outValue2, "--", 0);
                setValueText(outPercent0, "--", 0);
                setValueText(outPercent1, "--", 0);
                setValueText(outPercent2, "--", 0);
                // setValueText leaves the colour alone for --, so the value and percent colours
                // are reset here with 0, while the name views keep their current colour.
                inValue0.setTextColor(getValueColor(0));
                inValue1.setTextColor(getValueColor(0));
                inValue2.setTextColor(getValueColor(0));
                outValue0.setTextColor(getValueColor(0));
                outValue1.setTextColor(getValueColor(0));
                outValue2.setTextColor(getValueColor(0));
                inPercent0.setTextColor(getValueColor(0));
                inPercent1.setTextColor(getValueColor(0));
                inPercent2.setTextColor(getValueColor(0));
                outPercent0.setTextColor(getValueColor(0));
                outPercent1.setTextColor(getValueColor(0));
                outPercent2.setTextColor(getValueColor(0));
                // Clearing the tags turns row clicks into no-ops until new data is bound.
                leftRow0.setTag(null);
                leftRow1.setTag(null);
                leftRow2.setTag(null);
                rightRow0.setTag(null);
                rightRow1.setTag(null);
                rightRow2.setTag(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value only decides the colour, and only when the text is not the placeholder --; for the
     * placeholder the view keeps its current colour.
     */
    private void setValueText(TextView view, String text, double value) {
        view.setText(text);
        if (text.equals("--")) {
            return;
        }
        view.setTextColor(getValueColor(value));
    }

    /**
     * Sends one report for each period index 0 to 4; any other index sends nothing.
     */
    private void reportDateClick(int index) {
        if (index == 0) {
            MDMG.getComponent(BossReportComponent.class).reportExit("hq.hangqing_ganggutong_tabye.hybk_date_1_click");
        } else if (1 == index) {
            MDMG.getComponent(BossReportComponent.class).reportExit("hq.hangqing_ganggutong_tabye.hybk_date_5_click");
        } else if (2 == index) {
            MDMG.getComponent(BossReportComponent.class).reportExit("hq.hangqing_ganggutong_tabye.hybk_date_20_click");
        } else if (3 == index) {
            MDMG.getComponent(BossReportComponent.class).reportExit("hq.hangqing_ganggutong_tabye.hybk_date_60_click");
        } else if (4 == index) {
            MDMG.getComponent(BossReportComponent.class).reportExit("hq.hangqing_ganggutong_tabye.hybk_date_180_click");
        }
    }

    /**
     * Caches the data for later date changes and draws it with the current selectedIndex, which
     * setData does not reset.
     */
    public void setData(HGTZjlxFlowData data) {
        flowData = data;
        refreshData(flowData);
    }

    private int getValueColor(double value) {
        return TextViewUtil.getColorByValue(value, true);
    }

    /**
     * Returns the number of days in the selected period, with 1 for index 0 and for any index
     * outside 0 to 4.
     */
    public int getDayCount() {
        switch (selectedIndex) {
            case 0: return 1;
            case 1: return 5;
            case 2: return 20;
            case 3: return 60;
            case 4: return 180;
            default: return 1;
        }
    }

    /**
     * Drops the cached data and shows placeholders; selectedIndex and the date label stay, so a
     * later date pick redraws only the label until setData runs again.
     */
    public void clearData() {
        flowData = null;
        bindFlowItem(null);
    }
}
