/*
 * Shows one page of finance-detail tables in a list view through a FinanceDetailAdapter. The host
 * sets the data list, titles and flags, supplies "pos" and "marketType" in the arguments, and
 * calls refresh or bindPage once the view exists. bindPage picks the page at that index, copies it
 * into the adapter and redraws. onDestroy releases the adapter and the list view.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;

import java.util.ArrayList;
import java.util.List;

public class FinanceFragment extends Fragment {

    public FinanceDetailAdapter adapter;
    private ListView listView;
    private ArrayList<Object> dataList;
    private String fragmentTitle;// 当前fragment的标题
    private boolean showSectionTitle = true;// 是否显示表头标题 默认显示
    private boolean showZdf; // 是否显示涨跌幅
    private String sectionTitle;
    private int position;// fragment的position
    private String marketType;// 市场类型
    private String stockCode;
    private String stockName;
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd("morgan", "onCreateView");
        Bundle bundle = getArguments();
        // Arguments must be set before the view is created; the position stored here is the page
        // index that refresh binds later.
        position = bundle.getInt("pos");
        marketType = bundle.getString("marketType");
        View view = inflater.inflate(R.layout.finance_detail_fragment_layout, container, false);
        listView = (ListView) view.findViewById(R.id.finance_detail_listview);

        // A fragment title set before this point becomes the adapter's initial section title;
        // bindPage later replaces it with sectionTitle.
        adapter = new FinanceDetailAdapter(getActivity(), fragmentTitle, showZdf, marketType);
        adapter.setShowSectionTitle(showSectionTitle);
        listView.setAdapter(adapter);
        return view;
    }

    public void refresh() {

        // Skips the bind until onCreateView has created the list and the adapter.
        if (listView != null && adapter != null) {
            // 重新设置一次数据，并刷新页面
            bindPage(position);
        }

    }

    public void bindPage(int pos) {

        // Each element of dataList must be a list of FinanceDetailContentItem, because it is
        // handed to the adapter as a raw List. An index past the end leaves the adapter unchanged.
        if (dataList != null && pos < dataList.size()) {// 拿到这一页的表数据

            //如果包含数据 清除适配器的数据，重新填充
            if (adapter.getItems() != null) {
                // clear sets the adapter's list to null, so setItems then creates a fresh one.
                adapter.clear();
            }
            adapter.setItems((List) dataList.get(pos));

            adapter.setShowZdf(showZdf);
            adapter.setSectionTitle(sectionTitle);// 设置表的标题
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }

        if (listView != null) {
            listView = null;
        }
    }

    public void setDataList(ArrayList<Object> dataObjects) {
        dataList = dataObjects;
    }

    public void setFragmentTitle(String title) {
        fragmentTitle = title;
    }

    public void setShowZdf(boolean showZdf) {
        this.showZdf = showZdf;
    }

    public void setSectionTitle(String title) {
        sectionTitle = title;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

}
