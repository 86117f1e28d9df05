/*
 * A horizontal tab bar for the lock screen that shows up to seven stocks, each as a sub view with
 * a name and change percent, plus an arrow that opens a tutorial dialog about showing more stocks.
 * updateStocks decides from the list size how many tabs and dividers are visible. onClick marks
 * the clicked tab selected and the other six unselected, tracks selectedIndex, notifies the
 * listener when the index changes and reports a click event. setSelectedTab routes programmatic
 * selection through performClick, so it takes the same path as a tap. The dialog is created on
 * each arrow click, and its reference is cleared by the dismiss, back-key and confirm handlers.
 */
package com.tencent.portfolio.lockscreen.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.lockscreen.LockScreenLocalStocksManager;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.OrientationDetectDialog;

import java.util.List;

public class GraphTopBar extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * Tabs subView1 to subView7 correspond to selectedIndex 0 to 6 and to stockData entries 0 to
     * 6.
     */
    private GraphTopBarSubView subView1;
    private GraphTopBarSubView subView2;
    private GraphTopBarSubView subView3;
    private GraphTopBarSubView subView4;
    private GraphTopBarSubView subView5;
    private GraphTopBarSubView subView6;
    private GraphTopBarSubView subView7;
    private LinearLayout showMoreStockRuleLayout;
    private ImageView showMoreStockRuleImage;
    /**
     * Which of these dividers are visible is set separately in each branch of updateStocks.
     */
    private View dividerLine1;
    private View dividerLine2;
    private View dividerLine3;
    private View dividerLine4;
    private View dividerLine5;
    private View dividerLine6;
    /**
     * Zero-based index of the selected tab. It starts at 0 to match subView1 being marked selected
     * in initViews, and only onClick and resetSelection change it.
     */
    private int selectedIndex = 0;
    /**
     * Called only when a tab click changes selectedIndex; it may be null, and each call site
     * checks for that.
     */
    private OnSelectedIndexChangedListener selectedIndexListener;

    /**显示更多自选股新功能的弹框*/
    private OrientationDetectDialog moreStockDialog;
    /**
     * Looked up from each newly created dialog, so these are replaced on every arrow click.
     */
    private TextView confirmTextView;
    private LinearLayout moreStockContainer;

    public GraphTopBar(Context context) {
        this(context, null);
    }

    public GraphTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every instance inflates its layout and binds
     * its views in initViews.
     */
    public GraphTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout into this bar itself, binds the seven tabs, six dividers and the arrow,
     * and routes all of their clicks to onClick. The casts require the subview_1 to subview_7 ids
     * to be GraphTopBarSubView in the layout. The first tab is marked selected to match
     * selectedIndex 0, without notifying the listener.
     */
    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.graph_top_bar_layout, this);
        subView1 = (GraphTopBarSubView) findViewById(R.id.subview_1);
        subView2 = (GraphTopBarSubView) findViewById(R.id.subview_2);
        subView3 = (GraphTopBarSubView) findViewById(R.id.subview_3);
        subView4 = (GraphTopBarSubView) findViewById(R.id.subview_4);
        subView5 = (GraphTopBarSubView) findViewById(R.id.subview_5);
        subView6 = (GraphTopBarSubView) findViewById(R.id.subview_6);
        subView7 = (GraphTopBarSubView) findViewById(R.id.subview_7);
        showMoreStockRuleLayout = findViewById(R.id.show_more_stock_rule);
        showMoreStockRuleImage = findViewById(R.id.show_more_stock_rule_img);
        dividerLine1 = findViewById(R.id.subview_divider_line_1);
        dividerLine2 = findViewById(R.id.subview_divider_line_2);
        dividerLine3 = findViewById(R.id.subview_divider_line_3);
        dividerLine4 = findViewById(R.id.subview_divider_line_4);
        dividerLine5 = findViewById(R.id.subview_divider_line_5);
        dividerLine6 = findViewById(R.id.subview_divider_line_6);
        subView1.setOnClickListener(this);
        subView2.setOnClickListener(this);
        subView3.setOnClickListener(this);
        subView4.setOnClickListener(this);
        subView5.setOnClickListener(this);
        subView6.setOnClickListener(this);
        subView7.setOnClickListener(this);
        showMoreStockRuleLayout.setOnClickListener(this);
        subView1.setSelectedState(true);
    }

    public void setOnSelectedIndexChangedListener(OnSelectedIndexChangedListener listener) {
        this.selectedIndexListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns to tab 0 without notifying the listener or reporting a click, unlike a click on the
     * first tab, which does both when the index changes.
     */
    public void resetSelection() {
        selectedIndex = 0;
        subView1.setSelectedState(true);
        subView2.setSelectedState(false);
        subView3.setSelectedState(false);
        subView4.setSelectedState(false);
        subView5.setSelectedState(false);
        subView6.setSelectedState(false);
        subView7.setSelectedState(false);
    }

    /**设置选择的股票（tab）*/
    public void setSelectedTab(int selIndex) {
        // Uses performClick so that onClick updates the selection, notifies the listener and
        // reports the click just as for a user tap. When the fourth tab is not visible, index 3
        // opens the more-stocks dialog through the arrow instead. Indices outside 0 to 6 do
        // nothing.
        switch (selIndex) {
            case 0:
                subView1.performClick();
                break;
            case 1:
                subView2.performClick();
                break;
            case 2:
                subView3.performClick();
                break;
            case 3:
                if (subView4.getVisibility() == View.VISIBLE) {
                    subView4.performClick();
                } else {
                    showMoreStockRuleLayout.performClick();
                }
                break;
            case 4:
                subView5.performClick();
                break;
            case 5:
                subView6.performClick();
                break;
            case 6:
                subView7.performClick();
                break;
        }
    }

    /**
     * A null or empty list leaves the bar unchanged, and a list longer than seven matches no
     * branch and also changes nothing. Otherwise entry i fills tab i+1 with its name and wave
     * percent (stockData.get(2) goes to subView3), and every later tab is hidden. The selection is
     * not touched here, so selectedIndex can point at a tab that this call hides.
     */
    public void updateStocks(List<PortfolioStockData> stockData) {
        if (stockData == null || stockData.size() == 0) {
            return;
        }

        int count = stockData.size();

        // With one to three stocks, the arrow is hidden in advanced lock-screen mode and shown
        // otherwise. From four stocks up it is always hidden.
        if (count == 1) {
            // 高级锁屏箭头不再显示
            showMoreStockRuleLayout.setVisibility(LockScreenLocalStocksManager.INSTANCE.isAdvancedLockScreen() ? GONE : VISIBLE);

            subView1.setVisibility(View.VISIBLE);
            subView2.setVisibility(View.GONE);
            subView3.setVisibility(View.GONE);
            subView4.setVisibility(View.GONE);
            subView5.setVisibility(View.GONE);
            subView6.setVisibility(View.GONE);
            subView7.setVisibility(View.GONE);

            // For one to three stocks, the number of visible dividers equals the stock count, so a
            // single stock still shows the first divider.
            dividerLine1.setVisibility(View.VISIBLE);
            dividerLine2.setVisibility(View.GONE);
            dividerLine3.setVisibility(View.GONE);
            dividerLine4.setVisibility(View.GONE);
            dividerLine5.setVisibility(View.GONE);
            dividerLine6.setVisibility(View.GONE);

            subView1.setData(stockData.get(0).mStockName, stockData.get(0).mStockWavePercent);

        } else if (count == 2) {
            // 高级锁屏箭头不再显示
            showMoreStockRuleLayout.setVisibility(LockScreenLocalStocksManager.INSTANCE.isAdvancedLockScreen() ? GONE : VISIBLE);

            subView1.setVisibility(View.VISIBLE);
            subView2.setVisibility(View.VISIBLE);
            subView3.setVisibility(View.GONE);
            subView4.setVisibility(View.GONE);
            subView5.setVisibility(View.GONE);
            subView6.setVisibility(View.GONE);
            subView7.setVisibility(View.GONE);

            dividerLine1.setVisibility(View.VISIBLE);
            dividerLine2.setVisibility(View.VISIBLE);
            dividerLine3.setVisibility(View.GONE);
            dividerLine4.setVisibility(View.GONE);
            dividerLine5.setVisibility(View.GONE);
            dividerLine6.setVisibility(View.GONE);

            subView1.setData(stockData.get(0).mStockName, stockData.get(0).mStockWavePercent);
            subView2.setData(stockData.get(1).mStockName, stockData.get(1).mStockWavePercent);

        } else if (count == 3) {
            // 高级锁屏箭头不再显示
            showMoreStockRuleLayout.setVisibility(LockScreenLocalStocksManager.INSTANCE.isAdvancedLockScreen() ? GONE : VISIBLE);

            subView1.setVisibility(View.VISIBLE);
            subView2.setVisibility(View.VISIBLE);
            subView3.setVisibility(View.VISIBLE);
            subView4.setVisibility(View.GONE);
            subView5.setVisibility(View.GONE);
            subView6.setVisibility(View.GONE);
            subView7.setVisibility(View.GONE);

            dividerLine1.setVisibility(View.VISIBLE);
            dividerLine2.setVisibility(View.VISIBLE);
            dividerLine3.setVisibility(View.VISIBLE);
            dividerLine4.setVisibility(View.GONE);
            dividerLine5.setVisibility(View.GONE);
            dividerLine6.setVisibility(View.GONE);

            subView1.setData(stockData.get(0).mStockName, stockData.get(0).mStockWavePercent);
            subView2.setData(stockData.get(1).mStockName, stockData.get(1).mStockWavePercent);
            subView3.setData(stockData.get(2).mStockName, stockData.get(2).mStockWavePercent);

        } else if (count == 4) {
            // The arrow is hidden here regardless of lock-screen mode.
            showMoreStockRuleLayout.setVisibility(GONE);

            subView1.setVisibility(View.VISIBLE);
            subView2.setVisibility(View.VISIBLE);
            subView3.setVisibility(View.VISIBLE);
            subView4.setVisibility(View.VISIBLE);
            subView5.setVisibility(View.GONE);
            subView6.setVisibility(View.GONE);
            subView7.setVisibility(View.GONE);

            // With four stocks only dividers 1 to 3 are shown, the same set as for three stocks.
            dividerLine1.setVisibility(View.VISIBLE);
            dividerLine2.setVisibility(View.VISIBLE);
            dividerLine3.setVisibility(View.VISIBLE);
            dividerLine4.setVisibility(View.GONE);
            dividerLine5.setVisibility(View.GONE);
            dividerLine6.setVisibility(View.GONE);

            subView1.setData(stockData.get(0).mStockName, stockData.get(0).mStockWavePercent);
            subView2.setData(stockData.get(1).mStockName, stockData.get(1).mStockWavePercent);
            subView3.setData(stockData.get(2).mStockName, stockData.get(2).mStockWavePercent);
            subView4.setData(stockData.get(3).mStockName, stockData.get(3).mStockWavePercent);

        } else if (count == 5) {
            showMoreStockRuleLayout.setVisibility(GONE);

            subView1.setVisibility(View.VISIBLE);
            subView2.setVisibility(View.VISIBLE);
            subView3.setVisibility(View.VISIBLE);
            subView4.setVisibility(View.VISIBLE);
            subView5.setVisibility(View.VISIBLE);
            subView6.setVisibility(View.GONE);
            subView7.setVisibility(View.GONE);

            // From five stocks up, dividers 1 to count minus 1 are shown; for example, five stocks
            // show dividers 1 to 4.
            dividerLine1.setVisibility(View.VISIBLE);
            dividerLine2.setVisibility(View.VISIBLE);
            dividerLine3.setVisibility(View.VISIBLE);
            dividerLine4.setVisibility(View.VISIBLE);
            dividerLine5.setVisibility(View.GONE);
            dividerLine6.setVisibility(View.GONE);

            subView1.setData(stockData.get(0).mStockName, stockData.get(0).mStockWavePercent);
            subView2.setData(stockData.get(1).mStockName, stockData.get(1).mStockWavePercent);
            subView3.setData(stockData.get(2).mStockName, stockData.get(2).mStockWavePercent);
            subView4.setData(stockData.get(3).mStockName, stockData.get(3).mStockWavePercent);
            subView5.setData(stockData.get(4).mStockName, stockData.get(4).mStockWavePercent);

        } else if (count == 6) {
            showMoreStockRuleLayout.setVisibility(GONE);

            subView1.setVisibility(View.VISIBLE);
            subView2.setVisibility(View.VISIBLE);
            subView3.setVisibility(View.VISIBLE);
            subView4.setVisibility(View.VISIBLE);
            subView5.setVisibility(View.VISIBLE);
            subView6.setVisibility(View.VISIBLE);
            subView7.setVisibility(View.GONE);

            dividerLine1.setVisibility(View.VISIBLE);
            dividerLine2.setVisibility(View.VISIBLE);
            dividerLine3.setVisibility(View.VISIBLE);
            dividerLine4.setVisibility(View.VISIBLE);
            dividerLine5.setVisibility(View.VISIBLE);
            dividerLine6.setVisibility(View.GONE);

            subView1.setData(stockData.get(0).mStockName, stockData.get(0).mStockWavePercent);
            subView2.setData(stockData.get(1).mStockName, stockData.get(1).mStockWavePercent);
            subView3.setData(stockData.get(2).mStockName, stockData.get(2).mStockWavePercent);
            subView4.setData(stockData.get(3).mStockName, stockData.get(3).mStockWavePercent);
            subView5.setData(stockData.get(4).mStockName, stockData.get(4).mStockWavePercent);
            subView6.setData(stockData.get(5).mStockName, stockData.get(5).mStockWavePercent);

        } else if (count == 7) {
            showMoreStockRuleLayout.setVisibility(GONE);

            subView1.setVisibility(View.VISIBLE);
            subView2.setVisibility(View.VISIBLE);
            subView3.setVisibility(View.VISIBLE);
            subView4.setVisibility(View.VISIBLE);
            subView5.setVisibility(View.VISIBLE);
            subView6.setVisibility(View.VISIBLE);
            subView7.setVisibility(View.VISIBLE);

            dividerLine1.setVisibility(View.VISIBLE);
            dividerLine2.setVisibility(View.VISIBLE);
            dividerLine3.setVisibility(View.VISIBLE);
            dividerLine4.setVisibility(View.VISIBLE);
            dividerLine5.setVisibility(View.VISIBLE);
            dividerLine6.setVisibility(View.VISIBLE);

            subView1.setData(stockData.get(0).mStockName, stockData.get(0).mStockWavePercent);
            subView2.setData(stockData.get(1).mStockName, stockData.get(1).mStockWavePercent);
            subView3.setData(stockData.get(2).mStockName, stockData.get(2).mStockWavePercent);
            subView4.setData(stockData.get(3).mStockName, stockData.get(3).mStockWavePercent);
            subView5.setData(stockData.get(4).mStockName, stockData.get(4).mStockWavePercent);
            subView6.setData(stockData.get(5).mStockName, stockData.get(5).mStockWavePercent);
            subView7.setData(stockData.get(6).mStockName, stockData.get(6).mStockWavePercent);
        }
    }

    /**
     * Asks each tab that exists to re-read its colors, then picks the arrow image for the current
     * skin. The black variant is used only when the skin state equals "skin_state_black"; any
     * other state gets the default image. Each view is null-checked before use.
     */
    public void applySkin() {
        if (subView1 != null) {
            subView1.refreshColors();
        }
        if (subView2 != null) {
            subView2.refreshColors();
        }
        if (subView3 != null) {
            subView3.refreshColors();
        }
        if (subView4 != null) {
            subView4.refreshColors();
        }
        if (subView5 != null) {
            subView5.refreshColors();
        }
        if (subView6 != null) {
            subView6.refreshColors();
        }
        if (subView7 != null) {
            subView7.refreshColors();
        }
        if (showMoreStockRuleLayout != null && showMoreStockRuleImage != null) {
            if ("skin_state_black".equals(SkinConfig.getSkinState(TPJarEnv.appContext))) {
                showMoreStockRuleImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.lockscreen_show_more_stock_black));
            } else {
                showMoreStockRuleImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.lockscreen_show_more_stock));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // oldIndex is captured before any branch so that the listener receives the previous tab.
        // For example, moving from the second tab to the fourth calls onSelectedIndexChanged(1,
        // 3). Clicking the tab that is already selected leaves the index as it is and skips the
        // callback, but still resets the states and reports the click.
        int oldIndex = selectedIndex;
        int id = v.getId();
        String btnClickKey = "";
        if (id == R.id.subview_1) {
            selectedIndex = 0;
            // The listener runs before the tab states below are updated, so inside the callback
            // the old tab is still drawn as selected.
            if (oldIndex != selectedIndex && selectedIndexListener != null) {
                selectedIndexListener.onSelectedIndexChanged(oldIndex, selectedIndex);
            }
            subView1.setSelectedState(true);
            subView2.setSelectedState(false);
            subView3.setSelectedState(false);
            subView4.setSelectedState(false);
            subView5.setSelectedState(false);
            subView6.setSelectedState(false);
            subView7.setSelectedState(false);
            btnClickKey = "act.kuai_hq_lockscreen.lockscreen_page.first_tab_click";
        } else if (id == R.id.subview_2) {
            selectedIndex = 1;
            if (oldIndex != selectedIndex && selectedIndexListener != null) {
                selectedIndexListener.onSelectedIndexChanged(oldIndex, selectedIndex);
            }
            subView1.setSelectedState(false);
            subView2.setSelectedState(true);
            subView3.setSelectedState(false);
            subView4.setSelectedState(false);
            subView5.setSelectedState(false);
            subView6.setSelectedState(false);
            subView7.setSelectedState(false);
            btnClickKey = "act.kuai_hq_lockscreen.lockscreen_page.second_tab_click";
        } else if (id == R.id.subview_3) {
            selectedIndex = 2;
            if (oldIndex != selectedIndex && selectedIndexListener != null) {
                selectedIndexListener.onSelectedIndexChanged(oldIndex, selectedIndex);
            }
            subView1.setSelectedState(false);
            subView2.setSelectedState(false);
            subView3.setSelectedState(true);
            subView4.setSelectedState(false);
            subView5.setSelectedState(false);
            subView6.setSelectedState(false);
            subView7.setSelectedState(false);
            btnClickKey = "act.kuai_hq_lockscreen.lockscreen_page.third_tab_click";
        } else if (id == R.id.subview_4) {
            selectedIndex = 3;
            if (oldIndex != selectedIndex && selectedIndexListener != null) {
                selectedIndexListener.onSelectedIndexChanged(oldIndex, selectedIndex);
            }
            subView1.setSelectedState(false);
            subView2.setSelectedState(false);
            subView3.setSelectedState(false);
            subView4.setSelectedState(true);
            subView5.setSelectedState(false);
            subView6.setSelectedState(false);
            subView7.setSelectedState(false);
            btnClickKey = "act.kuai_hq_lockscreen.lockscreen_page.fourth_tab_click";
        } else if (id == R.id.subview_5) {
            selectedIndex = 4;
            if (oldIndex != selectedIndex && selectedIndexListener != null) {
                selectedIndexListener.onSelectedIndexChanged(oldIndex, selectedIndex);
            }
            subView1.setSelectedState(false);
            subView2.setSelectedState(false);
            subView3.setSelectedState(false);
            subView4.setSelectedState(false);
            subView5.setSelectedState(true);
            subView6.setSelectedState(false);
            subView7.setSelectedState(false);
            btnClickKey = "act.kuai_hq_lockscreen.lockscreen_page.fifth_tab_click";
        } else if (id == R.id.subview_6) {
            selectedIndex = 5;
            if (oldIndex != selectedIndex && selectedIndexListener != null) {
                selectedIndexListener.onSelectedIndexChanged(oldIndex, selectedIndex);
            }
            subView1.setSelectedState(false);
            subView2.setSelectedState(false);
            subView3.setSelectedState(false);
            subView4.setSelectedState(false);
            subView5.setSelectedState(false);
            subView6.setSelectedState(true);
            subView7.setSelectedState(false);
            btnClickKey = "act.kuai_hq_lockscreen.lockscreen_page.sixth_tab_click";
        } else if (id == R.id.subview_7) {
            selectedIndex = 6;
            if (oldIndex != selectedIndex && selectedIndexListener != null) {
                selectedIndexListener.onSelectedIndexChanged(oldIndex, selectedIndex);
            }
            subView1.setSelectedState(false);
            subView2.setSelectedState(false);
            subView3.setSelectedState(false);
            subView4.setSelectedState(false);
            subView5.setSelectedState(false);
            subView6.setSelectedState(false);
            subView7.setSelectedState(true);
            btnClickKey = "act.kuai_hq_lockscreen.lockscreen_page.seventh_tab_click";
        } else if (id == R.id.show_more_stock_rule) {
            // 显示更多股票引导弹框
            {
                // A new dialog is built on every arrow click, and the field keeps the latest one
                // so that the dismiss, back-key and confirm handlers can close it and clear the
                // reference. An arrow click does not change selectedIndex or notify the listener.
                moreStockDialog = new OrientationDetectDialog(context, R.style.stockdetailBottomBarMoreDialogStyle);
                moreStockDialog.setContentView(R.layout.lockscreen_show_more_stock_tutorial_dialog);
                moreStockDialog.setOnDismissListener(GraphTopBar.this::onDialogDismissed);
                // The window is made full width and as tall as its content, centred, and the
                // changed attributes are applied through onWindowAttributesChanged.
                WindowManager.LayoutParams params = moreStockDialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                moreStockDialog.onWindowAttributesChanged(params);
                moreStockDialog.setCancelable(true);
                moreStockDialog.setCanceledOnTouchOutside(true);
                moreStockDialog.setOnKeyListener(GraphTopBar.this::onDialogKey);
                // The confirm text is drawn with fill and stroke at stroke width 1.2, which
                // thickens its glyphs.
                confirmTextView = moreStockDialog.findViewById(R.id.show_more_stock_confirm_tv);
                if (confirmTextView != null) {
                    TextPaint textPaint = confirmTextView.getPaint();
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    textPaint.setStrokeWidth(1.2f);
                }
                // Tapping confirm closes the dialog through onDialogConfirm.
                confirmTextView.setOnClickListener(GraphTopBar.this::onDialogConfirm);
                moreStockContainer = moreStockDialog.findViewById(R.id.show_more_stock_view);
                // A fresh tutorial content view is created and added to the new dialog's container
                // on each arrow click.
                LockScreenShowMoreStockView dialogView = new LockScreenShowMoreStockView(context);
                moreStockContainer.addView(dialogView);
                TPShowDialogHelper.show(moreStockDialog);
                btnClickKey = "act.kuai_hq_lockscreen.lockscreen_page.show_more_tab_click";
            }
        }

        // Only clicks that matched a branch set a key, so an unknown id reports nothing. Each of
        // the seven tabs and the arrow reports its own event name.
        if (!TextUtils.isEmpty(btnClickKey)) {
            MDMG.getBossReportComponent().reportEvent(btnClickKey);
        }
    }

    /**
     * Runs on every dismissal, whether by confirm, the back key or a touch outside, so no
     * dismissed dialog stays referenced.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        if (moreStockDialog != null) {
            moreStockDialog = null;
        }
    }

    /**
     * Dismisses on the back key's down event and clears the reference. It returns false, so the
     * key is left unconsumed for the dialog's default handling, which is cancelable.
     */
    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && moreStockDialog != null) {
            moreStockDialog.dismiss();
            moreStockDialog = null;
        }
        return false;
    }

    /**
     * Uses the same close path as the back key. The null check makes a tap that arrives after the
     * dialog is already dismissed do nothing.
     */
    private void onDialogConfirm(View v) {
        if (moreStockDialog != null) {
            moreStockDialog.dismiss();
            moreStockDialog = null;
        }
    }

    /**
     * Receives the old and new zero-based tab indices; it is called only from onClick and only
     * when the two differ.
     */
    public interface OnSelectedIndexChangedListener {
        void onSelectedIndexChanged(int oldIndex, int newIndex);
    }
}
