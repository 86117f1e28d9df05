/*
 * Draws a horizontal strip of slanted bars whose widths are proportional to a set of non-negative
 * counts, with a bubble image over the largest bar (or two tied largest bars) and a small text
 * label over the others. setItemCounts must be called before setData: the first copies the counts,
 * finds the maximum and any tie, and widens tiny bars to a 2% minimum taken from the largest bar;
 * the second supplies per-bar colours and texts and requests a redraw. onDraw rebuilds one
 * DrawStructure per item, computes four corner points for each bar from left to right, and draws
 * the bubbles. It then draws the bars and labels below a band whose height comes from the first
 * bubble measured.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisBarChartView extends View{
    /**
     * Sum of the non-negative counts; a float so that count / totalCount in onDraw yields a
     * fractional share instead of integer division.
     */
    private float totalCount = 0;
    /**
     * Counts as given, with negative inputs stored as 0; these decide which bars are visible,
     * bubbled and labelled.
     */
    private int[] itemCounts;
    /**
     * Counts after the 2% minimum adjustment; only these set bar widths in onDraw.
     */
    private int[] adjustedCounts;
    private List<DrawStructure> drawStructures = new ArrayList<>();
    private float viewWidth;

    /**
     * Horizontal gap between neighbouring bars; one gap per pair of visible bars is taken out of
     * the width shared among the bars.
     */
    private float barGap = JarEnv.dip2pix(3);
    /**
     * How far each bar's top edge is shifted right of its bottom edge, which slants the joins
     * between bars.
     */
    private float arrowWidth = JarEnv.dip2pix(5);
    private Paint fillPaint = new Paint();
    private Paint bitmapPaint = new Paint();
    private Paint textPaint = new Paint();

    private int[] barColors;
    private int[] bubbleBackgroundColors;
    private int[] labelColors;
    private String[] bubbleTexts;
    private String[] labelTexts;
    private int[] bubbleTextColors;
    /**
     * Stays true when two items share the maximum and becomes false only when three or more do;
     * when false, no bubbles are drawn and every visible bar gets a text label.
     */
    private boolean hasUniqueMax = true;
    /**
     * When false, neither bubbles nor labels are drawn, only bars.
     */
    private boolean showTexts = true;
    /**
     * Height of the band above the bars that holds bubbles and labels; 0 until the first bubble is
     * measured, then kept for later draws.
     */
    private float labelAreaHeight = 0;

    /**
     * First index holding the largest count; tieIndex is the last other index with the same count,
     * or -1 if there is none.
     */
    private int maxIndex = 0;
    private int tieIndex = -1;

    public DiagnosisBarChartView(Context context) {
        this(context,null);
    }

    public DiagnosisBarChartView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DiagnosisBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts every array at five slots so the fields are non-null before setItemCounts and
        // setData run.
        initArrays();
    }

    private void initArrays() {
        itemCounts = new int[5];
        adjustedCounts = new int[5];
        barColors = new int[5];
        bubbleBackgroundColors = new int[5];
        labelColors = new int[5];
        bubbleTextColors = new int[5];
        bubbleTexts = new String[5];
        labelTexts = new String[5];
    }

    /**
     * The arrays are resized to the input length, so setData must then receive colour arrays of
     * that same length. Negative entries are left as 0 and add nothing to the total.
     */
    public void setItemCounts(int[] itemCounts) {
        totalCount = 0;
        this.itemCounts = new int[itemCounts.length];
        this.adjustedCounts = new int[itemCounts.length];
        for(int i = 0;i<itemCounts.length;i++){
            if(itemCounts[i]>=0) {
                this.itemCounts[i] = itemCounts[i];
                this.adjustedCounts[i] = itemCounts[i];
                totalCount += itemCounts[i];
            }
        }

        // Must run before the adjustment loop, which takes the added width from the bar at
        // maxIndex.
        findMaxIndex();

        // Widen bars below 2% of the total, taking the difference from the largest bar
        for (int i = 0; i < itemCounts.length; i++) {
            // Example: counts {1, 99} give a total of 100 and a threshold of (int) 2.0 = 2; the
            // first bar gets diff 1, so adjusted becomes {2, 98}. Zero counts are never boosted,
            // and with a total below 50 the threshold truncates to 0, so nothing changes.
            if (this.itemCounts[i] > 0 && this.itemCounts[i] < (int) (totalCount * 0.02)) {
                int diff = (int) (totalCount * 0.02 - this.itemCounts[i]);
                adjustedCounts[i] += diff;
                adjustedCounts[maxIndex] -= diff;
            }
        }

    }

    /**
     * Throws RuntimeException when any colour array differs in length from the counts. Text arrays
     * of the wrong length are replaced by the counts as strings. The arrays passed in are kept by
     * reference.
     */
    public void setData(int[] barColors, int[] bubbleBackgroundColors,
                        int[] labelColors, int[] bubbleTextColors, String[] labelTexts, String[] bubbleTexts) {
        // Only an empty count array reaches this branch, because the constructor creates it with
        // length 5.
        if(itemCounts.length == 0){
            throw new RuntimeException("You have to setItemCounts first!");
        }else if(barColors.length != itemCounts.length
                || bubbleBackgroundColors.length != itemCounts.length
                || labelColors.length != itemCounts.length
                || bubbleTextColors.length != itemCounts.length){
            throw new RuntimeException("Color Counts don't match the item counts, Please check again!");
        }

        if(bubbleTexts.length != itemCounts.length){
            this.bubbleTexts = new String[itemCounts.length];
            for(int i = 0; i< itemCounts.length; i++){
                this.bubbleTexts[i] = String.valueOf(itemCounts[i]);
            }
        }else{
            this.bubbleTexts = bubbleTexts;
        }

        if(labelTexts.length != itemCounts.length){
            this.labelTexts = new String[itemCounts.length];
            for(int i = 0; i< itemCounts.length; i++){
                this.labelTexts[i] = String.valueOf(itemCounts[i]);
            }
        }else{
            this.labelTexts = labelTexts;
        }

        this.barColors = barColors;
        this.bubbleBackgroundColors = bubbleBackgroundColors;
        this.labelColors = labelColors;
        this.bubbleTextColors = bubbleTextColors;

        invalidate();
    }

    /**
     * The strict comparison keeps the first index of the maximum. Example: {5, 5, 1} gives
     * maxIndex 0, tieIndex 1 and tieCount 2, which still counts as a unique max, so both items get
     * bubbles; {5, 5, 5} gives tieCount 3 and hasUniqueMax false. Reads itemCounts[0], so at least
     * one item is required.
     */
    private void findMaxIndex() {
        maxIndex = 0;
        tieIndex = -1;
        hasUniqueMax = true;
        float max = itemCounts[0];
        int tieCount = 1;
        for(int i = 1;i < itemCounts.length;i++){
            if(max < itemCounts[i]){
                max = itemCounts[i];
                maxIndex = i;
            }
        }

        for(int i = 0;i<itemCounts.length;i++){
            if(i!=maxIndex && itemCounts[i] == itemCounts[maxIndex]){
                tieIndex = i;
                tieCount++;
            }
        }

        if(tieCount > 2){
            hasUniqueMax = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getMeasuredWidth();
        // Ends as the number of positive counts minus one, which is the number of gaps; -1 means
        // there is nothing to draw.
        int positiveCount = itemCounts.length-1;
        for(int i=0;i<itemCounts.length;i++){
            if(itemCounts[i]<=0){
                positiveCount--;
            }
        }
        if(positiveCount < 0){
            return;
        }

        drawStructures.clear();

        for(int i = 0; i< itemCounts.length; i++){
            List<PointF> points = new ArrayList<>();
            DrawStructure drawStructure = new DrawStructure();
            drawStructure.points = points;
            drawStructure.barColor = barColors[i];
            drawStructure.bubbleBackgroundColor = bubbleBackgroundColors[i];
            drawStructure.labelColor = labelColors[i];
            drawStructure.label = labelTexts[i];
            drawStructure.bubbleTextColor = bubbleTextColors[i];
            drawStructure.bubbleText = bubbleTexts[i];

            // Bubbles go to the maximum and to its tie partner only.
            if(hasUniqueMax){
                if(i==maxIndex){
                    drawStructure.hasBubble = true;
                }else if(i==tieIndex){
                    drawStructure.hasBubble = true;
                }
            }

            drawStructures.add(drawStructure);
        }

        // Right end of the previous bar's bottom edge, carried across iterations so the next bar
        // starts one gap after it.
        PointF p4 = null;

        int notZeroIndex = 0;
        for(int i = 0; i< itemCounts.length; i++){
            if(adjustedCounts[i]>0) {
                notZeroIndex++;
                PointF p0;
                PointF p1;
                PointF p2;
                PointF p3;
                // Points are stored as bottom-left p0, bottom-right p1, top-right p2 and top-left
                // p3. The first bar starts square at x = 0, and a lone bar spans the whole width.
                if(notZeroIndex==1){
                    p3 = new PointF(0,0);
                    p0 = new PointF(0,0);
                    if(positiveCount > 0) {
                        p4 = new PointF(adjustedCounts[i] / totalCount * (viewWidth - barGap * positiveCount), 0);
                        p2 = new PointF(adjustedCounts[i] / totalCount * (viewWidth - barGap * positiveCount) + arrowWidth, 0);
                    }else{
                        p4 = new PointF(viewWidth,0);
                        p2 = new PointF(viewWidth,0);
                    }
                }else {
                    p0 = new PointF(p4.x + barGap,0);
                    p3 = new PointF(p0.x + arrowWidth,0);
                    // Example: viewWidth 300, barGap 6, arrowWidth 10 and adjusted {50, 50} give a
                    // first bar with bottom 0..147 and top 0..157, and a second with bottom
                    // 153..300 and top 163..300. The last visible bar is stretched to viewWidth,
                    // so the strip ends exactly at the right edge.
                    if(notZeroIndex<positiveCount+1){
                        p4 = new PointF(p0.x + (adjustedCounts[i] / totalCount) * (viewWidth - barGap * positiveCount),0);
                        p2 = new PointF(p4.x + arrowWidth,0);
                    }else{
                        p4 = new PointF(viewWidth,0);
                        p2 = new PointF(viewWidth,0);
                    }
                }
                // p1 is the same object as p4, and the next bar reads its x.
                p1 = p4;
                drawStructures.get(i).points.add(p0);
                drawStructures.get(i).points.add(p1);
                drawStructures.get(i).points.add(p2);
                drawStructures.get(i).points.add(p3);
            }
        }

        int showedBubblesCount = 0;
        for(int i = 0;i<itemCounts.length;i++){
            if(itemCounts[i]>0) {
                showedBubblesCount++;
                if (showTexts && hasUniqueMax && drawStructures.get(i).hasBubble) {
                    Bubble bubble = createBubble(drawStructures.get(i).bubbleTextColor, drawStructures.get(i).bubbleBackgroundColor, drawStructures.get(i).bubbleText);
                    // When the bar's top edge is narrower than the bubble, the first visible bar's
                    // bubble is pinned at x = 0 and the last one's is right-aligned to the bar
                    // end. Otherwise the bubble is centred over the top edge. Bubbles sit at y =
                    // 0, above the bars.
                    if(showedBubblesCount == 1 && ((drawStructures.get(i).points.get(2).x - drawStructures.get(i).points.get(3).x) < bubble.width)){
                        drawBubble(canvas, bubble.image,0,0);
                    }else if(showedBubblesCount == notZeroIndex && ((drawStructures.get(i).points.get(2).x - drawStructures.get(i).points.get(3).x) < bubble.width)){
                        drawBubble(canvas, bubble.image, drawStructures.get(i).points.get(2).x-bubble.width, 0);
                    }
                    else{
                        drawBubble(canvas, bubble.image, drawStructures.get(i).points.get(3).x + ((drawStructures.get(i).points.get(2).x - drawStructures.get(i).points.get(3).x-bubble.width)/2), 0);
                    }
                }
            }
        }

        // If no bubble has been measured yet, a throwaway white-on-white bubble with sample text
        // is rendered only so that createBubble sets the band height.
        if(labelAreaHeight == 0) {
            createBubble(getResources().getColor(android.R.color.white), getResources().getColor(android.R.color.white), "卖出");
        }

        // Falls back to 22dp if the measured bubble height was 0.
        if(labelAreaHeight == 0) {
            labelAreaHeight = JarEnv.dip2pix(22);
        }

        showedBubblesCount = 0;
        for(int i = 0;i< itemCounts.length;i++){
            if(itemCounts[i]>0) {
                //draw bar
                showedBubblesCount++;
                // The y values are set only here because they depend on labelAreaHeight: the
                // bottom edge lies 6dp below the band and the top edge at it, so each bar is 6dp
                // tall.
                drawStructures.get(i).points.get(0).y = labelAreaHeight + JarEnv.dip2pix(6);
                drawStructures.get(i).points.get(1).y = labelAreaHeight + JarEnv.dip2pix(6);
                drawStructures.get(i).points.get(2).y = labelAreaHeight;
                drawStructures.get(i).points.get(3).y = labelAreaHeight;
                if (showTexts) {
                    if (!hasUniqueMax || !drawStructures.get(i).hasBubble) {
                        //draw text
                        resetTextPaint();
                        int textWidth = measureTextWidth(textPaint, drawStructures.get(i).label);

                        // For the last visible bar, text wider than half its bottom edge is
                        // right-aligned to the bar end; otherwise it starts at the middle of the
                        // bottom edge. The baseline sits 2dp above the bar's top edge.
                        if (showedBubblesCount == notZeroIndex && textWidth>(drawStructures.get(i).points.get(1).x-drawStructures.get(i).points.get(0).x)/2.0f) {
                            drawLabel(canvas, drawStructures.get(i).points.get(1).x - textWidth, drawStructures.get(i).points.get(2).y - JarEnv.dip2pix(2), drawStructures.get(i).label, drawStructures.get(i).labelColor);
                        } else {
                            drawLabel(canvas, drawStructures.get(i).points.get(0).x + (drawStructures.get(i).points.get(1).x - drawStructures.get(i).points.get(0).x) / 2.0f, drawStructures.get(i).points.get(2).y - JarEnv.dip2pix(2), drawStructures.get(i).label, drawStructures.get(i).labelColor);
                        }
                    }
                }
                drawBar(canvas, drawStructures.get(i).points, drawStructures.get(i).barColor);
            }
        }

    }

    /**
     * Measures with AT_MOST and (1 << 30) - 1, the largest size a MeasureSpec can hold, so the
     * view takes its wrap-content size. Laying it out at the origin sets getWidth and getHeight,
     * which size the bitmap. A view that measures to zero width or height makes
     * Bitmap.createBitmap throw.
     */
    private Bitmap viewToBitmap(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(
                (1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(
                (1 << 30) - 1, View.MeasureSpec.AT_MOST);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return bitmap;

    }

    /**
     * Returns the rendered bitmap with its pixel width, which onDraw uses for placement. The first
     * bubble ever created also fixes labelAreaHeight to its height.
     */
    private Bubble createBubble(int textColor, int backgroundColor, String text){
        DiagnosisTriangleBubble bubble = new DiagnosisTriangleBubble(getContext());
        bubble.setTextColor(textColor);
        bubble.setBackgroundColor(backgroundColor);
        bubble.setText(text);
        Bitmap bubbleBitmap = viewToBitmap(bubble);
        if(labelAreaHeight == 0) {
            labelAreaHeight = bubble.getHeight();
        }
        Bubble b = new Bubble();
        b.image = bubbleBitmap;
        b.width = bubble.getWidth();
        return b;
    }

    /**
     * Rendered bubble image plus its width, used to centre or clamp the bubble over a bar.
     */
    class Bubble{
        Bitmap image;
        int width;
    }

    /**
     * Filtering and dithering smooth the bitmap when it is drawn at fractional positions.
     */
    private void drawBubble(Canvas canvas, Bitmap bitmap, float leftPaddingStart, float topPaddingStart) {
        bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        canvas.drawBitmap(bitmap, leftPaddingStart, topPaddingStart, bitmapPaint);
    }

    /**
     * Closes a path through the four points in stored order, p0, p1, p2 and then p3, filling a
     * quadrilateral; exactly four points are expected.
     */
    private void drawBar(Canvas canvas, List<PointF> points, int color) {
        fillPaint.setStyle(Paint.Style.FILL);

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(color);
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for(int i = 1;i<4;i++){
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        path.close();
        canvas.drawPath(path, fillPaint);
    }

    /**
     * Draws with its left edge at startX; the text is not centred.
     */
    private void drawLabel(Canvas canvas, float startX, float baseLineY, String labelText, int textColor) {
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);

        textPaint.setColor(textColor);
        textPaint.setTextSize(JarEnv.dip2pix(10));

        canvas.drawText(labelText,startX, baseLineY, textPaint);
    }

    private void resetTextPaint(){
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(JarEnv.dip2pix(10));
    }


    /**
     * Sums the rounded-up widths of the characters of the text.
     */
    private int measureTextWidth(Paint paint, String str) {
        // Null or empty text measures as 0. Example: glyph widths 5.2 and 6.0 sum to 6 + 6 = 12.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        // When the height is not exact (wrap_content or unspecified), it defaults to 40dp; the
        // width follows the usual default rules.
        if(modeH == MeasureSpec.UNSPECIFIED || modeH == MeasureSpec.AT_MOST){
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), JarEnv.dip2pix(40));
        }else{
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), sizeH);
        }
    }

    /**
     * Per-item drawing state, rebuilt on each onDraw; points stays empty for items whose adjusted
     * count is not positive.
     */
    class DrawStructure{
        List<PointF> points;
        int barColor;
        int bubbleBackgroundColor;
        boolean hasBubble;
        String bubbleText;
        String label;
        int labelColor;
        int bubbleTextColor;
    }

}
