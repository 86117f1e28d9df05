/*
 * Popup that shows the SortManager's groups in a grouped four-column grid and sends option taps
 * back to the manager. The adapter gets the manager's groups and titles, and the manager is
 * registered as its child-click listener. The manager updates the flags and calls refreshAdapter
 * to redraw. Tapping click_view or touching outside closes the popup.
 */
package com.tencent.portfolio.financialcalendar.homePage.sort;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.financialcalendar.homePage.adapter.RecyclerSortAdapter;
import com.tencent.portfolio.widget.groupedrecyclerview.GroupedGridLayoutManager;

//筛选选项弹窗
public class SortPopupWindow extends PopupWindow {
    private SortManager sortManager;

    private View contentView;
    private Context context;
    private RecyclerView recyclerView;
    private RecyclerSortAdapter adapter;

    public SortPopupWindow(Context context, SortManager sortManager){
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.sort_view_popup_window, null);

        this.sortManager = sortManager;
        initViews();
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // Fills the screen by default; SortManager replaces the height on API 24 and above.
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initViews(){
        // The recyclerView check makes the setup run only once; the constructor is the only
        // caller.
        if(recyclerView == null) {
            contentView.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
            adapter = new RecyclerSortAdapter(context);
            // The grid has four spans, laid out by the grouped manager from the adapter's groups.
            GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(context, 4, adapter);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter.setData(sortManager.getGroups(), sortManager.getTitles());
            recyclerView.setAdapter(adapter);
            adapter.setOnChildClickListener(sortManager);
        }
    }

    /**
     * Redraws every option from the current checked flags; the adapter exists once the constructor
     * has run initViews.
     */
    public void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }
}
