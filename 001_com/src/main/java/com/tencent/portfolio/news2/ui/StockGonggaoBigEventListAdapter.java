/*
 * Binds a list of dated stock events to timeline rows and handles taps on those rows. Each row
 * shows a year header only where the year differs from the row above, plus the month and day. Its
 * dot colour comes from comparing the event date with today, and it shows a title, a description
 * and, for some upcoming events, a calendar toggle. setData must supply the list, an Activity
 * context and the stock before rows are drawn. Calendar state travels on the icon's tag as an
 * EventBean. bindAddCalendar and bindRemoveCalendar swap each other in as the click listener after
 * a successful add or delete.
 */
package com.tencent.portfolio.news2.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.common.SocialKeyWordsSpan;
import com.tencent.portfolio.stockdetails.StockDetailBigEventView;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailBigEventListBean;
import com.tencent.portfolio.trade.common.util.DateStyle;
import com.tencent.portfolio.trade.common.util.DateUtil;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.widget.JustifyGGTextView;
import com.tencent.sd.core.model.WebPageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class StockGonggaoBigEventListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list reference as given, so later changes to that list show up the next
     * time getCount or getView runs.
     */
    private ArrayList<CStockDetailBigEventListBean> eventList;
    /**
     * Read for every non-null row, for calendar titles, route parameters and reports, so it must
     * be set before the list draws rows.
     */
    private BaseStockData stockData;

    /**
     * Only stores the three references and does not notify the list view, so the caller must
     * request a refresh itself after calling it.
     */
    public void setData(ArrayList<CStockDetailBigEventListBean> eventList, Context context, BaseStockData data) {
        this.eventList = eventList;
        this.context = context;
        this.stockData = data;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        return eventList == null || 0 == eventList.size() ? 0 : eventList.size();
    }

    @Override
    public Object getItem(int position) {
        // The bounds check returns null instead of throwing, which lets getView look up position -
        // 1 and position + 1 at the list edges. For example, row 0 asks for row -1, gets null, and
        // therefore always shows its year header.
        if (eventList == null || position >= eventList.size() || position < 0) {
            return null;
        }
        return eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so nothing can tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null element returns the recycled view unchanged, which may itself be null.
        CStockDetailBigEventListBean item = (CStockDetailBigEventListBean) getItem(position);
        View View = convertView;

        if (item == null) {
            return View;
        }

        ViewHolder viewHolder;
        // New rows are inflated once and their holder is kept in the view tag, while recycled rows
        // reuse it. Because of this, the code below sets every visibility, listener and background
        // in both branches, so state from a previously shown item does not carry over.
        if (View == null) {
            viewHolder = new ViewHolder();
            View = createItemView(viewHolder);
            View.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) View.getTag();
        }

        // If showTime does not parse, year stays empty and the header and month text are left
        // untouched for this row.
        TTime tTime = TTime.stringToDate(item.showTime, 0x7e);
        //根据返回的日期，显示对应的时间信息。
        StringBuilder year = new StringBuilder();
        if (tTime != null) {
            year.append(String.format(Locale.US,"%04d", tTime.year));
            // The previous row's year decides whether this row starts a new year group. For
            // example, with rows dated 2024-05-01, 2024-03-02 and 2023-12-01, row 0 shows "2024年",
            // row 1 hides the header and shows the top dot line, and row 2 shows "2023年".
            CStockDetailBigEventListBean esvItem = (CStockDetailBigEventListBean)getItem(position - 1);
            String  preYear = null;
            if (esvItem != null) {
                TTime tptTime = TTime.stringToDate(esvItem.showTime, 0x7e);
                if (tptTime != null) {
                    // preYear becomes non-null only when the previous row exists and its date
                    // parses. Otherwise the header is shown.
                    preYear = "";
                    preYear += String.format(Locale.US, "%04d", tptTime.year);
                }
            }

            if (preYear != null && preYear.length() > 0 && preYear.equals(year.toString())) {
                viewHolder.yearLayout.setVisibility(View.GONE);
                viewHolder.dotTopDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.yearLayout.setVisibility(View.VISIBLE);
                viewHolder.yearText.setText(year.toString() + "年");
                viewHolder.dotTopDivider.setVisibility(View.GONE);
            }

            // Month and day are zero-padded, so month 5 and day 1 give "05-01". Further down, an
            // event dated today overwrites this with "今天".
            String month = String.format(Locale.US, "%02d-%02d", tTime.month, tTime.day);
            viewHolder.monthText.setText("" + month);
        }

        // 判断是不是底部
        if (position == getCount() - 1) {
            viewHolder.verticalDivider.setVisibility(View.GONE);
            viewHolder.dotBottomDivider.setVisibility(View.GONE);
        } else {
            CStockDetailBigEventListBean nextItem = (CStockDetailBigEventListBean) getItem(position + 1);
            if (nextItem != null) {
                TTime ttTime = TTime.stringToDate(nextItem.showTime, 0x7e);
                String nextYear = "";
                nextYear += String.format(Locale.US,"%04d", ttTime.year);
                if (!TextUtils.isEmpty(nextYear)) {
                    // When this row's own date failed to parse, year is empty, the comparison
                    // fails and the lines are hidden.
                    if (nextYear.equals(year.toString())) {
                        viewHolder.verticalDivider.setVisibility(View.VISIBLE);
                        viewHolder.dotBottomDivider.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.verticalDivider.setVisibility(View.GONE);
                        viewHolder.dotBottomDivider.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.verticalDivider.setVisibility(View.VISIBLE);
                    viewHolder.dotBottomDivider.setVisibility(View.VISIBLE);
                }
            } else {
                // A null element at the next position keeps the lines visible.
                viewHolder.verticalDivider.setVisibility(View.VISIBLE);
                viewHolder.dotBottomDivider.setVisibility(View.VISIBLE);
            }
        }

        // The event date and today's date, formatted as yyyy-MM-dd, are parsed with the same flag
        // so they compare on equal terms. A negative comparison of today against the event gives
        // the gold dot and possibly the calendar toggle. Zero gives the blue "today" style. Any
        // other result, or a date that did not parse, gives the gray dot with no calendar icon.
        TTime curentTime = TTime.stringToDate(item.showTime, 0x46);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String currentDateStr = sdf.format(new Date());
        TTime currentTime = TTime.stringToDate(currentDateStr, 0x46);
        if (currentTime != null && curentTime != null && currentTime.compareTTime(curentTime) < 0) {
            //设置圆点
            viewHolder.dotImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.bigevent_list_dot_gold));

            //除了”业绩披露“类型以外的事件，增加添加到日历的功能
            if (!"业绩披露".equals(item.type)) {
                viewHolder.addCalendarIcon.setVisibility(View.VISIBLE);
                // The reminder title joins the stock name and event type. The start time is parsed
                // from showTime with the full date-time style.
                String title = CalendarReminderUtils.joinTexts(stockData.mStockName, item.type);
                Date date = DateUtil.StringToDate(item.showTime, DateStyle.YYYY_MM_DD_HH_MM_SS);
                // For market type 3, except the .PS and .OTC suffixes, the description date is
                // converted with convertToLosAngeles and marked "(美东)". Every other stock uses the
                // date as parsed.
                boolean isLa = stockData.mStockCode.getMarketType() == 3
                        && !".PS".equals(stockData.mStockCode.getPlaceSuffixNew())
                        && !".OTC".equals(stockData.mStockCode.getPlaceSuffixNew());
                String description = isLa
                        ? DateUtil.DateToString(DateUtil.convertToLosAngeles(date), DateStyle.YYYY_MM_DD_EN) + "(美东)"
                        : DateUtil.DateToString(date, DateStyle.YYYY_MM_DD_EN);
                description = CalendarReminderUtils.joinWithSpace(description, item.calendarContent);

                // Looks for an existing calendar entry with the same title, description and start
                // time. A positive id means the event is already added, so the icon is bound to
                // the remove action.
                long calendarEventId = CalendarReminderUtils.findCalendarEventIfAllowed(title, description, date.getTime());
                StockDetailBigEventView.EventBean eventBean = new StockDetailBigEventView.EventBean(
                        calendarEventId, title, description,date.getTime());
                // The listeners read this bean from the view at click time rather than capturing
                // it, so a recycled row always acts on the event it currently shows.
                viewHolder.addCalendarIcon.setTag(eventBean);

                if (calendarEventId > 0) {
                    bindRemoveCalendar(viewHolder.addCalendarIcon);
                } else {
                    bindAddCalendar(viewHolder.addCalendarIcon);
                }
            } else {
                viewHolder.addCalendarIcon.setVisibility(View.GONE);
            }

        } else if (currentTime != null && curentTime != null && currentTime.compareTTime(curentTime) == 0) {
            viewHolder.monthText.setText("今天");
            viewHolder.dotImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.bigevent_list_dot_blue));
            viewHolder.addCalendarIcon.setVisibility(View.GONE);
        } else {
            viewHolder.dotImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.bigevent_list_dot_gray));
            viewHolder.addCalendarIcon.setVisibility(View.GONE);
        }

        viewHolder.titleText.setText(item.type);
        String titleStr = item.type;
        final String datetimeStr = item.date;
        // Code and name are captured as final locals for the click listeners. The name is read
        // only after queryStockInfoInDB has been given stockData.
        final String stockCode = stockData.mStockCode.toString(0xc);
        SmartDBDataModel.shared().queryStockInfoInDB(stockData);
        final String stockName = stockData.mStockName;

        if (titleStr != null) {
            // Only the "龙虎榜" and "融资融券" titles get the special colour and a click action. All
            // other titles get the normal colour and have any recycled listener cleared.
            if ("龙虎榜".equals(titleStr)) {
                viewHolder.titleText.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_gonggao_bigevent_special_title_textcolor));
                // 点击跳龙虎榜
                viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebPageBean webPageBean = new WebPageBean();
                        webPageBean.p_key="winnersliststockdetail";
                        webPageBean.p_showNav = true;
                        webPageBean.p_param = new HashMap<>();
                        webPageBean.p_param.put("stockCode", stockCode);
                        webPageBean.p_param.put("stockName", stockName);

                        // The page bean is serialised to JSON and URL-encoded into the query of
                        // the scheme path that the router opens.
                        String path = "qqstock://Hippy?info=" + RouterUtil.encode(webPageBean.toJson());
                        RouterFactory
                                .getInstance()
                                .jumpToScheme(context, path);

                    }
                });
            } else if ("融资融券".equals(titleStr)) {
                // On devices where isJellyBeanMr1OrLater is false, "融资融券" is styled and handled
                // like an ordinary title.
                if (SHYJSBridge.getInstance().isJellyBeanMr1OrLater()) {
                    viewHolder.titleText.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_gonggao_bigevent_special_title_textcolor));

                    viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //到融资融券页
                            Bundle bundle = new Bundle();
                            bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.rzrq"));
                            bundle.putString("shyAppID", "com.tencent.shy.rzrq");
                            bundle.putString("shyRouterUrl", SHYUrlConstant.stockUrl(stockCode, stockName));
                            // The context is cast to Activity here, so a context that is not an
                            // Activity cannot open this page.
                            TPActivityHelper.showActivity((Activity) StockGonggaoBigEventListAdapter.this.context, SHYActivity.class, bundle, 102, 101);
                        }
                    });
                } else {
                    viewHolder.titleText.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_gonggao_bigevent_normal_title_textcolor));
                    viewHolder.titleText.setOnClickListener(null);
                }
            } else {
                viewHolder.titleText.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_gonggao_bigevent_normal_title_textcolor));
                viewHolder.titleText.setOnClickListener(null);
            }
        }

        if (item.desc != null) {
            // The marker text is appended and spanned from the end of desc to the end of the
            // string. For example, desc "abc" gives a 9-character string with the span covering 3
            // to 9, because "【查看公告】" is 6 characters. A null desc leaves the recycled text in
            // place.
            if (item.noticeId != null && item.noticeId.length() > 0) {
                //拼接上”查看公告“文字
                String full = item.desc + "【查看公告】";
                SpannableString spannableString = new SpannableString(full);
                spannableString.setSpan(new SocialKeyWordsSpan("【查看公告】", 600.0F), item.desc.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.descriptionText.setText(spannableString);
            } else {
                viewHolder.descriptionText.setText(item.desc);
            }
        }

        //点击打开事件详情
        if (item.desc != null && item.noticeId != null && item.noticeId.length() > 0) {
            viewHolder.listLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.common_listview_selector));

            viewHolder.listLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The item is fetched again by position when the tap happens, so the tap acts
                    // on whatever the list holds at that moment. A null result does nothing.
                    CStockDetailBigEventListBean item = (CStockDetailBigEventListBean) getItem(position);
                    if (item == null) {
                        return;
                    }

                    CEachNews2ListItem tmpListItem = new CEachNews2ListItem();
                    tmpListItem.newsDatetime = item.date;
                    tmpListItem.showTime = item.showTime;
                    tmpListItem.newsTitle = item.title;
                    tmpListItem.bigEventNewsTitle = item.type;
                    tmpListItem.bigEventNewsContent = item.desc;
                    tmpListItem.newsID = item.noticeId;

                    Bundle bundle = new Bundle();
                    // A null stock at click time aborts the tap before any page opens.
                    if (StockGonggaoBigEventListAdapter.this.stockData == null) {
                        return;
                    }
                    tmpListItem.stockCode = StockGonggaoBigEventListAdapter.this.stockData.mStockCode;
                    // The name placeholders "-", "--" and "---" are passed on as an empty name.
                    if (!"-".equals(StockGonggaoBigEventListAdapter.this.stockData.mStockName)
                            && !"--".equals(StockGonggaoBigEventListAdapter.this.stockData.mStockName)
                            && !"---".equals(StockGonggaoBigEventListAdapter.this.stockData.mStockName)) {
                        tmpListItem.stockName = StockGonggaoBigEventListAdapter.this.stockData.mStockName;
                    } else {
                        tmpListItem.stockName = "";
                    }
                    tmpListItem.newsType = 0;
                    bundle.putSerializable("NewsItem", tmpListItem);
                    bundle.putInt("origin", 9);
                    // When articletype is "6", News2DetailsActivity opens with the news bundle.
                    // Otherwise a hybrid page opens with a router URL built from the notice id.
                    if("6".equals(tmpListItem.articletype)){
                        TPActivityHelper.showActivity((Activity) StockGonggaoBigEventListAdapter.this.context, News2DetailsActivity.class, bundle, 102, 101);
                    }else {
                        Bundle bundles = new Bundle();
                        bundles.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                        bundles.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(tmpListItem.newsID) + SHYUrlConstant.pathnameSuffix());
                        TPActivityHelper.showActivity((Activity) StockGonggaoBigEventListAdapter.this.context, SHYActivity.class, bundles, 102, 101);
                    }


                    // Each tap that opens a page reports the stock code and the notice id.
                    CBossReporter.reportTwoProperties("sd_dstx_click_content", "stockid",
                            StockGonggaoBigEventListAdapter.this.stockData.mStockCode.toString(12), "announceid", tmpListItem.newsID);
                }
            });
        } else {
            // Clears the background and the listener, so a recycled row that was clickable does
            // not stay clickable.
            viewHolder.listLayout.setBackgroundDrawable(null);
            viewHolder.listLayout.setOnClickListener(null);
        }
        // The content divider appears only under the last row.
        if (eventList != null && position == eventList.size() - 1) {
            viewHolder.contentDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.contentDivider.setVisibility(View.GONE);
        }

        return View;
    }

    /**
     * Shows the add icon. A tap requests calendar read and write permission before adding, and the
     * event data comes from the icon's tag. A missing tag shows the no-permission tip.
     */
    private void bindAddCalendar(final ImageView imageView) {
        imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.add_calendar_icon));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                SoulPermission.getInstance().checkAndRequestPermissions(
                        Permissions.build(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                // The tag is read inside the permission callback, so it reflects
                                // the row as it is when permission is granted.
                                StockDetailBigEventView.EventBean eventBean = (StockDetailBigEventView.EventBean) v.getTag();
                                if (eventBean == null) {
                                    final String tip = context.getResources().getString(
                                            R.string.no_calendar_permission_tips);
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context,tip);                                    return;
                                }
                                long result = CalendarReminderUtils.addCalendarEvent(
                                        eventBean.title, eventBean.description, eventBean.startTimeMillis);
                                // A result of -2 from addCalendarEvent is reported as missing
                                // calendar permission, and other negative results give no
                                // feedback. Any other result is taken as the new event id, and
                                // the icon flips to the remove action.
                                if (result == -2) {
                                    final String tip = context.getResources().getString(R.string.no_calendar_permission_tips);
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context,tip);
                                } else if (result < 0) {
                                    return;
                                } else {
                                    final String tip = context.getResources().getString(R.string.add_calendar_event_success_tips);
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context,tip);
                                    // Storing the new id in the shared bean lets the remove
                                    // listener delete exactly this entry. The report is sent only
                                    // when a stock code string is available.
                                    eventBean.calendarEventId = result;
                                    bindRemoveCalendar((ImageView) v);
                                    if (stockData != null && stockData.getStockCodeStr() != null) {
                                        CBossReporter.reportSingleProperty("hq.HS.sd_event_calendar", "stockid", stockData.getStockCodeStr());
                                    }
                                }
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                // The denial tip uses the application context, so it needs no
                                // Activity.
                                TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources()
                                        .getString(R.string.common_calendar_deny_tips));
                            }
                        });
            }
        });
    }

    /**
     * Shows the added icon. A tap requests calendar permission and then deletes the entry whose id
     * is stored in the tag's bean.
     */
    private void bindRemoveCalendar(final ImageView imageView) {
        imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.added_calendar_icon));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SoulPermission.getInstance().checkAndRequestPermissions(
                        Permissions.build(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                StockDetailBigEventView.EventBean eventBean = (StockDetailBigEventView.EventBean) v.getTag();
                                // A missing bean or a negative id means there is nothing to
                                // delete, so the tap does nothing.
                                if (eventBean == null || eventBean.calendarEventId < 0) {
                                    return;
                                }
                                int result = CalendarReminderUtils.deleteCalendarEvent(eventBean.calendarEventId);
                                // A non-negative result resets the id to -1 and swaps back to the
                                // add action. A result of -2 shows the permission tip, and any
                                // other negative result gives no feedback.
                                if (result >= 0) {
                                    eventBean.calendarEventId = -1;
                                    bindAddCalendar((ImageView) v);
                                    final String tip = context.getResources().getString(R.string.delete_calendar_event_success_tips);
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context,tip);

                                } else if (result == -2) {
                                    final String tip = PConfiguration.sApplicationContext
                                            .getResources().getString(R.string.no_calendar_permission_tips);
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context,tip);
                                }
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources()
                                        .getString(R.string.common_calendar_deny_tips));
                            }
                        });

            }
        });
    }

    /**
     * Keeps the child views found once when a row is inflated, so that recycled rows skip the
     * lookups.
     */
    class ViewHolder {
        ImageView dotImage;
        TextView monthText;
        TextView yearText;
        TextView titleText;
        JustifyGGTextView descriptionText;
        ImageView addCalendarIcon;
        View dotTopDivider;
        View dotBottomDivider;
        View verticalDivider;
        View contentDivider;
        LinearLayout listLayout;
        ViewGroup yearLayout;
    }

    /**
     * Returns null for a null holder or a failed inflate. Otherwise it fills every holder field
     * from the row layout, inflated without a parent.
     */
    private View createItemView(ViewHolder viewHolder) {
        if (viewHolder == null) {
            return null;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.newsdetails_gonggao_bigevent_listitem, null);

        if (itemView == null) {
            return null;
        }
        viewHolder.listLayout = itemView.findViewById(R.id.gonggao_bigevent_list_layout);
        viewHolder.yearLayout = itemView.findViewById(R.id.gonggao_bigevent_year_rl);
        viewHolder.monthText = itemView.findViewById(R.id.gonggao_bigevent_date_month);
        viewHolder.yearText = itemView.findViewById(R.id.gonggao_bigevent_date_year);
        viewHolder.titleText = itemView.findViewById(R.id.gonggao_bigevent_content_title);
        viewHolder.descriptionText = itemView.findViewById(R.id.gonggao_bigevent_content_des);
        viewHolder.addCalendarIcon = itemView.findViewById(R.id.gonggao_bigevent_add_calander_iv);
        viewHolder.dotImage = itemView.findViewById(R.id.gonggao_bigevent_dot_imv);
        viewHolder.verticalDivider = itemView.findViewById(R.id.gonggao_bigevent_content_vertical_divider_line);
        viewHolder.contentDivider = itemView.findViewById(R.id.gonggao_bigevent_content_divider);
        viewHolder.dotTopDivider = itemView.findViewById(R.id.gonggao_bigevent_dot_vertical_divider_line_top);
        viewHolder.dotBottomDivider = itemView.findViewById(R.id.gonggao_bigevent_dot_vertical_divider_line_bottom);

        return itemView;
    }
}
