/*
 * Draws one row with a left and a right cell. updateBrokers sets each cell to show either a broker
 * name and id (type 1001) or a seat, price and bracketed amount (type 1002). Child views are
 * looked up in onFinishInflate, so the row must be inflated from XML before updateBrokers is
 * called. The constructors read the colours, which that lookup later uses to style the text. Seat
 * prices are coloured by priceColor against closeDVN.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersViewItem;
import com.tencent.portfolio.widget.PureSingleLineTextView;

public class StockDetailBrokerDetailItemView extends LinearLayout {

    /**
     * Computed once when the class loads and shared by every instance.
     */
    private static final float textSize = JarEnv.sp2px(12.0F);
    private LinearLayout leftContentLayout,rightContentLayout;
    private PureSingleLineTextView leftBrokerName,leftBrokerId,rightBrokerName,rightBrokerId;
    private LinearLayout leftTenHandicapLayout,rightTenHandicapLayout;
    private PureSingleLineTextView leftHandicapSeat,leftHandicapPrice,leftHandicapAmount;
    private PureSingleLineTextView rightHandicapSeat,rightHandicapPrice,rightHandicapAmount;

    /**
     * Read in both constructors because bindViews, which runs later from onFinishInflate, applies
     * them.
     */
    private int pingColor;
    private int heavyGrayColor;

    /**
     * When the view is built in code without inflation, onFinishInflate is not called, so the
     * child fields stay null and updateBrokers would throw.
     */
    public StockDetailBrokerDetailItemView(Context context) {
        super(context);
        pingColor = SkinResourcesUtils.getColor(R.color.tp_color_ping);
        heavyGrayColor = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray);
    }

    public StockDetailBrokerDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        pingColor = SkinResourcesUtils.getColor(R.color.tp_color_ping);
        heavyGrayColor = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews(){
        leftContentLayout = (LinearLayout) findViewById(R.id.broker_content_left);
        rightContentLayout = (LinearLayout) findViewById(R.id.broker_content_right);
        leftBrokerName = (PureSingleLineTextView) findViewById(R.id.left_broker_info_name);
        leftBrokerId = (PureSingleLineTextView) findViewById(R.id.left_broker_info_id);
        rightBrokerName = (PureSingleLineTextView) findViewById( R.id.right_broker_info_name) ;
        rightBrokerId = (PureSingleLineTextView) findViewById( R.id.right_broker_info_id) ;
        leftBrokerName.setTextColor(pingColor);
        leftBrokerId.setTextColor(pingColor);
        rightBrokerName.setTextColor(pingColor);
        rightBrokerId.setTextColor(pingColor);
        leftBrokerName.setTextSize(textSize);
        leftBrokerId.setTextSize(textSize);
        rightBrokerName.setTextSize(textSize);
        rightBrokerId.setTextSize(textSize);

        leftTenHandicapLayout = (LinearLayout) findViewById(R.id.ten_handicap_content_left);
        rightTenHandicapLayout = (LinearLayout) findViewById(R.id.ten_handicap_content_right);
        leftHandicapSeat = (PureSingleLineTextView) findViewById( R.id.left_ten_handicap_seat) ;
        leftHandicapPrice = (PureSingleLineTextView) findViewById( R.id.left_ten_handicap_price);
        leftHandicapAmount = (PureSingleLineTextView) findViewById( R.id.left_ten_handicap_amount) ;
        rightHandicapSeat = (PureSingleLineTextView) findViewById( R.id.right_ten_handicap_seat) ;
        rightHandicapPrice = (PureSingleLineTextView) findViewById( R.id.right_ten_handicap_price) ;
        rightHandicapAmount = (PureSingleLineTextView) findViewById( R.id.right_ten_handicap_amount) ;
        leftHandicapSeat.setTextColor(heavyGrayColor);
        leftHandicapPrice.setTextColor(heavyGrayColor);
        leftHandicapAmount.setTextColor(heavyGrayColor);
        leftHandicapSeat.setTextSize(textSize);
        leftHandicapPrice.setTextSize(textSize);
        leftHandicapAmount.setTextSize(textSize);
        rightHandicapSeat.setTextColor(heavyGrayColor);
        rightHandicapPrice.setTextColor(heavyGrayColor);
        rightHandicapAmount.setTextColor(heavyGrayColor);
        rightHandicapSeat.setTextSize(textSize);
        rightHandicapPrice.setTextSize(textSize);
        rightHandicapAmount.setTextSize(textSize);
    }

    /**
     * Each side is handled on its own; a null item or a type other than 1001 or 1002 leaves that
     * cell unchanged. Type 1001 shows the name layout and hides the seat layout; 1002 does the
     * reverse.
     */
    public void updateBrokers(HKBrokersViewItem left, HKBrokersViewItem right, TNumber closeDVN) {
        if (left != null) {
            if(left.getCurrentType() == 1001){
                leftContentLayout.setVisibility(VISIBLE);
                leftTenHandicapLayout.setVisibility(GONE);
                leftBrokerName.setText(left.getBrokersName());
                leftBrokerId.setText(left.getBrokersId());
            }else if(left.getCurrentType() == 1002){
                leftContentLayout.setVisibility(GONE);
                leftTenHandicapLayout.setVisibility(VISIBLE);
                leftHandicapSeat.setText(left.getStallsShowIndex());
                // The amount is wrapped in brackets, and becomes "[--]" when it is "--".
                String brokerAmountDes = "[" + left.getNumberBuySell() +"]";
                if("--".equals(left.getNumberBuySell())){
                    brokerAmountDes = "[--]";
                }
                leftHandicapAmount.setText(brokerAmountDes);
                String brokerPriceDes = left.getQuotes();
                // A null or empty quote is shown as "--".
                if(TextUtils.isEmpty(left.getQuotes())){
                    brokerPriceDes = "--";
                }
                leftHandicapPrice.setText(brokerPriceDes);
                // Parsing fails for "--", null or any non-numeric quote, and a null closeDVN also
                // throws. In those cases the catch falls back to the com_white_txt_color colour.
                try {
                    int priceColor = priceColor(Double.valueOf(left.getQuotes()).doubleValue(), closeDVN.doubleValue);
                    leftHandicapPrice.setTextColor(priceColor);
                } catch (Exception e) {
                    leftHandicapPrice.setTextColor(SkinResourcesUtils.getColor(R.color.com_white_txt_color));
                }
            }
        }
        if(right != null){
            if(right.getCurrentType() == 1001){
                rightContentLayout.setVisibility(VISIBLE);
                rightTenHandicapLayout.setVisibility(GONE);
                rightBrokerName.setText(right.getBrokersName());
                rightBrokerId.setText(right.getBrokersId());
            }else if(right.getCurrentType() == 1002){
                rightContentLayout.setVisibility(GONE);
                rightTenHandicapLayout.setVisibility(VISIBLE);
                rightHandicapSeat.setText(right.getStallsShowIndex());
                String brokerAmountDes = "[" + right.getNumberBuySell() +"]";
                if("--".equals(right.getNumberBuySell())){
                    brokerAmountDes = "[--]";
                }
                rightHandicapAmount.setText(brokerAmountDes);
                String brokerPriceDes = right.getQuotes();
                if(TextUtils.isEmpty(right.getQuotes())){
                    brokerPriceDes = "--";
                }
                rightHandicapPrice.setText(brokerPriceDes);
                // Same as the left cell, but the fallback colour here is tp_color_heavy_gray.
                try {
                    int priceColor = priceColor(Double.valueOf(right.getQuotes()).doubleValue(), closeDVN.doubleValue);
                    rightHandicapPrice.setTextColor(priceColor);
                } catch (Exception e) {
                    rightHandicapPrice.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray));
                }

            }
        }
    }

    /**
     * A difference of 0.00001 or more counts as a rise. A difference within 0.00001 either way, or
     * a price whose magnitude is under 0.00001, takes the neutral colour. Anything else counts as
     * a fall. Examples against a close of 10.0: 10.5 rises, 10.0 is neutral, 0 is neutral even
     * though it is far below, and 9.8 falls.
     */
    private int priceColor(double price, double closeprice) {
        int color;
        if (price - closeprice >= 0.00001) {
            color = ColorFontStyle.riseColor;
        } else {
            double diff = price - closeprice;
            if ((diff > -0.00001 && diff < 0.00001)
                    || Math.abs(price) < 0.00001) {
                color = SkinResourcesUtils.getColor(R.color.stock_graph_wudang_price_com_color);
            } else {
                color = ColorFontStyle.fallColor;
            }
        }
        return color;
    }
}
