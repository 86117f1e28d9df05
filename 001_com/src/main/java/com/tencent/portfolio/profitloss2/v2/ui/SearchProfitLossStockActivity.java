/*
 * Lets the user type a stock keyword and pick one stock from the matches, returning it to the
 * calling screen. Each edit in the search box goes to the presenter, which calls back
 * updateSearchResultData and showClearImage to fill the StockSearchAdapter list and toggle the
 * clear button. A tap on a row reaches onListItemClicked through the adapter listener. A supported
 * stock is packed into the activity result and the page closes. An unsupported stock only shows a
 * toast. The views and their listeners are set up before the presenter exists, so every listener
 * checks the presenter for null.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.SearchBoxViewEventListener;
import com.tencent.portfolio.searchbox.StockSearchAdapter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

/*
 * 自选股盈凿-增加自选股页面
 */

public class SearchProfitLossStockActivity extends TPBaseActivity implements ISearchProfitLossView, SearchBoxViewEventListener {
    /**
     * Created in onCreate after initViews, so it is still null while the listeners are being
     * registered.
     */
    private ISearchProfitLossPresenter presenter;
    // 搜索结果列表
    private PullToRefreshListView resultListView;
    // 无搜索结果提示
    private View noStockTips;
    // 搜索框
    private EditText searchInput;
    // 清空按钮
    private View clearButton;
    // 结果列表适配器
    private StockSearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, which looks up every view by id.
        setContentView(R.layout.activity_search_profit_loss_stock);

        // 初始化views
        initViews();

        // 初始化
        presenter = new SearchProfitLossPresenterImpl(this);

        // 让搜索列表默认空白
        presenter.cancelSearch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current rows with the adapter's existing data whenever the page comes back
        // to the front.
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a back key-up that isValidKeyUp accepts closes the page; any other key-up returns
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return false;
    }

    /**
     * Footer taps are deliberately ignored here.
     */
    @Override
    public void onListViewFooterClicked() {
    }

    @Override
    public void onListItemClicked(BaseStockData stockData) {
        // An unsupported or null stock keeps the page open and shows a toast instead of returning
        // a result.
        if (isSupportedStock(stockData)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller must read the bundle under "search_profit_loss_bundle_key" and then a
            // one-element ArrayList under "search_profit_loss_stock_code".
            ArrayList<BaseStockData> stockList = new ArrayList<>();
            stockList.add(stockData);
            bundle.putSerializable("search_profit_loss_stock_code", stockList);
            intent.putExtra("search_profit_loss_bundle_key", bundle);
            // The result is set before closing, so the caller receives RESULT_OK together with
            // this intent.
            setResult(RESULT_OK, intent);
            TPActivityHelper.closeActivity(this);
        } else {
            Toast.makeText(this, "暂不支持盈亏笔记", Toast.LENGTH_LONG).show();
        }
    }

    /*
     * 是否显示 清空输入框 按钮
     */
    @Override
    public void showClearImage(boolean show) {
        if (clearButton != null) {
            clearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /*
     * 更新搜索结果
     */
    @Override
    public void updateSearchResultData(ArrayList<BaseStockData> list, String keyword) {
        // An empty or null result clears the old rows and shows the no-result tip when a keyword
        // was searched; a non-empty list replaces the data.
        if (list != null && list.size() > 0) {
            if (searchAdapter != null) {
                searchAdapter.setData(list, keyword);
                hideNoStockTips();
                // A footer is added only while fewer than two footer views exist, so repeated
                // non-empty results do not stack a new footer each time.
                if (resultListView.getRefreshableView().getFooterViewsCount() < 2) {
                    resultListView.getRefreshableView().addFooterView(createFooterView());
                }
            }
        } else if (searchAdapter != null) {
            searchAdapter.setData(new ArrayList<BaseStockData>(), keyword);
            // The no-result tip shows only for a non-empty keyword; a null or empty keyword, as
            // after clearing the box, hides it.
            noStockTips.setVisibility(keyword != null && keyword.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /*
     * 初始化views
     */
    private void initViews() {
        // 初始化后退按钮
        ImageView backView = (ImageView) findViewById(R.id.add_profit_loss_back);
        // Both the back image and the cancel text close the page without calling setResult, so the
        // caller gets no stock.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(SearchProfitLossStockActivity.this);
            }
        });

        // 初始化取消按钮
        TextView cancelButton = (TextView) findViewById(R.id.profit_loss_search_cancel_text);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(SearchProfitLossStockActivity.this);
            }
        });

        // 初始化搜索输入框
        searchInput = (EditText) findViewById(R.id.smartbox_search_inputbox);
        // 初始化清空按钮
        clearButton = findViewById(R.id.smartbox_searchbar_closebutton);
        if (searchInput != null) {
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit triggers a search, including the clear() done by the clear
                    // button, which therefore searches an empty string before cancelSearch runs.
                    if (presenter != null) {
                        presenter.search(searchInput.getText().toString());
                    }
                }
            });
            searchInput.setOnClickListener(new View.OnClickListener() { // 点击事件
                @Override
                public void onClick(View v) {
                    // Dropping focus and then requesting it again makes a tap refocus the box even
                    // when it already has focus.
                    searchInput.clearFocus();
                    searchInput.requestFocus();
                }
            });
        }

        // 清空按钮点击事件
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (searchInput != null) {
                        searchInput.getText().clear();
                    }
                    if (presenter != null) {
                        presenter.cancelSearch();
                    }
                }
            });
        }

        // 初始化搜索结果区域
        RelativeLayout searchBoxView = (RelativeLayout) findViewById(R.id.profit_loss_search_box_view);

        // 初始化搜索结果列表
        resultListView = (PullToRefreshListView) searchBoxView.findViewById(R.id.profit_loss_search_box_stock_list_view);
        // 初始化无搜索结果提示
        noStockTips = searchBoxView.findViewById(R.id.profit_loss_search_box_no_stock_tips);

        // If the list view is missing, searchAdapter stays null and updateSearchResultData then
        // changes nothing.
        if (resultListView != null) {
            // Pull-to-refresh is turned off, so the list only scrolls.
            resultListView.setMode(PullToRefreshBase.Mode.DISABLED);
            searchAdapter = new StockSearchAdapter(this, 5);
            // Routes row and footer taps to onListItemClicked and onListViewFooterClicked on this
            // activity.
            searchAdapter.setListener(this);
            resultListView.getRefreshableView().setAdapter(searchAdapter);
            resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The keyboard is hidden only when the user starts dragging the list with a
                    // finger, not on fling or idle states.
                    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                        hideSoftInput();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    /*
     * 添加列表Footer
     */
    private View createFooterView() {
        TextView footerView = new TextView(this);
        // Gives 10dp of vertical padding converted to pixels, and 16sp centred text in the skin's
        // footer colour.
        footerView.setPadding(0, JarEnv.dip2pix(10), 0, JarEnv.dip2pix(10));
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(SkinResourcesUtils.getColor(R.color.search_list_footer_text));
        footerView.setText("没有更多了");

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(layoutParams);
        return footerView;
    }

    /*
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when no view holds focus, because no window token is then available.
        View view = getCurrentFocus();
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /*
     * 隐藏 无股票数据提示
     */
    private void hideNoStockTips() {
        // Assumes the tip view was found in initViews.
        noStockTips.setVisibility(View.GONE);
    }

    /*
     * 判断股票是否支持加入盈凿笔记
     * LOF 和英股不支持
     */
    private boolean isSupportedStock(BaseStockData stockData) {
        if (stockData == null) {
            return false;
        }
        // The stock must be one of the four accepted types, and it is then still rejected if its
        // type contains "LOF" or it is in the UK market; for example an isGP stock whose
        // isUKMarket is true returns false.
        if (stockData.isGP() || stockData.isQZ() || stockData.isFJ() || stockData.isHSZQ()) {
            if (!stockData.mStockType.contains("LOF") && !stockData.isUKMarket()) {
                return true;
            }
        }
        return false;
    }
}
