/*
 * Turns a list of function sections into a grouped recycler view, where each section is a header
 * showing its title followed by rows of up to four of its functions. Group and row counts come
 * from the current list. The bind methods work out which functions belong to a row from the group
 * and child indexes, so no per-row state is kept. Each row's functions go to the
 * SearchFunctionItemView in the child layout. Divider and spacer visibility depends on the row's
 * place in its group and the group's place in the list. Replacing the list through
 * setFunctionDataList refreshes everything.
 */
package com.tencent.portfolio.searchbox.searchfunc;

import android.content.Context;
import android.view.View;

import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionData;
import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionItemData;
import com.tencent.portfolio.searchmodule.R;
import com.tencent.portfolio.widget.groupedrecyclerview.BaseViewHolder;
import com.tencent.portfolio.widget.groupedrecyclerview.GroupedRecyclerViewAdapter;

import java.util.ArrayList;

public class SearchFunctionListAdapter extends GroupedRecyclerViewAdapter{

    /**
     * Held by reference, not copied; it may be null, and then the adapter shows no groups.
     */
    private ArrayList<SearchFunctionData> functionDataList;

    public SearchFunctionListAdapter(Context context, ArrayList<SearchFunctionData> list) {
        super(context);
        functionDataList = list;
    }

    @Override
    public int getGroupCount() {
        if(functionDataList == null){
            return 0;
        }
        return functionDataList.size();
    }

    @Override
    public int getChildrenCount(int groupIndex) {
        if(functionDataList == null){
            return 0;
        }
        // An index past the end gives no rows instead of an exception.
        if(groupIndex >= functionDataList.size()){
            return 0;
        }
        SearchFunctionData data = functionDataList.get(groupIndex);
        // Rows are the item count divided by four, rounded up: 9 functions give ceil(2.25) = 3
        // rows, 8 give 2, and a null or empty function list gives 0.
        int itemSize = 0;
        if(data != null){
            if(data.mFuncList != null){
                itemSize = data.mFuncList.size();
            }
        }
        // each child row shows up to four functions
        return (int)Math.ceil(itemSize / 4.0);
    }

    public void setFunctionDataList(ArrayList<SearchFunctionData> list){
        functionDataList = list;
        // A full refresh is used because every group and row count may change with the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderLayout(int groupIndex) {
        return R.layout.search_function_header;
    }

    @Override
    public int getFooterLayout(int groupIndex) {
        // Never inflated, because hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int groupIndex) {
        return R.layout.search_function_view;
    }

    @Override
    public boolean hasHeader(int groupIndex) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupIndex) {
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupIndex) {
        if(functionDataList == null){
            return;
        }
        if(groupIndex >= functionDataList.size()){
            return;
        }
        SearchFunctionData data = functionDataList.get(groupIndex);
        if(data != null){
            // A null title leaves the header text as the recycled view had it.
            if(data.mFuncTitle != null) {
                holder.setText(R.id.function_header, data.mFuncTitle);
            }
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupIndex) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupIndex, int childIndex) {
        if(functionDataList == null){
            return;
        }
        if(groupIndex >= functionDataList.size()){
            return;
        }
        if(functionDataList.get(groupIndex) == null){
            return;
        }
        if(functionDataList.get(groupIndex).mFuncList == null){
            return;
        }

        final ArrayList<SearchFunctionItemData> list = new ArrayList<>();
        int functionSize = functionDataList.get(groupIndex).mFuncList.size();
        // Row childIndex takes items childIndex*4 through childIndex*4+3 and skips indexes past
        // the end; with 9 items, row 2 starts at index 8 and gets only that item.
        int tIndex = childIndex * 4;
        if(tIndex < functionSize) {
            list.add(functionDataList.get(groupIndex).mFuncList.get(tIndex));
        }
        tIndex++;
        if(tIndex < functionSize) {
            list.add(functionDataList.get(groupIndex).mFuncList.get(tIndex));
        }
        tIndex++;
        if(tIndex < functionSize) {
            list.add(functionDataList.get(groupIndex).mFuncList.get(tIndex));
        }
        tIndex++;
        if(tIndex < functionSize) {
            list.add(functionDataList.get(groupIndex).mFuncList.get(tIndex));
        }
        // Wraps the bound item view again on each bind to look up its three sub-views.
        FunctionBaseViewHolder viewHolder = new FunctionBaseViewHolder(holder.itemView);
        viewHolder.functionItemView.setFunctionList(list);
        // The divider shows only under the last row of a group, and the spacer under every row,
        // but in the last group both are hidden for all rows.
        if(childIndex == getChildrenCount(groupIndex) - 1){
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.dividerView.setVisibility(View.GONE);
        }
        viewHolder.blankView.setVisibility(View.VISIBLE);

        if(groupIndex == getGroupCount() - 1){
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.blankView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives typed access to the function row, divider and spacer inside a child layout.
     */
    public class FunctionBaseViewHolder extends BaseViewHolder {

        SearchFunctionItemView functionItemView;
        View dividerView;
        View blankView;

        FunctionBaseViewHolder(View itemView) {
            super(itemView);

            functionItemView = itemView.findViewById(R.id.function_item);
            dividerView = itemView.findViewById(R.id.function_devider);
            blankView = itemView.findViewById(R.id.function_blank);
        }

    }

}
