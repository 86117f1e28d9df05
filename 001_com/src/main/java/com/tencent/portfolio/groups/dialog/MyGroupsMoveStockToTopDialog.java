/*
 * Shows the groups containing one stock so the user can pin or unpin it in each.
 * MyGroupsMoveStockToTopAdapter handles both the list and the pin changes, applying each row click
 * at once. The dialog only frames the list: it hides the cancel button and its divider, and closes
 * on OK without further action.
 */
package com.tencent.portfolio.groups.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GroupViewModule.R;

//股票置顶页面
public class MyGroupsMoveStockToTopDialog extends Dialog {

    private BaseStockData mBaseStockData;

    private View mGroupChooseDialogLayout;
    private Context mContext;

    private MyGroupsMoveStockToTopAdapter mListViewAdapter = null;
    private ListView mListView;

    /**
     * Any obj that is not a BaseStockData leaves mBaseStockData null, and the adapter then shows
     * an empty list.
     */
    public MyGroupsMoveStockToTopDialog(Context context, Object obj) {
        super(context, R.style.specificationAlertDialogStyle);
        setDimAmount();
        mContext = context;
        if (obj instanceof BaseStockData) {
            mBaseStockData = (BaseStockData) obj;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDialogUI();
    }

    private void loadDialogUI() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGroupChooseDialogLayout = mInflater.inflate(R.layout.mygroups_groupchoose_activity, null);
        initView();
    }

    private void initView() {
        PullToRefreshListView listView = (PullToRefreshListView) mGroupChooseDialogLayout.findViewById(R.id.mygroup_choose_listview);
        // The pull-to-refresh widget only hosts the ListView, and refresh is disabled.
        if (listView != null) {
            listView.setCrashTag(listView.getRefreshableView(), "MyGroupsMoveStockToTopDialog");
            //设置是否能够进行上拉和下拉刷新
            listView.setMode(PullToRefreshBase.Mode.DISABLED);

            //分组列表
            mListView = listView.getRefreshableView();
            // The adapter is created in onCreate, so its group list reflects the data at the time
            // the dialog is first shown.
            mListViewAdapter = new MyGroupsMoveStockToTopAdapter(mContext, mBaseStockData);
            if (mListView != null) {
                mListView.setAdapter(mListViewAdapter);
                mListView.setDivider(null);
            }
        }

        TextView dialogTitle = (TextView) mGroupChooseDialogLayout.findViewById(R.id.mygroups_groupchoose_title);
        dialogTitle.setText("选择置顶");

        TextView cancelButton = (TextView) mGroupChooseDialogLayout.findViewById(R.id.alert_dialog_button_cancel);
        cancelButton.setVisibility(View.GONE);
        mGroupChooseDialogLayout.findViewById(R.id.alert_dialog_button_divider).setVisibility(View.GONE);
        TextView submitButton = (TextView) mGroupChooseDialogLayout.findViewById(R.id.alert_dialog_button_ok);
        // OK just dismisses the dialog. Nothing is pending, because the adapter has already
        // applied every pin change.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyGroupsMoveStockToTopDialog.this.dismiss();
            }
        });


        setContentView(mGroupChooseDialogLayout);
    }

    private void refreshListView() {
        if (mListViewAdapter != null) {
            mListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        // Redraws the rows on each show. This repaints the adapter's current list without
        // reloading it from MyGroupsLogic.
        super.show();
        refreshListView();
    }

    //设置弹窗背景变深
    private void setDimAmount() {
        // Called from the constructor; a null window keeps the default dim.
        if (getWindow() != null) {
            getWindow().setDimAmount(0.5f);
        }
    }
}
