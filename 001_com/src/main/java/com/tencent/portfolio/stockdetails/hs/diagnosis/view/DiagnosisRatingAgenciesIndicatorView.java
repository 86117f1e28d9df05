/*
 * Horizontal strip built from an inflated layout with five swatch-and-label pairs, in the order
 * sell, reduce, ping, increase, buy. When built, it colours the sell, reduce, increase and buy
 * pairs from DiagnosisViewUtil; the ping pair gets its colour only through setColors. setPingText
 * either sets the ping label directly or, if that label has not been found yet, keeps the text
 * until initViews applies it.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class DiagnosisRatingAgenciesIndicatorView extends LinearLayout {

    private TextView pingText;
    private ImageView pingImage;
    /**
     * Holds ping text set before pingText was looked up; initViews applies it right after the
     * lookup.
     */
    private String pendingPingText;

    private TextView sellText;
    private ImageView sellImage;
    private TextView reduceText;
    private ImageView reduceImage;
    private TextView increaseText;
    private ImageView increaseImage;
    private TextView buyText;
    private ImageView buyImage;

    public DiagnosisRatingAgenciesIndicatorView(Context context) {
        super(context);

        this.initViews(context);
    }

    public DiagnosisRatingAgenciesIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initViews(context);
    }

    public DiagnosisRatingAgenciesIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.initViews(context);
    }

    private void initViews(Context context) {

        // Attaching to this layout means the child views are found with this view's findViewById.
        LayoutInflater.from(context).inflate(R.layout.diagnosis_rating_agencies_indicator_layout, this, true);

        this.sellImage = findViewById(R.id.bar_chart_sell_image);
        this.sellText = findViewById(R.id.bar_chart_sell_text);
        this.reduceImage = findViewById(R.id.bar_chart_reduce_image);
        this.reduceText = findViewById(R.id.bar_chart_reduce_text);
        this.pingText = this.findViewById(R.id.bar_chart_ping_text);
        if (this.pendingPingText != null) {
            this.pingText.setText(this.pendingPingText);
        }
        this.pingImage = this.findViewById(R.id.bar_chart_ping_image);
        this.increaseImage = this.findViewById(R.id.bar_chart_increase_image);
        this.increaseText = this.findViewById(R.id.bar_chart_increase_text);
        this.buyImage = this.findViewById(R.id.bar_chart_buy_image);
        this.buyText = this.findViewById(R.id.bar_chart_buy_text);

        // Each pair uses one colour for both the swatch (a solid ColorDrawable) and the label
        // text.
        ColorDrawable cd = new ColorDrawable(DiagnosisViewUtil.getSellBarColor());
        this.sellImage.setImageDrawable(cd);
        this.sellText.setTextColor(DiagnosisViewUtil.getSellBarColor());
        cd = new ColorDrawable(DiagnosisViewUtil.getReduceBarColor());
        this.reduceImage.setImageDrawable(cd);
        this.reduceText.setTextColor(DiagnosisViewUtil.getReduceBarColor());
        cd = new ColorDrawable(DiagnosisViewUtil.getIncreaseBarColor());
        this.increaseImage.setImageDrawable(cd);
        this.increaseText.setTextColor(DiagnosisViewUtil.getIncreaseBarColor());
        cd = new ColorDrawable(DiagnosisViewUtil.getBuyBarColor());
        this.buyImage.setImageDrawable(cd);
        this.buyText.setTextColor(DiagnosisViewUtil.getBuyBarColor());
    }

    public void setPingText(String text) {
        // Sets the label now if it exists; otherwise it stores the text for initViews.
        if (this.pingText != null) {
            this.pingText.setText(text);
        } else {
            this.pendingPingText = text;
        }
    }

    public void setColors(int[] colors) {
        // Skipped when the views are not set up or the array is null.
        if (this.sellImage == null || colors == null) {
            return;
        }
        // Needs at least five colours, in the order sell, reduce, ping, increase, buy; any extra
        // entries are ignored, and a shorter array changes nothing.
        if (colors.length < 5) {
            return;
        }
        ColorDrawable shape = new ColorDrawable(colors[0]);
        this.sellImage.setImageDrawable(shape);
        this.sellText.setTextColor(colors[0]);

        shape = new ColorDrawable(colors[1]);
        this.reduceImage.setImageDrawable(shape);
        this.reduceText.setTextColor(colors[1]);

        shape = new ColorDrawable(colors[2]);
        this.pingImage.setImageDrawable(shape);
        this.pingText.setTextColor(colors[2]);

        shape = new ColorDrawable(colors[3]);
        this.increaseImage.setImageDrawable(shape);
        this.increaseText.setTextColor(colors[3]);

        shape = new ColorDrawable(colors[4]);
        this.buyImage.setImageDrawable(shape);
        this.buyText.setTextColor(colors[4]);
    }

}
