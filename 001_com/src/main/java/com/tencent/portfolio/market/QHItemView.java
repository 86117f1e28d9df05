/*
 * Renders one commodity quote cell: name, location text, price, change, a trading-status icon, and
 * an arrow when a detail page exists. The constructors inflate the layout and compute a fixed
 * per-cell width from the screen width, and bind uses that width as the limit when fitting the
 * name and location text. bind colors price and change from a single trend sign. A null quote
 * hides the inner content while the cell keeps its space in the row.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CommodityData;
import com.tencent.portfolio.market.util.QQIndexHelper;
import com.tencent.portfolio.utils.PriceUtil;

/**
 * 行情——期货商品单项，展示名称、价格、涨跌和交易状态
 */
public class QHItemView extends LinearLayout {
    private Context context;
    private LinearLayout lineLayout;
    private RelativeLayout contentLayout;

    private TextView nameView;
    private TextView locationView;
    private TextView priceView;
    private TextView changeView;
    private ImageView expandImage;

    private ImageView statusImage;

    /**
     * Width of one of three equal columns minus left and right margins, computed once at
     * construction from the screen width.
     */
    private double itemWidth;

    private int maxNameTextSize;
    private int minNameTextSize;
    private int maxLocationTextSize;
    private int minLocationTextSize;

    boolean highlighted = false;

    public QHItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public QHItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public QHItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Size bounds passed to setAndShrinkTextSize, one pair for the name and one for the
        // location text.
        maxNameTextSize = 15;
        minNameTextSize = 8;
        maxLocationTextSize = 11;
        minLocationTextSize = 5;

        LayoutInflater.from(context).inflate(R.layout.market_qh_item_child, this, true);

        contentLayout = (RelativeLayout) findViewById(R.id.linearHQchild);
        lineLayout = (LinearLayout) findViewById(R.id.market_qh_item_line);
        nameView = (TextView) findViewById(R.id.txt_child_name);
        expandImage = (ImageView) findViewById(R.id.market_expand_header_more_image);
        statusImage = (ImageView) findViewById(R.id.market_status_img);
        locationView = (TextView) findViewById(R.id.txt_market_trade_name);
        priceView = (TextView) findViewById(R.id.txt_child_num1);
        changeView = (TextView) findViewById(R.id.txt_child_num2);
        loadDimensions();
    }

    private void loadDimensions() {
        float left = context.getResources().getDimension(R.dimen.market_wh_item_left);
        // For example, a 1080px screen with a 15px margin gives 1080 / 3 - 30 = 330px per cell.
        itemWidth = JarEnv.sScreenWidth / 3f - 2 * left;
    }

    public void bind(CommodityData data, boolean hasDetail) {
        // INVISIBLE rather than GONE keeps the empty cell's space so the neighbouring cells do not
        // shift; the early return leaves the other views with their previous values.
        if(data == null) {
            lineLayout.setVisibility(INVISIBLE);
            return;
        } else {
            lineLayout.setVisibility(VISIBLE);
        }

        TextViewUtil.setAndShrinkTextSize(nameView, (int)itemWidth, data.name, maxNameTextSize, minNameTextSize);

        priceView.setText(data.zxj);

        String changeText = null;
        // When a change amount is present the text is the signed amount, a space and the percent;
        // otherwise only the percent is shown.
        if (!TextUtils.isEmpty(data.zde)) {
            changeText = QQIndexHelper.formatSignedValue(data.zde) + " " + QQIndexHelper.formatPercent(data.zdf);
        } else {
            changeText = QQIndexHelper.formatPercent(data.zdf);
        }
        changeView.setText(changeText);

        // One sign derived from the percent and the amount colors both the change and the price,
        // so the two always match.
        int sign = PriceUtil.compareTrend(data.zdf, data.zde);
        TextViewUtil.updateColorByValue(changeView, sign, true);
        TextViewUtil.updateColorByValue(priceView, sign, true);

        String status = data.status;

        if(hasDetail) {
            expandImage.setVisibility(VISIBLE);
        } else {
            expandImage.setVisibility(GONE);
        }

        // Any status other than open or break, including null, shows the closed icon.
        if ("open".equals(status)) {
            statusImage.setImageResource(R.drawable.market_status_open);
        } else if ("break".equals(status)) {
            statusImage.setImageResource(R.drawable.market_status_xiu);
        } else {
            statusImage.setImageResource(R.drawable.market_status_close);
        }

        // The cast applies before the arithmetic, so a width of 330.0 gives 330 * 3 / 4 = 247 with
        // integer division.
        TextViewUtil.setAndShrinkTextSize(locationView, (int)itemWidth * 3 / 4, data.location, maxLocationTextSize, minLocationTextSize);
    }
}
