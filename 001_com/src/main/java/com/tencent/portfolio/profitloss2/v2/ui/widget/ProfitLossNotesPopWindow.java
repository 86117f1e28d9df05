/*
 * Shows the group list as a popup as wide as the screen and reports which row was tapped. The
 * constructor inflates the layout and builds a ProfitLossNotesPopAdapter over the same group list.
 * It then attaches the click handler and sizes the window last. Sizing has to come after the
 * adapter exists because it measures the adapter's rows. A tap passes the row index to the
 * optional listener and then closes the popup.
 */
package com.tencent.portfolio.profitloss2.v2.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.List;

public class ProfitLossNotesPopWindow extends PopupWindow {

    public interface GroupProfitNoteItemClickListener {
        void onGroupSelected(int index);
    }

    private View contentView;
    private ListView listView;
    private List<PortfolioGroupData> groups;
    private ProfitLossNotesPopAdapter adapter;
    private GroupProfitNoteItemClickListener itemClickListener;

    public ProfitLossNotesPopWindow(Context context, List<PortfolioGroupData> groups, int selectedPosition) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.my_group_profit_loss_note_popup_window, null);
        listView = (ListView) contentView
                .findViewById(R.id.group_profit_loss_group_list_view);

        this.groups = groups;
        this.adapter = new ProfitLossNotesPopAdapter(context, groups, selectedPosition);
        listView.setAdapter(adapter);
        // The initializer of the onItemClickListener field runs before this constructor body, so
        // the listener attached here is already non-null.
        listView.setOnItemClickListener(onItemClickListener);
        setUpWindow();
    }

    /**
     * Passes the index to the adapter, which applies the selected color to that row the next time
     * it is drawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.adapter.setSelectedPosition(selectedPosition);
    }

    public void setItemClickListener(GroupProfitNoteItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void setUpWindow() {
        setContentView(contentView);
        setWidth((int) JarEnv.sScreenWidth);
        // With four or fewer groups, the height is the sum of all row heights. With more, it is
        // the first four rows plus 20dip, and the remaining rows are reached by scrolling the
        // list. For example, six rows of 40 px give 160 px plus 20dip.
        if (groups != null && groups.size() <= 4) {
            setHeight(measureListHeight());
        } else {
            setHeight(measureListHeight() + JarEnv.dip2pix(20));
        }
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPopupWindow);
        setOutsideTouchable(true);
    }

    /**
     * 计算前四项的高
     *
     * @return height
     */
    private int measureListHeight() {
        // Each row is built through adapter.getView with no recycled view. It is measured with
        // spec 0 (MeasureSpec.UNSPECIFIED) on both axes, so it reports its natural height. Only
        // rows 0 to 3 are added; for example, five rows of 40 px sum to 160.
        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            int mHeight = listItem.getMeasuredHeight();
            if (i < 4) {
                totalHeight += mHeight;
            }
        }
        return totalHeight;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {
            // The listener is optional, and the popup dismisses after every tap whether or not one
            // is set.
            if (itemClickListener != null) {
                itemClickListener.onGroupSelected(position);
            }
            dismiss();
        }
    };
}
