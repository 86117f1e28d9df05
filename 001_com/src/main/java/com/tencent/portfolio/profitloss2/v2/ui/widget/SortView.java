/*
 * Builds a row of column headers, one inflated layout per column, and keeps a sort state for each
 * column: 1 up, -1 down, 0 none. initViews must run first, then setTitle for every index, because
 * setSortState and refreshTitles read each column's IndexState and the list starts filled with
 * nulls. Clicking a sortable header flips its direction and makes it the only sorted column. It
 * then refreshes arrows and text colors and reports the index and direction to both listener
 * types.
 */
package com.tencent.portfolio.profitloss2.v2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_GroupModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class SortView extends LinearLayout
{
    /**
     * A color of 0 counts as unset, and refreshTitles then leaves the text color from the layout.
     */
    private int selectedColor = 0;
    private int unselectedColor = 0;
    private OnTitleItemClickListener itemClickListener = null;
    private OnTitleItemClickListener2 itemClickListener2 = null;
    /**
     * Passed back unchanged to the second listener type, so one listener can tell several views
     * apart.
     */
    private String listenerTag = null;
    private List<View> titleViews = null;
    private List<IndexState> indexStates = null;
    /**
     * Index of the last sorted column; -1 until one is set.
     */
    private int sortedIndex = -1;

    public SortView(Context context)
    {
        this(context,null);
    }


    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTitleItemClickListener(OnTitleItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setOnTitleItemClickListener(OnTitleItemClickListener2 listener, String tag){
        this.itemClickListener2 = listener;
        this.listenerTag = tag;
    }

    /**
     * 在titlebar中添加新的标题
     * @param count 初始化标题数量
     */
    public void initViews(int count, int layoutResId){
        // A count of 0 or less keeps the current views and lists.
        if (count <= 0) return;
        titleViews = new ArrayList<>();
        indexStates = new ArrayList<>();
        removeAllViews();
        for (int i = 0; i < count; i++){
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(layoutResId,this,false);
            // The tag is the column index that the click handler reads back.
            layout.setTag(i);
            titleViews.add(layout);
            // Placeholder until setTitle stores this column's state.
            indexStates.add(null);
            addView(layout);
        }
        requestLayout();
    }

    /**
     * 设置选中状态的字体颜色
     */
    public void setSelectTextColor(int color){
        this.selectedColor = color;
    }

    /**
     * 设置非选中状态的字体颜色
     */

    public void setUnSelectTextColor(int color){
        this.unselectedColor = color;
    }

    /**
     * 设置单一的标题
     */
    public void setTitle(int index,String title,String des,int state,boolean sortable){
        // Out-of-range indexes are ignored. titleViews must already exist, so initViews has to run
        // first. Arrows and colors are not refreshed here; that happens on the next setSortState.
        if (index < 0 || index > titleViews.size() - 1) return;
        indexStates.set(index,new IndexState(title,des,state,sortable));
        View view = titleViews.get(index);
        if (view == null) return;
        TextView textViewTitle = (TextView) view.findViewById(R.id.da_pan_header_title_text);
        textViewTitle.setText(title);
        if (sortable){
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the view's tag, not from the captured parameter.
                    int index = (int)v.getTag();
                    if (index < 0 || index >= titleViews.size()){
                        return;
                    }
                    // Toggle: an unsorted column is first set to up so that the negation below
                    // makes it down, and otherwise up becomes down and down becomes up. So the
                    // first click on a column sorts it down.
                    if (indexStates.get(index).state == IndexState.STATE_NONE){
                        indexStates.get(index).state = IndexState.STATE_UP;
                    }

                    indexStates.get(index).state *= -1;
                    setSortState(index,indexStates.get(index).state == IndexState.STATE_UP);

                    sortedIndex = index;

                    onTitleClicked(index,indexStates.get(index).state == IndexState.STATE_UP);
                }
            });
        }
    }

    public View getTitleView(int i){
        if (i < titleViews.size()){
            return titleViews.get(i);
        }
        return null;
    }

    /**
     * Marks one column up or down and resets every other column to none. Every index needs an
     * IndexState from setTitle before this runs.
     */
    public void setSortState(int index,boolean isUp){

        if (index < 0 || index > titleViews.size() - 1) return;
        sortedIndex = index;

        for (int i = 0; i < titleViews.size(); i++){
            IndexState state = indexStates.get(i);
            if (i == index){
                state.state = isUp ? IndexState.STATE_UP : IndexState.STATE_DOWN;
                continue;
            }
            state.state = IndexState.STATE_NONE;
        }

        refreshTitles();
    }

    private void refreshTitles(){
        for (int i = 0; i < titleViews.size(); i++){
            View view = titleViews.get(i);
            IndexState state = indexStates.get(i);

            TextView textViewTitle = (TextView) view.findViewById(R.id.da_pan_header_title_text);

            // Sortable columns show an up, down or neutral arrow, with the selected color while
            // sorted; other columns hide the arrow.
            if (state.sortable){
                ImageView imageView = (ImageView) view.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);

                if (state.state == IndexState.STATE_UP){
                    if (selectedColor != 0) {
                        textViewTitle.setTextColor(selectedColor);
                    }

                    imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
                }else if (state.state == IndexState.STATE_DOWN){
                    if (selectedColor != 0){
                        textViewTitle.setTextColor(selectedColor);
                    }

                    imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
                }else {
                    if (unselectedColor != 0){
                        textViewTitle.setTextColor(unselectedColor);
                    }
                    imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
                }
            }else {
                View imageView = view.findViewById(R.id.da_pan_header_title_block_arrow_asc_desc);
                imageView.setVisibility(View.GONE);

                if (unselectedColor != 0){
                    textViewTitle.setTextColor(unselectedColor);
                }
            }
        }
    }


    /**
     * Applies the state again, as the click handler already did, then notifies each listener that
     * is set.
     */
    private void onTitleClicked(int index, boolean up){
        setSortState(index,up);

        if (itemClickListener != null){
            itemClickListener.onTitleItemClick(this,index,up);
        }
        if (itemClickListener2 != null){
            itemClickListener2.onTitleItemClick(this,index,up,listenerTag);
        }
    }

    /**
     * Per-column state. state holds STATE_UP, STATE_DOWN or STATE_NONE, and their signs let a
     * click flip the direction by negation.
     */
    public class IndexState {
        public int state;
        public String title;
        public boolean sortable;

        public IndexState(String title,String des, int state,boolean sortable) {
            this.title = title;
            this.state = state;
            this.sortable = sortable;
        }
        public static final int STATE_UP = 1;
        public static final int STATE_DOWN = -1;
        public static final int STATE_NONE = 0;
    }

    public interface OnTitleItemClickListener{
        void onTitleItemClick(SortView view, int index, boolean isUp);
    }

    public interface OnTitleItemClickListener2{
        void onTitleItemClick(SortView view, int index, boolean isUp, String tag);
    }

}
