/*
 * A single tappable function tile showing an icon, a name with the search keyword highlighted,
 * and, when showDesp is set, an extra figure fetched asynchronously. A tap routes by item type:
 * trade items need login and a supported broker before the trade search page opens, while other
 * items jump to their scheme URL. After that, a click event is reported according to viewTag and
 * the item is passed to SearchFunctionManager.addHistory. When a trade tap starts a login,
 * awaitingLogin is set. The receiver registered while the view is attached then calls the
 * bound-complete callback when the bind-complete broadcast arrives. Binding a different item
 * clears that pending flag.
 */
package com.tencent.portfolio.searchbox.searchfunc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.market.data.ReitsInfoBean;
import com.tencent.portfolio.market.request.REITsCallCenter;
import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionItemData;
import com.tencent.portfolio.searchbox.searchfunc.request.SearchFunctionManager;
import com.tencent.portfolio.searchmodule.R;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SearchFunctionView extends LinearLayout {
    private Context context;
    private LinearLayout container;
    private ImageView iconImageView;
    private TextView nameTextView;
    private TextView descTextView;
    /**
     * The bound item, read by clicks, icon loading and the broadcast receiver; it may be null.
     */
    private SearchFunctionItemData itemData;
    /**
     * Must be set before setData or setDataWithKeyword, which read it to decide whether to request
     * the description figure.
     */
    private boolean showDesp;
    /**
     * The last keyword passed to setDataWithKeyword; it is sent with tag-0 click reports.
     */
    private String searchKey;
    /**
     * Items whose names are joined into the click report; when null, the joined-names property is
     * left out.
     */
    private ArrayList<SearchFunctionItemData> historyList;

    private FunctionBroadcastReceiver broadcastReceiver;
    /**
     * Set by a tap that launched login, and cleared by the bind-complete broadcast, by binding a
     * different item, or by a successful open.
     */
    private boolean awaitingLogin;
    private IGetBoundCompleteCallback boundCompleteCallback;

    public SearchFunctionView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SearchFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SearchFunctionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void setIGetBoundCompleteCallback(IGetBoundCompleteCallback cb){
        boundCompleteCallback = cb;
    }

    public void setShowDespIcon(boolean show){
        showDesp = show;
    }

    private void initViews(){
        LayoutInflater.from(context).inflate(R.layout.search_function_item, this, true);
        container = findViewById(R.id.function_main);
        descTextView = findViewById(R.id.desp_tv);
        nameTextView = findViewById(R.id.function_name);
        iconImageView = findViewById(R.id.function_img);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        // The receiver is registered on attach and unregistered on detach.
        broadcastReceiver = new FunctionBroadcastReceiver(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(broadcastReceiver != null){
            broadcastReceiver.register(context);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(broadcastReceiver != null){
            broadcastReceiver.unregister(context);
        }
    }

    /**
     * An item with no broker list, or no selected broker, counts as supported; otherwise the
     * selected broker ID must occur in the item's broker string, for example "101,205" contains
     * "205".
     */
    private boolean isBrokerSupported(SearchFunctionItemData data){
        BrokerInfoData selected = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        if(TextUtils.isEmpty(data.mBrokers) || selected == null){
            return true;
        }
        return data.mBrokers.contains(selected.mBrokerID);
    }

    /**
     * With no item or no jump URL, nothing opens and nothing is reported, but the item is still
     * passed to addHistory at the end.
     */
    private void onItemClick(){

        String funcType = "";
        if(itemData != null){
            if(itemData.mFuncJumpUrl != null){
                if(itemData.isTradePlate()){
                    LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                    // A logged-out user goes to login and the page is not opened now;
                    // awaitingLogin lets the later bind-complete broadcast hand this item to the
                    // callback.
                    if(!loginComponent.isLoggedIn()){
                        awaitingLogin = true;
                        loginComponent.launchLogin(context, 1);
                    }else{
                        if(!isBrokerSupported(itemData)){
                            // The toast is shown only when the context is an Activity that is
                            // still alive. The page is not opened in either case.
                            if(context instanceof Activity){
                                if(!((Activity)context).isFinishing() && !((Activity)context).isDestroyed()){
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, "该券商不支持此功能");
                                }
                            }
                            // Returning here also skips the click report and the history call
                            // below.
                            return;
                        }
                        awaitingLogin = false;
                        TradeHSRouter.openSearchPage(context, itemData.mPlateName,
                                itemData.mFuncJumpUrl, itemData.mBrokers);
                    }
                }else{
                    if(!isBrokerSupported(itemData)){
                        if(context instanceof Activity){
                            if(!((Activity)context).isFinishing() && !((Activity)context).isDestroyed()){
                                DesignSpecificationToast.INSTANCE.showToast((Activity) context, "该券商不支持此功能");
                                return;
                            }
                        }
                    }
                    awaitingLogin = false;
                    // Non-trade items open directly through the router, using the jump URL as a
                    // scheme.
                    RouterFactory.getInstance().jumpToScheme(context, itemData.mFuncJumpUrl);
                }
                // Set whether the page opened or only a login was launched, so both cases are
                // reported.
                funcType = itemData.mFuncName;
            }
        }
        if(!TextUtils.isEmpty(funcType)) {
            // viewTag picks the event: 0 sends the joined names, keyword and function plus a
            // detail event; 1 sends the joined history names and function; 2 sends only the
            // function name; any other value sends nothing.
            switch (viewTag) {
                case 0:
                    Properties properties = new Properties();
                    if (historyList != null) {
                        // Non-null names are joined in list order; for example, [A, null, B] gives
                        // "A,B".
                        int historySize = historyList.size();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < historySize; i++) {
                            SearchFunctionItemData data = historyList.get(i);
                            if (data == null) {
                                continue;
                            }
                            if (data.mFuncName == null) {
                                continue;
                            }
                            // A comma separates each name from the one written before it.
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(data.mFuncName);
                        }
                        properties.put("all_type", stringBuilder.toString());
                    }
                    // The keyword is added only when non-empty, because Properties rejects null
                    // values.
                    if(!TextUtils.isEmpty(searchKey)) {
                        properties.put("search_key", searchKey);
                    }
                    properties.put("func_type", funcType);
                    MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.zonghe_function_click", properties);
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("scene", "searchSceneAll");
                    // 用户输入的搜索字符
                    paramsMap.put("searchText", searchKey);
                    paramsMap.put("input_confirmed", "1");
                    // 模块，所有功能模块为searchModuleAllFunction
                    paramsMap.put("module", "searchModuleAllFunction");
                    // A second event for the same tap, carrying fixed scene and module values.
                    MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.shangbao_click_detail", paramsMap);
                    break;

                case 1:
                    properties = new Properties();
                    if (historyList != null) {
                        int historySize = historyList.size();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < historySize; i++) {
                            SearchFunctionItemData data = historyList.get(i);
                            if (data == null) {
                                continue;
                            }
                            if (data.mFuncName == null) {
                                continue;
                            }
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(data.mFuncName);
                        }
                        // Joined the same way as in case 0, but stored under the history key and
                        // sent without the keyword.
                        properties.put("history_type", stringBuilder.toString());
                    }
                    properties.put("func_type", funcType);
                    MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.history_function_click", properties);
                    break;

                case 2:
                    MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.all_function_click", "func_type", funcType);
                    break;
            }
        }
        // Runs for every tap not stopped by a broker check, including taps that only launched
        // login and taps with no item.
        SearchFunctionManager.getInstance().addHistory(itemData);
    }

    /**
     * Set by the owner before binding; the switch in onItemClick shows what each value reports.
     */
    private int viewTag = 0;

    public void setViewTag(int tag){
        viewTag = tag;
    }

    public void setData(SearchFunctionItemData data){
        // Binding a different item cancels a pending login hand-off, so a later broadcast cannot
        // report the new item.
        if(data != itemData){
            awaitingLogin = false;
        }
        itemData = data;
        if(itemData == null){
            // INVISIBLE rather than GONE keeps the tile's space, so neighbouring tiles keep their
            // positions.
            container.setVisibility(INVISIBLE);
            descTextView.setVisibility(GONE);
            return;
        }
        if(showDesp){
            // The figure arrives asynchronously; a failed request leaves the description view as
            // it was.
            REITsCallCenter.requestData(new REITsCallCenter.REITsDataCallback() {
                @Override
                public void onReitsInfoLoaded(ReitsInfoBean info) {
                    if(info == null || info.getPriceRatioYearAvg() == null || info.getPriceRatioYearAvg().isEmpty()){
                        descTextView.setVisibility(GONE);
                    }else{
                        double avg = TPDouble.parseDouble(info.getPriceRatioYearAvg());
                        // Only a non-negative average is shown, formatted to one decimal place;
                        // for example, "12.345" shows 12.3 in the label.
                        if(avg >= 0){
                            descTextView.setVisibility(VISIBLE);
                            double descNumber = avg;
                            descTextView.setText("今年" + CommonHelper.formatDecimal(descNumber, 1) + "%");
                        }else{
                            descTextView.setVisibility(GONE);
                        }
                    }
                }

                @Override
                public void onRequestFailed(int errorCode, int busCode) {
                }
            });
        }
        container.setVisibility(VISIBLE);
        // An empty name shows a placeholder instead.
        if(TextUtils.isEmpty(itemData.mFuncName)){
            nameTextView.setText("--");
        }else{
            nameTextView.setText(itemData.mFuncName);
        }
        loadIcon(itemData);
    }

    /**
     * Binds like setData but also highlights the first case-insensitive match of the keyword in
     * the name; an empty keyword falls back to setData.
     */
    public void setDataWithKeyword(SearchFunctionItemData data, String keyword){
        if(data != itemData){
            awaitingLogin = false;
        }
        itemData = data;
        searchKey = keyword;
        if(TextUtils.isEmpty(keyword)){
            // itemData is already updated here, so setData's own change check finds no change; the
            // reset above has already run.
            setData(data);
            return;
        }
        if(data == null){
            container.setVisibility(INVISIBLE);
            descTextView.setVisibility(GONE);
            return;
        }
        // The same description request as in setData.
        if(showDesp){
            REITsCallCenter.requestData(new REITsCallCenter.REITsDataCallback() {
                @Override
                public void onReitsInfoLoaded(ReitsInfoBean info) {
                    if(info == null || info.getPriceRatioYearAvg() == null || info.getPriceRatioYearAvg().isEmpty()){
                        descTextView.setVisibility(GONE);
                    }else{
                        double avg = TPDouble.parseDouble(info.getPriceRatioYearAvg());
                        if(avg >= 0){
                            descTextView.setVisibility(VISIBLE);
                            double descNumber = avg;
                            descTextView.setText("今年" + CommonHelper.formatDecimal(descNumber, 1) + "%");
                        }else{
                            descTextView.setVisibility(GONE);
                        }
                    }
                }

                @Override
                public void onRequestFailed(int errorCode, int busCode) {
                }
            });
        }
        container.setVisibility(VISIBLE);
        String funcName = data.mFuncName;
        if(TextUtils.isEmpty(funcName)){
            nameTextView.setText("--");
            loadIcon(itemData);
            return;
        }
        String lowFuncName = funcName.toLowerCase();
        String lowKey = keyword.toLowerCase();
        // Both strings are lowercased so the match ignores case; for example, name "ETF Fund" and
        // keyword "fund" match at index 4, and the span covers 4 to 8.
        int keyZeroIndex = lowFuncName.indexOf(lowKey);
        if(keyZeroIndex < 0){
            nameTextView.setText(funcName);
            loadIcon(itemData);
        }else{
            // highlight the matched part of the name
            SpannableStringBuilder builder = new SpannableStringBuilder(funcName);
            ForegroundColorSpan span = new ForegroundColorSpan(0xff3283db);
            builder.setSpan(span, keyZeroIndex, keyZeroIndex + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTextView.setText(builder);
            loadIcon(itemData);
        }
    }

    /**
     * The white skin uses the W image URL and any other skin state uses the B one; an empty URL
     * skips loading and leaves the previous icon in place.
     */
    private void loadIcon(SearchFunctionItemData data){
        if(data == null){
            return;
        }
        String urlStr = data.mFuncImgW;
        if(!"skin_state_white".equals(SkinConfig.getSkinState(TPJarEnv.appContext))){
            urlStr = data.mFuncImgB;
        }
        if(!TextUtils.isEmpty(urlStr)){
            Glide.with(context).load(urlStr).into(iconImageView);
        }
    }

    /**
     * Held by reference and read only when a click is reported.
     */
    public void setHistoryList(ArrayList<SearchFunctionItemData> list){
        historyList = list;
    }

    /**
     * Static, with a weak reference, so the registered receiver does not keep the view alive.
     */
    private static class FunctionBroadcastReceiver extends BroadcastReceiver {

        private WeakReference<SearchFunctionView> viewRef;

        FunctionBroadcastReceiver(SearchFunctionView fun){
            viewRef = new WeakReference<>(fun);
        }

        void register(Context context){
            // Failures are printed and swallowed, so a failed registration does not stop the view
            // from attaching.
            try {
                ReceiverMonitor.registerReceiver(context,this,new IntentFilter("com.tencent.portfolio.TRANSACTION_BROADCAST_GET_BROKER_BIND_COMPLETE_ACTION"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        void unregister(Context context){
            try {
                // Failures are printed and ignored, so detaching continues regardless.
                ReceiverMonitor.unregisterReceiver(context,this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            SearchFunctionView sfi = viewRef == null ? null : viewRef.get();
            // The view may already have been collected; then the broadcast is ignored.
            if (sfi == null) {
                return;
            }
            if("com.tencent.portfolio.TRANSACTION_BROADCAST_GET_BROKER_BIND_COMPLETE_ACTION".equals(intent.getAction())){
                // Only a login started from this tile triggers the callback, and clearing the flag
                // first makes it fire once per login.
                if(sfi.awaitingLogin){
                    sfi.awaitingLogin = false;
                    if(sfi.boundCompleteCallback != null){
                        sfi.boundCompleteCallback.onBoundComplete(sfi.itemData);
                    }

                }
            }
        }

    }

}
