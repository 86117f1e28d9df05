/*
 * Reports the news column tabs to the script layer as a map holding tabList, where each tab
 * carries id, name, desc and reportid. Which columns are sent depends on AppRunningStatus. When
 * isNewsShequMerge is true, every local column is listed with an isSelected flag taken from
 * defaultcheck; otherwise only the selected columns are listed, without that flag. A null column
 * list rejects with 0, and an empty one resolves with an empty tabList.
 */
package com.tencent.portfolio.shdynamic.adapter.news;

import android.content.Context;

import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.data.NewsSubClassData;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdNewsStatusAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdNewsStatusAdapterImpl implements SdNewsStatusAdapter {
    @Override
    public void getNewsStatus(Context mContext, HashMap<String, Object> data, SdCallback callback) {
        boolean isNewsShequMerge = AppRunningStatus.shared().isNewsShequMerge();
        List tabList = null;
        if ( isNewsShequMerge ){
            // The full local list is used here, and selection travels in each tab's isSelected
            // field.
            ArrayList<NewsSubClassData> localAllColumnList = CNews2Column.shared().getLocalColumnList();

            if (localAllColumnList==null){
                // callback may be null, so every resolve and reject in this method is guarded.
                if (callback!=null) callback.reject(0);
                return;
            }

            tabList = new ArrayList();
            for ( NewsSubClassData data1:localAllColumnList ) {
                HashMap tab = new HashMap();
                tab.put("id", data1.columnID);
                tab.put("name", data1.columnName);
                tab.put("desc", data1.columnDesc);
                tab.put("reportid", data1.columnReportId);
                // Only this branch adds isSelected, and defaultcheck is copied into it unchanged.
                tab.put("isSelected", data1.defaultcheck);
                tabList.add(tab);
            }

            HashMap result = new HashMap();
            result.put("tabList", tabList);

            if (callback!=null) callback.resolve(result);
        }else {
            // Only selected columns are listed here, so being in tabList is itself what marks a
            // column as selected.
            ArrayList<NewsSubClassData> localColumnList = CNews2Column.shared().getLocalSelectColumnList();
            if (localColumnList==null){
                if (callback!=null) callback.reject(0);
                return;
            }

            tabList = new ArrayList();
            for ( NewsSubClassData data1:localColumnList ) {
                HashMap tab = new HashMap();
                tab.put("id", data1.columnID);
                tab.put("name", data1.columnName);
                tab.put("desc", data1.columnDesc);
                tab.put("reportid", data1.columnReportId);
                tabList.add(tab);
            }

            HashMap result = new HashMap();
            result.put("tabList", tabList);

            if (callback!=null) callback.resolve(result);
        }
    }
}
