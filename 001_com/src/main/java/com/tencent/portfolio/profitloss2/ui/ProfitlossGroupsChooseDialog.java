/*
 * List dialog for picking one group from a DetailsSet list. createDialog applies the theme,
 * content view and window layout. The list and selected position may be given before the dialog is
 * first shown, because onCreate copies them into a new adapter, or later through updateListAdapter
 * and updateSelectedPosition. Tapping a row dismisses the dialog, records the position and reports
 * the group to the listener; the footer row only dismisses.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.portfolio.profitloss2.data.DetailsSet;

import java.util.ArrayList;

public class ProfitlossGroupsChooseDialog
extends Dialog {
    private ListView mListView;
    ProfitlossGroupsChooseDialogAdapter mAdapter;
    private ArrayList<DetailsSet> mProfitLossDetailsList;
    /**
     * Kept here so it survives until onCreate creates the adapter, and pushed to the adapter on
     * every update.
     */
    private int mGroupsSelectedPosition = 0;
    ProfitlossGroupsChooseDialog.MyGroupsProfitlossDialogListener mMyGroupsDialogListener;

    public ProfitlossGroupsChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    public ProfitlossGroupsChooseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mListView = (ListView)this.findViewById(2131693315);
        if (this.mListView != null) {
            this.mAdapter = new ProfitlossGroupsChooseDialogAdapter(this.getContext());
            // A list passed earlier through updateListAdapter is applied here, because the adapter
            // did not exist then.
            if (this.mProfitLossDetailsList != null) {
                this.mAdapter.setGroups(this.mProfitLossDetailsList);
                this.mAdapter.setSelectedPosition(this.mGroupsSelectedPosition);
            }
            View dismissView = LayoutInflater.from(this.getContext()).inflate(2130903745, null, false);
            if (dismissView != null) {
                dismissView.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        ProfitlossGroupsChooseDialog.this.dismiss();
                    }
                });
            }
            // The footer is added before setAdapter, which older Android versions require for list
            // footers.
            this.mListView.addFooterView(dismissView);
            this.mListView.setAdapter(this.mAdapter);
            this.mListView.setDivider(null);
            this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                    // The dialog closes on any row tap, but the selection is recorded and reported
                    // only when a listener is set.
                    ProfitlossGroupsChooseDialog.this.dismiss();
                    if (ProfitlossGroupsChooseDialog.this.mMyGroupsDialogListener != null) {
                        ProfitlossGroupsChooseDialog.this.setSelectedPosition(postion);
                        DetailsSet currentItem = (DetailsSet)ProfitlossGroupsChooseDialog.this.mAdapter.getItem(postion);
                        ProfitlossGroupsChooseDialog.this.mMyGroupsDialogListener.onGroupSelected(currentItem, postion);
                    }
                }
            });
        }
    }

    /**
     * Before onCreate only the field is stored; afterwards the adapter is refreshed with the list
     * and the current selection.
     */
    public void updateListAdapter(ArrayList<DetailsSet> mProfitLossDetailsList) {
        this.mProfitLossDetailsList = mProfitLossDetailsList;
        if (this.mAdapter != null) {
            this.mAdapter.setGroups(this.mProfitLossDetailsList);
            this.mAdapter.setSelectedPosition(this.mGroupsSelectedPosition);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pushes a position stored by setSelectedPosition to the visible list, since
     * setSelectedPosition alone does not redraw anything.
     */
    public void updateSelectedPosition() {
        if (this.mAdapter != null) {
            this.mAdapter.setSelectedPosition(this.mGroupsSelectedPosition);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int currentPosition) {
        this.mGroupsSelectedPosition = currentPosition;
    }

    public void setProfitLossGroupChooseDialogListener(ProfitlossGroupsChooseDialog.MyGroupsProfitlossDialogListener listener) {
        this.mMyGroupsDialogListener = listener;
    }

    public static ProfitlossGroupsChooseDialog createDialog(Context context) {
        ProfitlossGroupsChooseDialog dialog = new ProfitlossGroupsChooseDialog(context, 2131362011);
        dialog.setContentView(2130903747);
        // The window attributes are read, changed and written back so the placement is in effect
        // before the dialog is shown.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = 80;
        lp.width = -1;
        lp.height = -2;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    public static interface MyGroupsProfitlossDialogListener {
        public void onGroupSelected(DetailsSet detailsSet, int position);
    }

}
