/*
 * Custom View that draws a ring chart. Each added item gets a colored arc sized by its share of
 * the total, two border circles outline the ring, and each non-placeholder item gets a leader line
 * and a percent label around a fixed center caption. addItem and addPlaceholderItem each recompute
 * every item's angles and labels, then request a redraw. onSizeChanged sizes the ring from the
 * padded content area, and onDraw relies on the bounds computed there. Per-item drawing is handed
 * to ItemDrawerHelper, which reads the package-visible paints, sizes and bounds held here.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**港股今日资金流向环形图UI自定义View
 * */
public class TodayMoneyFlowCircularView extends View {

    private String centerText;
    float ringRadius;
    float labelTextSize;
    /**
     * Both start at 100 pixels and are divided by 1.32 on narrow screens in initPaints. That
     * happens before ringPaint takes the stroke width.
     */
    float ringStrokeWidth = 100.0F;
    float leaderOffset = 100.0F;

    Paint ringPaint;
    private Paint borderPaint;
    Paint labelPaint;
    Paint leaderPaint;
    private Paint textPaint;
    private RectF contentRect;
    List<DataItem> items = new ArrayList(4);
    private ItemDrawerHelper drawerHelper;
    RectF ringBounds;
    private RectF outerBounds;
    private RectF innerBounds;
    /**
     * Sum of the values passed to addItem only; placeholder values are not counted. Each slice's
     * share is its value divided by this.
     */
    private double totalValue;
    private float textHeight;

    public TodayMoneyFlowCircularView(Context context) {
        super(context);
        contentRect = new RectF();

        initPaints();
    }

    public TodayMoneyFlowCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentRect = new RectF();

        initPaints();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The content area is the view size minus padding, moved to the padding's top-left corner.
        // For example, an 800x600 view with 20 pixels of padding on every side gives a 760x560
        // rect starting at (20, 20).
        float xPadding = (float)(getPaddingLeft() + getPaddingRight());
        float yPadding = (float)(getPaddingTop() + getPaddingBottom());
        this.contentRect = new RectF(0.0F, 0.0F, (float)width - xPadding, (float)height - yPadding);
        this.contentRect.offsetTo((float)this.getPaddingLeft(), (float)this.getPaddingTop());
        // Recomputed on every size change. onDraw reads ringBounds, outerBounds and innerBounds,
        // so drawing depends on this having run.
        this.computeBounds();
        this.refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        QLog.dd("TodayMoneyFlowCircular","onDraw: 绘制资金流向环形绘图UI");
        float textCenterX = ringBounds.centerX();
        // drawText takes a baseline y. Lowering it by half the measured text height roughly
        // centers the caption vertically, while the paint's CENTER alignment handles x.
        float textCenterY = ringBounds.centerY() + textHeight / 2f;
        canvas.drawText(centerText,textCenterX,textCenterY,textPaint);
        // Slices go first, then the borders are drawn over their edges, and leaders and labels
        // come last so nothing covers them.
        for(DataItem item:items){
            drawerHelper.bind(canvas,item);
            drawerHelper.drawSlice();
        }
        drawBorders(canvas);

        for(DataItem item:items){
            drawerHelper.bind(canvas,item);
            drawerHelper.drawLeaderAndLabel();
        }
    }

    /****************************** 绘图所需数据项 ******************************/
    class DataItem{
        String label;//标签文本
        float labelWidth;
        String name;//条目名称
        /**
         * Whole degrees set by updateItemLabels; a start of -90 is the top of the ring.
         */
        int startAngle;//起始角度
        int sweepAngle;//扫过角度
        double value;//条目值
        int color;//条目颜色

        DataItem(String name,double value,int color){
            this.label = "";
            this.name = name;
            this.value = value;
            this.color = color;
        }
    }

    public void addItem(String name,double value,int color){
        DataItem item = new DataItem(name,value,color);
        items.add(item);
        // The total is updated before the labels are recomputed, because every slice's angle and
        // percent is derived from it.
        totalValue+=value;
        updateItemLabels(false);
        refresh();
    }

    public void addPlaceholderItem(String name,double value,int color){
        DataItem item = new DataItem(name,value,color);
        items.add(item);
        // The placeholder's value stays out of totalValue. Alone in the list, it becomes a full
        // ring labelled "------", which the drawer paints without a leader.
        updateItemLabels(true);
        refresh();
    }

    public void clearItems(){
        totalValue=0;
        items.clear();
        refresh();
    }
    /********************* 私有方法 *********************/
    /**
     * 初始化画笔
     * */
    private void initPaints(){
        final Resources res = getResources();
        float textSize = res.getDimension(R.dimen.finance_hk_ring_text_size);

        // A width of 0 skips scaling. Below 1000 pixels, stroke width, leader offset and center
        // text size shrink by 1.32 (100 becomes about 75.8), while the label text size is not
        // scaled.
        if(JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000){
            this.ringStrokeWidth /=1.32f;
            this.leaderOffset /=1.32f;
            textSize/=1.32f;
        }

        //整个均采用软件绘制模式完成
        enableSoftwareLayer(this);

        drawerHelper = new ItemDrawerHelper(this);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(SkinResourcesUtils.a(R.color.finance_hk_ring_center_text_color));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Must follow the creation of textPaint, because setCenterText measures the caption with
        // it and does nothing while it is null.
        setCenterText("成交分布");

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(SkinResourcesUtils.a(R.color.finance_hk_ring_color));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(SkinResourcesUtils.a(R.color.finance_hk_ring_border_color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4.0F);

        leaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leaderPaint.setColor(SkinResourcesUtils.a(R.color.finance_hk_ring_leader_color));
        leaderPaint.setStyle(Paint.Style.STROKE);
        leaderPaint.setStrokeWidth(2.0F);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(SkinResourcesUtils.a(R.color.finance_hk_ring_text_color));

        // Kept in a field because the drawer adds half of it to the label's y to center the text
        // on its leader line.
        labelTextSize = res.getDimension(R.dimen.finance_hk_value_text_size);
        labelPaint.setTextSize(labelTextSize);
    }

    /**
     * 非编辑模式下采用软件绘制
     * */
    private void enableSoftwareLayer(View view) {
        if (!view.isInEditMode())
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 该方法为计算环形轮廓的大小以及范围大小，
     * 主要用于内环和外环的接边计算
     * */
    private void computeBounds(){
        float size = Math.min(contentRect.width(),contentRect.height());
        // The ring's center-line radius leaves 270 pixels of the smaller content side out. For
        // example, a 760x560 content rect gives size 560 and radius 145.
        ringRadius = (size-270)/2;
        ringBounds = new RectF(
                contentRect.centerX()-ringRadius,
                contentRect.centerY()-ringRadius,
                contentRect.centerX()+ringRadius,
                contentRect.centerY()+ringRadius
                    );
        // outerBounds and innerBounds sit half a stroke outside and inside the center line,
        // matching the ring's edges. With radius 145 and stroke 100, their radii are 195 and 95.
        float off = ringStrokeWidth/2;
        outerBounds = new RectF(
                ringBounds.left-off,
                ringBounds.top-off,
                ringBounds.right+off,
                ringBounds.bottom+off
                    );
        innerBounds = new RectF(
                ringBounds.left+off,
                ringBounds.top+off,
                ringBounds.right-off,
                ringBounds.bottom-off
                    );
    }

    /**
     * 重新绘制
     * */
    private void refresh(){
        invalidate();
    }

    /**
     * 设置中心文本
     * */
    private void setCenterText(String centerText){
        if(textPaint != null){
            this.centerText = centerText;

            Rect bounds = new Rect();
            textPaint.getTextBounds(centerText,0,centerText.length(),bounds);
            //文本的高度
            this.textHeight = bounds.height();
            refresh();
        }
    }

    /**
     * 画外环和内环
     * */
    private void drawBorders (Canvas canvas){
        canvas.drawOval(outerBounds,borderPaint);
        canvas.drawOval(innerBounds,borderPaint);
    }

    /**
     * 计算每个slice的起始角度、扫过角度和百分比标签
     * */
    private void updateItemLabels(boolean isPlaceHolder){
        // A single item always gets the full circle from the top, labelled "------" or "100%",
        // without using totalValue.
        if(items.size()==1){
            if(isPlaceHolder){
                DataItem item = items.get(0);
                item.startAngle = -90;
                item.sweepAngle = 360;
                item.label = "------";
                item.labelWidth = labelPaint.measureText(item.label);
            }else {
                DataItem item = items.get(0);
                item.startAngle = -90;
                item.sweepAngle = 360;
                item.label = "100%";
                item.labelWidth = labelPaint.measureText(item.label);
            }
        }else {
            // Angles are truncated to whole degrees and the last item takes whatever remains, so
            // the sweeps add up to 360; sweepAngle accumulates only the earlier items. For values
            // 2, 3 and 2 (total 7), the sweeps are 102, 154 and 104, starting at -90, 12 and 166.
            int nextStart = -90;
            int sweepAngle =0;
            for(int index=0;index < items.size();index++){
                DataItem item = items.get(index);

                item.startAngle = nextStart;
                item.sweepAngle = (int)(item.value/totalValue*360);

                //确保角度加起来总是等于360
                if(index == items.size()-1){
                    item.sweepAngle = (360 - sweepAngle);
                }else {
                    sweepAngle += item.sweepAngle;
                }

                nextStart+=item.sweepAngle;

                try{
                    // The "#%" pattern multiplies by 100 and shows no decimals, so 2/7 gives "29%"
                    // and 3/7 gives "43%". The width measured next positions left-side labels.
                    item.label = new DecimalFormat("#%").format(item.value/totalValue);
                }catch (Exception e){
                    item.label = "0%";
                    QLog.de("TodayMoneyFlowCircular","Calculation percent cause exception!!!");
                }
                item.labelWidth = labelPaint.measureText(item.label);
            }
        }
    }

}
