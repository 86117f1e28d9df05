/*
 * Builds one market row from an inflated layout: a flag image, a name shrunk to fit, a price, a
 * coloured percentage change, a trading-status icon, a location and an optional more icon. The
 * text width budget is computed once at construction from the screen width and dimension
 * resources, then reused for every bind. Commodity data is copied into a world index record so
 * both kinds of row go through bindData.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CommodityData;
import com.tencent.portfolio.market.data.WorldIndexData;
import com.tencent.portfolio.market.util.QQIndexHelper;

public class SPItemView extends LinearLayout{

    private Context context;
    private ImageView iconView;
    private TextView nameView;
    private TextView num1View;
    private TextView num2View;
    private TextView tradeNameView;
    private ImageView statusImageView;
    private ImageView moreImageView;

    private int nameMaxTextSize = 16;
    private int nameMinTextSize = 8;
    private int locationMaxTextSize = 11;
    private int locationMinTextSize = 5;
    /**
     * Pixel width available to the name; the location gets three quarters of it.
     */
    private double textWidth;


    public SPItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SPItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SPItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }


    private void initViews() {

        LayoutInflater.from(context).inflate(R.layout.market_sp_item_child, this, true);
        iconView = (ImageView)findViewById(R.id.imageV_child_icon);
        nameView = (TextView)findViewById(R.id.txt_child_name);
        moreImageView = (ImageView)findViewById(R.id.market_expand_header_more_image);
        statusImageView = (ImageView)findViewById(R.id.market_status_img);
        tradeNameView = (TextView)findViewById(R.id.txt_market_trade_name);
        num1View = (TextView) findViewById(R.id.txt_child_num1);
        num2View = (TextView) findViewById(R.id.txt_child_num2);
        computeTextWidth();
    }

    private void computeTextWidth() {
        float leftWidth = context.getResources().getDimension(R.dimen.market_sp_item_left);
        float paddingRight = context.getResources().getDimension(R.dimen.market_sp_item_paddingright);
        float priceRight = context.getResources().getDimension(R.dimen.market_sp_item_price_paddingright);
        float zdfRight = context.getResources().getDimension(R.dimen.market_sp_item_zdf_paddingright);
        float iconWidth = context.getResources().getDimension(R.dimen.market_sp_item_img_width);
        float statusWidth = context.getResources().getDimension(R.dimen.market_sp_item_right_img_width);
        float moreWidth = context.getResources().getDimension(R.dimen.market_sp_item_more_width);

        // Three sevenths of the screen minus the icon, status and more widths and three right
        // paddings; e.g. a 1080px screen, images of 60, 40 and 30, and padding 20 give 462.86 −
        // 130 − 60 = 272.86.
        textWidth = JarEnv.sScreenWidth / 7.0 * 3 - iconWidth  - statusWidth - moreWidth - paddingRight*3;
    }

    /**
     * A commodity row shows the same fields as a world index row; commodities have no detail
     * page, so the more icon stays hidden.
     */
    public void setData(CommodityData data) {
        // Only these six fields are carried over to the shared record.
        WorldIndexData indexData = new WorldIndexData();
        indexData.img = data.img;
        indexData.name = data.name;
        indexData.zxj = data.zxj;
        indexData.zdf = data.zdf;
        indexData.status = data.status;
        indexData.location = data.location;
        bindData(indexData, false);
    }

    public void bindData(WorldIndexData data, boolean isShowMore) {
        loadFlag(data.img, iconView);
        // Text size steps down from 16 toward 8 to fit the name into the computed width.
        TextViewUtil.setAndShrinkTextSize(nameView, (int) textWidth, data.name, nameMaxTextSize, nameMinTextSize);
        num1View.setText(data.zxj);
        // The colour comes from the numeric change, while the text is formatted separately from
        // the same raw string.
        TextViewUtil.updateColorByValue(num2View, QQIndexHelper.parseDoubleOrZero(data.zdf));
        num2View.setText(QQIndexHelper.formatPercent(data.zdf));

        if (isShowMore) {
            moreImageView.setVisibility(VISIBLE);
        }else{
            moreImageView.setVisibility(GONE);
        }
        // Constant-first equals tolerates a null status, which, like any value other than "open"
        // and "break", shows the closed icon.
        if ("open".equals(data.status)) {
            statusImageView.setImageResource(R.drawable.market_status_open);
        } else if ("break".equals(data.status)) {
            statusImageView.setImageResource(R.drawable.market_status_xiu);
        } else {

            statusImageView.setImageResource(R.drawable.market_status_close);
        }

        // The cast applies before the multiply, so 272.86 becomes 272, then 272 * 3 / 4 = 204 by
        // integer division.
        TextViewUtil.setAndShrinkTextSize(tradeNameView, (int)textWidth*3/4, data.location, locationMaxTextSize, locationMinTextSize);

    }


    /**
     * An empty URL or an invalid activity gets the default flag without starting a Glide load; the
     * tag records the URL the view was last asked to show, or null.
     */
    private void loadFlag(String iconUrl, ImageView icon) {
        if (TextUtils.isEmpty(iconUrl) || TPActivityCheck.isActivityInvalid(context)){
            icon.setTag(null);
            icon.setImageResource(R.drawable.national_flag_default);
            return;
        }
        icon.setTag(iconUrl);
        Glide.with(context)
                .load(iconUrl)
                .placeholder(R.drawable.national_flag_default)
                .dontAnimate()
                .into(icon);

    }
}
