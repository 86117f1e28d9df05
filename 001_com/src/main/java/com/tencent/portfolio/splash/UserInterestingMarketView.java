/*
 * Shows three market buttons as TextViews, each paired with a boolean flag that holds its state. A
 * tap runs toggleMarket, which flips that flag, restyles the button, reports a select or cancel
 * event and then passes all three flags to the optional listener. resetSelections sets every flag
 * to false and restyles the buttons, but reports nothing and calls no listener. The button styling
 * uses the same drawables and colours as the experience rows.
 */
package com.tencent.portfolio.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class UserInterestingMarketView extends LinearLayout {

    interface IInformationChangeListener {
        /**
         * The flags arrive in the order market1, market2, market3.
         */
        void onMarketChanged(boolean hasChooseHs, boolean hasChooseHkAndUs, boolean hasChooseFund);
    }


    private IInformationChangeListener changeListener;

    private TextView market1;
    /**
     * Each flag is the real state of its button; the button's colour and background are always set
     * from it in updateMarketView.
     */
    private boolean market1Selected;
    private TextView market2;
    private boolean market2Selected;
    private TextView market3;
    private boolean market3Selected;


    public UserInterestingMarketView(Context context) {
        super(context);
        initView(context);
    }

    public UserInterestingMarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserInterestingMarketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    public void setInformationChangeListener(IInformationChangeListener listener) {
        changeListener = listener;
    }


    /**
     * Passes false for isSendLog so a reset sends no events. It also calls no listener, so a
     * parent has to clear its own selection state itself.
     */
    void resetSelections() {
        market1Selected = false;
        market2Selected = false;
        market3Selected = false;

        updateMarketView(market1Selected, market1, false);
        updateMarketView(market2Selected, market2, false);
        updateMarketView(market3Selected, market3, false);

    }


    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.information_user_interseting_market_layout, this, false);
        addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        market1 = rootView.findViewById(R.id.user_interesting_market1);
        market2 = rootView.findViewById(R.id.user_interesting_market2);
        market3 = rootView.findViewById(R.id.user_interesting_market3);

        market1.setOnClickListener(v -> onMarket1Clicked(v));
        market2.setOnClickListener(v -> onMarket2Clicked(v));
        market3.setOnClickListener(v -> onMarket3Clicked(v));
    }

    private void onMarket1Clicked(View v) {
        toggleMarket(1);
    }

    private void onMarket2Clicked(View v) {
        toggleMarket(2);
    }


    private void onMarket3Clicked(View v) {
        toggleMarket(3);
    }

    /**
     * The click handlers only pass 1, 2 or 3. Any other index changes no flag, but the listener is
     * still called with the unchanged flags.
     */
    private void toggleMarket(int index) {

        switch (index) {
            case 1:
                market1Selected = !market1Selected;
                updateMarketView(market1Selected, market1, true);
                break;
            case 2:
                market2Selected = !market2Selected;
                updateMarketView(market2Selected, market2, true);
                break;
            case 3:
                market3Selected = !market3Selected;
                updateMarketView(market3Selected, market3, true);
                break;

        }

        // Always sends the full current state. If market1 is on and the user taps market2, for
        // example, the call is (true, true, false).
        if (changeListener != null) {
            changeListener.onMarketChanged(market1Selected, market2Selected, market3Selected);
        }
    }


    /**
     * Sets the text colour from SkinResourcesUtils.a and the background shape, both from the flag.
     * Events go out only when isSendLog is true, which is the case for user toggles and not for
     * resets.
     */
    private void updateMarketView(boolean selected, TextView view, boolean isSendLog) {

        view.setTextColor(selected ? SkinResourcesUtils.a(R.color.user_type_collection_text_select_color)
                : SkinResourcesUtils.a(R.color.user_type_collection_text_un_select_color));

        view.setBackgroundResource(selected ? R.drawable.investment_experience_item_select_shape :
                R.drawable.investment_experience_item_normal_shape);
        if (isSendLog) {
            if (selected) {
                MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.market_or_type_selected");
            } else {
                MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.market_or_type_cancel");
            }
        }

    }
}
