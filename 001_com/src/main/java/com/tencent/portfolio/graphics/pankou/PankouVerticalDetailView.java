/*
 * Abstract base for the vertical pankou detail views, extending LinearLayout. It holds the stock
 * data, an initial width and a screen-mode value that callers set, and offers helpers for
 * subclasses that measure the natural height of a row layout. Each helper inflates the row without
 * attaching it and measures it with an unbounded AT_MOST spec. updateData is the only method
 * subclasses must implement; the loading, stock-change, reset, nested-scroll and release hooks
 * default to doing nothing, so subclasses override only the ones they use.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.x2c.X2C;

/**
 * 盘口深处可抽象类
 *
 */
public abstract class PankouVerticalDetailView extends LinearLayout {

    //股票数据源
    protected BaseStockData stockData;

    // 线性布局方向获取到的初始宽度
    protected int initWidth = 0;
    //当前屏幕是横竖屏
    private int screenMode = 2001;

    /**
     * Kept for the inflation done by the measuring helpers.
     */
    private Context context;

    public PankouVerticalDetailView(Context context){
        super(context);
        this.context = context;
    }

    public PankouVerticalDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 设置数据源
     */
    public void setStockData(BaseStockData data){
        this.stockData = data;
    }

    /**
     * 设置初始宽度
     */
    public void setInitWidth(int width){
        this.initWidth = width;
    }

    /**
     * 获取逐笔的高度
     */
    protected int getDetailItemHeight() {
        // Inflated with attachToRoot false, so the row is only measured and never added to this
        // view. A null inflate result yields 0.
        View temp = LayoutInflater.from(context).inflate(R.layout.hk_deal_detail_item, this, false);
        if (temp == null) {
            return 0;
        }
        // (1 << 30) - 1 is the largest size that fits in MeasureSpec's 30-bit size field, so
        // AT_MOST with it lets the row take its natural size.
        int ouwm = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        int ouhm = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        temp.measure(ouwm, ouhm);
        return temp.getMeasuredHeight();
    }

    /**
     * 获取五档数据的高度
     */
    protected int getHandicapItemHeight() {
        View temp = X2C.inflate(context, R.layout.graph_handicap_quote_item, this, false);
        if (temp == null) {
            return 0;
        }
        int ouwm = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        int ouhm = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        temp.measure(ouwm, ouhm);
        return temp.getMeasuredHeight();
    }

    /**
     * 获取明细标题的高度
     */
    protected int getTitleHeight(PankouMingxiModuleView mingxiView) {
        // Measures the title inside the given module view, which must not be null. If the title
        // view is missing, the result is 0.
        TextView temp = (TextView) mingxiView.findViewById(R.id.pandkou_list_fenjia_title);
        if (temp == null) {
            return 0;
        }
        int ouwm = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        int ouhm = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        temp.measure(ouwm, ouhm);
        return temp.getMeasuredHeight();
    }

    /**
     * 滚动到指定的位置
     */
    protected void scrollToPosition(final ListView handicapListView, final int position) {
        if (handicapListView != null) {
            // Focus is cleared first, and the selection is posted 100 ms later on the list's own
            // queue rather than applied during this call. A null list does nothing.
            handicapListView.clearFocus();
            handicapListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handicapListView.setSelection(position);
                }
            }, 100);
        }
    }

    /**
     * 获取分隔栏的高度
     */
    protected int getSeparateItemHeight() {
        View temp = LayoutInflater.from(context).inflate(R.layout.graph_pankou_wudang_separator_new, this, false);
        if (temp == null) {
            return 0;
        }
        int ouwm = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        int ouhm = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        temp.measure(ouwm, ouhm);
        return temp.getMeasuredHeight();
    }


    /**
     * The default is 2001 until setScreenMode is called; this class only stores the value and
     * returns it.
     */
    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    /**
     * 更新数据
     */
    public abstract void updateData(Object data, MingXiData level2Data, TNumber preClose);

    /**
     * 清除数据，子类可以对进行初始化工作，或者对控件进行一些数据初始化和重置工作
     * 这里对VIEW 进行暂时的逻辑显示操作
     */
    public void setLoading(boolean isLoading) {

    }

    /**
     * 股票发生变化后切换的数据
     */
    public void onStockChanged(BaseStockData data) {

    }

    /**
     * 对当前的操作的数据进行标记设置
     */
    public void reset() {

    }

    /**
     * 设置滚动的模式，在嵌套滚动的状态
     */
    public void setNestedModeCallback(NestedModeCallback callback) {

    }

    /**
     * 释放资源，不用的时候调用
     */
    public void release() {

    }
}
