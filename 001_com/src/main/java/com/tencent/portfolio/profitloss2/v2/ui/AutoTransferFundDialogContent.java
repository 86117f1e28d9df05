/*
 * Dialog content that shows a trade's amount, the current cash, and the shortfall to be filled,
 * with a toggle for filling cash automatically. The inflating constructor reads the toggle's
 * initial value from AppConfigureSynManager and mirrors every change into
 * AutoTransferState.INSTANCE, where other code can read it. updateAmounts computes the figures and
 * caches the shortfall text. refreshTipText builds the tip line from that text and the toggle.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.settings.AppConfigureSynManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class AutoTransferFundDialogContent extends LinearLayout implements IContentComponent {

    private TextView settingText;
    private TextView totalCostLabelTv;
    private TextView totalCostTv;
    private TextView curCashTv;
    private TextView autoTransferTv;
    private ImageView settingImage;
    private TextView tipsText;
    private String amountSummary;

    /**
     * Holds the current toggle state, which the constructor and toggleAutoTransfer keep equal to
     * AutoTransferState.
     */
    private boolean autoTransferInCash = true;

    /**
     * Only this constructor inflates the layout and looks up the views; the other constructors
     * leave every view field null.
     */
    public  AutoTransferFundDialogContent(Context context, int autoTransferContentLayoutId) {
        super(context);
        View view = LayoutInflater.from(context).inflate(autoTransferContentLayoutId, this);
        totalCostLabelTv = view.findViewById(R.id.total_coast_label_tv);
        totalCostTv = view.findViewById(R.id.total_coast_tv);
        curCashTv = view.findViewById(R.id.cur_cash_tv);
        autoTransferTv = view.findViewById(R.id.auto_transfer_tv);
        settingImage = view.findViewById(R.id.auto_transfer_setting_image);
        settingText = view.findViewById(R.id.auto_transfer_setting_text);
        tipsText = view.findViewById(R.id.auto_transfer_tips_text);
        settingImage.setOnClickListener(this::onSettingImageClick);
        settingText.setOnClickListener(this::onSettingTextClick);
        autoTransferInCash = AppConfigureSynManager.INSTANCE.shouldAutoTransferInCash();
        AutoTransferState.INSTANCE.setAutoTransferInCash(autoTransferInCash);
        refreshSettingView();
    }

    public  AutoTransferFundDialogContent(Context context) {
        super(context);
    }

    public  AutoTransferFundDialogContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public  AutoTransferFundDialogContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onSettingImageClick(View v) {
        toggleAutoTransfer();
    }

    private void onSettingTextClick(View v) {
        toggleAutoTransfer();
    }

    void updateAmounts(double amount, double cashAmount, String unit, double currentAmount, boolean isBuyTrade) {
        if (isBuyTrade) {
            totalCostLabelTv.setText("交易金额新增");
        } else {
            totalCostLabelTv.setText("交易金额");
        }
        TNumber amountNumber = isBuyTrade ? new TNumber(amount - currentAmount, (byte) 10, (byte) 2) : new TNumber(amount, (byte) 10, (byte) 2);
        TNumber cashNumber = new TNumber(cashAmount, (byte) 10, (byte) 2);
        TNumber diffNumber = isBuyTrade ? new TNumber(Math.ceil(amount - cashAmount - currentAmount), (byte) 10, (byte) 2)
                : new TNumber(Math.ceil(amount - cashAmount), (byte) 10, (byte) 2);

        String totalCost = amountNumber.toDotString() + unit;
        String curCash = cashNumber.toDotString() + unit;
        String autoTransfer = diffNumber.toDotString() + unit;

        if (totalCostTv != null) {
            totalCostTv.setText(totalCost);
        }

        if (curCashTv != null) {
            curCashTv.setText(curCash);
        }

        // The shortfall text is cached so a later toggle can rebuild the tip without new amounts.
        amountSummary = autoTransfer;

        refreshTipText();
    }

    private void refreshTipText() {
        // Until updateAmounts has run, amountSummary is empty and the tip is left unchanged.
        if (autoTransferTv != null && !TextUtils.isEmpty(amountSummary)) {
            String tips = autoTransferInCash ? "本次将自动补齐" + amountSummary : "之后将不会自动补齐现金";
            autoTransferTv.setText(tips);
        }
    }

    private void refreshSettingView()
    {
        Drawable settingImageDrawable;
        String tipsText;
        // The check image and explanation follow the toggle. The local tipsText shadows the field,
        // hence this.tipsText below.
        if (autoTransferInCash) {
            settingImageDrawable = SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view);
            tipsText = "自动补齐超额金额，可在盈亏笔记首页右上方设置中调整。";
        } else {
            settingImageDrawable = SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view);
            tipsText = "关闭自动补齐，将不再提醒，可在盈亏笔记首页右上方设置中调整。";
        }
        settingImage.setBackground(settingImageDrawable);
        settingText.setText("开启现金余额自动补齐");
        this.tipsText.setText(tipsText);
        refreshTipText();
    }

    /**
     * Each tap on the image or its label flips the state, mirrors it into AutoTransferState, and
     * redraws the setting and the tip.
     */
    private void toggleAutoTransfer() {
        autoTransferInCash = !autoTransferInCash;
        AutoTransferState.INSTANCE.setAutoTransferInCash(autoTransferInCash);
        refreshSettingView();
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    public void setDialog(TPBaseSpecificationAlertDialog tpBaseSpecificationAlertDialog) {

    }
}
