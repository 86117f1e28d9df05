/*
 * Shows individual trades (time, price, volume, direction) for the current stock from the shared
 * PankouDataModel entry, and fetches pages of that detail through PankouCallCenter. loadData
 * cancels any pending request and asks for 70 rows. onMingXiResult merges the reply with the rows
 * held in eachDeals, writes the result back into the model, refreshes the list and reports through
 * RefreshIdxCallback whether more pages may exist. getCount and createItemView read the model
 * rather than eachDeals, so rows appear only after a reply has been stored there. setStockData
 * supplies the stock for each request and the code string that keys every model lookup.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.BigDealData;
import com.tencent.portfolio.graphics.pankou.EachDeal;
import com.tencent.portfolio.graphics.pankou.IUpdatePieviewCallback;
import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.graphics.pankou.PankouData;
import com.tencent.portfolio.graphics.pankou.PankouDataHKModel;
import com.tencent.portfolio.graphics.pankou.PankouDataModel;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class USMingXiDetailAdapter extends BaseAdapter implements PankouCallCenter.GetBigDealCallback, PankouCallCenter.GetMingXiCallback {
    private BaseStockData stockData;
    private String stockCode;

    /**
     * Rows merged from earlier replies, used as the merge base for the next reply. loadData(0)
     * drops it so the next reply is merged into an empty list.
     */
    private ArrayList<EachDeal> eachDeals;

    /**
     * Smallest scale and starting pixel size passed to TextViewUtil.setAndShrinkTextSizePX for the
     * time, price and volume cells.
     */
    private float minTextScale = 0.1f;
    private int maxTextSizePx = 10;

    private Context context = null;
    private IUpdatePieviewCallback pieviewCallback = null;
    /**
     * Receives load state 1 (more rows may follow) or 9 (no more rows) after each reply.
     */
    private RefreshIdxCallback refreshCallback;
    private int requestId = -1;   // requestMingXi()返回的requestId，取消时用

    private int[] columnWidths;  //单元格 宽度参数表

    public USMingXiDetailAdapter(Context ctx) {
        this.context = ctx;
        // Usable row width is the stock drawing rect width less the left and right padding
        // dimensions.
        int width = (int) (ScaleProxy.getStockRectAlt().width()
                - JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.k2_wudang_padding_left)
                - JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.k2_wudang_padding_right));

        // Both loops below run once with index 0, so they fill fixed slots. Slots 0 to 2 split the
        // full width 2:3:3 out of 8, and slots 6 to 8 take a third each.
        columnWidths = new int[9];
        for (int i = 0; i < 1; i++) {
            columnWidths[i] = width * 2 / 8;
            columnWidths[i + 1] = columnWidths[i + 2] = width * 3 / 8;
        }

        // Slots 3 to 5, which createItemView applies to each row, split the width left after the
        // direction column's dimension 2:3:3 out of 8 with integer division. For example, 800 less
        // 80 gives 720, hence 180, 270 and 270.
        int width_Bargains_deal = width - JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.k2_wudang_bargains_col4_width);
        for (int j = 0; j < 1; j++) {
            columnWidths[j + 3] = width_Bargains_deal * 2 / 8;
            columnWidths[j + 4] = columnWidths[j + 5] = width_Bargains_deal * 3 / 8;
            columnWidths[j + 6] = columnWidths[j + 7] = columnWidths[j + 8] = width / 3;
        }
    }

    /**
     * A null stock is ignored, and the previous stock and code stay in place.
     */
    public void setStockData(BaseStockData stk) {
        if (stk != null) {
            stockData = stk;
            stockCode = stockData.mStockCode.toString(12);
        }
    }

    public void setPieviewCallback(IUpdatePieviewCallback cb) {
        this.pieviewCallback = cb;
    }

    public void setRefreshCallback(RefreshIdxCallback cb) {
        this.refreshCallback = cb;
    }

    @Override    // BaseAdapter
    public int getViewTypeCount() {
        return 1;
    }

    @Override    // BaseAdapter
    public int getItemViewType(int position) {
        return 1;
    }

    @Override    // BaseAdapter
    public boolean isEnabled(int posi) {
        return false;
    }

    @Override    // BaseAdapter
    public int getCount() {
        // The count comes from the shared model, not eachDeals. It is 0 until a reply has been
        // stored, or when any link in the chain is null.
        PankouData data = PankouDataModel.getData(stockCode);
        return (data != null && data.mingXi != null && data.mingXi.deals != null) ? data.mingXi.deals.size() : 0;
    }

    /**
     * 返回position本身
     */
    @Override    // BaseAdapter
    public Object getItem(int posi) {
        return posi;
    }

    @Override    // BaseAdapter
    public long getItemId(int posi) {
        return posi;
    }

    /**
     * 根据position下标，返回对应的view
     */
    @Override    // BaseAdapter
    public View getView(int posi, View convertView, ViewGroup parent) {
        View ret = null;

        ret = createItemView(posi, convertView, parent);

        // If createItemView ever yields null, the message records the position and current count.
        if (ret == null) {
            throw new NullPointerException("WudangDetailAdapter getView() return null when: " + posi + "/" + getCount());
        }

        return ret;
    }

    // 成交
    private class ViewHolderBargains {
        public AutofitTextView column1;
        public AutofitTextView column2;
        public AutofitTextView column3;
        public AutofitTextView column4;
    }

    private View createItemView(int position, View convertView, ViewGroup reuseable) {
        View item = convertView;

        ViewHolderBargains cHolder = null;

        // A recycled view is reused only when its tag is this holder type. Any other view is
        // replaced by a fresh inflation whose four cells are cached in a new holder.
        if (item == null || !(item.getTag() instanceof ViewHolderBargains)) {
            item = LayoutInflater.from(context).inflate(R.layout.stockgraphics2_wudang_listitem_bargains, null);
            cHolder = new ViewHolderBargains();
            cHolder.column1 = (AutofitTextView) item.findViewById(R.id.bargains_col_1);
            cHolder.column2 = (AutofitTextView) item.findViewById(R.id.bargains_col_2);
            cHolder.column3 = (AutofitTextView) item.findViewById(R.id.bargains_col_3);
            cHolder.column4 = (AutofitTextView) item.findViewById(R.id.bargains_col_4);
            item.setTag(cHolder);
        } else {
            cHolder = (ViewHolderBargains) item.getTag();
        }

        // Rows are read from the model on each bind. The local list shadows the field of the same
        // name.
        PankouData pankouData = PankouDataModel.getData(stockCode);
        ArrayList<EachDeal> eachDeals = null;

        if (pankouData != null && pankouData.mingXi != null) {
            eachDeals = pankouData.mingXi.deals;
        }

        // With no deals in the model, the row is returned without widths or text being set.
        if (eachDeals == null) {

        } else {
            // The first three cells take the fixed widths from slots 3 to 5.
            cHolder.column1.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[3], LinearLayout.LayoutParams.FILL_PARENT));
            cHolder.column2.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[4], LinearLayout.LayoutParams.FILL_PARENT));
            cHolder.column3.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[5], LinearLayout.LayoutParams.FILL_PARENT));

            EachDeal dt = eachDeals.get(position);

            // 成交时间
            TextViewUtil.setAndShrinkTextSizePX(cHolder.column1, columnWidths[3], dt.time, maxTextSizePx, minTextScale);

            // 成交价格
            String price = CommonHelper.formatPrice(dt.price);
            TextViewUtil.setAndShrinkTextSizePX(cHolder.column2, columnWidths[4], price, maxTextSizePx, minTextScale);

            // 成交量
            String volume = FormatCjlUtil.formatAmount(dt.volume);
            // The volume text is shrunk against a width 10 pixels narrower than the cell's layout
            // width.
            TextViewUtil.setAndShrinkTextSizePX(cHolder.column3, columnWidths[5] - 10, volume, maxTextSizePx, minTextScale);

            // 成交方向
            if (dt.direction.equals("B") || dt.direction.equals("S"))
                cHolder.column4.setText(dt.direction);
            else cHolder.column4.setText("--");
            // Color depends only on the first character: B is rise, S is fall, anything else is
            // neutral. The direction cell is then made invisible, so it keeps its space in the row
            // but shows nothing.
            int directionColor = getDirectionColor((dt.direction).charAt(0));
            cHolder.column4.setTextColor(directionColor);
            cHolder.column4.setVisibility(View.INVISIBLE);
        }

        return item;
    }

    /**
     * Maps a direction code to the skin's rise, fall or no-change color.
     */
    private int getDirectionColor(char direction) {
        if ('B' == direction)
            return ColorFontStyle.getRiseColor();
        else if ('S' == direction)
            return ColorFontStyle.getFallColor();
        else
            return ColorFontStyle.getNoChangeColor();
    }

    /**
     * 数据加载接口，用来网络请求取得服务器数据。
     * originQid：
     * 0 : 首次加载，清空已有明细
     * 1 : 从上次最后一条明细的id开始加载更多
     * 2 : 重新请求明细
     */
    public void loadData(final int originQid) {
        // Cancelling first keeps at most one tracked request in requestId.
        cancelRequest();    // 先把上次请求取消掉

        final PankouData pd = PankouDataModel.getData(stockCode);

        // 加载更多
        if (originQid == 1 && pd != null && pd.mingXi != null && pd.mingXi.deals != null && pd.mingXi.deals.size() != 0) {
            EachDeal tmp = pd.mingXi.deals.get(pd.mingXi.deals.size() - 1);
            String startId = tmp.id;
            requestId = PankouCallCenter.getInstance().requestMingXi(stockData, 70, startId, this);
        }
        // 首次加载
        else if (originQid == 0) {
            // Only the local merge base is dropped here; the model keeps its rows until a reply
            // replaces them.
            eachDeals = null;
            requestId = PankouCallCenter.getInstance().requestMingXi(stockData, 70, null, this);
        }
        // 重新加载
        else if (originQid == 2) {
            // Reload keeps eachDeals, so the fresh first page is merged into the rows already
            // held. Values other than 0, 1 and 2 send no request.
            requestId = PankouCallCenter.getInstance().requestMingXi(stockData, 70, null, this);
        }
    }

    /**
     * 请求明细回包
     */
    @Override
    public void onMingXiResult(final int reqType, final BaseStockData stock, final MingXiData mData) {
        // reqType and stock are not checked, so any reply is handled as the answer to the pending
        // request.
        PankouData pdata = PankouDataModel.getData(stockCode);
        requestId = -1;

        // 数据合并

        if (mData != null && pdata != null) {
            // The held rows are wrapped in a MingXiData so mergeData can combine them with the
            // reply. After loadData(0), the wrapper holds an empty list.
            if (eachDeals == null) {
                eachDeals = new ArrayList<EachDeal>();
            }
            MingXiData tempData = new MingXiData();
            tempData.deals = eachDeals;

            MingXiData myMerage = PankouDataHKModel.getInstance().mergeData(mData, tempData);

            if (myMerage != null)
                eachDeals = myMerage.deals;

            // The merged result replaces the model's detail and takes the reply's sequence.
            pdata.mingXi = myMerage;
            pdata.mingXi.sequence = mData.sequence;

            // getCount and createItemView read the model, so the refresh must come after the store
            // above.
            notifyDataSetChanged();

            if (refreshCallback != null) {
                // A sequence of at least 70, the page size requested, reports state 1. A lower
                // sequence, or a missing reply or model entry, reports state 9.
                if (mData.sequence != 0 && mData.sequence >= 70)
                    refreshCallback.onLoadStateChanged(1); // 有更多数据
                else
                    refreshCallback.onLoadStateChanged(9); // 没有更多数据了
            }
        } else {
            if (refreshCallback != null)
                refreshCallback.onLoadStateChanged(9); // 没有更多数据了
        }
    }

    /**
     * 明细页面刷新接口
     */
    public interface RefreshIdxCallback {
        /**
         * Called with 1 when more rows may follow and 9 when none do.
         */
        void onLoadStateChanged(int state);
    }

    /**
     * 取消当前的请求
     */
    private void cancelRequest() {
        // 取消上次请求
        if (requestId >= 0) {
            // A negative requestId means nothing is pending. Resetting to -1 makes a repeated
            // cancel do nothing.
            PankouCallCenter.getInstance().cancelRequest(requestId);
            requestId = -1;
        }
    }

    /**
     * 获取大单回包
     */
    @Override
    public void onBigDealResult(int resultCode, BaseStockData stockData, BigDealData bigDealData) {

    }

}
