/*
 * Shows up to three tip rows on a stock detail screen from one inflated layout: a promotion tip, a
 * caibo tip and a big-event tip. setPromotionData and updateTips hide or fill each row. Taps are
 * forwarded to msgTipClickListener or promotionListener, which are read at click time and ignored
 * while null. When there is exactly one today event, the caibo calendar button gets an EventBean
 * tag and switches between an add state and an added state. Each state's handler asks for calendar
 * read and write permission, adds or deletes the system calendar entry, updates the tag and posts
 * a local "ADD_DELETE_BIGEVENT" broadcast. Toasts cast context to Activity, so the view must be
 * built with an Activity context.
 */
package com.tencent.portfolio.stockdetails;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.data.RemindMessage;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailPromotionBean;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailTodayBigEventBean;
import com.tencent.portfolio.stockdetails.todaybigevent.IStockDetailPromotionListener;
import com.tencent.portfolio.trade.common.util.DateStyle;
import com.tencent.portfolio.trade.common.util.DateUtil;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.x2c.X2C;

import java.util.Date;

/**
 * Built only in code: the single constructor takes a stock and inflates at once, and there is no
 * XML-attribute constructor.
 */
public class StockDetailBigEventView extends RelativeLayout {
    /**
     * Calendar entry data kept as the calendar button's tag. Both click handlers read it back at
     * click time, so changes to calendarEventId carry over when the button switches between its
     * add and added states.
     */
    public static class EventBean{
        /**
         * Above zero after a lookup means an entry exists; an add stores its id here, and a delete
         * sets it to -1.
         */
        public long calendarEventId;
        public String title;
        public String description;
        /**
         * Start time in epoch milliseconds, taken from the parsed event date without any time-zone
         * conversion.
         */
        public long startTimeMillis;
        public EventBean(long id,String title,String desc,long millis){
            this.calendarEventId = id;
            this.title = title;
            this.description = desc;
            this.startTimeMillis = millis;
        }
    }
    private BaseStockData stockData;
    /**
     * Cast to Activity for every toast, so a non-Activity context fails with ClassCastException as
     * soon as a toast is shown.
     */
    private Context context;
    private View caiboBg;
    private TextView caiboContent;
    private View caiboDividerLine;
    /**
     * Single calendar button, shown only when there is exactly one today event.
     */
    private View caiboCalendar;
    /**
     * Shown instead of the calendar button when there are two or more today events.
     */
    private View caiboMoreLayout;
    private View bigEventBg;
    private TextView bigEventContent;
    /**
     * Shared by the caibo and big-event rows; null until setMessageTipClickListener is called.
     */
    private IBigEventMsgTipClickListener msgTipClickListener;

    private View firstTipsLayout;
    private TextView firstTipsIcon;
    private TextView firstTipsContent;
    private View firstTipsAddBtn;
    private View firstTipsDividerLine;
    /**
     * Last value passed to setPromotionData; null means the promotion row is hidden.
     */
    private CStockDetailPromotionBean.DataBean promotionData;
    private IStockDetailPromotionListener promotionListener;

    public StockDetailBigEventView(Context context,BaseStockData s) {
        super(context);
        stockData = s;
        initView(context);
    }
    /**
     * The three bind methods look views up inside this view, so they must run after the inflate
     * call.
     */
    private void initView(Context context) {
        this.context = context;
        X2C.inflate(context, R.layout.stockdetail_today_bigevent_view, this, true);
        bindCaiboViews();
        bindBigEventViews();
        bindFirstTipsViews();
    }

    /**
     * Row taps and close taps each send a new RemindMessage with only id "CAIBAO", to
     * onMessageTipClicked and onMessageTipDismissed. The more row calls onBigEventClicked and
     * sends no message.
     */
    private void bindCaiboViews(){
        caiboBg = findViewById(R.id.stockdetail_tips_baibo_bg);
        caiboContent = (TextView) findViewById(R.id.stockdetail_tips_caibo_content);
        caiboDividerLine = findViewById(R.id.stockdetail_tips_caibao_divider_line);
        caiboCalendar = findViewById(R.id.stockdetail_tips_caibo_calender);
        caiboMoreLayout = findViewById(R.id.stockdetail_tips_caibo_more_ll);
        View closeBtn = findViewById(R.id.stockdetail_tips_caibo_close);
        caiboBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgTipClickListener != null) {
                    RemindMessage msg = new RemindMessage();
                    msg.id = "CAIBAO";
                    msgTipClickListener.onMessageTipClicked(msg);
                }
            }
        });
        // Like the background click, this handler does nothing while msgTipClickListener is null.
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgTipClickListener != null) {
                    RemindMessage msg = new RemindMessage();
                    msg.id = "CAIBAO";
                    msgTipClickListener.onMessageTipDismissed(msg);
                }
            }
        });
        caiboMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgTipClickListener != null) {
                    msgTipClickListener.onBigEventClicked();
                }
            }
        });
    }

    /**
     * Same pattern as the caibo row, with id "BIGEVENT", but this row has no calendar or more
     * control.
     */
    private void bindBigEventViews() {
        bigEventBg = findViewById(R.id.stockdetail_tips_bigevent_bg);
        bigEventContent = (TextView) findViewById(R.id.stock_detail_bigevent_content);
        View closeBtn = findViewById(R.id.stockdetail_tips_bigevent_close);
        bigEventBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgTipClickListener != null) {
                    RemindMessage msg = new RemindMessage();
                    msg.id = "BIGEVENT";
                    msgTipClickListener.onMessageTipClicked(msg);
                }
            }
        });
        // Same as the earnings close button: nothing happens until setMessageTipClickListener
        // has been called.
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgTipClickListener != null) {
                    RemindMessage msg = new RemindMessage();
                    msg.id = "BIGEVENT";
                    msgTipClickListener.onMessageTipDismissed(msg);
                }
            }
        });
    }

    /**
     * The promotion handlers pass no data, so promotionListener must keep its own reference to the
     * promotion being shown.
     */
    private void bindFirstTipsViews() {
        firstTipsLayout = findViewById(R.id.first_tips_layout);
        firstTipsIcon = (TextView) findViewById(R.id.first_tips_icon);
        firstTipsContent = (TextView) findViewById(R.id.first_tips_content);
        firstTipsAddBtn = findViewById(R.id.first_tips_add_btn);
        firstTipsDividerLine = findViewById(R.id.first_tips_divider_line);
        View closeBtn = findViewById(R.id.first_tips_close);
        firstTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(promotionListener != null){
                    promotionListener.onPromotionClicked();
                }
            }
        });

        firstTipsAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(promotionListener != null){
                    promotionListener.onAddCalendarClick();
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(promotionListener != null){
                    promotionListener.onPromotionClosed();
                }
            }
        });
    }

    /**
     * Null hides the row and its divider. Otherwise the title is shown and a general exposure
     * event is reported, plus one event for the type. The icon text follows type: 1 camera, 2
     * video, anything else document. The add button follows subscribe_status: 2 add icon, 1 added
     * icon, anything else hidden. Example: type 3 with status 0 gives the document icon, the
     * general and news reports, and no add button. Every non-null call reports again.
     */
    public void setPromotionData(CStockDetailPromotionBean.DataBean result){
        promotionData = result;
        if(promotionData == null){
            firstTipsLayout.setVisibility(GONE);
            firstTipsDividerLine.setVisibility(GONE);
        }else{
            firstTipsLayout.setVisibility(VISIBLE);
            firstTipsDividerLine.setVisibility(VISIBLE);
            firstTipsContent.setText(promotionData.title);
            CBossReporter.reportEventName("hq.gegu_xiangqingye.promotion_explosure");
            if(1==result.type){
                firstTipsIcon.setText(R.string.camera);
                //直播 LMP 曝光率
                CBossReporter.reportEventName("hq.gegu_xiangqingye.promotion_live_explosure");
            }else if(2==result.type){
                firstTipsIcon.setText(R.string.video);
                //点播视频 VOD 曝光率
                CBossReporter.reportEventName("hq.gegu_xiangqingye.promotion_vedio_explosure");

            }else{
                firstTipsIcon.setText(R.string.document);
                //新闻推荐曝光率
                CBossReporter.reportEventName("hq.gegu_xiangqingye.promotion_news_exposure");

            }
            // Made visible first so that an earlier GONE does not persist; the else branch below
            // hides it again for an unknown status.
            firstTipsAddBtn.setVisibility(VISIBLE);
            if(2==result.subscribe_status) {
                firstTipsAddBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.add_calendar_icon));
            }else if(1==result.subscribe_status){
                firstTipsAddBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.added_calendar_icon));
            }else{
                firstTipsAddBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * Read at click time, so it may be set before or after setPromotionData.
     */
    public void setPromotionListener( IStockDetailPromotionListener l) {
        promotionListener = l;
    }

    /**
     * Only null hides a row; an empty string still shows it. The divider shows only when both rows
     * do. The today event count picks the control: 0 (including a null bean or list) hides both, 1
     * shows the calendar button, 2 or more show the more row. Example: caiboText "A", bigevent
     * null and a list of 3 give the caibo row with the more row, no big-event row and no divider.
     * stockName is used only in the single-event case.
     */
    public void updateTips(String stockName,String caiboText,String bigevent,CStockDetailTodayBigEventBean todayBigEvent) {
        if (caiboText == null) {
            caiboBg.setVisibility(GONE);
        }else{
            caiboContent.setText(caiboText);
            caiboBg.setVisibility(VISIBLE);
        }
        if (bigevent == null) {
            bigEventBg.setVisibility(GONE);
        }else{
            bigEventContent.setText(bigevent);
            bigEventBg.setVisibility(VISIBLE);
        }
        if( caiboText != null && bigevent != null) {
            caiboDividerLine.setVisibility(VISIBLE);
        }else{
            caiboDividerLine.setVisibility(GONE);
        }
        int todayEventCount = 0;
        if (todayBigEvent != null && todayBigEvent.mCaibaoList != null) {
            todayEventCount = todayBigEvent.mCaibaoList.size();
        }
        if ( todayEventCount > 1 ) {
            caiboMoreLayout.setVisibility(VISIBLE);
            caiboCalendar.setVisibility(GONE);
        } else if ( todayEventCount == 1 ) {
            caiboMoreLayout.setVisibility(GONE);
            // Made visible before binding, because bindCalendarEvent can only set it to INVISIBLE
            // and never makes it visible again.
            caiboCalendar.setVisibility(VISIBLE);
            // Only the first and only item is bound.
            final CStockDetailTodayBigEventBean.BigEvent bean = todayBigEvent.mCaibaoList.get(0);
            bindCalendarEvent(caiboCalendar,stockName,bean);
        } else {
            caiboMoreLayout.setVisibility(GONE);
            caiboCalendar.setVisibility(GONE);
        }
    }

    /**
     * The title joins the stock name and typename. A display time is built only when symbol is
     * non-null. For market type 3 with a suffix other than ".PS" or ".OTC", the date goes through
     * convertToLosAngeles and a label is appended; other markets format the date unchanged. The
     * description joins that time and desc. Invalid input sets the button to INVISIBLE and returns
     * before the tag and listener are set. Otherwise the lookup result picks the add or added
     * state.
     */
    private void bindCalendarEvent(View btn,String stockName,final CStockDetailTodayBigEventBean.BigEvent event) {
        String title = CalendarReminderUtils.joinTexts(stockName,event.typename);
        String time = null;
        // A null symbol leaves time null, which fails the isEmpty check below and hides the
        // button.
        if(event.symbol != null) {
            StockCode stockCode = new StockCode(event.symbol);
            Date date = DateUtil.StringToDate(event.date, DateStyle.YYYY_MM_DD_HH_MM_SS);
            //通用规则，美股自动转换为洛杉矶时间
            if (3 == stockCode.getMarketType() &&
                    !".PS".equals(stockCode.getPlaceSuffixNew()) &&
                    !".OTC".equals(stockCode.getPlaceSuffixNew())) {
                date = DateUtil.convertToLosAngeles(date);
                time = DateUtil.DateToString(date, DateStyle.YYYY_MM_DD_EN) + "(美东)";
            } else {
                time = DateUtil.DateToString(date, DateStyle.YYYY_MM_DD_EN);
            }
        }
        String description = CalendarReminderUtils.joinWithSpace(time, event.desc);
        // Parsed again without conversion, so the calendar start time can differ from the
        // displayed date.
        Date targetDate = DateUtil.StringToDate(event.date, DateStyle.YYYY_MM_DD_HH_MM_SS);
        //以下3个值为空的情况都是异常
        if (targetDate == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(time) || TextUtils.isEmpty(event.desc)) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            btn.setVisibility(INVISIBLE);
            return;
        }
        // A positive id means a matching entry was found; zero or negative shows the add state.
        long id = CalendarReminderUtils.findCalendarEventIfAllowed(title, description, targetDate.getTime());
        btn.setTag(new EventBean(id, title, description, targetDate.getTime()));
        if (id > 0) {
            setAddedCalendarButton(btn,event.symbol);
        } else {
            setAddCalendarButton(btn,event.symbol);
        }
    }

    /**
     * setOnClickListener replaces the previous handler, so the button carries only the current
     * state's action.
     */
    private void setAddCalendarButton(final View v,final String stockCode){
        v.setBackground(SkinResourcesUtils.getDrawable(R.drawable.add_calendar_icon));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        EventBean eventBean = (EventBean) v.getTag();
                        if (eventBean == null) {
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context,
                                    getResources().getString(R.string.no_calendar_permission_tips));
                            return;
                        }
                        // Uses the tag values rather than the event, so the added entry matches
                        // what bindCalendarEvent looked up.
                        long id = CalendarReminderUtils.addCalendarEvent(eventBean.title, eventBean.description, eventBean.startTimeMillis);
                        // -2 is treated as a permission failure, and other negative values give
                        // no feedback. Every other result is shown as success and stored as the id.
                        if (id == -2L) {
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context,
                                    getResources().getString(R.string.no_calendar_permission_tips));
                        } else if (id < 0) {
                            return;
                        } else {
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context,
                                    getResources().getString(R.string.add_calendar_event_success_tips));
                            // Stored so that the added state's delete handler can remove this
                            // exact entry.
                            eventBean.calendarEventId = id;
                            setAddedCalendarButton(v,stockCode);

                            // The broadcast and the report go out only when there is a stock code.
                            // The broadcast uses the application context's LocalBroadcastManager
                            // with the extra "stockcode".
                            if (stockCode != null) {
                                Intent broadcast=new Intent("ADD_DELETE_BIGEVENT");
                                broadcast.putExtra("stockcode", stockCode);
                                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(broadcast);
                                CBossReporter.reportSingleProperty("hangqing.geguye.weilaidashi_add_calendar_jiandi", "stockid", stockCode);
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] permissionsDenied) {
                        // Shown on the root view of the activity's content view.
                        TPToast.showToast((android.view.ViewGroup) ((Activity)context).findViewById(android.R.id.content).getRootView(),
                                getResources().getString(R.string.common_calendar_deny_tips));
                    }
                });
            }
        });
    }

    /**
     * After permission is granted, the tagged entry is deleted when calendarEventId is 0 or more.
     * A count of 0 or more means success: the id resets to -1, the button returns to the add
     * state, a broadcast goes out when stockCode is non-null, and a toast is shown. -2 shows the
     * permission toast. Other negative counts, a null tag or a negative id do nothing. Example: id
     * 42 deleted with count 1 becomes -1 and shows the add icon.
     */
    private void setAddedCalendarButton(final View v,final String stockCode){
        v.setBackground(SkinResourcesUtils.getDrawable(R.drawable.added_calendar_icon));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        EventBean eventBean = (EventBean) v.getTag();
                        if (eventBean != null) {
                            if (eventBean.calendarEventId >= 0) {
                                int cnt = CalendarReminderUtils.deleteCalendarEvent(eventBean.calendarEventId);
                                if (cnt >= 0) {
                                    eventBean.calendarEventId = -1;
                                    setAddCalendarButton(v,stockCode);

                                    if (stockCode != null) {
                                        Intent broadcast=new Intent("ADD_DELETE_BIGEVENT");
                                        broadcast.putExtra("stockcode", stockCode);
                                        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(broadcast);
                                    }
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context,
                                            context.getResources().getString(R.string.delete_calendar_event_success_tips));

                                } else if (cnt == -2) {
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context,
                                            PConfiguration.sApplicationContext.getResources().getString(R.string.no_calendar_permission_tips));
                                }
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] permissionsDenied) {
                        TPToast.showToast((android.view.ViewGroup) ((Activity)context).findViewById(android.R.id.content).getRootView(),
                                getResources().getString(R.string.common_calendar_deny_tips));
                    }
                });
            }
        });
    }


    /**
     * The handlers read this field on each tap, so it can be set at any time after construction.
     */
    public void setMessageTipClickListener( IBigEventMsgTipClickListener l) {
        msgTipClickListener = l;
    }
}
