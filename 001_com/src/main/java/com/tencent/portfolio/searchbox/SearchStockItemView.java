/*
 * Renders one row of the stock search list and lets the user add that stock to portfolio groups.
 * bindData fills the market icon, colors the search keyword in the name, and picks a secondary
 * line from the groupFrom code. It then shows an add button, an "added" label or neither,
 * depending on whether any of the user's own groups already holds the stock. Tapping add puts the
 * stock straight into the system group when nobody is logged in; otherwise it hides the keyboard
 * and opens a group chooser. Results go back through ViewOperationCallBack, which must be set
 * before any add tap because it is used without a null check.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.groups.data.SimpleGroupInfo;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.SimpleGroupDataChangeUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class SearchStockItemView extends LinearLayout {

    /**
     * Constructor context, used for inflation and by hideKeyboard, which casts it to
     * SearchBoxActivity.
     */
    private Context context;

    private ImageView stockIconView;
    private TextView stockCodeView;
    private AutofitTextView stockNameView;
    private TextView groupView;
    private ImageView addButtonView;
    private TextView addedTextView;
    private TextView notSupportView;
    private View offsiteFundView;

    private ViewOperationCallBack callBack;

    private int contentWidth = 0;

    /**
     * Contract with the list owner: onAddComplete follows each successful add, and onAddMessage
     * carries text to display, either the chooser's result message or the limit notice when the
     * logged-out add fails.
     */
    interface ViewOperationCallBack {
        void onAddComplete();
        void onAddMessage(String message);

        /**
         * A history row's stock was added to a group from its add button, with the row's position.
         */
        default void onAddStock(BaseStockData data, int position) {
        }
    }

    /**
     * A history row in delete mode: its delete button was tapped.
     */
    public interface ViewDeleteStockCallBack {
        void onDeleteStock(BaseStockData data, int position);
    }

    private ViewDeleteStockCallBack deleteCallBack;
    /**
     * True only for rows set up as search history; a successful add then also calls onAddStock.
     */
    private boolean historyItem = false;
    /**
     * Row index for history rows, set by setHistoryStockData; it stays -1 for rows bound only
     * through bindData and is passed to the callbacks as is.
     */
    private int position = -1;

    public SearchStockItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SearchStockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SearchStockItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        Resources r = PConfiguration.sApplicationContext.getResources();
        // Screen width minus the icon column, the left margin, the add button width and its right
        // margin, which is the horizontal space left for the text.
        contentWidth = (int) (JarEnv.sScreenWidth
                - r.getDimensionPixelOffset(R.dimen.portfolioItemInfoIconColWidth)
                - r.getDimensionPixelOffset(R.dimen.searchbox_marginLeft)
                - r.getDimensionPixelOffset(R.dimen.searchbox_add_width)
                - r.getDimensionPixelOffset(R.dimen.searchbox_add_marginRight));

        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the lookups below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.searchbox_list_item, this, true);

        stockIconView = findViewById(R.id.searchbox_listitem_stockinfo_icon);
        stockCodeView = findViewById(R.id.searchbox_stockcode_view);
        stockNameView = findViewById(R.id.searchbox_stockname_view);
        groupView = findViewById(R.id.searchbox_group_view);
        offsiteFundView = findViewById(R.id.my_groups_list_item_stock_offsite_fund);
        addButtonView = findViewById(R.id.searchbox_addbutton_view);
        addedTextView = findViewById(R.id.searchbox_added_txt);
        notSupportView = findViewById(R.id.profit_loss_search_box_not_support);
    }

    public void setCallBack(ViewOperationCallBack callBack) {
        this.callBack = callBack;
    }

    public void setDeleteCallBack(ViewDeleteStockCallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    /**
     * Marks the row as one of the search history: adding its stock is also reported through
     * ViewOperationCallBack.onAddStock with the row's position.
     */
    public void setHistoryItem(boolean historyItem) {
        this.historyItem = historyItem;
    }

    /**
     * Binds a history row as bindData does; in delete mode the add control shows the delete icon
     * and a tap hands the stock and its position to the delete callback.
     */
    public void setHistoryStockData(final BaseStockData data, int groupFrom, String keyword, final int position,
                                    boolean deleteMode) {
        // Stored before binding because the add and delete listeners read this field when tapped,
        // so they report this row's index.
        this.position = position;
        bindData(data, groupFrom, keyword);
        // Runs after bindData so it overrides whatever add or added state bindData chose,
        // including the hidden button for groupFrom 5; the delete listener replaces any add
        // listener on the same button.
        if (deleteMode) {
            addedTextView.setVisibility(View.GONE);
            addButtonView.setVisibility(View.VISIBLE);
            addButtonView.setImageResource(R.drawable.stocklist_delete_icon);
            addButtonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteCallBack != null) {
                        deleteCallBack.onDeleteStock(data, position);
                    }
                }
            });
        }
    }

    /**
     * Assumes data and its stock code are non-null, and that the offsite, add, added and
     * not-supported views exist, since those are used unguarded. A groupFrom of 4 shows code
     * format 11, 6 shows the English name or code format 6, and any other value defers to
     * setGroupText.
     */
    public void bindData(final BaseStockData data, int groupFrom, String keyword) {
        if (stockIconView != null) {
            Drawable drawable = data.getMarketDrawable();
            stockIconView.setImageDrawable(drawable);
        }
        if (stockNameView != null) {
            // Text size is reset on each bind so a reused row starts from 14 whatever size an
            // earlier bind left.
            stockNameView.setTextSize(14);
            stockNameView.setText(data.mStockName);
            highlightKeyword(stockNameView, data.mStockName, keyword);
        }

        // Hidden up front so only the default branch below can turn the offsite marker on.
        offsiteFundView.setVisibility(View.GONE);
        if (groupView != null) {
            if (4 == groupFrom) {
                groupView.setText(data.mStockCode.toString(11));
                highlightKeyword(groupView, data.mStockCode.toString(11), keyword);
            } else if (6 == groupFrom) {
                StockCode code = data.mStockCode;
                String groupViewEnglishStockNameOrCode;
                if (data.isStockNameEnglishValid()) {
                    groupViewEnglishStockNameOrCode = data.getStockNameEnglish();

                } else {
                    // 如果当前个股没有英文名,则展示代码
                    groupViewEnglishStockNameOrCode = code.toString(6);
                }
                groupView.setText(groupViewEnglishStockNameOrCode);
                highlightKeyword(groupView, groupViewEnglishStockNameOrCode, keyword);
            } else {
                int detailTextType = setGroupText(groupView, data, keyword);
                // Shown only when setGroupText returns 1, meaning no group line, and the stock is
                // an offsite fund; with a group line the marker stays hidden.
                if (detailTextType== 1 && data.isOffsiteFund()) {//展示当前基金“投资海外”
                    offsiteFundView.setVisibility(View.VISIBLE);
                } else {
                    offsiteFundView.setVisibility(View.GONE);
                }
            }
        }

        // Add controls stay hidden unless the stock is HSPT, or groupFrom is 1 and the stock is
        // not WH. A non-HSPT WH stock with groupFrom 1 gets no button, while a non-WH one does.
        if (!data.isHSPT() && (1 != groupFrom || data.isWH())) {
            addButtonView.setVisibility(View.GONE);
            addedTextView.setVisibility(View.GONE);
        } else {
            // Both controls are reset to hidden first; getGroupState, which only yields 0 or 1,
            // then selects exactly one of them to show.
            addButtonView.setVisibility(View.VISIBLE);
            if (addButtonView != null) {
                addButtonView.setVisibility(View.GONE);
                addedTextView.setVisibility(View.GONE);
                int groupState = getGroupState(data);
                if (groupState == 0) {
                    addButtonView.setVisibility(View.VISIBLE);
                    addButtonView.setImageResource(R.drawable.searchbox_portfolio_add);
                    addedTextView.setVisibility(View.GONE);
                    addButtonView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onAddStockClick(data);
                        }
                    });
                } else if (1 == groupState) {
                    addButtonView.setVisibility(View.GONE);
                    addedTextView.setVisibility(View.VISIBLE);
                    // Clears any add listener left on this reused row by an earlier bind.
                    addButtonView.setOnClickListener(null);
                }
            }
        }

        //盈亏搜索：隐藏添加按钮，不支持的证券显示提示
        if  (5 == groupFrom) {
            addButtonView.setVisibility(View.GONE);
            addedTextView.setVisibility(View.GONE);
            if(isSupportedStock(data)){
                notSupportView.setVisibility(View.GONE);
            }else{
                notSupportView.setVisibility(View.VISIBLE);
            }
        } else {
            notSupportView.setVisibility(View.GONE);
        }
    }

    /**
     * @return 1:未展示所在组合（展示英文名或代码）；0:已展示所在组合或数据无效
     */
    private int setGroupText(TextView groupView, BaseStockData data, String keyword) {
        if (data == null || groupView == null || data.mStockCode == null) {
            return 0;
        }
        PortfolioLogin mPortfolioLoginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        boolean isLoginStatus = mPortfolioLoginComponent.isLogin();
        StockCode stockCode = data.mStockCode;
        // Format 12 of the code is the key both group lookups use; getGroupState looks groups up
        // the same way.
        String stockCodeStr = stockCode.toString(12);
        ArrayList<PortfolioGroupData> groups = MyGroupsLogic.INSTANCE.getMyOwnGroupsContailsStock(stockCodeStr);
        ArrayList<SimpleGroupInfo> simpleGroupInfos =  SimpleGroupDataChangeUtil.INSTANCE.getContainsStockSimpleGroupInfos(stockCodeStr, groups);

        if ((!isLoginStatus) || (simpleGroupInfos != null && simpleGroupInfos.size() == 0)) {//没登录或者已登录但没添加到组合
            if (data.isStockNameEnglishValid()) {
                groupView.setText(data.getStockNameEnglish());
            } else if (data.isFTSE() || data.isOffsiteFund() || data.isFutures()) {
                String stockFullCode = stockCode.toString(11);
                //海外期货
                groupView.setText(stockFullCode);

            } else {
                String stockCodeText = stockCode.toString(6);
                groupView.setText(stockCodeText);
            }

            // Highlights whatever text was just set, so the keyword is matched against the English
            // name or code.
            setHighlightedText(groupView, keyword);
            return 1;
        } else if (simpleGroupInfos == null) {
            return 1;
        } else {//登录 && 已添加到组合
            StringBuilder textBuilder = new StringBuilder();

            textBuilder.append("已在 ");
            int count = 0;
            // At most two group names are listed, and the suffix tells whether more exist: groups
            // A, B and C give 已在 'A' 'B' 等组合中, while only A gives 已在 'A' 中.
            for (SimpleGroupInfo simpleGroupInfo : simpleGroupInfos) {
                textBuilder.append("'");
                textBuilder.append(simpleGroupInfo.mGroupName);
                textBuilder.append("' ");
                count ++;
                if (count >= 2)
                    break;

            }
            textBuilder.append(simpleGroupInfos.size() > 2?"等组合中":"中");
            if (!TextUtils.isEmpty(data.getStockNameEnglish())) {

                // If the English name contains the subscription-code marker, everything from that
                // marker to the end is appended, so the group line still shows that code.
                int startIndex = data.getStockNameEnglish().indexOf("(申购代码");
                if (startIndex > -1) {
                    //截取申购代码
                    String subCode = data.getStockNameEnglish().substring(startIndex);
                    textBuilder.append(subCode);
                }
            }
            groupView.setText(textBuilder.toString());
        }
        return 0;
    }

    /**
     * Returns 1 when any of the user's own groups holds the stock and 0 otherwise; null data
     * counts as 0, but mStockCode must be non-null.
     */
    private int getGroupState(BaseStockData data) {
        if (data == null) {
            return 0;
        }
        StockCode stockCode = data.mStockCode;
        String stockCodeStr = stockCode.toString(12);
        ArrayList<PortfolioGroupData> groups = MyGroupsLogic.INSTANCE.getMyOwnGroupsContailsStock(stockCodeStr);
        if (groups != null && groups.size() > 0) {
            return 1;
        }
        return 0;
    }

    private void onAddStockClick(final BaseStockData data) {

        if(data != null && data.mStockCode != null) {
            // Reported before the login check, so every tap is counted whichever path follows.
            CBossReporter.reportSingleProperty("search_view_add_stock", "stockid", data.mStockCode.toString(12));
        }

        LoginComponent loginService = ModuleManager.getModule(LoginComponent.class);
        // A missing login module is treated the same as being logged out.
        if(loginService == null || !loginService.isLoggedIn()) {
            if (data != null) {
                // The SearchBoxData type is set to the first group's id before the stock is added
                // to the system group.
                SearchBoxData.getInstance().setType(MyGroupsLogic.INSTANCE.getFirstGroupId());
                PortfolioStockData stockData = new PortfolioStockData(data);
                // Any result other than SUCCESS sends the limit message and returns, with no
                // completion callback and no history update.
                boolean haveAdd = MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(), stockData).resultType == AddStockResultType.SUCCESS;
                if (!haveAdd) {
                    callBack.onAddMessage("自选股数量已达到规定上限");
                    return;
                }
                callBack.onAddComplete();
                // History rows also report the add along with their position.
                if (historyItem) {
                    callBack.onAddStock(data, position);
                }

                //添加至最近搜索历史，港美股除外
                if (!data.isHKPT() && !data.isUSPT()) {
                    SearchBoxData.getInstance().addSearchHistory(data);
                }
            }
           return;
        }

        // The keyboard is hidden first; the dialog is posted 100 ms later on a Handler tied to the
        // calling thread's looper, which for a click is the UI thread.
        hideKeyboard();
        // 隐藏键盘后延时弹出分组选择框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(getContext(), 258, data);
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
                    @Override
                    public void onConfirm(String message) {
                        dialog.dismiss();

                        showAddMessage(message);
                        // For history rows, only a non-empty confirm message counts as an add,
                        // just as showAddMessage fires its callbacks only for non-empty messages.
                        if (historyItem && !TextUtils.isEmpty(message)) {
                            callBack.onAddStock(data, position);
                        }

                        // 加入到“我的组合”或者 分组中
                        CBossReporter.reportEventName("base.search.view.add.stock.confirm");

                        // 添加至最近搜索历史，港美股除外
                        if (data != null && !data.isHKPT() && !data.isUSPT()) {
                            SearchBoxData.getInstance().addSearchHistory(data);
                        }
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        //加入到“我的组合”或者 分组中
                        CBossReporter.reportEventName("base.search.view.add.stock.cancel");
                    }

                });

            }
        }, 100);

    }

    /**
     * Requires the context to be a SearchBoxActivity, or the cast throws; nothing is hidden when
     * no view has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentView = (((SearchBoxActivity)context).getCurrentFocus());
        if (currentView != null) {
            imm.hideSoftInputFromWindow(currentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * An empty or null message triggers neither callback.
     */
    private void showAddMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            callBack.onAddMessage(message);
            callBack.onAddComplete();
        }
    }

    /**
     * Reads the view's current text, so it must run after that text has been set.
     */
    private void setHighlightedText(TextView textView, String keyword) {
        if (textView == null || textView.getText() == null) {
            return;
        }
        String text = textView.getText().toString();
        highlightKeyword(textView, text, keyword);
    }

    /**
     * Matches without case by lowering both strings, and colors only the first hit, as many
     * characters as the keyword, in a fixed opaque blue. For "Tencent" and "cent" the span covers
     * [3, 7). Empty input or no match leaves the plain text already set.
     */
    private void highlightKeyword(final TextView textView, String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)){
            return;
        }
        String upperString = text.toLowerCase();
        String upperKeyword = keyword.toLowerCase();
        int start = upperString.indexOf(upperKeyword);

        if (start < 0) return;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF3283DB), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

    }

    /**
     * Supported means GP, QZ, FJ or HSZQ, and neither an LOF type nor the UK market; null data is
     * unsupported.
     */
    private boolean isSupportedStock(BaseStockData data) {
        //支持的证券类型，剔除LOF及英股
        if(data == null){
            return false;
        }
        if(!data.isGP() && !data.isQZ() && !data.isFJ()&& !data.isHSZQ()){
            return false;
        }else if(data.mStockType.contains("LOF") || data.isUKMarket()) {
            return false;
        }
        return true;
    }
}
