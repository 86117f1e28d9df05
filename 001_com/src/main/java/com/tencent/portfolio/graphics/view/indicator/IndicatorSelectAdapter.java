/*
 * Adapts the shared spinner popup list for indicator selection by supplying its row layout and the
 * skin colours for selected and unselected rows, and hides the bottom divider on the last row.
 */
package com.tencent.portfolio.graphics.view.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.SpinnerPopupWindowAdapter;

import java.util.List;

public class IndicatorSelectAdapter extends SpinnerPopupWindowAdapter {

    public IndicatorSelectAdapter(Context context, List<String> dataList,int selectIndex) {
        super(context, dataList,selectIndex);
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.indicator_popupwindow_list_item;
    }

    @Override
    protected int selectedItemTxtColor() {
        return SkinResourcesUtils.getColor(R.color.tp_color_primary);
    }

    @Override
    protected int unselectedItemTxtColor() {
        return SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        View line = itemView.findViewById(R.id.bottom_divider_line);
        if (line != null) {
            // Only the last row loses its divider: with 4 items, positions 0 to 2 show it and
            // position 3 hides it. The null check lets a row layout omit the divider.
            line.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);
        }
        return itemView;
    }
}
