/*
 * Holds the market section and the information section and acts as listener for both. Each
 * callback updates a flag that says whether its own section has any selection. It then sends the
 * OR of the two flags to the submit-button listener and rebuilds that section's result string
 * through InformationCollectUtil. refreshChoices and resetSelections clear different parts of this
 * state.
 */
package com.tencent.portfolio.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;

public class UserInterestingView extends LinearLayout implements UserInterestingInformationView.IUserInterestingInfoChangeListener,
        UserInterestingMarketView.IInformationChangeListener{

    interface ISubmitBtnStateChangeListener{
        void onSubmitBtnStateChanged(boolean hasSelected);
    }


    /**
     * Each flag is set only from its own section's callback, and the submit state is their OR. A
     * market choice alone is enough to enable submit.
     */
    private boolean hasMarketSelected = false;

    private boolean hasInfoSelected = false;

    /**
     * Starts with the empty market result and stays that way until the first market callback or
     * until refreshChoices is called.
     */
    private String marketResult = InformationCollectUtil.buildChoice2Empty();

    private String infoResult = InformationCollectUtil.buildChoice3Empty();

    private ISubmitBtnStateChangeListener submitBtnListener;

    private UserInterestingMarketView marketContainer;

    private UserInterestingInformationView informationContainer;

    public UserInterestingView(Context context) {
        super(context);
        initView(context);
    }


    public UserInterestingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserInterestingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Resets only the two result strings. The flags, the visible selections and the submit state
     * stay as they are.
     */
    public void refreshChoices(){
        marketResult = InformationCollectUtil.buildChoice2Empty();
        infoResult = InformationCollectUtil.buildChoice3Empty();
    }

    /**
     * Clears the visible selections and both flags and reports submit as disabled, but it does not
     * reset the result strings. Calling refreshChoices as well clears those too.
     */
    public void resetSelections() {
        if (marketContainer != null) {
            marketContainer.resetSelections();
        }
        if (informationContainer != null) {
            informationContainer.resetSelections();
        }
        // Needed because the child resets notify no listener, so the flags would otherwise keep
        // their old values.
        hasMarketSelected = false;
        hasInfoSelected = false;
        setSubmitBtnState(false);
    }



    public String getChoiceResult2(){
        return marketResult;
    }

    public String getChoiceResult3(){
        return infoResult;
    }


    public void setSubmitBtnStateChangeListener(ISubmitBtnStateChangeListener listener) {
        submitBtnListener = listener;
    }

    @Override
    public void onMarketChanged(boolean hasChooseHs, boolean hasChooseHkAndUs, boolean hasChooseFund) {
        QLog.dd("UserInterestingViewLog","onInformationChange: hasChooseHs:"+hasChooseHs);
        QLog.dd("UserInterestingViewLog","onInformationChange: hasChooseHkAndUs:"+hasChooseHkAndUs);
        QLog.dd("UserInterestingViewLog","onInformationChange: hasChooseFund:"+hasChooseFund);
        // For example, (false, true, false) sets hasMarketSelected to true, and submit is enabled
        // even when no information item is chosen.
        hasMarketSelected = hasChooseHs || hasChooseHkAndUs || hasChooseFund;
        // The submit listener runs before marketResult is rebuilt, so a getChoiceResult2 call
        // inside that callback still returns the previous string.
        setSubmitBtnState(hasMarketSelected||hasInfoSelected);
        marketResult = InformationCollectUtil.buildChoice2(hasChooseHs,hasChooseHkAndUs,hasChooseFund);
    }

    @Override
    public void onUserInterestingInfoChanged(boolean chooseItem1, boolean chooseItem2, boolean chooseItem3, boolean chooseItem4,boolean chooseItem5) {
        QLog.dd("UserInterestingViewLog","onUserInterestInfoChange: select1:"+chooseItem1);
        QLog.dd("UserInterestingViewLog","onUserInterestInfoChange: select2:"+chooseItem2);
        QLog.dd("UserInterestingViewLog","onUserInterestInfoChange: select3:"+chooseItem3);
        QLog.dd("UserInterestingViewLog","onUserInterestInfoChange: select4:"+chooseItem4);
        QLog.dd("UserInterestingViewLog","onUserInterestInfoChange: select5:"+chooseItem5);
        // Any one of the five items makes this true; submit also stays enabled while a market is
        // selected.
        hasInfoSelected = chooseItem1||chooseItem2||chooseItem3||chooseItem4||chooseItem5;
        setSubmitBtnState(hasMarketSelected||hasInfoSelected);
        // Rebuilt after the submit callback, in the same order as the market path.
        infoResult = InformationCollectUtil.buildChoice3(chooseItem1,chooseItem2,chooseItem3,chooseItem4,chooseItem5);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.information_user_interseting_layout, this, false);
        addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The layout must place these custom view types under these ids. The typed assignment
        // would throw a ClassCastException if it found a different type.
        marketContainer = rootView.findViewById(R.id.user_interesting_market_container);
        marketContainer.setInformationChangeListener(this);

        informationContainer = rootView.findViewById(R.id.user_interesting_item_container);
        informationContainer.setUserInterestingInfoChangeListener(this);


    }


    /**
     * If no listener is set the state change is dropped and is not sent again when one is set
     * later.
     */
    private void setSubmitBtnState(boolean enabled){
        if (submitBtnListener != null){
            submitBtnListener.onSubmitBtnStateChanged(enabled);
        }
    }

}
