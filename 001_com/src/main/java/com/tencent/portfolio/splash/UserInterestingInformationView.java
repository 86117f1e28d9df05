/*
 * Builds five selectable UserInterestingItemView rows in code and adds them in a fixed order. This
 * view registers itself as each row's listener. When any row toggles, onItemChanged reads all five
 * selected flags and passes them on, in the same order, to the optional changeListener.
 * resetSelections clears every row but does not notify the listener.
 */
package com.tencent.portfolio.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.foundation.utility.QLog;

public class UserInterestingInformationView extends LinearLayout implements UserInterestingItemView.IUserInterestItemChangeListener{

    /**
     * The five flags come in the order the rows are added: basic, technical, capital, news, then
     * the all row.
     */
    interface IUserInterestingInfoChangeListener {
        void onUserInterestingInfoChanged(boolean chooseItem1,boolean chooseItem2,boolean chooseItem3,boolean chooseItem4,boolean chooseItem5);
    }


    private UserInterestingItemView basicItem;
    private UserInterestingItemView technicalItem;
    private UserInterestingItemView capitalItem;
    private UserInterestingItemView newsItem;
    private UserInterestingItemView allItem;


    private IUserInterestingInfoChangeListener changeListener;


    public UserInterestingInformationView(Context context) {
        super(context);
        initItems(context);
    }


    public UserInterestingInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems(context);
    }

    public UserInterestingInformationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initItems(context);
    }


    /**
     * Sends a snapshot of all five rows, not just the one that changed; toggling technical alone,
     * for example, sends (false, true, false, false, false).
     */
    @Override
    public void onItemChanged() {
        // Any exception thrown while reading the rows or inside the listener is logged through
        // QLog.de and swallowed, so it never reaches the click handler of the row.
        try {
            if (changeListener != null) {
                changeListener.onUserInterestingInfoChanged(basicItem.isItemSelected(), technicalItem.isItemSelected(),
                        capitalItem.isItemSelected(), newsItem.isItemSelected(),allItem.isItemSelected());
            }

        } catch (Exception e){
            QLog.de("UserInterestingInfo",e.toString());
        }
    }


    public void setUserInterestingInfoChangeListener(IUserInterestingInfoChangeListener listener) {
        changeListener = listener;
    }


    /**
     * The resetSelection of each row does not call onItemChanged, so this reset reaches no
     * listener. A caller that tracks selection state has to clear its own copy.
     */
    void resetSelections() {
        if (basicItem != null) {
            basicItem.resetSelection();
        }
        if (technicalItem != null) {
            technicalItem.resetSelection();
        }
        if (capitalItem!=null){
            capitalItem.resetSelection();
        }
        if (newsItem!=null){
            newsItem.resetSelection();
        }
        if (allItem!=null){
            allItem.resetSelection();
        }
    }

    private void initItems(Context context) {
        basicItem = new UserInterestingItemView(context);
        basicItem.setTexts("基本面","关注财务、经营、估值等");
        basicItem.setUserInterestItemChangeListener(this);

        technicalItem = new UserInterestingItemView(context);
        technicalItem.setTexts("技术面","跟踪技术指标MACD等");
        technicalItem.setUserInterestItemChangeListener(this);

        capitalItem = new UserInterestingItemView(context);
        capitalItem.setTexts("资金面","关注主力、北向、两融趋势");
        capitalItem.setUserInterestItemChangeListener(this);

        newsItem = new UserInterestingItemView(context);
        newsItem.setTexts("消息面","板块轮动，舆论热点");
        newsItem.setUserInterestItemChangeListener(this);

        allItem = new UserInterestingItemView(context);
        // Passing null as the subtitle makes setTexts hide the subtitle view, so this row shows
        // only its main title.
        allItem.setTexts("所有都会看",null);
        allItem.setUserInterestItemChangeListener(this);

        // Rows appear in the order they are added; the reported flag order is tied to the five
        // field names, not to this order.
        addView(basicItem);
        addView(technicalItem);
        addView(capitalItem);
        addView(newsItem);
        addView(allItem);
    }

}
