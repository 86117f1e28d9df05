/*
 * Builds a vertical list of text rows, one per group that the sort manager holds, and shows it in
 * a pop-up. The one-argument showAsDropDown rebuilds the rows first, so the names and the
 * highlight follow the manager's state at the moment of showing. Each row's click listener passes
 * the row's position back to setSortGroupByIndex and then dismisses the pop-up.
 */
package com.tencent.portfolio.profitloss2.v2.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.profitloss2.v2.data.GroupData;
import com.tencent.portfolio.profitloss2.v2.ui.GroupSortManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.util.ArrayList;

/**
 * Drop-down listing the sort manager's groups; tapping one makes it the sort group and closes
 * the pop-up. The list is rebuilt on every show, the current sort group highlighted.
 */
public class GroupFilterPopupWindow extends PopupWindow {

    private final Activity activity;
    private final GroupSortManager sortManager;
    private final LinearLayout listLayout;

    /**
     * The pop-up wraps its rows in both directions, so it is as wide as the longest name plus
     * padding; focusable and outside-touchable let a touch elsewhere close it.
     */
    public GroupFilterPopupWindow(Activity context, GroupSortManager sortManager) {
        super(context);
        this.activity = context;
        this.sortManager = sortManager;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(listLayout);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(SkinResourcesUtils.getColor(R.color.tp_color_white)));
    }

    /**
     * The old rows are removed first; without this, every show would append another full copy of
     * the list.
     */
    private void buildItems() {
        listLayout.removeAllViews();
        // The padding is 16 dp at the sides and 10 dp above and below, turned into pixels for the
        // screen, e.g. 32 and 20 px at density 2.
        int padH = (int) Util.dp2px(activity, 16);
        int padV = (int) Util.dp2px(activity, 10);
        GroupData selected = sortManager.getSortGroup();
        ArrayList<GroupData> groups = sortManager.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            // The listener keeps a final copy of the position, so a tap selects by the list order
            // read here; the manager's list must keep that order until the tap.
            final int index = i;
            GroupData group = groups.get(i);
            TextView item = new TextView(activity);
            item.setText(group.name);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padH, padV, padH, padV);
            // The row equal to the current sort group gets the primary color and the others are
            // gray.
            item.setTextColor(SkinResourcesUtils.getColor(group.equals(selected)
                    ? R.color.tp_color_primary : R.color.tp_color_heavy_gray));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortManager.setSortGroupByIndex(index);
                    dismiss();
                }
            });
            listLayout.addView(item);
        }
    }

    /**
     * Only this overload rebuilds the rows; the other show methods would display the list from the
     * previous build.
     */
    @Override
    public void showAsDropDown(View anchor) {
        buildItems();
        super.showAsDropDown(anchor);
    }
}
