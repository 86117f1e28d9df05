/*
 * Shows four experience-level rows from one inflated layout and lets the user pick one of them.
 * Each row holds a title and a time-range label. A click on a row goes through onClick to
 * updateSelection. That method stores the result string from InformationCollectUtil.buildChoice1,
 * gives the chosen row the selected background and text colours, resets the other three, reports
 * an event and then tells the optional listener. Every constructor runs initView, so the child
 * views exist before any click arrives.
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

public class InvestmentExperienceView extends LinearLayout implements View.OnClickListener{

    /**
     * The four constants line up one-to-one with the rows user_type_item1 to user_type_item4
     * through the switch in onClick.
     */
    enum UserType {
        SMALL_WHITE,
        NOVICE,
        ADVANCED,
        SENIOR
    }

    /**
     * May stay null; updateSelection checks it before calling, so no listener is needed for the
     * view to work.
     */
    private IInvestmentExperienceSelect selectListener;
    /**
     * Stays null until the first row is clicked, because nothing else assigns it.
     */
    private String choiceResult;


    private LinearLayout smallWhiteLayout;
    private TextView smallWhiteTitle, smallWhiteTime;

    private LinearLayout noviceLayout;
    private TextView noviceTitle, noviceTime;

    private LinearLayout advancedLayout;
    private TextView advancedTitle, advancedTime;

    private LinearLayout seniorLayout;
    private TextView seniorTitle, seniorTime;


    public InvestmentExperienceView(Context context) {
        super(context);
        initView(context);
    }


    public InvestmentExperienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InvestmentExperienceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    @Override
    public void onClick(View v) {
        // Only the four row ids lead to a selection; any other id falls to default, which reports
        // nothing, leaves choiceResult as it is and calls no listener.
        switch (v.getId()) {
            case R.id.user_type_item1:
                updateSelection(UserType.SMALL_WHITE);
                break;
            case R.id.user_type_item2:
                updateSelection(UserType.NOVICE);
                break;

            case R.id.user_type_item3:
                updateSelection(UserType.ADVANCED);
                break;
            case R.id.user_type_item4:
                updateSelection(UserType.SENIOR);
                break;
            default:

                break;

        }
    }


    /**
     * Returns null if no row has been clicked yet; otherwise it returns the string from the latest
     * click.
     */
    public String getChoiceResult1(){
        return choiceResult;
    }

    public void setInvestmentExperienceSelectListener(IInvestmentExperienceSelect listener) {
        selectListener = listener;
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflate call passes this view as parent but does not attach, so addView can then set
        // match-parent width and wrap-content height on the inflated root.
        View rootView = inflater.inflate(R.layout.information_investment_experience_layout,this,false);
        addView(rootView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // All four rows use the same child ids for their title and time text. Each lookup
        // therefore runs on its own row layout; a lookup on rootView would return the first row's
        // children every time.
        smallWhiteLayout = rootView.findViewById(R.id.user_type_item1);
        smallWhiteLayout.setOnClickListener(this);
        smallWhiteTitle = smallWhiteLayout.findViewById(R.id.user_type_collection_text);
        smallWhiteTime = smallWhiteLayout.findViewById(R.id.user_time_collection_text);
        smallWhiteTitle.setText("小白");
        smallWhiteTime.setText("(0-3个月)");

        noviceLayout = rootView.findViewById(R.id.user_type_item2);
        noviceLayout.setOnClickListener(this);
        noviceTitle = noviceLayout.findViewById(R.id.user_type_collection_text);
        noviceTime = noviceLayout.findViewById(R.id.user_time_collection_text);
        noviceTitle.setText("新手");
        noviceTime.setText("(3个月-2年)");

        advancedLayout = rootView.findViewById(R.id.user_type_item3);
        advancedLayout.setOnClickListener(this);
        advancedTitle = advancedLayout.findViewById(R.id.user_type_collection_text);
        advancedTime = advancedLayout.findViewById(R.id.user_time_collection_text);
        advancedTitle.setText("进阶");
        advancedTime.setText("(2年-5年)");

        seniorLayout = rootView.findViewById(R.id.user_type_item4);
        seniorLayout.setOnClickListener(this);
        seniorTitle = seniorLayout.findViewById(R.id.user_type_collection_text);
        seniorTime = seniorLayout.findViewById(R.id.user_time_collection_text);
        seniorTitle.setText("资深");
        seniorTime.setText("(5年以上)");
    }



    /**
     * Builds choiceResult first, then restyles all four rows, then reports, then notifies.
     * Clicking NOVICE, for example, gives noviceLayout the select shape and select colours, and
     * the other three rows get the normal shape and unselect colours. Clicking the row that is
     * already chosen runs every step again, including the report and the listener call.
     */
    private void updateSelection(UserType type) {
        choiceResult = InformationCollectUtil.buildChoice1(type);
        switch (type) {
            case SMALL_WHITE:
                setItemBackground(smallWhiteLayout, true);
                setTextColorState(smallWhiteTitle, true);
                setTextColorState(smallWhiteTime, true);

                setItemBackground(noviceLayout, false);
                setTextColorState(noviceTitle, false);
                setTextColorState(noviceTime, false);

                setItemBackground(advancedLayout, false);
                setTextColorState(advancedTitle, false);
                setTextColorState(advancedTime, false);

                setItemBackground(seniorLayout, false);
                setTextColorState(seniorTitle, false);
                setTextColorState(seniorTime, false);
                break;
            case NOVICE:
                setItemBackground(smallWhiteLayout, false);
                setTextColorState(smallWhiteTitle, false);
                setTextColorState(smallWhiteTime, false);

                setItemBackground(noviceLayout, true);
                setTextColorState(noviceTitle, true);
                setTextColorState(noviceTime, true);

                setItemBackground(advancedLayout, false);
                setTextColorState(advancedTitle, false);
                setTextColorState(advancedTime, false);

                setItemBackground(seniorLayout, false);
                setTextColorState(seniorTitle, false);
                setTextColorState(seniorTime, false);
                break;

            case ADVANCED:
                setItemBackground(smallWhiteLayout, false);
                setTextColorState(smallWhiteTitle, false);
                setTextColorState(smallWhiteTime, false);

                setItemBackground(noviceLayout, false);
                setTextColorState(noviceTitle, false);
                setTextColorState(noviceTime, false);

                setItemBackground(advancedLayout, true);
                setTextColorState(advancedTitle, true);
                setTextColorState(advancedTime, true);

                setItemBackground(seniorLayout, false);
                setTextColorState(seniorTitle, false);
                setTextColorState(seniorTime, false);
                break;

            case SENIOR:
                setItemBackground(smallWhiteLayout, false);
                setTextColorState(smallWhiteTitle, false);
                setTextColorState(smallWhiteTime, false);

                setItemBackground(noviceLayout, false);
                setTextColorState(noviceTitle, false);
                setTextColorState(noviceTime, false);

                setItemBackground(advancedLayout, false);
                setTextColorState(advancedTitle, false);
                setTextColorState(advancedTime, false);

                setItemBackground(seniorLayout, true);
                setTextColorState(seniorTitle, true);
                setTextColorState(seniorTime, true);
                break;

            default:

                break;
        }
        // Sent on every handled click, including a repeat click on the row that is already
        // selected.
        MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.market_or_type_selected");

        // The listener runs after choiceResult has been updated, so a listener that calls
        // getChoiceResult1 gets the new value.
        if (selectListener != null) {
            selectListener.onUserTypeSelected(type);
        }
    }

    /**
     * Switches the row between the select and normal shape drawables; this is the only place the
     * row backgrounds are set.
     */
    private void setItemBackground(LinearLayout layout, boolean isSelect) {
        if (isSelect) {
            layout.setBackgroundResource(R.drawable.investment_experience_item_select_shape);
        } else {
            layout.setBackgroundResource(R.drawable.investment_experience_item_normal_shape);

        }
    }

    /**
     * Takes the text colour from SkinResourcesUtils.a, passing the select colour id or the
     * unselect colour id.
     */
    private void setTextColorState(TextView textView, boolean isSelect) {
        if (isSelect) {
            textView.setTextColor(SkinResourcesUtils.a(R.color.user_type_collection_text_select_color));
        } else {
            textView.setTextColor(SkinResourcesUtils.a(R.color.user_type_collection_text_un_select_color));
        }
    }



    /**
     * Package-private callback that receives the enum constant of the chosen level, not the built
     * string.
     */
    interface IInvestmentExperienceSelect {
        void onUserTypeSelected(UserType type);
    }

}
