/*
 * Builds a paged grid of market function shortcuts, five per page, and routes each tap to a
 * destination screen or tab. The constructor first fills functionIndexes, and initViewPager then
 * turns that list into one horizontal LinearLayout per page, kept in pages and shown through
 * MyViewPagerAdapter. The icon images are square slices cut from a single sprite drawable on a
 * background task, and scheduleRefresh later re-runs that slicing for the same views. Red dots and
 * image bubbles are shown or hidden through setRedDotVisible and setNewImageVisible, which report
 * exposure and disappear events only when visibility actually changes. The host context must be an
 * Activity implementing IDynamicNewView, because both casts happen without checks.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.CHongDianBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.remotecontrol.data.IconBubbleDynamicData;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNoticeHqResponse;
import com.tencent.portfolio.stockdetails.hs.risk.request.HSRiskDataCallCenter;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.pager.indicator.SpecificationLinePageIndicator;
import com.tencent.portfolio.x2c.X2C;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HsMarketFunctionContainerView extends LinearLayout implements View.OnClickListener{

    /**
     * One horizontal LinearLayout per pager page, in page order; the adapter, refreshRedDot and
     * collectIcons all read it, and collectIcons relies on its child order matching
     * functionIndexes.
     */
    private List<ViewGroup> pages = new ArrayList<>();
    /**
     * Shortcut entries in display order; position matters because entry i lands on page i / 5,
     * column i % 5, and refreshRedDot assumes index 3 is the "risk" entry.
     */
    private List<HsFunctionIndex> functionIndexes = new ArrayList<>();

    private Context context;
    /**
     * The pending delayed icon reload, kept so that a later scheduleRefresh can cancel it before
     * posting a new one.
     */
    private Runnable refreshRunnable;
    /**
     * Set while a sprite-slicing task is running; loadHeaderIcons drops any request that arrives
     * in that window instead of queueing it.
     */
    private boolean isLoadingIcons = false;

    public HsMarketFunctionContainerView(Context context) {
        this(context, null);
    }

    public HsMarketFunctionContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HsMarketFunctionContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The layout is inflated unattached so that it can be added below with explicit
        // MATCH_PARENT params; initFunctionList must run before initViewPager, because the pager
        // is built from functionIndexes.
        View view = X2C.inflate(LayoutInflater.from(getContext()), R.layout.hs_market_option_container_layout , this, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOrientation(LinearLayout.VERTICAL);
        addView(view, params);
        initFunctionList();
        initViewPager(view);
    }

    /**
     * Picks the daily-limit analysis page from the global release-server flag: the release address
     * when the flag is set, otherwise the test page.
     */
    public static String getDailyLimitAnalysisUrl() {
        return PConfigurationCore.__env_use_release_server_urls
                ? "https://stock.example/app-h5/ZtAnalysis/index.html"
                : "http://finance.example/products/find/ZtAnalysis_test.html";
    }

    /**
     * Fills functionIndexes in a fixed order. The first four entries are added on every path,
     * which is why "risk" is always at index 3. The list holds 10 entries when the bridge check
     * passes and 8 when it fails; either way ceil(n / 5.0) gives 2 pages.
     */
    private void initFunctionList() {
        IconBubbleDynamicData znxgData = IconBubbleShowLogicController.getBubbleData("znxg");
        // With bubble data, the entry carries its bubble image URL together with the show and
        // persistent flags; without it, the entry has no bubble.
        if(znxgData != null) {
            functionIndexes.add(new HsFunctionIndex("znxg", "智能选股", false, znxgData.bubbleUrl, znxgData.showBubble(), znxgData.isPersistent()));
        }else{
            functionIndexes.add(new HsFunctionIndex("znxg", "智能选股", false));
        }
        functionIndexes.add(new HsFunctionIndex("zjlx", "资金流向", false));
        functionIndexes.add(new HsFunctionIndex("lhb", "龙虎榜", false));

        // The risk entry starts with a red dot only when the shared risk response is present and
        // its update_status is 2; any other tag value, including null, gives no dot.
        Object dataObject = HSRiskDataCallCenter.getInstance().getTag();
        boolean showRiskRedDot = dataObject instanceof HsRiskNoticeHqResponse &&
                ((HsRiskNoticeHqResponse)dataObject).update_status == 2;
        functionIndexes.add(new HsFunctionIndex("risk", "股票扫雷", showRiskRedDot));

        IconBubbleDynamicData tsybData = IconBubbleShowLogicController.getBubbleData("tsyb");

        if(tsybData != null) {
            functionIndexes.add(new HsFunctionIndex("tsyb", "脱水研报", false,  tsybData.bubbleUrl, tsybData.showBubble(), tsybData.isPersistent()));
        }else {
            functionIndexes.add(new HsFunctionIndex("tsyb", "脱水研报", false));
        }

        functionIndexes.add(new HsFunctionIndex("tzrl", "投资日历", false));

        // "dzjy" and "rzrq" appear only when this bridge check passes, so every entry after them
        // shifts by two positions when it fails.
        if (SHYJSBridge.getInstance().isJellyBeanMr1OrLater()) {
            functionIndexes.add(new HsFunctionIndex("dzjy", "大宗交易", false));
            functionIndexes.add(new HsFunctionIndex("rzrq", "融资融券", false));
        }

        functionIndexes.add(new HsFunctionIndex("ztfx", "涨停分析", false));

        functionIndexes.add(new HsFunctionIndex("zqph", "债券排行", false));
    }

    private void initViewPager(View view) {
        ViewPager viewPager = (ViewPager) view.findViewById(R.
                id.market_option_container_view_pager);
        SpecificationLinePageIndicator indicator = (SpecificationLinePageIndicator) view.findViewById(R.id.hs_market_pager_indicator);
        indicator.setSelectedColor(SkinResourcesUtils.getColor(R.color.default_rounded_corners_line_indicator_selected_color));
        indicator.setUnselectedColor(SkinResourcesUtils.getColor(R.color.default_rounded_corners_line_indicator_unselected_color));
        // Page count is rounded up, so a partial last page still gets a page: for example, 8
        // entries give ceil(1.6) = 2 pages, with 3 items on the second.
        double pageCount = Math.ceil(functionIndexes.size() / 5.0);
        //页数为1页，无需显示pageIndicator
        if (pageCount <= 1) {
            indicator.setVisibility(View.GONE);
        }
        List<ImageView> iconImages = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            LinearLayout fiveColumnsLinearLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fiveColumnsLinearLayout.setLayoutParams(layoutParams);
            fiveColumnsLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Each item gets a fixed fifth of the screen width rather than a weight, so a partial
            // last page leaves empty space on its right instead of stretching its items.
            int width = (int) JarEnv.sScreenWidth / 5;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            for (int hug=0; hug<5; hug++) {
                // Flattens page i and column hug back into a list index; for example, page 1,
                // column 3 is index 8. The break stops a partial last page at the end of the list.
                int dataIndex = i*5 + hug;
                if (dataIndex>=functionIndexes.size()) {
                    break;
                }
                HsFunctionIndex item = functionIndexes.get(dataIndex);
                View iconView = X2C.inflate(LayoutInflater.from(getContext()), R.
                        layout.hs_market_function_item_layout, this, false);
                ImageView iconImg = (ImageView) iconView.findViewById(R.id.hs_header_function_image);
                TextView titleTextView = (TextView) iconView.findViewById(R.id.hs_header_function_title);
                final ImageView newImageView = (ImageView) iconView.findViewById(R.id.hs_header_function_new_image);
                titleTextView.setText(item.title);
                // Icon views are collected in list order, so the k-th ImageView later receives the
                // k-th sprite slice.
                iconImages.add(iconImg);
                // The entry is stored as the tag so that onClick can read the code and bubble
                // state back from the tapped view.
                iconView.setTag(item);
                iconView.setOnClickListener(this);
                // The bubble is shown only after its image loads, and only when the entry asks for
                // one, has a non-empty URL and the host activity is still valid; every other path
                // hides it through the same helper, so visibility changes are reported
                // consistently.
                if(item.showBubble){
                    if(!TextUtils.isEmpty(item.bubbleUrl)){
                        if (!TPActivityCheck.isActivityInvalid(context)) {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(item.bubbleUrl)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // Passing the bubble ImageView itself works because
                                            // findViewById on a view returns that view when its
                                            // own id matches.
                                            newImageView.setImageBitmap(resource);
                                            setNewImageVisible(newImageView, View.VISIBLE, item);
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            setNewImageVisible(newImageView, View.GONE, item);
                                        }
                                    });
                        } else {
                            setNewImageVisible(newImageView, View.GONE, item);
                        }
                    }else{
                        setNewImageVisible(newImageView, View.GONE, item);
                    }
                }else{
                    setNewImageVisible(newImageView, View.GONE, item);
                }

                ImageView redDot = (ImageView) iconView.findViewById(R.id.hs_header_function_reddot);
                if (item.hasRedDot) {
                    // A stored key for this code means the dot was already dismissed once, so it
                    // stays hidden even when the entry still asks for a dot.
                    boolean redDotHasShown = TPMmkvUtil.containsKey("hangqing_tab_red_dot_pre" + item.code);
                    if (redDotHasShown) {
                        setRedDotVisible(iconView, View.GONE, item);
                    }else {
                        setRedDotVisible(iconView, View.VISIBLE, item);
                    }
                } else {
                    // Entries without a dot hide it directly, skipping the reporting helper,
                    // because no event is tied to a dot that was never requested.
                    redDot.setVisibility(LinearLayout.GONE);
                }
                fiveColumnsLinearLayout.addView(iconView, params);
            }
            pages.add(fiveColumnsLinearLayout);
        }
        //加载图标
        loadHeaderIcons(iconImages);
        // Icon loading starts before the adapter is set; the slices are written into the same
        // ImageView objects the pages already hold.
        viewPager.setAdapter(new MyViewPagerAdapter(pages));
        if (indicator != null) {
            indicator.setViewPager(viewPager);
            // Registers the indicator with the skin system so that its selected and unselected
            // colors are re-applied through setPaintColor when the skin changes; this cast
            // requires the context to implement IDynamicNewView.
            List<Integer> list = new ArrayList<>();
            list.add(R.color.default_rounded_corners_line_indicator_selected_color);
            list.add(R.color.default_rounded_corners_line_indicator_unselected_color);
            ((IDynamicNewView)context).dynamicAddView(indicator, "setPaintColor", list);
        }
    }

    /**
     * Slices the header sprite into one bitmap per icon on a background task and assigns them by
     * position on completion. Calls made while a load is running are dropped, not queued.
     */
    private void loadHeaderIcons(final List<ImageView> imageViews) {
        if (isLoadingIcons) {
            return;
        }
        isLoadingIcons = true;
        TPThreadService.getInst().runBackgroundTask(new TPBackgroundTask<List<Bitmap>>() {

            @Override
            protected List<Bitmap> doWork() throws Exception {
                List<Bitmap> bitmaps = new ArrayList<>();
                // The sprite is fetched through the skin resources, so a reload after a skin
                // change picks up the current skin's artwork.
                Bitmap bitmap = TPBitmapFactory.drawableToBitmap(SkinResourcesUtils.getDrawable(R.drawable.market_hs_header_icons));
                // 图标为横向排列的正方形切片，边长等于整图高度
                int iconWidth = bitmap.getHeight();
                for (int k=0; k<imageViews.size(); k++) {
                    // Slice k starts at iconWidth * k, clamped to the last full square: with a
                    // height of 60 and a width of 480, k = 9 would start at 540, is clamped to
                    // 420, and repeats the last icon instead of reading past the edge.
                    Bitmap b2 = Bitmap.createBitmap(bitmap, Math.min(iconWidth*k, bitmap.getWidth()-iconWidth), 0, iconWidth, iconWidth);
                    bitmaps.add(b2);
                }
                // The full sprite is no longer needed once every slice has been cut from it.
                bitmap.recycle();
                return bitmaps;
            }

            @Override
            protected void onCompletion(List<Bitmap> bitmaps, Throwable throwable, boolean cancelled) {
                // The guard is cleared before the early return, so a cancelled or failed load does
                // not block later reloads.
                isLoadingIcons = false;
                if (cancelled || bitmaps==null) {
                    return;
                }
                // Slices are matched to views by index; a view with no matching slice keeps its
                // current image.
                for (int i=0; i<imageViews.size(); i++) {
                    Bitmap b = null;
                    if (i < bitmaps.size()) {
                        b = bitmaps.get(i);
                    }
                    if (b != null) {
                        imageViews.get(i).setImageBitmap(b);
                    }
                }
            }
        });
    }

    /**
     * Re-evaluates the risk entry's red dot from the shared risk response. It relies on child 3 of
     * the first page being the view for functionIndexes index 3, which holds because page 0
     * contains entries 0 to 4 in list order.
     */
    public void refreshRedDot(){
        if (pages!=null && pages.size()>0) {
            View hs_airiskMessageIcon = null;
            ViewGroup viewGroup = pages.get(0);
            // The child-count check guards against a first page with fewer than four items.
            if (viewGroup instanceof LinearLayout && ((LinearLayout) viewGroup).getChildCount()>3) {
                LinearLayout columnContainer = (LinearLayout) viewGroup;
                hs_airiskMessageIcon = columnContainer.getChildAt(3);
            }
            HsFunctionIndex hsFunctionIndex =  functionIndexes.get(3);
            //风险的用户消息
            if (hs_airiskMessageIcon != null && hsFunctionIndex != null) {
                // The same update_status == 2 rule used in initFunctionList; after the risk click
                // clears the tag, this branch hides the dot.
                Object dataObject = HSRiskDataCallCenter.getInstance().getTag();
                if(dataObject instanceof HsRiskNoticeHqResponse
                        && ((HsRiskNoticeHqResponse) dataObject).update_status == 2) {
                    setRedDotVisible(hs_airiskMessageIcon, View.VISIBLE, functionIndexes.get(3));
                }else{
                    setRedDotVisible(hs_airiskMessageIcon, View.GONE, functionIndexes.get(3));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is always the HsFunctionIndex set in initViewPager; each case reports its click
        // event and routes through the scheme router, which needs the context to be an Activity.
        HsFunctionIndex hsFunctionIndex = (HsFunctionIndex) v.getTag();
        String code = hsFunctionIndex.code;
        Bundle bundle = new Bundle();
        switch (code) {
            case "zjlx":
                CBossReporter.reportEventName("market_cashflow_click");
                bundle.putString("tab", "HS_STOCK");
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://DaPanMoneyFlows?", bundle);
                break;
            case "lhb":
                CBossReporter.reportEventName("market_lhb_click");
                // Clicking "lhb" hides its dot only when the dot is showing, and stores the
                // dismissal key that initViewPager checks, so the dot stays hidden when the view
                // is rebuilt.
                ImageView new_dot = (ImageView) v.findViewById(R.id.hs_header_function_reddot);
                if(new_dot.getVisibility() == View.VISIBLE){
                    setRedDotVisible(v, View.GONE, hsFunctionIndex);
                    TPMmkvUtil.putBoolean("hangqing_tab_red_dot_pre" + code, true);

                    CHongDianBossReporter.reportClick("hangqing_hs_longhubang");
                    QLog.d("tag_report", "setRedDotVisible: 龙虎榜红点点击事件上报");
                }
                WebPageBean bean = new WebPageBean();
                bean.p_key = "winnerslistmainpage";    // 龙虎榜的p_key
                bean.p_title = "龙虎榜";     // 页面标题
                bean.p_showNav = true;      // true 显示导航, false 隐藏导航
                RouterFactory.getInstance().jumpToScheme((Activity) context, "qqstock://Hippy?info=" + RouterUtil.encode(bean.toJson()));
                break;
            case "risk":
                CBossReporter.reportEventName("hq.hangqing_zijinliuxiangye.stock_risk_click");
                //需要先登录
                LoginComponent loginComponent= ModuleManager.getModule(LoginComponent.class);
                if (loginComponent.isLoggedIn()) {
                    Bundle risk_bundle = new Bundle();
                    risk_bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_risk"));
                    risk_bundle.putString("shyAppID","com.tencent.shy.stockcard_risk");
                    risk_bundle.putString("shyRouterUrl", "index");
                    RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://SHY", risk_bundle);

                    // When the dot was showing, the code requests a status update with 2, hides
                    // the dot and clears the shared tag, so a later refreshRedDot finds no
                    // response and keeps the dot hidden.
                    new_dot = (ImageView) v.findViewById(R.id.hs_header_function_reddot);
                    if(new_dot.getVisibility() == View.VISIBLE){
                        HSRiskDataCallCenter.getInstance().requestUserStatus(2,null);
                        setRedDotVisible(v, View.GONE, hsFunctionIndex);
                        HSRiskDataCallCenter.getInstance().setTag(null);
                    }
                } else {
                    loginComponent.launchLogin(getContext(), 1);
                }
                break;
            case "tsyb":
                CBossReporter.reportEventName("market_tsyb_click");
                bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_supplier"));
                bundle.putString("shyRouterUrl","huaixin?path=index");
                bundle.putString("shyAppID","com.tencent.shy.stockcard_supplier");
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://SHY", bundle);
                break;
            // The calendar and bond ranking jumps pass the shared bundle with nothing added to it.
            case "tzrl":
                //投资日历
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://FinancialCalendar", bundle);
                break;
            case "dzjy":
                CBossReporter.reportEventName("market_dzjy_click");
                Bundle risk_bundle2 = new Bundle();
                risk_bundle2.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.largeExange"));
                risk_bundle2.putString("shyAppID","com.tencent.shy.largeExange");
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://SHY", risk_bundle2);
                break;
            case "rzrq":
                CBossReporter.reportEventName("market_rzrq_click");
                Bundle rzrq_bundle = new Bundle();
                rzrq_bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.rzrq"));
                rzrq_bundle.putString("shyAppID","com.tencent.shy.rzrq");
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://SHY", rzrq_bundle);
                break;
            case "ztfx":
                bundle.putString("url", getDailyLimitAnalysisUrl());
                bundle.putString("title", "涨停分析");
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://WebBrowser", bundle);
                CBossReporter.reportEventName("market_ztfx_click");
                break;
            case "zqph":
                CBossReporter.reportEventName("market_bond_click");
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://BondRankingPage?", bundle);
                break;
            case "znxg":
                CBossReporter.reportEventName("xg.hq.hs.xg_click");
                //发送消息，切换到选股TAB页
                Intent intent = new Intent("broad_to_jump_stock_pick");
                // Switching to the stock-pick tab is done by broadcasting this action rather than
                // by routing, so whatever listens for it performs the switch.
                context.sendBroadcast(intent);
                ImageView iv = v.findViewById(R.id.hs_header_function_new_image);
                // A bubble click is reported only when the bubble is actually on screen at the
                // moment of the tap.
                if(iv.getVisibility() == View.VISIBLE){
                    CHongDianBossReporter.reportClick("hangqing_hs_xuangu");
                    QLog.d("tag_report", "setRedDotVisible: 智能选股气泡点击事件上报");
                }
                // A non-persistent bubble is turned off on its first click: the flag is cleared so
                // that later clicks skip this block, the bubble is hidden and the dismissal is
                // stored. A persistent bubble stays visible. In both cases the last-show time is
                // recorded per code.
                if(hsFunctionIndex.showBubble) {
                    if (!hsFunctionIndex.persistent) {
                        hsFunctionIndex.showBubble = false;
                        if (iv.getVisibility() == VISIBLE) {
                            setNewImageVisible(v, View.GONE, hsFunctionIndex);
                            //隐藏
                            TPMmkvUtil.putBoolean("hangqing_tab_red_dot_pre" + code, true);
                        }
                    }
                    TPMmkvUtil.putLong("bubble_last_show_time" + hsFunctionIndex.code, new Date().getTime());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the bubble image's visibility and reports only real transitions: GONE to VISIBLE
     * reports an exposure, VISIBLE to GONE reports a disappear, and setting the same state again
     * reports nothing. Only "znxg" maps to a report key.
     */
    private void setNewImageVisible(View itemView, int mode, HsFunctionIndex hsFunctionIndex){
        ImageView iconBubbleIv = (ImageView) itemView.findViewById(R.id.hs_header_function_new_image);
        // Visibility is read before and after the change, so repeated calls with the same mode do
        // not produce duplicate events.
        boolean isNewImageViewVisibleBeforeSetMode = isVisible(iconBubbleIv);
        iconBubbleIv.setVisibility(mode);
        boolean isNewImageViewVisibleAfterSetMode = isVisible(iconBubbleIv);
        if (hsFunctionIndex != null && hsFunctionIndex.code != null) {
            String reportKey;
            switch (hsFunctionIndex.code) {
                case "znxg":
                    reportKey = "hangqing_hs_xuangu";
                    break;
                default:
                    reportKey = null;
                    break;
            }

            // Codes without a mapped key only log; their visibility has still been applied above.
            if (!TextUtils.isEmpty(reportKey)) {
                if(!isNewImageViewVisibleBeforeSetMode && isNewImageViewVisibleAfterSetMode) {
                    QLog.d("tag_report", "setRedDotVisible: 选股气泡曝光事件上报");
                    CHongDianBossReporter.reportExposure(reportKey);
                } else if(isNewImageViewVisibleBeforeSetMode && !isNewImageViewVisibleAfterSetMode) {
                    CHongDianBossReporter.reportDisappear(reportKey);
                    QLog.d("tag_report", "setRedDotVisible: 选股气泡消失事件上报");
                }
            } else {
                QLog.d("tag_report", "setRedDotVisible: 非选股相关的气泡，不处理");
            }
        }
    }

    /**
     * A null view counts as not visible.
     */
    private boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * The red-dot counterpart of setNewImageVisible: it applies the mode, then reports exposure or
     * disappear only on an actual change, and only "lhb" has a report key.
     */
    private void setRedDotVisible(View itemView, int mode, HsFunctionIndex hsFunctionIndex){
        ImageView redDotImageView = (ImageView) itemView.findViewById(R.id.hs_header_function_reddot);
        boolean isRedDotImageViewVisibleBeforeSetMode = isVisible(redDotImageView);
        redDotImageView.setVisibility(mode);
        boolean isRedDotImageViewVisibleAfterSetMode = isVisible(redDotImageView);
        if (hsFunctionIndex != null && hsFunctionIndex.code != null) {
            String reportKey;
            switch (hsFunctionIndex.code) {
                case "lhb":
                    reportKey = "hangqing_hs_longhubang";
                    break;
                default:
                    reportKey = null;
                    break;

            }
            if (!TextUtils.isEmpty(reportKey)) {
                if(!isRedDotImageViewVisibleBeforeSetMode && isRedDotImageViewVisibleAfterSetMode) {
                    QLog.d("tag_report", "setRedDotVisible: 龙虎榜红点曝光事件上报");
                    CHongDianBossReporter.reportExposure(reportKey);
                } else if(isRedDotImageViewVisibleBeforeSetMode && !isRedDotImageViewVisibleAfterSetMode) {
                    CHongDianBossReporter.reportDisappear(reportKey);
                    QLog.d("tag_report", "setRedDotVisible: 龙虎榜红点消失事件上报");
                }
            } else {
                QLog.d("tag_report", "setRedDotVisible: 非龙虎榜，不处理");
            }
        }
    }

    /**
     * Debounces icon reloads: each call cancels the pending runnable and posts a new one 500 ms
     * out, so calls at 0, 200 and 400 ms lead to a single collectIcons run at about 900 ms.
     */
    public void scheduleRefresh() {
        if (refreshRunnable != null) {
            removeCallbacks(refreshRunnable);
        }

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                collectIcons();
            }
        };

        // postDelayed on the view runs the runnable on the UI thread, where collectIcons can
        // safely walk the view hierarchy.
        postDelayed(refreshRunnable, 500);
    }

    /**
     * Rebuilds the icon list by walking pages and their children in order, which reproduces the
     * order used in initViewPager, so each sprite slice lands on the same function again.
     */
    private void collectIcons() {
        List<ImageView> iconImages = new ArrayList<>();
        for (ViewGroup viewGroup : pages) {
            for (int k = 0; k < viewGroup.getChildCount(); k++) {
                View iconView = viewGroup.getChildAt(k);
                ImageView iconImg = (ImageView) iconView.findViewById(R.id.hs_header_function_image);
                iconImages.add(iconImg);
            }
        }
        // If a load is already running, this request is dropped by the isLoadingIcons guard.
        loadHeaderIcons(iconImages);
    }

    /**
     * One shortcut entry: a code that selects the click route and report key, a display title, a
     * red-dot request, and bubble settings; showBubble is changed by onClick after construction.
     */
    private static class HsFunctionIndex {
        private String code;
        private boolean hasRedDot;
        private String title;

        private String bubbleUrl;
        private boolean showBubble;
        private boolean persistent;

        /**
         * The short form gives an entry with no bubble: an empty URL and both bubble flags false.
         */
        HsFunctionIndex(String code, String title, boolean hasRedDot){
            this(code, title, hasRedDot, "", false, false);
        }

        HsFunctionIndex(String code, String title, boolean hasRedDot, String bubbleUrl, boolean showBubble, boolean persistent){
            this.code = code;
            this.title = title;
            this.hasRedDot = hasRedDot;

            this.bubbleUrl = bubbleUrl;
            this.showBubble = showBubble;
            this.persistent = persistent;
        }
    }

    /**
     * Serves the prebuilt page views directly, so the same view objects are reused when the pager
     * removes a page and adds it back.
     */
    private class MyViewPagerAdapter extends PagerAdapter {

        private List<ViewGroup> pages;

        MyViewPagerAdapter(List<ViewGroup> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the page stays in the list for the next instantiateItem.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is returned as the key, which is why isViewFromObject can
            // compare by identity.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
