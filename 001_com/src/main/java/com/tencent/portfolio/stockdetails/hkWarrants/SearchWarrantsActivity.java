/*
 * Screen for searching warrant-related stocks: each edit of the search box goes to the presenter,
 * which calls back through showClearImage, updateSearchResultData and showToast to update the
 * clear button, the result list and messages. Tapping a result opens the related warrants list for
 * that stock and records it in the shared history singleton unless the row came from history. The
 * empty-state tip is recomputed from the adapter after each result update, history clear and
 * resume. The keyboard is hidden when leaving the screen, picking a result and starting a touch
 * scroll.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;

import java.util.ArrayList;

/**
 * 权证搜索页
 */

public class SearchWarrantsActivity extends TPBaseActivity implements ISearchWarrantsView,
        SearchBoxViewEventListener {
    private PullToRefreshListView stockListView;
    private WarrantsSearchAdapter searchAdapter;
    private View clearButton;
    private View noStockTips;
    private EditText searchInput;

    /**
     * Created in onCreate only after initViews, so the text watcher null-checks it.
     */
    private ISearchWarrantsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_warrants_stock);
        initViews();
        // The presenter gets this activity as its view and reports back through the
        // ISearchWarrantsView methods.
        presenter = new SearchWarrantsPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list and recomputes the empty tip each time the screen returns to the front.
        if (null != searchAdapter) {
            searchAdapter.notifyDataSetChanged();
        }
        updateEmptyTips();
    }

    @Override
    public void finish() {
        //按下退出按钮之前 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the search box's window token, so this depends on initViews having found
        // searchInput.
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        super.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a back key-up that isValidKeyUp accepts closes the screen and consumes the event;
        // any other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            TPActivityHelper.closeActivity(SearchWarrantsActivity.this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onListItemClicked(BaseStockData stock, boolean isFromHistory) {
        // The bundle keys code, name and type carry the stock to the related warrants screen; the
        // code is formatted with toString(12).
        Bundle data = new Bundle();
        data.putString("code", stock.mStockCode.toString(12));
        data.putString("name", stock.mStockName);
        data.putString("type", stock.mStockType);
        TPActivityHelper.showActivityClearTop(this,RelatedWarrantsListActivity.class,data, 102,101);
        // Rows tapped from history are not added again, so only fresh search picks are recorded at
        // the front of the history list.
        if (!isFromHistory) {
            SearchWarrantsHistoryData.getInstance().addHistory(stock);
        }
        hideKeyboard();
    }

    @Override
    public void onClearAllHistoryClicked() {
        // The confirm dialog cannot be dismissed by touching outside it; the left button clears
        // the history and refreshes, and the right button does nothing.
        CommonAlertDialog alertDialog = new CommonAlertDialog(SearchWarrantsActivity.this,
                "删除股票查询记录?", null, "确认", "取消");
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                // Clearing empties the in-memory list and deletes the saved file, so the list and
                // the empty tip are refreshed right after.
                SearchWarrantsHistoryData.getInstance().clearHistory();
                if (null != searchAdapter) {
                    searchAdapter.notifyDataSetChanged();
                }
                updateEmptyTips();
            }

            @Override
            public void dialogRightListener() {
            }
        });
        alertDialog.showDialog();
    }

    @Override
    public void showClearImage(boolean show) {
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
        // query.
        if (clearButton != null) {
            clearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void updateSearchResultData(ArrayList<BaseStockData> stockList, String query) {
        // Results are dropped when the list or the adapter is missing; the query passed along is
        // the presenter's lowercased, URL-encoded string.
        if (stockList == null || searchAdapter == null) {
            return;
        }
        searchAdapter.updateSearchResults(stockList, query);
        updateEmptyTips();
    }

    @Override
    public void showToast(String msg) {
        DesignSpecificationToast.INSTANCE.showToast(this, msg);
    }

    public void onListViewFooterClicked() {

    }

    /**
     * The back image and the cancel text both just close the screen.
     */
    private void initViews() {
        ImageView backImage = (ImageView) this.findViewById(R.id.add_profit_loss_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(SearchWarrantsActivity.this);
            }
        });

        TextView cancelText = (TextView) this.findViewById(R.id.profit_loss_search_cancel_text);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(SearchWarrantsActivity.this);
            }
        });

        searchInput = (EditText) this.findViewById(R.id.smartbox_search_inputbox);
        clearButton = this.findViewById(R.id.smartbox_searchbar_closebutton);
        if (this.searchInput != null) {
            // Every edit, including the clear button emptying the text, sends the whole current
            // text to the presenter; empty text there hides the clear button and yields an empty
            // result list.
            this.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable mEditable) {
                    if (presenter != null) {
                        presenter.search(searchInput.getText().toString());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before,
                                          int count) {
                }
            });

            // Tapping the box clears and then re-requests focus, so the input takes focus again on
            // every tap.
            this.searchInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchInput.clearFocus();
                    searchInput.requestFocus();
                }
            });
        }
        if (this.clearButton != null) {
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (searchInput != null) {
                        searchInput.getText().clear();
                    }
                }
            });
        }


        // The result list and the no-result tip are looked up inside the search box container; the
        // adapter is only created when the list view exists, and updateEmptyTips needs both the
        // adapter and the tip to be set.
        RelativeLayout noFocusSearch = (RelativeLayout) this
                .findViewById(R.id.profit_loss_search_box_view);
        this.stockListView = (PullToRefreshListView) noFocusSearch
                .findViewById(R.id.profit_loss_search_box_stock_list_view);
        this.noStockTips = noFocusSearch
                .findViewById(R.id.profit_loss_search_box_no_stock_tips);

        if (this.stockListView != null) {
            // Pull-to-refresh is turned off, so the list works as a plain list.
            this.stockListView.setMode(PullToRefreshBase.Mode.DISABLED);

            this.searchAdapter = new WarrantsSearchAdapter(this);
            // The adapter reports row taps and clear-history taps back through this activity as
            // its SearchBoxViewEventListener.
            this.searchAdapter.setListener(this);
            this.stockListView.getRefreshableView().setAdapter(this.searchAdapter);
            this.stockListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // The keyboard is hidden once the user starts dragging the list, not on fling
                    // or idle states.
                    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                        hideKeyboard();
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                }
            });
        }
    }

    /**
     * Hides the keyboard from whichever view has focus; HIDE_NOT_ALWAYS leaves it open if it was
     * shown with SHOW_FORCED.
     */
    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        final View cuerrentFocus = getCurrentFocus();
        if (cuerrentFocus != null && manager != null) {
            manager.hideSoftInputFromWindow(cuerrentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void updateEmptyTips() {
        // The no-result tip shows whenever the adapter is empty, so it also appears for an empty
        // query.
        if (searchAdapter.isEmpty()) {
            noStockTips.setVisibility(View.VISIBLE);
        } else {
            noStockTips.setVisibility(View.GONE);
        }
    }
}
