/*
 * Shows one past trading day's minute chart in a panel, with a header of price values, a no-data
 * or error message, and previous and next day buttons. showDate stores the stock and date, rejects
 * dates before the registered start date, and asks the embedded HistoryMinuteWidget for data with
 * this view as callback. onGraphDataChanged reads that day's GMinuteData from GGraphDataRegister
 * by a yyyyMMdd key and fills the header, while onGraphDataReady switches to a retryable network
 * error. Touch callbacks update the header for the point under the crosshair, and closing and day
 * navigation go through the VerticalGraphTouch given to setTouchView.
 */
package com.tencent.portfolio.graphics.view.minutehistory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GMinutePoint;
import com.tencent.portfolio.graphics.historyminute.VerticalHistoryMinuteEntryCache;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;
import com.tencent.portfolio.graphics.view.VerticalGraphTouch;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.graphics.view.VerticalTouchDataCallback;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.historyminute.HMStartDate;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.IconfontTextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * 分时历史视图 （图形 + 文字说明视图）
 */

public class HistoryMinuteView extends LinearLayout implements View.OnClickListener, VerticalGraphView.VerticalGraphViewCallback, VerticalTouchDataCallback {
    /* 选中的历史日期 属性 */
    private BaseStockData stockData;
    /**
     * Together with stockData, the selected date is the state that onGraphDataChanged and
     * onRetryClick reuse to rebuild the same request.
     */
    private int selectedYear;
    private int selectedMonth;// 选中的某月
    private int selectedDay;
    /**
     * setOldestCalendar moves this to the registered start date; with no start date registered it
     * keeps its earlier value, which at first is the moment the view was created.
     */
    Calendar selectedOldestCalendar = Calendar.getInstance(Locale.CHINA);//最老的日历
    /**
     * Captured once when the view is created and never refreshed, so isNotToday compares against
     * that day.
     */
    Calendar todayCalendar = Calendar.getInstance(Locale.CHINA);//当天的日历

    private HistoryMinuteWidget minuteGraph;//顶部的文字说明  + 分时历史视图
    private DesignSpecificationAutoFitTextView dateTextView;
    private DesignSpecificationTextView labelTextView;
    private DesignSpecificationTextView valueTextView;
    private DesignSpecificationTextView label2TextView;
    private DesignSpecificationAutoFitTextView value2TextView;

    private View noDataRoot;//没有数据的Root
    private TextView noDataTextView;//没有数据的提示

    private View prevDayView;//上一个历史分时的按钮
    private IconfontTextView prevDayIcon;
    private TextView prevDayTextView;//上一个交易日
    private View nextDayView;//下一个历史分时的按钮
    private IconfontTextView nextDayIcon;
    private TextView nextDayTextView;//下一个交易日

    //触摸事件相关
    private VerticalGraphTouch touchHelper;

    public HistoryMinuteView(Context context) {
        super(context);
        initViews(context);
    }

    public HistoryMinuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HistoryMinuteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public HistoryMinuteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Without this helper, hideView skips resetting the touch state, the day buttons only report
     * events, and updateDayButtons returns early.
     */
    public void setTouchView(VerticalGraphTouch graphTouch) {
        touchHelper = graphTouch;
    }

    /**
     * Entry point for a date change. It stores the selection, then either shows the unsupported
     * message for a date before the start date, or shows the graph and requests that day's data
     * with this view as callback.
     */
    public void showDate(BaseStockData tcGGraphLinkData,int year,int month,int day){
        //赋值当前选中状态
        stockData = tcGGraphLinkData;
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;

        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(selectedYear,selectedMonth,selectedDay);
        // The oldest calendar must be refreshed for this stock before the comparison below.
        setOldestCalendar(tcGGraphLinkData);
        if (selectedCalendar.before(selectedOldestCalendar)) {
            // A date before the start shows the start date itself with the "before" wording, and
            // no data is requested.
            showUnsupportedDate(true,selectedOldestCalendar.get(Calendar.YEAR),selectedOldestCalendar.get(Calendar.MONTH),selectedOldestCalendar.get(Calendar.DATE));
            return;
        }
        // Switches back to the graph, hiding any earlier no-data or error message, before the
        // request goes out.
        showMinuteGraph();

        int graphType = StockGraphType.getMinuteGraphType(tcGGraphLinkData);
        // When getMinuteGraphType returns -1, no data is requested.
        if (graphType!= -1){
            // The date key is built as yyyyMMdd, for example 2020, 3, 5 gives "20200305".
            // onGraphDataChanged looks up the result with the same format.
            minuteGraph.requestData(stockData,String.format(Locale.CHINA,"%04d%02d%02d",selectedYear,selectedMonth,selectedDay),graphType,this);
        }
    }

    /**
     * 把自己隐藏（带动画）
     */
    public void hide() {
        hideView(true);
    }

    /**
     * 把自己隐藏
     * @param anim 是否需要动画
     */
    public void hideView(boolean anim) {
        // Only a visible panel is hidden and reports the close event, but the refresh is stopped
        // and the touch helper reset on every call.
        if (getVisibility() == VISIBLE) {
            if (anim) {
                // The slide-out is posted, so it runs on a later pass of the UI message loop and
                // reads the measured height at that time.
                post(this::animateHide);
            } else {
                setVisibility(GONE);
            }
            if (stockData != null) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.history_line_close","stockid",stockData.getStockCodeStr());
            }
        }
        if (minuteGraph != null) {
            minuteGraph.stopRefresh();
        }
        if (touchHelper != null) {
            touchHelper.resetState();
            touchHelper.closeHistoryMinute();
        }
    }

    /**
     * 隐藏动画
     */
    private void animateHide() {
        // Slides the panel down by its own measured height over 300 ms. GONE is set only when the
        // animation ends, so the panel keeps its layout space while it moves.
        ObjectAnimator moveBottom = ObjectAnimator
                .ofFloat(this, "translationY", 0, getMeasuredHeight());
        moveBottom.setDuration(300);
        moveBottom.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        moveBottom.start();
    }

    /**
     * 根据XML 初始化view(控件)
     */
    private void initViews(Context context) {
        // Inflates the layout straight into this LinearLayout, so the ids below are found among
        // its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.stockdetails_minute_history_graph_view, this, true);
        dateTextView = rootView.findViewById(R.id.date_tv);
        valueTextView = rootView.findViewById(R.id.value_tv);
        value2TextView = rootView.findViewById(R.id.value2_tv);
        labelTextView = rootView.findViewById(R.id.label_tv);
        label2TextView = rootView.findViewById(R.id.label2_tv);
        minuteGraph = rootView.findViewById(R.id.minute_history_graph);
        noDataRoot = rootView.findViewById(R.id.no_data_root);
        noDataTextView = rootView.findViewById(R.id.no_data_tv);
        View closeBtn = rootView.findViewById(R.id.close_btn);
        prevDayView = rootView.findViewById(R.id.prev_day_view);
        prevDayIcon = rootView.findViewById(R.id.prev_day_icon);
        prevDayTextView = rootView.findViewById(R.id.prev_day_tv);
        nextDayView = rootView.findViewById(R.id.next_day_view);
        nextDayIcon = rootView.findViewById(R.id.next_day_icon);
        nextDayTextView = rootView.findViewById(R.id.next_day_tv);

        // This view receives touch data from the graph and handles all three button clicks through
        // onClick.
        minuteGraph.setTouchDataCallback(this);
        closeBtn.setOnClickListener(this);
        prevDayView.setOnClickListener(this);
        nextDayView.setOnClickListener(this);
    }

    /**
     * 设置最老的日历
     */
    private void setOldestCalendar(BaseStockData tcGGraphLinkData) {
        HMStartDate hmStartDate = HistoryMinuteUtil.getStartDate(tcGGraphLinkData);
        if (hmStartDate != null) {
            selectedOldestCalendar.set(hmStartDate.getYear(),hmStartDate.getMonth(),hmStartDate.getDay());
        }
    }

    /**
     * 显示不被支持的原因
     * @param isBegin 是否是缓存的开始时间
     */
    private void showUnsupportedDate(boolean isBegin,int year,int month,int day) {
        // The date label shows the selected date, while the message uses the year, month and day
        // passed in; in the isBegin case that is the start date.
        dateTextView.setText(String.format(Locale.getDefault(),"%04d-%02d-%02d",
                selectedYear,selectedMonth,selectedDay));
        setHeaderViewVisible(false);
        updateDayButtons();
        minuteGraph.setVisibility(GONE);
        noDataRoot.setVisibility(VISIBLE);
        // The message reads roughly "viewing the minute chart of <date> is not supported yet", and
        // isBegin inserts "before" after the date.
        noDataTextView.setText(String.format(Locale.CHINA,"暂不支持查看 %04d-%02d-%02d %s的分时",
                year,month,day,isBegin?"前":""));
        // Clears any retry listener left by showNetworkError, so tapping this message does
        // nothing.
        noDataRoot.setOnClickListener(null);

    }

    /**
     * 显示加载异常的状态
     */
    private void showNetworkError() {
        minuteGraph.setVisibility(GONE);
        noDataRoot.setVisibility(VISIBLE);
        noDataTextView.setText("网络错误，请点击重试");
        // Only the error state makes the message tappable; a tap repeats showDate with the stored
        // selection.
        noDataRoot.setOnClickListener(this::onRetryClick);
    }

    /**
     * 点击重试加载
     */
    private void onRetryClick(View v) {
        showDate(stockData,selectedYear,selectedMonth,selectedDay);
    }

    /**
     * 显示分时图
     */
    private void showMinuteGraph() {
        minuteGraph.setVisibility(VISIBLE);
        noDataRoot.setVisibility(GONE);
    }

    /**
     *  点击隐藏 （close）
     */
    private void onCloseClick() {
        hide();
    }

    /**
     * 点击了上一个交易日的icon
     */
    private void onPrevDayClick() {
        // Navigation itself is delegated to the touch helper; this view only adds the click report
        // when a stock is set.
        if (touchHelper != null) {
            touchHelper.showPrevDay();
        }
        if (stockData != null) {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.history_line_pre_next_day","stockid",stockData.getStockCodeStr());
        }
    }

    /**
     * 点击了下一个交易日的icon
     */
    private void onNextDayClick() {
        // Mirrors onPrevDayClick and reports the same event name for both directions.
        if (touchHelper != null) {
            touchHelper.showNextDay();
        }
        if (stockData != null) {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.history_line_pre_next_day","stockid",stockData.getStockCodeStr());
        }
    }


    /**
     * 是否是交易时间内的某一个时间点
     */
    private boolean isTradingPoint(GMinutePoint tcGMinutePoint) {
        // For KCB, CYB, NHG, ZqGz and ZQZS, any point before 15:30 counts as trading. 15:30
        // itself counts only while the market status check returns true.
        if (stockData.isHSGP_A_KCB() || stockData.isHSGP_A_CYB() || stockData.isHsNHG() || stockData.isHsZqGz() || stockData.isHSZQZS()) {
            //科创板或创业板，延时收盘
            if (tcGMinutePoint.hour < 15 || (tcGMinutePoint.hour == 15 && tcGMinutePoint.minute < 30)) {
                return true;
            } else if (tcGMinutePoint.hour == 15
                    && tcGMinutePoint.minute == 30
                    && MarketsStatus.shared().getMarketStatuesByStock(stockData)) {
                return true;
            } else {
                return false;
            }
        } else if (stockData.isJWZS()) {
            // For JWZS stocks every minute before 16:00 counts, and 16:00 only while the market
            // status check returns true.
            if (tcGMinutePoint.hour < 16) {
                return true;
            } else if (tcGMinutePoint.hour == 16
                    && tcGMinutePoint.minute == 0
                    && MarketsStatus.shared().getMarketStatuesByStock(stockData)) {
                return true;
            } else {
                return false;
            }
        } else {
            // All other stocks use 15:00 the same way: any minute before 15:00 counts, and 15:00
            // exactly counts only while the market status check is true, so 14:59 is trading and
            // 15:01 is not.
            if (tcGMinutePoint.hour < 15) {
                return true;
            } else if (tcGMinutePoint.hour == 15
                    && tcGMinutePoint.minute == 0
                    && MarketsStatus.shared().getMarketStatuesByStock(stockData)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 判断是不是当天的日期
     * @return 如果不是当天 就是true
     */
    private boolean isNotToday(GMinuteData tcGGraphLinkData) {
        // The data month is reduced by one to compare with Calendar.MONTH, which counts January as
        // 0, so a data month of 3 matches March.
        return tcGGraphLinkData.date.year != todayCalendar.get(Calendar.YEAR)
                || tcGGraphLinkData.date.month-1 != todayCalendar.get(Calendar.MONTH)
                || tcGGraphLinkData.date.day != todayCalendar.get(Calendar.DATE);
    }


    /**
     * 是否是结尾的点：如果不是当天，那么所有的最后一个点都是收盘，
     *                      如果是当天，那么当前时间如果不是交易时间，那么也是收盘
     * @param tcGMinutePoint 当前点
     * @return 是：代表这个点代表“十字星所在的数据”是要展示“收盘”，否：这个点代表“十字星所在的数据”是要展示“最新”
     */
    private boolean isClosingPoint(GMinuteData tcGGraphLinkData,GMinutePoint tcGMinutePoint) {
        if (isNotToday(tcGGraphLinkData)) {
            //对于历史数据来说，最后一个点应该就是收盘
            return true;
        }

        // For today's data, a point outside trading time is labelled as the close and one inside
        // as the latest price.
        return !isTradingPoint(tcGMinutePoint);
    }

    /**
     * Fills the header from one minute point. Touch-driven updates use a generic value label,
     * while other updates choose close or latest through isClosingPoint.
     */
    private void updateHeader(GMinuteData tcGGraphLinkData, GMinutePoint tcGMinutePoint,boolean isFromGuest){
        setHeaderViewVisible(true);
        if (isFromGuest) {
            label2TextView.setText("数值");
        } else {
            if (isClosingPoint(tcGGraphLinkData, tcGMinutePoint)) {
                label2TextView.setText("收盘");
            } else {
                label2TextView.setText("最新");
            }
        }

        // Formats two decimals plus a percent sign, with a plus for rises: 1.234 becomes "+1.23%"
        // and -0.5 becomes "-0.50%". Zero gets no sign.
        String priceString = String.format(Locale.getDefault(), "%.02f%%", tcGMinutePoint.changePercent);
        if (tcGMinutePoint.changePercent > 0){
            priceString = "+" + priceString;
        }

        // The absolute change is the point price minus the data's yOffset, formatted by the scale
        // type and prefixed with a plus when positive.
        double dValueRealtime = tcGMinutePoint.price - tcGGraphLinkData.yOffset;
        String priceValueString = GraphicHelper.formatValue(tcGGraphLinkData.scaleType,(float) dValueRealtime);

        if (tcGMinutePoint.price - tcGGraphLinkData.yOffset > 0){
            priceValueString = "+" + priceValueString;
        }

        String sValTickPrice = GraphicHelper.formatValue(tcGGraphLinkData.scaleType,tcGMinutePoint.price);

        double tmpValue;
        // The colour comes from the formatted price parsed back to a number, so it matches the
        // digits shown. If formatValue's text does not parse, the raw price is used instead.
        try {
            tmpValue = Double.parseDouble(sValTickPrice);
        } catch (Exception e) {
            tmpValue = tcGMinutePoint.price;
        }
        int tmpColor = TextViewUtil.getColorByValue(tmpValue-tcGGraphLinkData.yOffset,true);
        valueTextView.setTextColor(tmpColor);
        valueTextView.setText(sValTickPrice);

        int priceValueColor = TextViewUtil.getColorByValue(dValueRealtime,true);
        value2TextView.setTextColor(priceValueColor);

        String priceRealtimeString = GraphicHelper.formatValue(tcGGraphLinkData.scaleType,tcGMinutePoint.price);
        // The second value line joins the price, the signed change and the signed percentage, with
        // two spaces between each.
        value2TextView.setText(priceRealtimeString + "  " + priceValueString + "  " + priceString);
    }

    /**
     * 设置Header是否可见
     */
    private void setHeaderViewVisible(boolean visible) {
        // The date label is not included, so it stays visible in the unsupported and error states.
        labelTextView.setVisibility(visible?VISIBLE:GONE);
        label2TextView.setVisibility(visible?VISIBLE:GONE);
        valueTextView.setVisibility(visible?VISIBLE:GONE);
        value2TextView.setVisibility(visible?VISIBLE:GONE);
    }

    /**
     * 禁用某一个Button的样子
     */
    private void disableDayButton(View dayView,IconfontTextView dayIcon,TextView dayTextView) {
        dayView.setEnabled(false);
        // 0x4C is the alpha byte, 76 of 255 or about 30% opacity, so disabled buttons show a faded
        // primary colour.
        int disabledColor = withAlpha(SkinResourcesUtils.getColor(R.color.tp_color_primary),0x4C);
        dayIcon.setTextColor(disabledColor);
        dayTextView.setTextColor(disabledColor);
    }

    private int withAlpha(int originalColor, int transparency) {
        // Replaces the top byte of an ARGB colour: 0xFF1E88E5 with 0x4C gives 0x4C1E88E5. Only the
        // low eight bits of transparency survive the shift.
        return (originalColor & 0x00FFFFFF) | (transparency << 24);

    }

    /**
     * 开启Button
     */
    private void enableDayButton(View dayView,IconfontTextView dayIcon,TextView dayTextView) {
        // Restores the full primary colour on both the icon and the label.
        dayView.setEnabled(true);
        int disabledColor = SkinResourcesUtils.getColor(R.color.tp_color_primary);
        dayIcon.setTextColor(disabledColor);
        dayTextView.setTextColor(disabledColor);
    }

    /**
     * 更新DayButtons的状态
     */
    private void updateDayButtons() {
        // Returns early when there is no helper or its data source is not k-line data, leaving
        // both buttons in their previous state.
        if (touchHelper == null || touchHelper.getGuestureRectCallback() == null) {
            return;
        }
        Object object = touchHelper.getGuestureRectCallback().getDataSource();
        if (!(object instanceof GKlinesData)) {
            return;
        }
        // The neighbours come from the data source's k-line list, around the index held in
        // VerticalHistoryMinuteEntryCache.selectedIndex.
        GKlinesData tcGGraphLinkData = (GKlinesData) object;
        //是否支持上一个
        GKlineItem preItem = tcGGraphLinkData.klines.get(VerticalHistoryMinuteEntryCache.selectedIndex - 1);
        //是否支持下一个
        GKlineItem nextItem = tcGGraphLinkData.klines.get(VerticalHistoryMinuteEntryCache.selectedIndex + 1);

        // Previous is enabled only when that k-line exists, its date is on or after the start
        // date, and the selected index is greater than klines.currentIndex(); otherwise it is
        // faded and disabled.
        if (preItem != null && HistoryMinuteUtil.isDateSupported(stockData,preItem.getYear(),preItem.getMonth(),preItem.getDay()) && VerticalHistoryMinuteEntryCache.selectedIndex > tcGGraphLinkData.klines.currentIndex()) {
            enableDayButton(prevDayView, prevDayIcon, prevDayTextView);
        } else {
            disableDayButton(prevDayView, prevDayIcon, prevDayTextView);
        }
        // Next is enabled only when that k-line exists, its date is supported, and the selected
        // index is at most klines.endIndex().
        if (nextItem != null && HistoryMinuteUtil.isDateSupported(stockData,nextItem.getYear(),nextItem.getMonth(),nextItem.getDay()) && VerticalHistoryMinuteEntryCache.selectedIndex <= tcGGraphLinkData.klines.endIndex()) {
            enableDayButton(nextDayView, nextDayIcon, nextDayTextView);
        } else {
            disableDayButton(nextDayView, nextDayIcon, nextDayTextView);
        }
    }

    /**
     * Releases both the graph widget's resources and the touch helper's.
     */
    public void release() {
        if (minuteGraph != null) {
            minuteGraph.releaseResources();
        }
        if (touchHelper != null) {
            touchHelper.release();
        }
    }

    public void refreshGraph() {
        if (minuteGraph != null) {
            minuteGraph.refreshTexture();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to close, previous day or next day; other ids are ignored.
        int id = v.getId();
        if (id == R.id.close_btn) {
            onCloseClick();
        } else if (id == R.id.prev_day_view) {
            onPrevDayClick();
        } else if (id == R.id.next_day_view) {
            onNextDayClick();
        }
    }

    @Override
    public void onGraphDataChanged(BaseStockData tcGGraphLinkData, int id, StockRealtimeData stockRealtimeData, boolean isRefresh, boolean isCache) {
        // Rebuilds the request's yyyyMMdd key from the stored selection and reads this stock's map
        // of days from the register. If the map or the day is missing, nothing on screen changes.
        String date = String.format(Locale.CHINA,"%04d%02d%02d",selectedYear,selectedMonth,selectedDay);
        Map<String, GMinuteData> minuteMap = (Map) GGraphDataRegister.lookup(stockData.mStockCode,28);
        if (minuteMap == null){
            return;
        }
        if (!minuteMap.containsKey(date)) {
            return;
        }
        GMinuteData tcGGraphLinkData_Minute = minuteMap.get(date);
        int pointCount = 0;
        if (tcGGraphLinkData_Minute != null && tcGGraphLinkData_Minute.lineColors != null && tcGGraphLinkData_Minute.lineColors.length > 0){
            // The last lineColors entry is used as the number of valid points; a value of 241, for
            // example, means points 0 to 240 are filled.
            pointCount = tcGGraphLinkData_Minute.lineColors[tcGGraphLinkData_Minute.lineColors.length - 1];
        }
        // A missing entry, a state other than 1, or no valid points shows the unsupported message
        // for the selected date, without the "before" wording.
        if (tcGGraphLinkData_Minute == null || tcGGraphLinkData_Minute.state != 1 || pointCount <= 0){
            showUnsupportedDate(false,selectedYear,selectedMonth,selectedDay);
            return;
        }

        dateTextView.setText(String.format(Locale.getDefault(),"%04d-%02d-%02d",
                selectedYear,selectedMonth,selectedDay));
        if (tcGGraphLinkData_Minute.points != null && tcGGraphLinkData_Minute.lineColors != null && tcGGraphLinkData_Minute.lineColors.length >0){
            int nPointCount = tcGGraphLinkData_Minute.lineColors[tcGGraphLinkData_Minute.lineColors.length - 1];
            if (tcGGraphLinkData_Minute.points.length >= nPointCount){
                // The header shows the last valid point, and only when the points array holds at
                // least that many entries.
                GMinutePoint tcGMinutePoint = tcGGraphLinkData_Minute.points[nPointCount - 1];
                updateHeader(tcGGraphLinkData_Minute,tcGMinutePoint,false);
            }
        }

        // The day buttons are refreshed only while VerticalHistoryMinuteEntryCache reports an
        // active entry.
        if (!VerticalHistoryMinuteEntryCache.isActive()) {
            return;
        }
        updateDayButtons();
    }

    @Override
    public void onGraphDataReady(BaseStockData tcGGraphLinkData, int id, StockRealtimeData stockRealtimeData, boolean isRefresh, int subID, int nErrorCode, boolean isCache) {
        // Whatever the error code, the header shows the selected date with "--" values in the zero
        // colour, and the panel switches to the tappable network error.
        setHeaderViewVisible(true);
        dateTextView.setText(String.format(Locale.getDefault(),"%04d-%02d-%02d",
                selectedYear,selectedMonth,selectedDay));
        int nZeroColor = TextViewUtil.getColorByValue(0,true);
        valueTextView.setTextColor(nZeroColor);
        value2TextView.setTextColor(nZeroColor);
        valueTextView.setText("--");
        value2TextView.setText("--");
        showNetworkError();
    }

    @Override
    public void currentTouchedItem(Object object,int index, int color) {
        if (object instanceof GMinuteData) {
            GMinuteData tcGGraphLinkData_Minute = (GMinuteData) object;
            if ((tcGGraphLinkData_Minute.points == null || tcGGraphLinkData_Minute.points.length == 0)
                    || (tcGGraphLinkData_Minute.lineColors == null || tcGGraphLinkData_Minute.lineColors.length ==0 )) {
                return;
            }

            int nPointCount = tcGGraphLinkData_Minute.lineColors[tcGGraphLinkData_Minute.lineColors.length - 1];
            // An index outside the valid points falls back to the first point: with 240 valid
            // points, an index of 250 or -1 shows point 0.
            if (index < 0 || index >= nPointCount) {
                index = 0;
            }
            GMinutePoint tcGMinutePoint = tcGGraphLinkData_Minute.points[index];
            // Touch updates pass true, so the label uses the generic value wording instead of
            // close or latest.
            updateHeader(tcGGraphLinkData_Minute,tcGMinutePoint,true);
        }
    }

    @Override
    public void enterTouchMode() {
        if (stockData!=null) {
            // Only reports that the crosshair was shown; currentTouchedItem updates the header.
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.history_line_show_cursor","stockid",stockData.getStockCodeStr());
        }
    }

    @Override
    public void exitTouchMode(Object obj, int currentIndex) {
        if (obj instanceof GMinuteData) {
            GMinuteData tcGGraphLinkData_Minute = (GMinuteData)obj;
            if ((tcGGraphLinkData_Minute.points == null || tcGGraphLinkData_Minute.points.length == 0)
                    || (tcGGraphLinkData_Minute.lineColors == null || tcGGraphLinkData_Minute.lineColors.length ==0 )) {
                return;
            }
            // On leaving touch mode the header returns to the last valid point. A count of 120
            // shows points[119]. A count of 0 or less falls back to the array length, so with 241
            // points it shows points[240].
            int index = tcGGraphLinkData_Minute.lineColors[tcGGraphLinkData_Minute.lineColors.length - 1];
            if (index <= 0) {
                index = tcGGraphLinkData_Minute.points.length;
            }
            index = index - 1;
            if (index < 0 || index >= tcGGraphLinkData_Minute.points.length) {
                // Guards against a count larger than the points array.
                return;
            }
            GMinutePoint tcGMinutePoint = tcGGraphLinkData_Minute.points[index];
            updateHeader(tcGGraphLinkData_Minute,tcGMinutePoint,false);
        }
    }
}
