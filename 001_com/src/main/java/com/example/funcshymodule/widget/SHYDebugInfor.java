/*
 * Drives a two-tab debug panel inside a given root view, with raw page data in one tab and script
 * call logs in the other, each list fed through its own adapter. The constructor finds the views,
 * fills both adapters from the data source, then shows the page tab. Clicking a tab switches which
 * list is visible and reloads that list from the source. A null data source gives two empty lists.
 */
package com.example.funcshymodule.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.funcshymodule.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ClassName       SHYDebugInfor
 * <br/>PackageName 	com.example.funcshymodule.widget
 * <br/>Description 	显示信息的控件
 *
 */
public class SHYDebugInfor {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 根视图
     */
    public ViewGroup rootView;
    /**
     * 数据源
     */
    public SHYDebugDataSourceInterface dataSource;
    /**
     * 页面信息tab
     */
    private TextView pageInforTab;
    /**
     * 页面信息列表
     */
    private ListView pageInforList;
    /**
     * 页面信息适配器
     */
    private SHYDebugInforAdapter pageInforAdapter;
    /**
     * js信息tab
     */
    private TextView jsTab;
    /**
     * js日志列表
     */
    private ListView jsList;
    /**
     * js日志适配器
     */
    private SHYDebugJsAdapter jsAdapter;

    /**
     * The root must contain the two tab views and two list views that initViews looks up by id.
     */
    public SHYDebugInfor(ViewGroup root, Context context, SHYDebugDataSourceInterface dataSource) {
        super();
        this.rootView = root;
        this.context = context;
        this.dataSource = dataSource;

        // Views must be found before selectTab runs, because it touches all four of them.
        initViews();

        selectTab(true);
    }

    /**
     * 选择页面信息/js调用日志tab
     * @param selectPageInfor true 选中页面信息，false 选中js调用日志
     */
    private void  selectTab(boolean selectPageInfor) {
        // The selected tab's text turns white and its list becomes visible; the other tab goes
        // gray and its list INVISIBLE, which still keeps the list's layout space.
        if(selectPageInfor) {
            pageInforTab.setTextColor(Color.WHITE);
            pageInforList.setVisibility(View.VISIBLE);

            jsTab.setTextColor(Color.GRAY);
            jsList.setVisibility(View.INVISIBLE);
        } else {
            pageInforTab.setTextColor(Color.GRAY);
            pageInforList.setVisibility(View.INVISIBLE);

            jsTab.setTextColor(Color.WHITE);
            jsList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        pageInforTab = (TextView) this.rootView.findViewById(R.id.shy_page_infor);
        jsTab = (TextView) this.rootView.findViewById(R.id.shy_page_js);
        pageInforList = (ListView) this.rootView.findViewById(R.id.shy_page_infor_list);
        jsList = (ListView) this.rootView.findViewById(R.id.shy_page_js_list);

        pageInforAdapter = new SHYDebugInforAdapter(this.context);
        // getPageInfor may return null, which setItems turns into an empty list.
        pageInforAdapter.setItems(getPageInfor());

        pageInforList.setAdapter(pageInforAdapter);

        jsAdapter = new SHYDebugJsAdapter(this.context);
        jsAdapter.setItems(getJsInfor());
        jsList.setAdapter(jsAdapter);

        pageInforTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(true);

                // The tab is switched first and its data re-read afterwards, so each click shows
                // the source's current contents rather than the snapshot taken at construction.
                pageInforAdapter.setItems(getPageInfor());
            }
        });

        jsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(false);

                jsAdapter.setItems(getJsInfor());
            }
        });
    }

    /**
     * 获取js调用日志
     */
    private ArrayList<HashMap<String, String>> getJsInfor() {
        // With no source, both getters return null, and the adapters treat that as no rows.
        if(dataSource != null) {
            return dataSource.getDebugJsInfor();
        }
        return null;
    }

    /**
     * 获取页面原始数据
     */
    private ArrayList<HashMap<String, String>> getPageInfor() {
        if(dataSource != null) {
            return dataSource.getDebugPageInfor();
        }
        return null;
    }
}
