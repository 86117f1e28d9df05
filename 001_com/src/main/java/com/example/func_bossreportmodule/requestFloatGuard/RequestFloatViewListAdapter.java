/*
 * Backs the request panel's ListView with captured requests. Each incoming request is wrapped in a
 * RequestDataModel and appended to allModels, which keeps only the newest 30. showModels is then
 * rebuilt from allModels using the tokens in filterMap, and both the list and the count label are
 * refreshed. Rows show the URL and response text, tinted orange when the request did not succeed.
 * Each row also has a button that marks it as recorded and a tap target that opens
 * RequestDetailInforActivity for that request.
 */
package com.example.func_bossreportmodule.requestFloatGuard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.func_bossreportmodule.R;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestFloatViewListAdapter extends BaseAdapter {
    public RequestFloatViewListAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        if(showModels!=null){
            return showModels.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (showModels != null) {
            return showModels.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change whenever the shown list is rebuilt.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QLog.e("RequestFloatViewListAdapter", "getView position:" + position);
        ViewHolder holder;

        // Recycled rows reuse the holder stored in the tag, so every field and listener below must
        // be set again for the new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.float_request_listitem, parent, false);
            holder = new ViewHolder();
            holder.container = convertView.findViewById(R.id.float_container);
            holder.urlView = (TextView) convertView.findViewById(R.id.float_url);
            holder.remarkView =  (TextView) convertView.findViewById(R.id.float_beizhu);
            holder.recordButton = convertView.findViewById(R.id.record_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RequestDataModel model = showModels.get(position);

        holder.position = position;
        String url = model.requestStruct.url;
        if(TextUtils.isEmpty(url)){
            url = "--";
        }
        holder.urlView.setText(url);
        int textColor = 0;
        // The colour depends only on mResponseSuccess, while the remark text depends on the
        // response string. A row can therefore be orange and still read "成功".
        if(!model.requestStruct.mResponseSuccess){
            textColor = 0xFFFFA500;
        }else{
            textColor = 0xFFFFFFFF;
        }
        holder.urlView.setTextColor(textColor);
        holder.remarkView.setTextColor(textColor);

        String remake = model.requestStruct.responseDataStr;
        // Null or empty response text is shown as failure. Otherwise the body follows the success
        // prefix.
        if(TextUtils.isEmpty(remake)){
            remake = "失败";
        }else{
            remake = "成功 "+ remake;
        }
        holder.remarkView.setText(remake);

        if(model.isRecorded){
            holder.recordButton.setTextColor(0xFFD1D5DD);
            holder.recordButton.setText("已记录");
        }else{
            holder.recordButton.setTextColor(0xFFFFFFFF);
            holder.recordButton.setText("记录");
        }
        // The holder is captured so that a click updates this row's button directly, without
        // rebuilding the list.
        final ViewHolder capturedHolder = holder;
        holder.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording is one-way: a recorded model stays recorded. The flag lives on the
                // model, so it survives row recycling and filtering.
                if(model.isRecorded){
                    //已经记录了
                }else{
                    model.isRecorded = !model.isRecorded;
                }
                if(model.isRecorded){
                    capturedHolder.recordButton.setTextColor(0xFFD1D5DD);
                    capturedHolder.recordButton.setText("已记录");
                }else{
                    capturedHolder.recordButton.setTextColor(0xFFFFFFFF);
                    capturedHolder.recordButton.setText("记录");
                }
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time and handed over through the static
                // field before the activity starts, because the activity reads that field in
                // onCreate.
                RequestDetailInforActivity.mRequestStruct = ((RequestDataModel)getItem(position)).requestStruct;
                TPActivityHelper.showActivity(TPActivityUtil.getSingleton().getTopActivity(),
                        RequestDetailInforActivity.class,null,102,110);
            }
        });




        return convertView;
    }
    private LayoutInflater inflater = null;
    private class ViewHolder {
        TextView urlView;
        TextView remarkView;
        Button recordButton;
        View container;//点击跳转查看详情
        int position;
    }
    //=============以上是适配器核心逻辑，以下是数据设计=============
    private final int maxSize = 30;
    private ArrayList<RequestDataModel> allModels = new ArrayList<>();
    private ArrayList<RequestDataModel> showModels = new ArrayList<>();
    public TextView countView;
    //融合所有数据的上报模型(只留最新30条)
    private void addModel(RequestDataModel model) {
        allModels.add(model);
        // Removes from the front, where the oldest entries are. Example: with 30 stored, adding a
        // 31st removes the first, so the count stays 30.
        while (allModels.size() > maxSize) {
            allModels.remove(0);
        }
        // The new record is filtered like the rest. One that matches no token is stored but stays
        // hidden until the filter changes.
        generateShowList();
        refreshView();
    }
    /**
     * Static, so the tokens are shared by every adapter instance and outlive any one of them. Only
     * the keys are read, as the filter tokens.
     */
    private static HashMap<String, String> filterMap = new HashMap<>();

    private void generateShowList() {
        QLog.e("RequestFloatViewListAdapter", "generateShowBossList begin:");
        //动态筛选需要展示的bossmodel
        showModels.clear();
        // With no tokens there is no filtering: every stored record is shown, in oldest-to-newest
        // order.
        if (filterMap.isEmpty()) {
            showModels.addAll(allModels);
            return;
        } else {
            for (RequestDataModel model : allModels) {
                // A record is shown if its URL contains any token. A URL that matches several
                // tokens is added only once.
                for (String filter : filterMap.keySet()) {
                    if(model.requestStruct != null){
                        if (model.requestStruct.url.contains(filter)) {
                            showModels.add(model);
                            break;
                        }
                    }
                }
            }
        }
        QLog.e("RequestFloatViewListAdapter", "generateShowBossList end:");
    }

    private void generateFilterList(String filter) {
        QLog.e("RequestFloatViewListAdapter", "generateFilterList begin:");
        filterMap.clear();
        if (TextUtils.isEmpty(filter)) {
            return;
        }
        // Spaces are removed before splitting on ';'. Example: "quote ; kline" becomes
        // "quote;kline", giving the tokens "quote" and "kline". Repeated tokens collapse into one
        // map key.
        String[] split = filter.replace(" ", "").split(";");
        for (int i = 0; i < split.length; i++) {
            filterMap.put(split[i], "yes");
        }
        QLog.e("RequestFloatViewListAdapter", "generateFilterList end:");
    }

    private void refreshView() {

        notifyDataSetChanged();
        // countView must already be assigned by the owning view before the first refresh.
        countView.setText(("正在展示" + showModels.size() + "条数据"));
    }

    //追加新的上报数据
    private void addRequestModel(TPAsyncRequest.AsyncRequestStruct ruest){
        RequestDataModel requestDataModel = new RequestDataModel();
        requestDataModel.requestStruct = ruest;
        addModel(requestDataModel);
    }



    public void clearData() {
        QLog.e("RequestFloatViewListAdapter", "clearBossData begin:");
        // Clears both lists but keeps the filter tokens, so new records are still filtered by the
        // current text.
        allModels.clear();
        showModels.clear();
        refreshView();
        QLog.e("RequestFloatViewListAdapter", "clearBossData end:");
    }

    /**
     * Called on every edit of the filter box. It rebuilds the tokens, then the shown list from all
     * stored records, then refreshes.
     */
    public void updateFilter(String filter) {
        QLog.e("RequestFloatViewListAdapter", "updateFilterData begin:" + filter);
        generateFilterList(filter);
        generateShowList();
        refreshView();
        QLog.e("RequestFloatViewListAdapter", "updateFilterData end:" + filter);
    }


    public void addRequest(TPAsyncRequest.AsyncRequestStruct ruest) {
        addRequestModel(ruest);
    }
}
