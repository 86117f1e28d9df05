/*
 * Binds a list of strings to text rows, colouring the row at one given position as selected and
 * every other row as unselected. Rows are recycled through a tag-stored holder. The row layout and
 * both colours come from protected methods, so a subclass can change them.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.func_widgetmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class SpinnerPopupWindowAdapter extends BaseAdapter {

    private Context myContext;
    private int mCurrentGongGaoPos;
    private LayoutInflater inflater;
    private List<String> myItems;

    public SpinnerPopupWindowAdapter(Context context, List<String> items, int currenPos) {
        this.inflater = null;
        this.myContext = context;
        this.myItems = items;
        this.mCurrentGongGaoPos = currenPos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The item list must not be null.
        return this.myItems.size();
    }

    @Override
    public String getItem(int position) {
        return this.myItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupHolder holder;
        View result;
        if (convertView == null) {
            PopupHolder mHolder = new PopupHolder();
            View result2 = this.inflater.inflate(itemViewLayoutId(), null);
            mHolder.itemNameTv = (TextView) result2.findViewById(R.id.spinner_popupwindow_listview_item_tv);
            result2.setTag(mHolder);
            holder = mHolder;
            result = result2;
        } else {
            // A recycled row carries the holder set on its first inflation, so the TextView is not
            // looked up again.
            holder = (PopupHolder) convertView.getTag();
            result = convertView;
        }
        String itemName = getItem(position);
        holder.itemNameTv.setText(itemName);
        // Highlight the currently selected entry
        if (position == this.mCurrentGongGaoPos) {
            holder.itemNameTv.setTextColor(selectedItemTxtColor());
        } else {
            holder.itemNameTv.setTextColor(unselectedItemTxtColor());
        }
        return result;
    }

    /**
     * The row layout; a subclass's layout must hold a TextView with id
     * spinner_popupwindow_listview_item_tv.
     */
    protected int itemViewLayoutId() {
        return R.layout.spinner_popupwindow_list_item;
    }

    protected int selectedItemTxtColor() {
        // Colours are fetched through the skin utility on every bind rather than cached.
        return SkinResourcesUtils.getColor(R.color.stockdetail_section_gonggao_shaishuan_popup_selected_textcolor);
    }

    protected int unselectedItemTxtColor() {
        return SkinResourcesUtils.getColor(R.color.stockdetail_section_gonggao_shaishuan_popup_unselected_textcolor);
    }

    private class PopupHolder {
        TextView itemNameTv;
    }
}
