/*
 * Drives a two-tab debug panel inside a supplied root view. One list shows page information and
 * the other shows JS call information, and both are pulled from the data source. The constructor
 * binds the views and loads both adapters before selecting the page tab. Each tab click re-reads
 * its data, so the list reflects current values.
 */
package com.example.func_shymodule.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.func_shymodule.R;

public class SHYDebugInfor {
    public ViewGroup rootView;
    private Context context;
    private TextView inforTab;
    private TextView jsTab;
    private ListView inforList;
    private ListView jsList;

    private SHYDebugInforAdapter inforAdapter;
    private SHYDebugJsAdapter jsAdapter;

    /**
     * Must be non-null before construction, since bindViews queries it immediately for both lists.
     */
    public SHYDebugDataSourceInterface dataSource;

    public SHYDebugInfor(ViewGroup rootView, Context context, SHYDebugDataSourceInterface dataSource) {
        this.rootView = rootView;
        this.context = context;
        this.dataSource = dataSource;
        bindViews();
        // Runs after bindViews because switchTab touches the tab and list views that bindViews
        // looks up.
        switchTab(true);
    }

    /**
     * @param isInfor 是否为页面信息的tab（false代表Js调用信息的tab）
     */
    private void switchTab(boolean isInfor) {
        if(isInfor) {
            inforTab.setTextColor(Color.WHITE);
            inforList.setVisibility(View.VISIBLE);
            jsTab.setTextColor(Color.GRAY);
            // INVISIBLE rather than GONE keeps the hidden list in the layout, so it still takes up
            // its space.
            jsList.setVisibility(View.INVISIBLE);
        } else {
            inforTab.setTextColor(Color.GRAY);
            inforList.setVisibility(View.INVISIBLE);
            jsTab.setTextColor(Color.WHITE);
            jsList.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        // These ids must exist in the root view's layout. A missing one leaves the field null, and
        // its first use throws.
        inforTab = rootView.findViewById(R.id.shy_page_infor);
        jsTab = rootView.findViewById(R.id.shy_page_js);
        inforList = rootView.findViewById(R.id.shy_page_infor_list);
        jsList = rootView.findViewById(R.id.shy_page_js_list);
        inforAdapter = new SHYDebugInforAdapter(context);
        inforAdapter.setItems(dataSource.getDebugPageInfor());
        inforList.setAdapter(inforAdapter);
        jsAdapter = new SHYDebugJsAdapter(context);
        jsAdapter.setItems(dataSource.getDebugJsInfor());
        jsList.setAdapter(jsAdapter);

        inforTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(true);
                // Data is reloaded from the source on every tap, even when this tab is already
                // selected.
                inforAdapter.setItems(dataSource.getDebugPageInfor());
            }
        });
        jsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(false);
                jsAdapter.setItems(dataSource.getDebugJsInfor());
            }
        });
    }
}
