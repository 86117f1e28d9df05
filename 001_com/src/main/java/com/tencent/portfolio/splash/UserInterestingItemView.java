/*
 * One row that can be switched on and off, with a main title, an optional subtitle and a choose
 * image. A click on the image or on the left layout flips the selected flag, reports a select or
 * cancel event, updates the image and then notifies the optional listener. resetSelection clears
 * the flag and the image only, with no report and no listener call.
 */
package com.tencent.portfolio.splash;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.R;

public class UserInterestingItemView extends LinearLayout {

    interface IUserInterestItemChangeListener {
        void onItemChanged();
    }


    private TextView mainTitle;
    private TextView subTitle;
    private ImageView chooseImage;
    /**
     * Starts false. initView does not call updateChooseImage, so until the first toggle or reset
     * the image looks the way the layout defines it.
     */
    private boolean selected;
    private IUserInterestItemChangeListener changeListener;


    public UserInterestingItemView(Context context) {
        super(context);
        initView(context);
    }

    public UserInterestingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserInterestingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    /**
     * A null subtitle hides the subtitle view, while an empty string keeps it visible with empty
     * text. A null or empty main title leaves the current main title unchanged.
     */
    public void setTexts(String mainTitleText, String subTitleText) {
        if (subTitleText == null) {
            subTitle.setVisibility(GONE);
        } else {
            subTitle.setVisibility(VISIBLE);
            subTitle.setText(subTitleText);
        }
        if (!TextUtils.isEmpty(mainTitleText)) {
            mainTitle.setText(mainTitleText);
        }
    }

    public boolean isItemSelected() {
        return selected;
    }


    public void setUserInterestItemChangeListener(IUserInterestItemChangeListener listener) {
        changeListener = listener;
    }


    /**
     * Clears the flag without reporting an event or calling the listener, so the parent is not
     * told about the change.
     */
    void resetSelection() {
        selected = false;
        updateChooseImage();
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.information_user_interseting_sub_item_layout,this,false);
        addView(rootView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mainTitle = rootView.findViewById(R.id.user_interesting_main_title_text);
        subTitle = rootView.findViewById(R.id.user_interesting_sub_title_text);
        chooseImage = rootView.findViewById(R.id.user_interesting_choose_image);
        // The image and the left layout both lead to toggleSelected, so either tap target has the
        // same effect.
        chooseImage.setOnClickListener(v->onChooseClicked(v));
        LinearLayout leftLayout = rootView.findViewById(R.id.user_interesting_left_layout);
        leftLayout.setOnClickListener(v-> onLeftLayoutClicked(v));
    }

    private void onChooseClicked(View v) {
        toggleSelected();
    }

    private void onLeftLayoutClicked(View v) {
        toggleSelected();
    }


    /**
     * The flag is flipped first so that the reported event, the image and the listener all see the
     * new state. A listener that calls isItemSelected gets the value after the toggle.
     */
    private void toggleSelected() {
        selected = !selected;
        if (selected) {
            MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.market_or_type_selected");
        } else {
            MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.market_or_type_cancel");
        }
        updateChooseImage();

        if (changeListener != null) {
            changeListener.onItemChanged();
        }
    }



    private void updateChooseImage() {
        // The image is chosen only from the selected flag, using the select or unselect drawable.
        chooseImage.setBackgroundResource(selected?R.drawable.user_interesting_item_select_image:R.drawable.user_interesting_item_un_select_image);
    }

}
