/*
 * Shows a confirmation dialog for deleting a stock from a portfolio group, with an optional toggle
 * to delete every stock in the group. The constructor stores the texts, the toggle's visibility
 * and the two target objects. onCreate then builds the view and wires the toggle icon and the two
 * buttons. Confirm and cancel only forward to IDeleteStockListener, handing back the toggle state
 * and the same targets. Neither handler dismisses the dialog, so closing it is left to the
 * listener.
 */
package com.tencent.portfolio.groups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

class DeleteStockDialog extends Dialog {

    private Context                mContext;
    //dialog是否需要显示checkBox
    private boolean                mShowCheckBox = false;
    //静态提示语
    private String                 mShowTipString = "";
    /**
     * Label shown beside the toggle; tapping the label also flips the toggle.
     */
    private String                 mOptionShowTipString = "";
    //选项中是否删除一组全部股票
    private boolean                deleteAllStock = false;
    /**
     * The dialog never reads these targets; both are handed back unchanged in onConfirm.
     */
    private PortfolioGroupData mTargetPortfolioGroupData;
    private BaseStockData mTargetBaseStockData;
    //监听回调
    private IDeleteStockListener   mDeleteStockListener;


    /**
     * 删除股票自定义dialog
     */
    DeleteStockDialog(@NonNull Context context, @StyleRes int themeResId,
                      String ShowTipString,String optionShowTipString, boolean showCheckBox,
                      PortfolioGroupData targetData, BaseStockData targetBaseStockData) {
        super(context, themeResId);
        mContext = context;
        mShowTipString = ShowTipString;
        mOptionShowTipString = optionShowTipString;
        mShowCheckBox = showCheckBox;
        mTargetPortfolioGroupData = targetData;
        mTargetBaseStockData = targetBaseStockData;
    }

    /**
     * Without a listener, tapping either button does nothing.
     */
    void setDeleteStockListener(IDeleteStockListener iListener) {
        this.mDeleteStockListener = iListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here rather than in the constructor, so it exists only once the dialog
        // is created, which normally happens on first show.
        loadDeleteStockDialogUI();
    }

    //加载自选默认股dialog的ui
    private void loadDeleteStockDialogUI() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.my_groups_delete_self_stock_dialog, null);

        RelativeLayout deleteAllStockCheckBoxLayout =(RelativeLayout) view.findViewById(R.id.my_group_delete_self_stock_layout);

        TextView titleText = (TextView) view.findViewById(R.id.my_group_delete_self_stock_content_text);

        TextView tipsText = (TextView) view.findViewById(R.id.my_group_delete_self_stock_tips_text);

        TextView confirmText = (TextView) view.findViewById(R.id.my_group_delete_self_stock_dialog_buttons_confirm);

        TextView cancelText = (TextView) view.findViewById(R.id.my_group_delete_self_stock_dialog_buttons_cancel);

        final ImageView checkBox = (ImageView) view.findViewById(R.id.my_group_delete_self_stock_check_box);

        // The icon and its label run the same toggle. Each one swaps the icon through
        // SkinResourcesUtils so the icon tracks deleteAllStock.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllStock = !deleteAllStock;
                if(deleteAllStock){
                    checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
                }else {
                    checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
                }
            }
        });

        tipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllStock = !deleteAllStock;
                if(deleteAllStock){
                    checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
                }else {
                    checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
                }
            }
        });

        // GONE rather than INVISIBLE, so a hidden option row takes no space in the dialog.
        if(mShowCheckBox){
            deleteAllStockCheckBoxLayout.setVisibility(View.VISIBLE);
        }else {
            deleteAllStockCheckBoxLayout.setVisibility(View.GONE);
        }
        titleText.setText(mShowTipString);
        tipsText.setText(mOptionShowTipString);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDeleteStockListener != null){
                    mDeleteStockListener.onCancel();
                }
            }
        });

        // Reports the toggle's current value together with the targets passed to the constructor.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDeleteStockListener != null){
                    mDeleteStockListener.onConfirm(deleteAllStock, mTargetPortfolioGroupData, mTargetBaseStockData);
                }
            }
        });

        setContentView(view);
    }

    /**
     * Callbacks fired from the dialog's buttons; the dialog performs no deletion itself.
     */
    interface IDeleteStockListener {
        //取消删除操作
        void onCancel();
        //确认删除操作
        void onConfirm(boolean deleteAllStock, PortfolioGroupData mTargetPortfolioGroupData, BaseStockData mTargetBaseStockData);
    }

}
