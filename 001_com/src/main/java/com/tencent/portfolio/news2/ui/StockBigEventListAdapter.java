/*
 * Feeds a list view with a stock's big-event timeline. bindData supplies the event beans, the
 * context used for inflation and navigation, and the stock the events belong to, and getView
 * builds each row from those three. Each row picks its date label, dot colour and calendar button
 * by comparing the event date with today. It wires its title and description to navigation targets
 * chosen by the bean's type and link ids, and can show an expandable panel built from the bean's
 * moreList. Expansion flags live in two position-keyed maps shared by getView and the toggle
 * handlers, and bindData clears both.
 */
package com.tencent.portfolio.news2.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.smartbox.ISmartBoxComponent;
import com.example.libinterfacemodule.modules.smartbox.ISmartDB;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.common.SocialKeyWordsSpan;
import com.tencent.portfolio.stockdetails.StockDetailBigEventNewView;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.stockholder.HsStockHolderDetailActivityNew;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailBigEventListNewBean;
import com.tencent.portfolio.trade.common.util.DateStyle;
import com.tencent.portfolio.trade.common.util.DateUtil;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.utils.SoulPermissionUtils;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.JustifyGGTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StockBigEventListAdapter extends BaseAdapter {
    /**
     * Held by reference exactly as passed to bindData; a null list counts as zero rows for
     * getCount and makes getItem return null.
     */
    private ArrayList<CStockDetailBigEventListNewBean> eventList;
    /**
     * Used to inflate rows, build panel views and start navigation. Several click handlers cast it
     * to Activity, so those paths require an Activity context.
     */
    private Context context;
    /**
     * Stock the events belong to. While it is null, getView hands back the recycled view without
     * binding; otherwise its name and code feed calendar titles, routes and reports.
     */
    private BaseStockData stockData;
    /**
     * Per-row open flag for the similar or same-type panel, keyed by adapter position; a missing
     * key means collapsed.
     */
    private Map<Integer, Boolean> expandedStates = new HashMap<>();
    /**
     * Per-row show-all flag for type "15" panels, choosing between every moreList entry and the
     * first four; reset to false whenever that row's panel collapses.
     */
    private Map<Integer, Boolean> detailExpandedStates = new HashMap<>();
    /**
     * When true, the scan-mine link asks the hosting StockDetailsActivity to locate its section
     * instead of routing to a new stock-detail page.
     */
    private boolean locateBySection = false;

    /**
     * Replaces the data and clears both expansion maps, because their keys are positions in the
     * old list and would otherwise open panels on unrelated rows. It does not notify the list
     * itself.
     */
    public void bindData(ArrayList<CStockDetailBigEventListNewBean> eventList, Context context, BaseStockData stockData) {
        this.eventList = eventList;
        this.context = context;
        this.stockData = stockData;
        expandedStates.clear();
        detailExpandedStates.clear();
    }

    /**
     * Read only when a scan-mine link is clicked, so a change takes effect on the next click
     * without rebinding rows.
     */
    public void setLocateBySection(boolean locateBySection) {
        this.locateBySection = locateBySection;
    }

    @Override
    public int getCount() {
        // Null and empty lists both report zero rows.
        if (this.eventList == null || this.eventList.size() == 0) {
            return 0;
        }
        return this.eventList.size();
    }

    @Override
    public Object getItem(int position) {
        // Negative, out-of-range or unbound positions yield null, which getView and the notice
        // click handler treat as nothing to show or open.
        if (this.eventList == null || position >= this.eventList.size() || position < 0) {
            return null;
        }
        return this.eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no bean or no stock yet, the recycled view is returned as is, which may be null,
        // before any holder work.
        View view = convertView;
        CStockDetailBigEventListNewBean bean = (CStockDetailBigEventListNewBean) this.getItem(position);
        if (bean == null || stockData == null) {
            return view;
        }
        // The holder is stored under the big_event_holder tag key rather than the plain tag. A
        // recycled view without one gets a fresh holder filled by findItemViews, which is used for
        // this call only.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = createItemView(viewHolder);
            view.setTag(R.id.big_event_holder, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.big_event_holder);
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                findItemViews(convertView, viewHolder);
            }
        }
        // The vertical timeline line is hidden above the first row and below the last, so the line
        // starts and ends at the outer dots.
        if (position == 0) {
            viewHolder.dividerTop.setVisibility(View.GONE);
        } else {
            viewHolder.dividerTop.setVisibility(View.VISIBLE);
        }
        if (position == this.eventList.size() - 1) {
            viewHolder.dividerBottom.setVisibility(View.GONE);
        } else {
            viewHolder.dividerBottom.setVisibility(View.VISIBLE);
        }
        // Both dates go through the same TTime parse so compareTTime compares like with like;
        // today is first formatted as yyyy-MM-dd to drop its time. A negative comparison means the
        // event lies after today.
        TTime bigEventTime = TTime.stringToDate(bean.date, 70);
        TTime nowTime = TTime.stringToDate((new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)).format(new Date()), 70);
        String[] dateStrings = splitDate(bean.date);
        // Future event: the year is shown only when it falls in a later calendar year than today,
        // and the row gets the month-day label and the gold dot.
        if (nowTime != null && bigEventTime != null && nowTime.compareTTime(bigEventTime) < 0) {
            if (bigEventTime.year > nowTime.year) {
                viewHolder.dateYear.setVisibility(View.VISIBLE);
                viewHolder.dateYear.setText("" + (int) bigEventTime.year);
            } else {
                viewHolder.dateYear.setVisibility(View.GONE);
            }
            viewHolder.dateMonth.setText(dateStrings[1]);
            viewHolder.dotImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.bigevent_list_dot_gold));

            // Every future event except those titled "业绩披露" gets a calendar button, titled from
            // the stock name joined with the event title.
            if (!"业绩披露".equals(bean.title)) {
                viewHolder.addCalendarIcon.setVisibility(View.VISIBLE);
                String title = CalendarReminderUtils.joinTexts(stockData.mStockName, bean.title);
                String summary;
                // The date is parsed first with a time part; a date-only string is retried with
                // 09:00:00 appended, so the reminder falls at that hour of the event day.
                Date eventDate = DateUtil.stringToDate(bean.date, DateStyle.YYYY_MM_DD_HH_MM_SS);
                if (eventDate == null) {
                    eventDate = DateUtil.stringToDate(bean.date + " 09:00:00", DateStyle.YYYY_MM_DD_HH_MM_SS);
                }
                // For market type 3, except the .PS and .OTC suffixes, the summary's date is
                // passed through convertToLosAngeles and tagged "(美东)"; other stocks format the
                // parsed date directly. Either way the description follows after a space.
                if (3 == stockData.mStockCode.getMarketType() && !".PS".equals(stockData.mStockCode.getPlaceSuffixNew()) && !".OTC".equals(stockData.mStockCode.getPlaceSuffixNew())) {
                    summary = CalendarReminderUtils.joinWithSpace(DateUtil.dateToString(DateUtil.convertToLosAngeles(
                            eventDate), DateStyle.YYYY_MM_DD_EN) + "(美东)", bean.desc);
                } else {
                    summary = CalendarReminderUtils.joinWithSpace(DateUtil.dateToString(eventDate, DateStyle.YYYY_MM_DD_EN), bean.desc);
                }
                // The same title, summary and time are used both to look up an existing entry and,
                // in setupAddCalendar, to create one. A positive id starts the button in the added
                // state with a delete handler; otherwise it gets the add handler. The EventBean
                // placed in the tag is what both handlers read at click time.
                long eventId = CalendarReminderUtils.findCalendarEventIfAllowed(title, summary, eventDate.getTime());
                StockDetailBigEventNewView.EventBean eventBean = new StockDetailBigEventNewView.EventBean(eventId, title, summary, eventDate.getTime());
                viewHolder.addCalendarIcon.setTag(eventBean);
                if (eventId > 0) {
                    setupAddedCalendar(viewHolder.addCalendarIcon);
                } else {
                    setupAddCalendar(viewHolder.addCalendarIcon);
                }
            } else {
                viewHolder.addCalendarIcon.setVisibility(View.GONE);
            }
        } else if (nowTime != null && bigEventTime != null && nowTime.compareTTime(bigEventTime) == 0) {
            // Event today: no year, the "今天" label, the blue dot and no calendar button.
            viewHolder.dateYear.setVisibility(View.GONE);
            viewHolder.dateMonth.setText("今天");
            viewHolder.dotImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.bigevent_list_dot_blue));
            viewHolder.addCalendarIcon.setVisibility(View.GONE);
        } else {

            // Past event: the year is shown only for earlier calendar years, with the month-day
            // label, the gray dot and no calendar button.
            if (bigEventTime.year < nowTime.year) {
                viewHolder.dateYear.setVisibility(View.VISIBLE);
                viewHolder.dateYear.setText("" + (int) bigEventTime.year);
            } else {
                viewHolder.dateYear.setVisibility(View.GONE);
            }
            viewHolder.dateMonth.setText(dateStrings[1]);
            viewHolder.dotImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.bigevent_list_dot_gray));
            viewHolder.addCalendarIcon.setVisibility(View.GONE);
        }

        viewHolder.contentTitle.setText(bean.title);
        // Code and name are read once here and captured by the title click handlers, so those
        // handlers use the values at bind time.
        String code = stockData.mStockCode.toString(12);
        String name = stockData.mStockName;
        // The type selects where the title row navigates; types without a case hide the arrow and
        // clear any title listener a recycled row carried.
        if (bean.type != null) {
            switch (bean.type) {
                case "11":
                    viewHolder.enterIcon.setVisibility(View.VISIBLE);
                    viewHolder.titleLayout.setOnClickListener(v -> openLargeExchangeDetail(code, name, v));
                    break;
                case "10":
                    viewHolder.enterIcon.setVisibility(View.VISIBLE);
                    // Reports the click only while stockData is set, then opens the lhb_combine
                    // SHY package with a route holding the raw code and name.
                    viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (stockData != null) {
                                MDMG.getBossReportComponent().reportEvent("hq.gegu_dashitixingye.big_event_page_item_click_jump_lhb", "stockid", stockData.getStockCodeStr());
                            }
                            Bundle bundle = new Bundle();
                            String router = String.format(Locale.US, "lhb-stock-detail?stockid=%s&name=%s", code, name);
                            bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.lhb_combine"));
                            bundle.putString("shyAppID", "com.tencent.shy.lhb_combine");
                            bundle.putString("shyRouterUrl", router);
                            RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://SHY", bundle);
                        }
                    });
                    break;
                case "15":
                    viewHolder.enterIcon.setVisibility(View.VISIBLE);
                    viewHolder.titleLayout.setOnClickListener(v -> openCompanyExecutives(v));
                    break;
                // For type 6, a stock where isBJGP() is true gets no arrow and no title
                // navigation; any other stock opens the holder detail screen.
                case "6":
                    if (stockData.isBJGP()) {
                        viewHolder.enterIcon.setVisibility(View.GONE);
                        viewHolder.titleLayout.setOnClickListener(null);
                    } else {
                        viewHolder.enterIcon.setVisibility(View.VISIBLE);
                        viewHolder.titleLayout.setOnClickListener(v -> openStockHolderDetail(v));
                    }
                    break;
                // Opens the rzrq SHY package with a stock route built by SHYUrlConstant; this path
                // casts context to Activity.
                case "12":
                    viewHolder.enterIcon.setVisibility(View.VISIBLE);
                    viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (stockData != null) {
                                MDMG.getBossReportComponent().reportEvent("hq.gegu_dashitixingye.big_event_page_item_click_jump_rzrq", "stockid", stockData.getStockCodeStr());
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.rzrq"));
                            bundle.putString("shyAppID", "com.tencent.shy.rzrq");
                            bundle.putString("shyRouterUrl", SHYUrlConstant.stockUrl(code, name));
                            RouterFactory.getInstance().jumpToSchemeWithCodes((Activity) context, "qqstock://SHY", bundle, 102, 101);
                        }
                    });
                    break;
                default:
                    viewHolder.enterIcon.setVisibility(View.GONE);
                    viewHolder.titleLayout.setOnClickListener(null);
                    break;

            }
        }

        // Reset on every bind because only the type "19" branch turns normal-text display on and
        // rows are recycled.
        viewHolder.contentDes.setShowAsNormalTextView(false);
        if (bean.desc != null) {
            // Description link precedence: a notice id wins over a research id, then a type "19"
            // related-stock link, then a type "32" scan-mine link for stocks where isHSGP_A_KCB()
            // is false, and otherwise plain text. The bracketed suffix is styled by a span running
            // from the end of desc to the end of the text, while the whole text view is the click
            // target.
            if (bean.noticeId != null && bean.noticeId.length() > 0) {
                SpannableString text = new SpannableString(bean.desc + "【查看公告】");
                text.setSpan(new SocialKeyWordsSpan("【查看公告】", 600f), bean.desc.length(), text.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.contentDes.setText(text);
                viewHolder.contentDes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is fetched again by position at click time, so the handler
                        // returns quietly if that position no longer exists.
                        CStockDetailBigEventListNewBean bigeventData = (CStockDetailBigEventListNewBean) getItem(position);
                        if (bigeventData == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(bigeventData.noticeId) + SHYUrlConstant.pathnameSuffix());
                        RouterFactory.getInstance().jumpToSchemeWithCodes((Activity) context, "qqstock://SHY", bundle, 102, 101);
                        // The announce id in the report comes from the bean captured at bind time,
                        // not the one fetched at click time.
                        MDMG.getBossReportComponent().reportEvent("sd_dstx_click_content", "stockid", stockData.mStockCode.toString(12), "announceid", bean.noticeId);
                    }
                });
            } else if (bean.researchId != null && bean.researchId.length() > 0) {
                SpannableString text = new SpannableString(bean.desc + "【查看研报】");
                text.setSpan(new SocialKeyWordsSpan("【查看研报】", 600f), bean.desc.length(), text.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.contentDes.setText(text);
                viewHolder.contentDes.setOnClickListener(v -> openAnnouncement(bean, v));
            } else if ("19".equals(bean.type)) {
                SpannableString text = new SpannableString(bean.desc);
                if (!TextUtils.isEmpty(bean.relatedStockCode)) {
                    // The link covers the text between the first “ and the first ” in desc,
                    // excluding both marks; if either mark is missing no span is set. Example:
                    // with desc ab“XY”c, firstIndex is 2 and lastIndex is 5, so the span covers
                    // indices 3 to 4, the XY part.
                    int firstIndex = bean.desc.indexOf("“");
                    int lastIndex = bean.desc.indexOf("”");
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Only the related code is known, so the full stock data is queried
                            // through the smart-box component first. Only a result of 0 opens the
                            // detail page, passing a one-item list with current index 0; any other
                            // result does nothing.
                            BaseStockData stockData1 = new BaseStockData();
                            stockData1.mStockCode = new StockCode(bean.relatedStockCode);

                            MDMG.getComponent(ISmartBoxComponent.class).queryBaseStockData(stockData1, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                                @Override
                                public void result_queryBaseStockData(int i, BaseStockData baseStockData) {
                                    if (i == 0) {
                                        Bundle bundle = new Bundle();
                                        ArrayList<BaseStockData> dataList = new ArrayList<>();
                                        dataList.add(baseStockData);
                                        bundle.putSerializable("simpledatalist", dataList);
                                        bundle.putInt("current", 0);
                                        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);
                                    }
                                }
                            });
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Colours the linked text from the skin and drops the default
                            // underline so it reads as a highlighted name.
                            super.updateDrawState(ds);
                            ds.setColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_gonggao_bigevent_special_content_textcolor));
                            ds.setUnderlineText(false);
                        }
                    };
                    if (firstIndex != -1 && lastIndex != -1) {
                        text.setSpan(span, firstIndex + 1, lastIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                // LinkMovementMethod makes the ClickableSpan respond to taps, a transparent
                // highlight keeps the tapped link from being tinted, and the view listener is
                // cleared so a recycled handler does not also fire.
                viewHolder.contentDes.setShowAsNormalTextView(true);
                viewHolder.contentDes.setText(text);
                viewHolder.contentDes.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.contentDes.setHighlightColor(Color.TRANSPARENT);
                viewHolder.contentDes.setOnClickListener(null);
            } else if ("32".equals(bean.type) && !stockData.isHSGP_A_KCB()) {
                SpannableString text = new SpannableString(bean.desc + "【查看详情】");
                text.setSpan(new SocialKeyWordsSpan("【查看详情】", 600f), bean.desc.length(), text.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.contentDes.setText(text);
                viewHolder.contentDes.setOnClickListener(v -> openScanMineSection(v));
            } else {
                // Plain description: the listener is cleared so a recycled row's link handler does
                // not remain.
                viewHolder.contentDes.setText(bean.desc);
                viewHolder.contentDes.setOnClickListener(null);
            }
        } else {
            viewHolder.contentDes.setText("");
        }
        // Panel rules: for types 11, 12, 6, 34, 39, 33 and 35 the panel appears only when moreList
        // has two or more entries and, when open, replaces the description. Type "15" shows it for
        // any non-empty moreList and keeps the description visible. Any row that shows no panel
        // gets the description visible and the panel hidden.
        if (bean.type != null && bean.moreList.size() > 0) {
            if ("11".equals(bean.type) || "12".equals(bean.type) || "6".equals(bean.type) || "34".equals(bean.type) ||
                    "39".equals(bean.type) || "33".equals(bean.type) || "35".equals(bean.type)) {
                if (bean.moreList.size() > 1) {
                    viewHolder.similarLayout.setVisibility(View.VISIBLE);
                    viewHolder.similarDesc.setText("近期相似事件");
                    viewHolder.detailLayout.setOnClickListener(null);
                    // Open state comes from expandedStates so the row keeps its panel across
                    // scrolling. Values are stored by autoboxing true, which yields the cached
                    // Boolean.TRUE, so this identity check holds and a missing key counts as
                    // collapsed.
                    if (expandedStates.get(position) == Boolean.TRUE) {
                        viewHolder.similarIcon.setText(R.string.shrink);
                        viewHolder.contentDes.setVisibility(View.GONE);
                        fillSimilarEvents(viewHolder, bean);
                    } else {
                        viewHolder.similarIcon.setText(R.string.expand);
                        viewHolder.contentDes.setVisibility(View.VISIBLE);
                        viewHolder.detailLayout.setVisibility(View.GONE);
                    }
                    // Copied into an effectively final local so the click lambda can capture it.
                    ViewHolder holder = viewHolder;
                    viewHolder.similarLayout.setOnClickListener(v -> toggleSimilarEvents(position, holder, bean, v));
                } else {
                    viewHolder.contentDes.setVisibility(View.VISIBLE);
                    viewHolder.similarLayout.setVisibility(View.GONE);
                    viewHolder.detailLayout.setVisibility(View.GONE);
                    viewHolder.similarIcon.setOnClickListener(null);
                }
            } else if ("15".equals(bean.type)) {
                // Type "15": the panel lists same-type events, and whether all of them or only the
                // first four appear comes from detailExpandedStates.
                viewHolder.similarLayout.setVisibility(View.VISIBLE);
                viewHolder.similarDesc.setText("同类事件");
                viewHolder.detailLayout.setOnClickListener(null);
                if (expandedStates.get(position) == Boolean.TRUE) {
                    viewHolder.similarIcon.setText(R.string.shrink);
                    fillSameTypeEvents(viewHolder, bean, detailExpandedStates.get(position) == Boolean.TRUE, position);
                } else {
                    viewHolder.similarIcon.setText(R.string.expand);
                    viewHolder.detailLayout.setVisibility(View.GONE);
                }
                ViewHolder holder = viewHolder;
                viewHolder.similarLayout.setOnClickListener(v -> toggleSameTypeEvents(position, holder, bean, v));
            } else {
                viewHolder.contentDes.setVisibility(View.VISIBLE);
                viewHolder.similarLayout.setVisibility(View.GONE);
                viewHolder.detailLayout.setVisibility(View.GONE);
                viewHolder.similarIcon.setOnClickListener(null);
            }
        } else {
            viewHolder.contentDes.setVisibility(View.VISIBLE);
            viewHolder.similarLayout.setVisibility(View.GONE);
            viewHolder.detailLayout.setVisibility(View.GONE);
            viewHolder.similarIcon.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Opens a SHY page by building a JSON info object with the package key and a detail path, then
     * encoding the whole JSON into the scheme's info parameter. Code and name are inserted into
     * the path as they are.
     */
    private void openLargeExchangeDetail(String code, String name, View v) {
        if (stockData != null) {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_dashitixingye.big_event_page_item_click_jump_dzjy", "stockid", stockData.getStockCodeStr());
        }

        String url = "com.tencent.shy.largeExange";
        String path = "detail?code=" + code + "&name=" + name;
        String json = "{\"p_showNav\":true,\"p_key\":\"" + url + "\",\"p_url\":\"" + path + "\",\"p_title\":\"\"}";
        RouterFactory.getInstance().jumpToScheme(context, "qqstock://SHY?info=" + RouterUtil.encode(json));
    }

    /**
     * Routes to the company executives page with the stock code in its toString(7) form.
     */
    private void openCompanyExecutives(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("stockcode", stockData.mStockCode.toString(7));
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://CompanyExecutives", bundle);
    }

    /**
     * Hands the whole stock object to the holder detail screen as a Parcelable; the call casts
     * context to Activity.
     */
    private void openStockHolderDetail(View v) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("stockHolderStockDataKey", stockData);
        TPActivityHelper.showActivity((Activity) context, HsStockHolderDetailActivityNew.class, bundle, 102, 101);
    }

    /**
     * Opens the research report page: the router URL is built from the bean's researchId, not its
     * noticeId.
     */
    private void openAnnouncement(CStockDetailBigEventListNewBean bigeventData, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(bigeventData.researchId) + SHYUrlConstant.pathnameSuffix());
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://SHY", bundle, 102, 101);
    }

    /**
     * Scan-mine link: with section locating on, it acts only when the context is a
     * StockDetailsActivity and does nothing otherwise; with it off, it opens a stock-detail page
     * whose JSON info selects the "扫雷" tab.
     */
    private void openScanMineSection(View v) {
        if (locateBySection) {
            if (context instanceof StockDetailsActivity) {
                ((StockDetailsActivity) context).locationToSection1Provider(stockData, "扫雷", "");
            }
        } else {
            String param = "{\"code\":\"" + stockData.getStockCodeStr() + "\",\"name\":\"" + stockData.mStockName + "\",\"selectedTabTitle\":\"扫雷\"}";
            RouterFactory.getInstance().jumpToScheme(context, "qqstock://StockDetail?info=" + RouterUtil.encode(param));
        }
    }

    /**
     * Flips the open flag for a similar-events row. Collapsing restores the description and hides
     * the panel; expanding hides the description and rebuilds the panel. This mirrors the branch
     * in getView, so scrolling back rebuilds the same views.
     */
    private void toggleSimilarEvents(int position, ViewHolder holder, CStockDetailBigEventListNewBean bean, View v) {
        Boolean expanded = expandedStates.get(position);
        if (expanded != null && expanded.booleanValue()) {
            expandedStates.put(position, false);
            holder.similarIcon.setText(R.string.expand);
            holder.contentDes.setVisibility(View.VISIBLE);
            holder.detailLayout.setVisibility(View.GONE);
        } else {
            expandedStates.put(position, true);
            holder.similarIcon.setText(R.string.shrink);
            holder.contentDes.setVisibility(View.GONE);
            fillSimilarEvents(holder, bean);
        }
    }

    /**
     * Collapsing a same-type row also resets its show-all flag, so the next expand again starts
     * from the first four entries; expanding always builds that short list.
     */
    private void toggleSameTypeEvents(int position, ViewHolder holder, CStockDetailBigEventListNewBean bean, View v) {
        Boolean expanded = expandedStates.get(position);
        if (expanded != null && expanded.booleanValue()) {
            expandedStates.put(position, false);
            detailExpandedStates.put(position, false);
            holder.similarIcon.setText(R.string.expand);
            holder.detailLayout.setVisibility(View.GONE);
        } else {
            expandedStates.put(position, true);
            holder.similarIcon.setText(R.string.shrink);
            fillSameTypeEvents(holder, bean, false, position);
        }
    }

    /**
     * Rebuilds the panel from scratch on each call, clearing it first, so repeated expands and
     * recycled views do not stack entries. Each moreList entry becomes a padded vertical block of
     * description above date, with a one-pixel inset divider between entries and none after the
     * last.
     */
    private void fillSimilarEvents(ViewHolder holder, CStockDetailBigEventListNewBean bean) {
        holder.detailLayout.removeAllViews();
        for (int i = 0; i < bean.moreList.size(); i++) {
            CStockDetailBigEventListNewBean detailBean = bean.moreList.get(i);
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setPadding(JarEnv.dip2px(context, 16), JarEnv.dip2px(context, 12),
                    JarEnv.dip2px(context, 16), JarEnv.dip2px(context, 12));
            DesignSpecificationTextView contentTV = new DesignSpecificationTextView(context);
            contentTV.enableTextViewFontGearX2C(5);
            contentTV.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            contentTV.setTextSizeStyle(TextSizeStyle.F12);
            // Entries with a notice id get the 【查看公告】 suffix and open that notice; others show
            // plain text with no click handler.
            if (!TextUtils.isEmpty(detailBean.noticeId)) {
                SpannableString text = new SpannableString(detailBean.desc + "【查看公告】");
                text.setSpan(new SocialKeyWordsSpan("【查看公告】", 600f), detailBean.desc.length(), text.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                contentTV.setText(text);
                contentTV.setOnClickListener(v -> openAnnouncementFromList(detailBean, bean, v));
            } else {
                contentTV.setText(detailBean.desc);
            }


            DesignSpecificationTextView timeTV = new DesignSpecificationTextView(context);
            timeTV.enableTextViewFontGearX2C(5);
            timeTV.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2));
            timeTV.setTextSizeStyle(TextSizeStyle.F12);
            // Only the part before the first space is shown, so a trailing time is dropped; a date
            // without a space is shown whole. The entry's date must be non-null.
            int spaceIndex = detailBean.date.indexOf(" ");
            String dateStr = detailBean.date;
            if (spaceIndex != -1) {
                dateStr = dateStr.substring(0, spaceIndex);
            }
            timeTV.setText(dateStr);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(0, JarEnv.dip2px(context, 2), 0, 0);
            itemLayout.addView(contentTV, layoutParams1);
            itemLayout.addView(timeTV, layoutParams2);
            holder.detailLayout.addView(itemLayout, itemParams);
            if (i != bean.moreList.size() - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.LightDivider));
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                dividerParams.setMargins(JarEnv.dip2px(context, 16), 0, JarEnv.dip2px(context, 16), 0);
                holder.detailLayout.addView(divider, dividerParams);
            }
        }
        holder.detailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the notice page for one panel entry using the entry's own notice id.
     */
    private void openAnnouncementFromList(CStockDetailBigEventListNewBean detailBean,
                                          CStockDetailBigEventListNewBean parentBean, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(detailBean.noticeId) + SHYUrlConstant.pathnameSuffix());
        RouterFactory.getInstance().jumpToSchemeWithCodes((Activity) context, "qqstock://SHY", bundle, 102, 101);
        // The report's announce id is the parent row's notice id, not the entry's.
        MDMG.getBossReportComponent().reportEvent("sd_dstx_click_content", "stockid", stockData.mStockCode.toString(12), "announceid", parentBean.noticeId);
    }

    /**
     * Shows every entry when expanded, otherwise at most four. Example: 7 entries collapsed give
     * count 4, and 3 entries give 3. The footer toggle appears only with 5 or more entries, so 5
     * shows four plus the footer while 4 shows all four with none.
     */
    private void fillSameTypeEvents(ViewHolder holder, CStockDetailBigEventListNewBean bean, boolean expanded, int position) {
        holder.detailLayout.removeAllViews();
        int count = expanded ? bean.moreList.size() : Math.min(4, bean.moreList.size());
        for (int i = 0; i < count; i++) {
            CStockDetailBigEventListNewBean detailBean = bean.moreList.get(i);
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setPadding(JarEnv.dip2px(context, 16), JarEnv.dip2px(context, 12),
                    JarEnv.dip2px(context, 16), JarEnv.dip2px(context, 12));
            DesignSpecificationTextView contentTV = new DesignSpecificationTextView(context);
            contentTV.enableTextViewFontGearX2C(5);
            contentTV.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            contentTV.setTextSizeStyle(TextSizeStyle.F12);
            contentTV.setText(detailBean.desc);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayout.addView(contentTV, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.detailLayout.addView(itemLayout, contentParams);
            // The divider test uses the full list size rather than count, so with 7 entries
            // collapsed the fourth entry (index 3) is still followed by a divider, which then sits
            // above the footer.
            if (i != bean.moreList.size() - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.LightDivider));
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                dividerParams.setMargins(JarEnv.dip2px(context, 16), 0, JarEnv.dip2px(context, 16), 0);
                holder.detailLayout.addView(divider, dividerParams);
            }
        }
        // Footer with a "查看更多" or "收起" label and a matching expand or shrink icon, chosen by the
        // current expanded value.
        if (bean.moreList.size() >= 5) {
            LinearLayout loadMoreLayout = new LinearLayout(context);
            loadMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
            loadMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
            loadMoreLayout.setPadding(JarEnv.dip2px(context, 16), JarEnv.dip2px(context, 8),
                    JarEnv.dip2px(context, 16), JarEnv.dip2px(context, 8));
            LinearLayout.LayoutParams loadMoreParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.setMarginStart(JarEnv.dip2px(context, 5));
            DesignSpecificationTextView loadMoreTV = new DesignSpecificationTextView(context);
            loadMoreTV.enableTextViewFontGearX2C(5);
            loadMoreTV.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2));
            loadMoreTV.setTextSizeStyle(TextSizeStyle.F12);
            loadMoreTV.setText(expanded ? "收起" : "查看更多");
            IconfontTextView loadMoreIcon = new IconfontTextView(context);
            loadMoreIcon.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2));
            loadMoreIcon.setText(expanded ? R.string.shrink : R.string.expand);
            loadMoreIcon.setTextSize(8);
            loadMoreLayout.addView(loadMoreTV, tvParams);
            loadMoreLayout.addView(loadMoreIcon, iconParams);
            holder.detailLayout.addView(loadMoreLayout, loadMoreParams);
            // The whole panel is the click target. The lambda captures the current expanded value,
            // and each toggle rebuilds the panel and sets a new listener, so the captured value
            // always matches what is shown.
            holder.detailLayout.setOnClickListener(v -> toggleSameTypeExpand(position, expanded, holder, bean, v));
        }
        holder.detailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the inverted flag before rebuilding so getView shows the same list length after the
     * row scrolls away and back.
     */
    private void toggleSameTypeExpand(int position, boolean expanded, ViewHolder holder, CStockDetailBigEventListNewBean bean, View v) {
        detailExpandedStates.put(position, !expanded);
        fillSameTypeEvents(holder, bean, !expanded, position);
    }

    /**
     * Puts the button in the not-added state. A click requests read and write calendar permission,
     * then creates the entry from the EventBean in the tag; on success it stores the new id on
     * that bean and switches the button to the added state.
     */
    private void setupAddCalendar(ImageView view) {
        view.setImageDrawable(com.tencent.portfolio.skin.utils.SkinResourcesUtils.getDrawable(R.drawable.add_calendar_icon));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoulPermissionUtils.getInstance().requestPermissions(Permissions.build(Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR), new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] permissions) {
                        // The tag is read at click time, so it reflects whatever EventBean getView
                        // last stored on this button.
                        StockDetailBigEventNewView.EventBean eventBean = (StockDetailBigEventNewView.EventBean) v.getTag();
                        if (eventBean == null) {
                            // With no EventBean in the tag, the no-permission tip is shown and
                            // nothing is created.
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.no_calendar_permission_tips));
                            return;
                        }
                        long eventId = CalendarReminderUtils.addCalendarEvent(eventBean.title, eventBean.summary, eventBean.eventTime);
                        // -2 from addEvent is treated as missing calendar access, and other
                        // negative values give no feedback. Any other id is stored on the
                        // EventBean so the delete path can use it.
                        if (eventId == -2L) {
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.no_calendar_permission_tips));
                            return;
                        }
                        if (eventId < 0) {
                            return;
                        }
                        DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.add_calendar_event_success_tips));
                        eventBean.eventId = eventId;
                        // Replaces this click listener with the delete handler, using the id just
                        // stored on the bean.
                        setupAddedCalendar((ImageView) v);
                        // The calendar report is sent only when both the stock and its code string
                        // are present.
                        if (stockData != null && stockData.getStockCodeStr() != null) {
                            MDMG.getBossReportComponent().reportEvent("hq.HS.sd_event_calendar", "stockid", stockData.getStockCodeStr());
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] permissions) {
                        // Denied permission shows a short toast whose text is read from the
                        // application context.
                        TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
                    }
                }, true);
            }
        });
    }

    /**
     * Added state: after permission is granted, deletes the entry by the id stored on the tag's
     * EventBean. A non-negative result sets the id to -1, returns the button to the add state and
     * shows a success tip; -2 shows the no-permission tip; other results, a missing bean or a
     * negative id do nothing.
     */
    private void setupAddedCalendar(ImageView view) {
        view.setImageDrawable(com.tencent.portfolio.skin.utils.SkinResourcesUtils.getDrawable(R.drawable.added_calendar_icon));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoulPermissionUtils.getInstance().requestPermissions(Permissions.build(Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR), new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] permissions) {
                        StockDetailBigEventNewView.EventBean eventBean = (StockDetailBigEventNewView.EventBean) v.getTag();
                        if (eventBean != null && eventBean.eventId >= 0) {
                            int result = CalendarReminderUtils.deleteCalendarEvent(eventBean.eventId);
                            if (result >= 0) {
                                eventBean.eventId = -1;
                                setupAddCalendar((ImageView) v);
                                DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.delete_calendar_event_success_tips));
                            } else if (result == -2) {
                                DesignSpecificationToast.INSTANCE.showToast((Activity) context, PConfigurationCore.sApplicationContext.getResources().getString(R.string.no_calendar_permission_tips));
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] permissions) {
                        TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
                    }
                }, true);
            }
        });
    }

    /**
     * Cached child views of one row, filled once per inflated layout by findItemViews.
     */
    class ViewHolder {
        TextView dateMonth;
        TextView dateYear;
        RelativeLayout titleLayout;
        TextView contentTitle;
        IconfontTextView enterIcon;
        ImageView addCalendarIcon;
        TextView similarDesc;
        IconfontTextView similarIcon;
        LinearLayout similarLayout;
        JustifyGGTextView contentDes;
        LinearLayout detailLayout;
        ImageView dotImage;
        View dividerTop;
        View dividerBottom;
    }

    /**
     * Inflates with no parent, so the row's root layout params from the XML are not applied at
     * inflation; a null holder or a null inflation result gives null.
     */
    private View createItemView(ViewHolder viewHolder) {
        if (viewHolder == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.stock_big_event_listitem, null);
        if (view == null) {
            return null;
        }
        findItemViews(view, viewHolder);
        return view;
    }

    /**
     * Looks up every child by id in the stock_big_event_listitem layout; the casts assume those
     * ids name views of the listed types.
     */
    private void findItemViews(View layout, ViewHolder viewHolder) {
        viewHolder.dateMonth = (TextView) layout.findViewById(R.id.big_event_item_date_month);
        viewHolder.dateYear = (TextView) layout.findViewById(R.id.big_event_item_date_year);
        viewHolder.titleLayout = (RelativeLayout) layout.findViewById(R.id.big_event_item_title_layout);
        viewHolder.contentTitle = (TextView) layout.findViewById(R.id.big_event_item_content_title);
        viewHolder.enterIcon = layout.findViewById(R.id.enter_icon);
        viewHolder.addCalendarIcon = (ImageView) layout.findViewById(R.id.big_event_add_calander_iv);
        viewHolder.similarLayout = (LinearLayout) layout.findViewById(R.id.similar_layout);
        viewHolder.similarDesc = (TextView) layout.findViewById(R.id.similar_big_event_desc);
        viewHolder.similarIcon = (IconfontTextView) layout.findViewById(R.id.similar_big_event_icon);
        viewHolder.contentDes = (JustifyGGTextView) layout.findViewById(R.id.big_event_content_des);
        viewHolder.detailLayout = (LinearLayout) layout.findViewById(R.id.big_event_detail_content_layout);
        viewHolder.dotImage = (ImageView) layout.findViewById(R.id.big_event_item_dot_imv);
        viewHolder.dividerTop = layout.findViewById(R.id.big_event_item_dot_vertical_divider_line_top);
        viewHolder.dividerBottom = layout.findViewById(R.id.big_event_item_dot_vertical_divider_line_bottom);
    }

    /**
     * Splits the date part into year and month-day. Example: a string of the form yyyy-MM-dd
     * HH:mm:ss gives {yyyy, MM-dd}. Empty input or a date part without exactly three
     * dash-separated fields leaves both slots null, which getView shows as an empty month label.
     */
    private String[] splitDate(String date) {
        String[] dateSpans = new String[2];
        if (TextUtils.isEmpty(date)) {
            return dateSpans;
        }
        int spaceIndex = date.indexOf(" ");
        String dateStr = date;
        if (spaceIndex != -1) {
            dateStr = date.substring(0, spaceIndex);
        }
        String[] spt = dateStr.split("-");
        if (spt.length == 3) {
            dateSpans[0] = spt[0];
            dateSpans[1] = spt[1] + "-" + spt[2];
        }
        return dateSpans;
    }
}
