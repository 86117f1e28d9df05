/*
 * Renders one holding row of a list: a stock's name, code, change rate, ratio and market icon, and
 * opens the stock detail screen when tapped. setItem stores the item, keeps or rebuilds a cached
 * BaseStockData keyed by jump_code, sets the icon from it and then fills the text views. When the
 * cached data already has a type and a drawable, the icon is set directly. Otherwise a background
 * task queries the stock type and sets the icon when it completes; the task is kept in the icon
 * view's tag so a newer bind can cancel it. Clicks need setItem to have run first and the context
 * to be an Activity.
 */
package com.tencent.portfolio.stockdetails.fj.view.chicang;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.fj.data.chicang.FjChicangStockItem;

import java.util.ArrayList;

public class FjChicangStockItemView extends RelativeLayout implements View.OnClickListener
{
    /**
     * Kept for the click handler, which launches the detail screen only when this context is an
     * Activity.
     */
    private Context mContext;
    private FjChicangStockItem item;

    private TextView stockNameView;
    private TextView stockCodeView;
    private ImageView stockIcon;
    private TextView zdfView;
    private TextView ratioView;
    /**
     * Cached per bound stock; setItem reuses it while jump_code is unchanged, so a stock type
     * already filled in by the lookup is not queried again.
     */
    private BaseStockData stockData;

    public FjChicangStockItemView(Context context)
    {
        super(context);
        this.initView(context);
    }

    public FjChicangStockItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView(context);
    }

    public FjChicangStockItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context)
    {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.stockdetails_fj_chicang_stocklist_item, this, true);

        this.stockNameView = this.findViewById(R.id.stockname_tv);
        this.stockCodeView = this.findViewById(R.id.stockcode_tv);
        this.stockIcon = this.findViewById(R.id.stockicon_imv);
        this.zdfView = this.findViewById(R.id.zdf_tv);
        this.ratioView = this.findViewById(R.id.ratio_tv);

        // The whole row is clickable; onClick does nothing until setItem has supplied an item with
        // a name and a jump_code.
        this.setOnClickListener(this);
    }

    public void setStockName(String stockName)
    {
        if(this.stockNameView != null)
        {
            this.stockNameView.setText(TextUtils.isEmpty(stockName) ? "--" : stockName);
        }
    }

    public void setItem(FjChicangStockItem item)
    {
        this.item = item;

        // The cached BaseStockData is rebuilt only when there is none or its code string differs
        // from the new jump_code, so a recycled row keeps its resolved stock type when rebound to
        // the same stock.
        boolean flushStockData = false;
        if(this.stockData == null){
            flushStockData = true;
        }else if(!TextUtils.equals(this.stockData.getStockCodeStr(), item.jump_code)){
            flushStockData = true;
        }
        if(flushStockData){
            // Built with an empty type string; setStockIcon then checks getStockType to decide
            // whether a database lookup is needed.
            this.stockData = new BaseStockData(item.name, item.jump_code, "");
        }

        // icon
        this.setStockIcon(this.stockData);

        // data
        fillViews(item.name, item.code, item.jump_code, item.rate, item.ratio);
    }

    /**
     * Each empty or missing value shows "--". The change rate is also coloured through
     * TextViewUtil, with 0 passed when the rate is missing or not normal, so a placeholder gets
     * the colour chosen for zero; the ratio is not coloured.
     */
    private void fillViews(String stockName, String code, String jumpCode, TNumber rate, TNumber ratio)
    {
        if(this.stockNameView != null)
        {
            this.stockNameView.setText(TextUtils.isEmpty(stockName) ? "--" : stockName);
        }
        if(this.stockCodeView != null)
        {
            this.stockCodeView.setText(TextUtils.isEmpty(code) ? "--" : code);
        }
        if(this.zdfView != null)
        {
            this.zdfView.setText((rate != null && rate.isNormal) ? rate.toPStringP() : "--");
            TextViewUtil.updateColorByValue(this.zdfView, (rate != null && rate.isNormal) ? rate.doubleValue : 0);
        }
        if(this.ratioView != null)
        {
            this.ratioView.setText((ratio != null && ratio.isNormal) ? ratio.toStringP() : "--");
        }


    }

    /**
     * 设置股票图标
     * @param sd
     */
    private void setStockIcon(BaseStockData sd)
    {
        // Rows with no stock code get no icon, and the background lookup, which uses the code
        // string as its task id, is never started.
        if(this.stockIcon == null || sd == null || sd.mStockCode == null){
            return;
        }

        Drawable drawable = sd.getMarketDrawable();
        // A missing type or drawable starts the asynchronous lookup; whatever image the view held
        // stays in place until that lookup completes.
        if(TextUtils.isEmpty(sd.getStockType()) || drawable == null){
            this.loadStockIcon(sd);
        }else{
            this.stockIcon.setImageDrawable(drawable);
        }

    }

    /**
     * 先查DB拿股票类型，然后设置iamgeview图标
     * @param sd
     */
    private void loadStockIcon(final BaseStockData sd)
    {
        if(sd == null || this.stockIcon == null){
            return;
        }
        // A recycled row may still have a lookup running for its previous stock, so that task is
        // cancelled before a new one replaces it in the tag.
        if(this.stockIcon.getTag() instanceof TPBackgroundTask){
            ((TPBackgroundTask) this.stockIcon.getTag()).cancel(true);
        }
        // The task id is the stock code string, which onCompletion uses to tell whether this row
        // still shows the same stock.
        TPBackgroundTask task = new TPBackgroundTask(sd.getStockCodeStr()) {
            @Override
            protected Object doWork() throws Exception {
                SmartDBDataModel.shared().queryStockTypeInDB(sd);
                // The result is unused; the completion callback reads the drawable from sd after
                // the query.
                return null;
            }

            @Override
            protected void onCompletion(Object result, Throwable error, boolean isCancelled) {
                if(stockIcon.getTag() instanceof TPBackgroundTask){
                    TPBackgroundTask lastTask = (TPBackgroundTask)stockIcon.getTag();
                    // Ids are compared rather than task objects, so the drawable is applied only
                    // when the task now in the tag is for the same code; a completion for a stock
                    // the row no longer shows is ignored.
                    if(TextUtils.equals(lastTask.getTaskId(), this.getTaskId())){
                        stockIcon.setImageDrawable(sd.getMarketDrawable());
                    }
                }
            }
        };
        // The tag is set before the task is queued, so onCompletion can find it and a later bind
        // can cancel it.
        this.stockIcon.setTag(task);
        TPThreadService.getInst().runBackgroundTask(task);
    }

    @Override
    public void onClick(View v) {
        if(this.item == null || this.item.jump_code == null || this.item.name == null){
            return;
        }
        if(!(this.mContext instanceof Activity)){
            return;
        }

        Bundle data = new Bundle();
        // A fresh BaseStockData is built rather than reusing the cached one. It is passed as a
        // one-element list with current index 0, so the detail screen opens on this stock.
        BaseStockData baseStockData = new BaseStockData(this.item.name,this.item.jump_code,"");
        ArrayList<BaseStockData> listData = new ArrayList<>();
        listData.add(baseStockData);
        data.putSerializable("simpledatalist", listData);
        data.putInt("current", 0);
        TPActivityHelper.showActivity((Activity)this.mContext, StockDetailsActivity.class,data, 102, 101);

        // Reporting reads the cached stockData, so it is skipped when none has been built or it
        // has no code.
        if(this.stockData != null && this.stockData.mStockCode != null){
            CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.changnei_hold_stock_detail", "stockid", this.stockData.mStockCode.toString(4));
        }
    }
}
