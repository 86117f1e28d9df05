/*
 * Shows a confirmation dialog for deleting one group, holding the target group given at
 * construction and a delete-all flag. Tapping either the toggle image or the tip text flips the
 * flag and swaps the image between the selected and unselected skin drawables. Confirm hands the
 * flag and the same group object back to the listener, and cancel only notifies it. Nothing here
 * dismisses the dialog.
 */
package com.tencent.portfolio.groups.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 删除自选股组合的弹窗
 */
public class DeleteSelfGroupDialog extends Dialog {

    private Context mContext;
    // 提议语
    private String mShowTipString = "";
    // 该标记为是否删除该组合下的所有股票标记
    private boolean deleteAllStock = false;
    // 被删除的自选股组合
    private PortfolioGroupData targetPortfolioGroupData;
    // 删除自选股组合的回调监听
    private IDeleteSelfGroupListener mDeleteSelfGroupListener;

    public void setDeleteSelfGroupListener(IDeleteSelfGroupListener deleteSelfGroupListener) {
        mDeleteSelfGroupListener = deleteSelfGroupListener;
    }

    /**
     * Values are only stored here, because onCreate builds the view on first show.
     */
    public DeleteSelfGroupDialog(@NonNull Context context, @StyleRes int themeResId, String showTipString,
                                 PortfolioGroupData targetData) {
        super(context, themeResId);
        mContext = context;
        mShowTipString = showTipString;
        targetPortfolioGroupData = targetData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDeleteSelfGroupDialogUI();
    }

    // 弹窗的布局加载，以及各种控件功能交互的实现
    private void loadDeleteSelfGroupDialogUI() {
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.my_groups_delete_self_group_dialog, null);

        TextView contentTv = (TextView) view.findViewById(R.id.my_group_delete_self_group_content_text);
        final TextView tipTv = (TextView) view.findViewById(R.id.my_group_delete_self_group_tips_text);
        TextView confirmTv = (TextView) view.findViewById(R.id.my_group_delete_self_group_dialog_buttons_confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.my_group_delete_self_group_dialog_buttons_cancel);
        final ImageView checkBox = (ImageView) view.findViewById(R.id.my_group_delete_self_group_check_box);
        // Unlike DeleteGroupStockDialog, this class never hides the check row, so the layout's own
        // visibility applies.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllStock = !deleteAllStock;
                if (deleteAllStock) {
                    checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
                } else {
                    checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
                }
            }
        });
        // Repeats the image's handler so that tapping the text or the image toggles the same flag.
        // The two handlers must be kept in step.
        tipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllStock = !deleteAllStock;
                if (deleteAllStock) {
                    checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
                } else {
                    checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
                }
            }
        });

        contentTv.setText(mShowTipString);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteSelfGroupListener != null) {
                    mDeleteSelfGroupListener.onDeleteCancelled();
                }
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, both buttons do nothing.
                if (mDeleteSelfGroupListener != null) {
                    mDeleteSelfGroupListener.onDeleteConfirmed(deleteAllStock, targetPortfolioGroupData);
                }
            }
        });

        setContentView(view);
    }

    // 弹窗内的按钮操作监听接口
    public interface IDeleteSelfGroupListener {
        void onDeleteConfirmed(boolean deleteAllStock, PortfolioGroupData targetData);
        void onDeleteCancelled();
    }
}
