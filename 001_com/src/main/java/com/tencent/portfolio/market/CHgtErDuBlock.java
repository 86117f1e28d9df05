/*
 * A compound RelativeLayout card that shows an indicator image, a title, an available amount and a
 * net-inflow amount colored by sign. The layout is inflated into the view itself. When built from
 * XML, the indicator and title come from the MarketHgtErDuItem attributes; the setters change each
 * part later, and each skips its work if its view was not found.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TextBoldWeightUtil;

public class CHgtErDuBlock extends RelativeLayout {

    private ImageView indicatorView;

    private TextView titleView;

    private TextView availableMoneyView;

    private TextView lrMoneyView;

    /**
     * Built from code, it reads no attributes, so indicator and title stay empty until their
     * setters are called.
     */
    public CHgtErDuBlock(Context contxt) {
        super(contxt);
        initViews(contxt);
    }

    public CHgtErDuBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initAttrs(attrs);
    }

    public CHgtErDuBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        initAttrs(attrs);
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true makes the layout's children this view's own, so
        // findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.market_hgt_header_amount, this, true);
        this.indicatorView = (ImageView) findViewById(R.id.amount_item_indicator);
        this.titleView = (TextView) findViewById(R.id.amount_item_name);
        this.availableMoneyView = (TextView) findViewById(R.id.amount_item_hgt_money);
        this.lrMoneyView = (TextView) findViewById(R.id.amount_item_hgt_lr_money);
        TextBoldWeightUtil.setBoldWeight(this.availableMoneyView, 2.0F);
        TextBoldWeightUtil.setBoldWeight(this.lrMoneyView, 2.0F);
    }

    private void initAttrs(AttributeSet attributeSet) {
        // Both attributes are read before recycle, because the TypedArray may not be used after it
        // is recycled.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.MarketHgtErDuItem);
        Drawable drawable = typedArray.getDrawable(R.styleable.MarketHgtErDuItem_hgtBlockIndicatorImg);
        String string = typedArray.getString(R.styleable.MarketHgtErDuItem_hgtBlockTitle);
        typedArray.recycle();
        setIndicatorImg(drawable);
        setTitle(string);
    }

    public void setIndicatorImgResId(int resId) {
        // Resolves the drawable through the skin utilities, so it follows the current skin.
        setIndicatorImg(SkinResourcesUtils.getDrawable(resId));
    }

    public void setIndicatorImg(Drawable img) {
        ImageView imageView = this.indicatorView;
        if (imageView != null) {
            imageView.setBackground(img);
        }
    }

    public void setTitle(CharSequence text) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setAvailableErDu(CharSequence text) {
        TextView textView = this.availableMoneyView;
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * The text arrives already formatted; value only chooses the color by its sign, with the extra
     * true flag passed on to updateColorByValue.
     */
    public void setLrMoney(CharSequence charSequence, double value) {
        TextView textView = this.lrMoneyView;
        if (textView != null) {
            textView.setText(charSequence);
            TextViewUtil.updateColorByValue(this.lrMoneyView, value, true);
        }
    }
}
