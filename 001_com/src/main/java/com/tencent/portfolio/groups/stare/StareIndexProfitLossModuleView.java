/*
 * Shows a one-line profit/loss title for the currently selected group: today's and position values
 * from ProfitLossDataManager, asterisks when the privacy flag is set, or a default title when no
 * summary exists. onStart/onStop and onShow/onHide each set one of two flags and call
 * updateRegistration, which re-renders and subscribes to data and skin updates only while both
 * flags are true, and unsubscribes otherwise. refreshData registers a local broadcast receiver
 * once any summary exists, and group or stock change broadcasts re-run updateRegistration. Tapping
 * the privacy layout opens the summary screen or prompts login.
 */
package com.tencent.portfolio.groups.stare;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.profitloss2.v2.IProfitLossListener;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.GroupSummary;
import com.tencent.portfolio.profitloss2.v2.ui.ProfitLossSummaryActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import me.grantland.widget.AutofitTextView;

public class StareIndexProfitLossModuleView extends VMContainerLifecycleCallbacks implements IProfitLossListener, ISkinUpdate {

    /**
     * Built at field initialisation so it can be attached on every call to updateIconAndClick;
     * taps end in openSummary.
     */
    private View.OnClickListener clickListener = new StareIndexProfitLossModuleView$1(this);
    private AutofitTextView mTvProfitLoss;
    private ImageView mImgPrivacySetting;
    private GroupSummary mSmyData;
    private Context mContext;
    /**
     * The receiver's owner is set here so that broadcasts call back into this view.
     */
    private CurrentGroupChangeReceiver groupChangeReceiver = createGroupChangeReceiver();
    /**
     * Both this and visible must be true before data and skin updates are listened to.
     */
    private boolean started;
    private boolean visible;
    private LinearLayout mLayoutPrivacy;

    private CurrentGroupChangeReceiver createGroupChangeReceiver() {
        CurrentGroupChangeReceiver receiver = new CurrentGroupChangeReceiver();
        receiver.owner = this;
        return receiver;
    }

    /**
     * Picks the eye icon from the global privacy flag; it is re-run from onThemeUpdate so the
     * drawable is reloaded from the current skin.
     */
    private void updateIconAndClick() {

        if (AppRunningStatus.bProfitLossDataPrivacy) {
            mImgPrivacySetting.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_close));
        } else {
            mImgPrivacySetting.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_open));
        }
        mLayoutPrivacy.setOnClickListener(clickListener);
    }

    public void onShow() {
        this.visible = true;
        updateRegistration();
    }

    public void onHide() {
        this.visible = false;
        updateRegistration();
    }

    @Override
    public void onStart() {
        this.started = true;
        updateRegistration();
    }

    @Override
    public void onStop() {
        this.started = false;
        updateRegistration();
    }

    // Listens for data and skin changes only while started and visible.
    private void updateRegistration() {
        // Example: onStart alone leaves visible false, so listeners are only removed; a later
        // onShow makes both true, renders cached data, asks for a fresh summary and subscribes,
        // and onHide or onStop removes them again.
        if (this.started && this.visible) {
            updateIconAndClick();
            refreshData();
            // Rendering happens first from whatever is already cached, so the title is filled
            // before the new summary is requested.
            ProfitLossDataManager.getInstance().requestSummary(true);
            ProfitLossDataManager.getInstance().addListener(this);
            SkinManager.getInstance().addUpdateListener(this);
        } else {
            ProfitLossDataManager.getInstance().removeListener(this);
            SkinManager.getInstance().removeUpdateListener(this);
        }
    }

    @Override
    public void onThemeUpdate() {
        updateIconAndClick();
    }

    /**
     * Rebuilds the title from cached data; it is the single render path for lifecycle changes,
     * listener callbacks and broadcasts alike.
     */
    private void refreshData() {
        // With no summaries at all there is no group to show, so the default title is used and
        // group-change broadcasts are no longer listened to.
        if(ProfitLossDataManager.getInstance().getSummaryByCode().isEmpty()) {
            showDefaultTitle();
            groupChangeReceiver.unregister();
            return;
        }

        // Registered before the group lookup, so switching to a group that does have a summary
        // still triggers a re-render; repeated calls are ignored by the receiver's registered
        // flag.
        groupChangeReceiver.register();

        String selectGroupId = MyGroupsLogic.INSTANCE.getSelectGroupId();
        GroupSummary summary = ProfitLossDataManager.getInstance().getGroupSummaryById(selectGroupId);
        // The selected group may have no summary; mSmyData then keeps whatever it held before, but
        // it is not read on this path.
        if (summary == null) {
            showDefaultTitle();
            return;
        }

        this.mSmyData = summary;
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            showPrivacyTitle();
        } else {
            showProfitLossTitle();
        }
    }

    /**
     * Without a login service nothing happens; mContext must be an Activity, or the cast throws
     * ClassCastException.
     */
    public void openSummary() {
        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginService == null) {
            return;
        }
        if (loginService.isLogin()) {
            Bundle bundle = new Bundle();
            TPActivityHelper.showActivity((Activity) mContext, ProfitLossSummaryActivity.class, bundle, 102, 110);
            CBossReporter.reportEventName("base.profit.frommystock");
        } else {
            loginService.login(mContext, 1);
        }
    }

    /**
     * Only the text is replaced, so the text colour stays as the previous title left it.
     */
    private void showDefaultTitle() {
        mTvProfitLoss.setText("跨市场盈亏综合管理");
    }

    /**
     * Layout trace: "今日" plus two spaces spans [0,4), the first mask [4,15), five spaces are
     * skipped, "持仓" spans [20,22), two spaces are skipped and the second mask spans [24,35); every
     * span uses the label colour, so nothing hints at gain or loss.
     */
    private void showPrivacyTitle() {
        mTvProfitLoss.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_label_color));
        mTvProfitLoss.setText("* * * * * *");
        String originTile;
        originTile = "今日" + "  ";
        int end = originTile.length();
        SpannableString valueTitleSp = new SpannableString(originTile + "* * * * * *" + "     " + "持仓" + "  " + "* * * * * *");
        ForegroundColorSpan valueTitleTodayLabel = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_label_color));
        valueTitleSp.setSpan(valueTitleTodayLabel, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startValue = end;
        end = startValue + "* * * * * *".length();
        ForegroundColorSpan valueTitleTodayValue = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_label_color));
        valueTitleSp.setSpan(valueTitleTodayValue, startValue, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startValue = end + "     ".length();
        end = startValue + "持仓".length();
        ForegroundColorSpan valueTitleChicangLabel = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_label_color));
        valueTitleSp.setSpan(valueTitleChicangLabel, startValue, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startValue = end + "  ".length();
        end = startValue + "* * * * * *".length();
        ForegroundColorSpan valueTitleChicangValue = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_label_color));
        valueTitleSp.setSpan(valueTitleChicangValue, startValue, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvProfitLoss.setText(valueTitleSp);
    }

    /**
     * Same layout as the privacy title, but the two value spans take their colours from
     * formatValue. Example: a day value of "+12.30" spans [4,10), "持仓" spans [15,17), and the
     * position value starts at 19.
     */
    private void showProfitLossTitle() {
        ShowTextResult dayValue;
        int start, end;
        String originTile;

        originTile = "今日" + "  ";
        end = originTile.length();
        ForegroundColorSpan foregroundTodayLabel = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_label_color));

        dayValue = formatValue(this.mSmyData.mDayProfitLossDataValue);
        ShowTextResult openValue = formatValue(this.mSmyData.mChiCangProfitLoss);
        SpannableString valueTitleSp = new SpannableString(originTile + dayValue.text + "     " + "持仓" + "  " + openValue.text);
        valueTitleSp.setSpan(foregroundTodayLabel, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = end;
        end = start + dayValue.text.length();
        ForegroundColorSpan foregroundTodayValue = new ForegroundColorSpan(dayValue.color);
        valueTitleSp.setSpan(foregroundTodayValue, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = end + "     ".length();
        end = start + "持仓".length();

        ForegroundColorSpan foregroundChicangLabel = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_label_color));
        valueTitleSp.setSpan(foregroundChicangLabel, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Chained assignment: end first moves past the two spaces, then start takes that same
        // offset, so the position value span begins exactly there.
        start = end += "  ".length();
        end += openValue.text.length();
        ForegroundColorSpan foregroundChicangValue = new ForegroundColorSpan(openValue.color);
        valueTitleSp.setSpan(foregroundChicangValue, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvProfitLoss.setText(valueTitleSp);
    }

    /**
     * The text comes from the value's dot string passed through getValidZero; a text that reads as
     * zero gets the neutral empty colour, and anything else gets a colour chosen from the sign of
     * doubleValue. A null value throws NullPointerException.
     */
    private ShowTextResult formatValue(TNumber value) {
        ShowTextResult result = new ShowTextResult();
        String formatText = TextViewUtil.getValidZero(value.toDotPString());
        int color;
        if (TextViewUtil.isZero(formatText)) {
            color = SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_text_empty_color);
        } else {
            color = TextViewUtil.getColorByValue(value.doubleValue);
        }
        result.text = formatText;
        result.color = color;
        return result;
    }

    @Override
    public void onProfitLossChanged() {
        // Both callbacks only re-render from the manager's cache; they make no new request.
        refreshData();
    }

    @Override
    public void onSummaryRefreshed() {
        refreshData();
    }

    @Override
    public void onDestroy() {
        // The data listener and the broadcast receiver are removed here; the skin registration is
        // left as it is.
        ProfitLossDataManager.getInstance().removeListener(this);
        groupChangeReceiver.unregister();
    }

    /**
     * Pairs the formatted text with its colour; text defaults to an empty string so its length is
     * always defined.
     */
    private static class ShowTextResult {
        String text = "";
        int color;
    }

    /**
     * Holds a registered flag so register and unregister can be called repeatedly from refreshData
     * and onDestroy without double registration.
     */
    public class CurrentGroupChangeReceiver extends BroadcastReceiver {

        StareIndexProfitLossModuleView owner;

        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes through updateRegistration rather than refreshData, so a broadcast re-renders
            // only while started and visible; otherwise it just removes the listeners again.
            owner.updateRegistration();
        }

        private void register() {
            if (registered) {
                return;
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.tencent.portfolio.BROADCAST_CURRENT_GROUP_CHANGED");
            intentFilter.addAction("com.tencent.portfolio.BROADCAST_GROUP_CHANGED");
            intentFilter.addAction("com.tencent.portfolio.BROADCAST_STOCKS_CHANGED");
            // Uses the application context, so the registration does not depend on mContext
            // staying alive.
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(this, intentFilter);
            registered = true;
        }

        private void unregister() {
            if (! registered) {
                return;
            }
            // The flag is cleared before unregistering, so a second call returns early even if
            // this one throws.
            registered = false;
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(this);
        }
    }
}
