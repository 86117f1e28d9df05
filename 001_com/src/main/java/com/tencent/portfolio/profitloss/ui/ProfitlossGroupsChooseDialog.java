/*
 * Shows a bottom-docked list of DetailsSet groups with one row marked as selected, and reports the
 * row the user taps. create builds the themed window, and setGroups can come before or after
 * onCreate because the dialog keeps the list and the selected index and pushes them into the
 * adapter once that exists. Tapping a row closes the dialog and passes the chosen group and its
 * position to the listener. Tapping the footer only closes the dialog.
 */
package com.tencent.portfolio.profitloss.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.portfolio.profitloss.DetailsSet;

import java.util.ArrayList;

public class ProfitlossGroupsChooseDialog extends Dialog {
    /**
     * Kept here because the adapter only exists after onCreate; both onCreate and setGroups hand
     * this list to the adapter.
     */
    private ArrayList groups;
    private ListView listView;
    ProfitlossGroupsChooseDialogAdapter adapter;
    ProfitlossGroupsChooseDialog$MyGroupsProfitlossDialogListener listener;
    /**
     * Selected row index, pushed to the adapter by onCreate, setGroups and refresh.
     */
    private int selectedIndex = 0;

    public ProfitlossGroupsChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the content layout has no such list view, nothing is wired and the dialog shows no
        // rows.
        this.listView = (ListView)this.findViewById(2131428023);
        if (this.listView != null) {
            this.adapter = new ProfitlossGroupsChooseDialogAdapter(this.getContext());
            if (this.groups != null) {
                this.adapter.setGroups(this.groups);
                this.adapter.setSelectedIndex(this.selectedIndex);
            }

            View footerView = LayoutInflater.from(this.getContext()).inflate(2130903252, (ViewGroup)null, false);
            if (footerView != null) {
                // The footer row only closes the dialog and never calls the listener.
                footerView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ProfitlossGroupsChooseDialog.this.dismiss();
                    }
                });
            }

            // The footer is added before setAdapter, because older ListView implementations reject
            // a footer added after the adapter.
            this.listView.addFooterView(footerView);
            this.listView.setAdapter(this.adapter);
            this.listView.setDivider((Drawable)null);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog closes before the listener runs. The new index is stored only
                    // when a listener is set, and the highlight moves only after a later refresh
                    // or setGroups.
                    ProfitlossGroupsChooseDialog.this.dismiss();
                    if (ProfitlossGroupsChooseDialog.this.listener != null) {
                        ProfitlossGroupsChooseDialog.this.setSelectedIndex(position);
                        ProfitlossGroupsChooseDialog.this.listener.onGroupSelected((DetailsSet) ProfitlossGroupsChooseDialog.this.adapter.getItem(position), position);
                    }

                }
            });
        }

    }

    /**
     * Before onCreate the list is only stored; afterwards the adapter is updated and its rows are
     * redrawn.
     */
    public void setGroups(ArrayList groups) {
        this.groups = groups;
        if (this.adapter != null) {
            this.adapter.setGroups(this.groups);
            this.adapter.setSelectedIndex(this.selectedIndex);
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Pushes the stored selection to the adapter and redraws its rows; before onCreate it does
     * nothing.
     */
    public void refresh() {
        if (this.adapter != null) {
            this.adapter.setSelectedIndex(this.selectedIndex);
            this.adapter.notifyDataSetChanged();
        }

    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setListener(ProfitlossGroupsChooseDialog$MyGroupsProfitlossDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Docks the window at the bottom across the full width: gravity 80 is Gravity.BOTTOM, width -1
     * is MATCH_PARENT and height -2 is WRAP_CONTENT.
     */
    public static ProfitlossGroupsChooseDialog create(Context context) {
        ProfitlossGroupsChooseDialog dialog = new ProfitlossGroupsChooseDialog(context, 2131230776);
        dialog.setContentView(2130903254);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.gravity = 80;
        attributes.width = -1;
        attributes.height = -2;
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }
}
