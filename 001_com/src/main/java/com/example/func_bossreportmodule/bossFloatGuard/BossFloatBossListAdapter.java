/*
 * Backs the floating event list: it keeps the 30 most recent BossDataModel entries in allBossData
 * and derives shownBossData from them using semicolon-separated filter keywords. Every change
 * (adding, clearing or setting a new filter) rebuilds or clears shownBossData and then calls
 * refreshView, which notifies the ListView and rewrites the count label. getView binds the shown
 * entries and lets each row be reported once through CBossTips.recordReport.
 */
package com.example.func_bossreportmodule.bossFloatGuard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossTips;
import com.example.func_bossreportmodule.R;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;
import java.util.HashMap;

public class BossFloatBossListAdapter extends BaseAdapter {
    /**
     * Caps allBossData; adding past this size drops the oldest entries.
     */
    private final int maxRecords = 30;//最大显示的数据量
    private LayoutInflater inflater = null;
    /**
     * Static, so every adapter instance shares one keyword set; only the keys are used, and
     * duplicate keywords collapse into one entry.
     */
    private static HashMap<String,String> filterKeywords = new HashMap<String,String>(); //过滤用的关键词
    private ArrayList<BossDataModel> allBossData = new ArrayList<BossDataModel>();//全部数据
    private ArrayList<BossDataModel> shownBossData = new ArrayList<BossDataModel>();//要展示的数据
    public TextView recordCountView;//记录条数view

    public BossFloatBossListAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    public void clearBossData(){
        QLog.e("BossFloatBossListAdapter","clearBossData begin:");
        allBossData.clear();
        shownBossData.clear();
        refreshView();
        QLog.e("BossFloatBossListAdapter","clearBossData end:");
    }

    public void updateFilter(String filterKeywordsStr){
        QLog.e("BossFloatBossListAdapter","updateFilterData begin:"+ filterKeywordsStr);
        parseFilterKeywords(filterKeywordsStr);
        refreshShowList();
        refreshView();
        QLog.e("BossFloatBossListAdapter","updateFilterData end:"+ filterKeywordsStr);
    }

    public void addBossData(final BossDataModel model) {
        // 加入数据
        enqueueBossData(model);
    }

    // 生成要展示的数据，这里采用的是暴力查找
    private void refreshShowList(){
        QLog.e("BossFloatBossListAdapter","generateShowBossList begin:");
        shownBossData.clear();
        // With no keywords, every stored entry is shown in arrival order.
        if(filterKeywords.isEmpty()){//没有过滤数据
            shownBossData.addAll(allBossData);
            return;
        }
        // Cost is entries times keywords, at most 30 entries. Matching is a case-sensitive
        // substring test on eventId or eventName, and the original order is kept.
        for(BossDataModel model: allBossData){
            for(String key: filterKeywords.keySet()){
                // A model matching several keywords is added only once, at its first match.
                if(!TextUtils.isEmpty(model.eventId) && model.eventId.contains(key)){
                    //模糊匹配bossId
                    shownBossData.add(model);
                    break;
                } else if (!TextUtils.isEmpty(model.eventName) && model.eventName.contains(key)){
                    //模糊匹配bossName
                    shownBossData.add(model);
                    break;
                }
            }
        }
        QLog.e("BossFloatBossListAdapter","generateShowBossList end:");
    }

    private void parseFilterKeywords(String filterKeywordsStr){
        QLog.e("BossFloatBossListAdapter","generateFilterList begin:");
        filterKeywords.clear();
        if(TextUtils.isEmpty(filterKeywordsStr)){
            return;
        }
        // Removes every space, then splits on ';'. For example, "ab; cd;;x" becomes ["ab", "cd",
        // "", "x"], and the empty entry is skipped.
        String filterKeywordsStrTrim = filterKeywordsStr.replace(" ","");
        String[] keywords = filterKeywordsStrTrim.split(";");
        for(int index=0;index<keywords.length;index++){
            String key = keywords[index];
            if(TextUtils.isEmpty(key)){
                continue;
            }
            filterKeywords.put(key, "yes");
        }
        QLog.e("BossFloatBossListAdapter","generateFilterList end:");
    }

    private void refreshView(){
        notifyDataSetChanged();
        // recordCountView must be assigned before the first add, clear or filter call, because it
        // is written on every refresh.
        recordCountView.setText("正在展示"+ shownBossData.size() +"条数据");
    }

    private void enqueueBossData(final BossDataModel model){
        appendBossData(model);
    }

    private void appendBossData(final BossDataModel model){
        // 更新总数据,因为要显示全部数据
        allBossData.add(model);
        // 超过条数后要移除
        while(allBossData.size() > maxRecords){
            // 移除第一个
            allBossData.remove(0);
        }
        // 更新显示
        refreshShowList();
        refreshView();
    }

    @Override
    public int getCount() {
        if(shownBossData != null)
            return shownBossData.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {

        if(shownBossData != null)
            return shownBossData.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the shown list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QLog.e("BossFloatBossListAdapter","getView position:" + position);
        final ViewHolder holder;
        // Reuses a recycled row and its cached ViewHolder when one is given, and inflates a new
        // row only otherwise.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.float_boss_listitem, parent, false);

            holder = new ViewHolder();
            holder.idLabel = (TextView) convertView.findViewById(R.id.float_maidian_id_Label);
            holder.bossIdText = (TextView) convertView.findViewById(R.id.float_maidian_id);
            holder.bossNameText = (TextView) convertView.findViewById(R.id.float_maidian_mingcheng);
            holder.bossDataText = (TextView) convertView.findViewById(R.id.float_maidian_data);
            holder.timeText = (TextView) convertView.findViewById(R.id.float_maidian_operate_time);
            holder.recordButton = (Button) convertView.findViewById(R.id.record_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BossDataModel model = shownBossData.get(position);
        holder.position = position;
        if(model.isNormalEvent){
            holder.idLabel.setText("普通事件id:");
        } else {
            holder.idLabel.setText("页面事件id:");
        }
        String bossId = model.eventId;
        bossId = TextUtils.isEmpty(bossId) ? "--" : bossId;
        holder.bossIdText.setText(bossId);
        String bossName = model.eventName;
        bossName = TextUtils.isEmpty(bossName) ? "--" : bossName;
        holder.bossNameText.setText(bossName);
        String bossData = model.eventData;
        bossData = TextUtils.isEmpty(bossData) ? "--" : bossData;
        holder.bossDataText.setText(bossData);
        String operateTime = model.operateTime;
        operateTime = TextUtils.isEmpty(operateTime) ? "--" : operateTime;
        holder.timeText.setText(operateTime);
        // The recorded state lives on the model, not the row, so a recycled row shows the correct
        // label for whichever entry it now holds.
        if(model.isRecorded){
            holder.recordButton.setTextColor(0xFFD1D5DD);//灰色
            holder.recordButton.setText("已记录");
        } else {
            holder.recordButton.setTextColor(0xFFFFFFFF);//白色
            holder.recordButton.setText("记录");
        }
        // The listener is set again on every bind because rows are recycled; it captures this
        // position's model and holder.
        holder.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap sets isRecorded to true and sends the report; nothing here sets it
                // back, so later taps only repaint the button.
                if(!model.isRecorded){
                    model.isRecorded = !model.isRecorded;//首次切换
                    {
                        //首次才做一次记录
                        String des = "";
                        CBossTips.recordReport(model.eventId, model.eventName, model.eventData, des);
                    }
                }
                if(model.isRecorded){
                    holder.recordButton.setTextColor(0xFFD1D5DD);//灰色
                    holder.recordButton.setText("已记录");
                } else {
                    holder.recordButton.setTextColor(0xFFFFFFFF);//白色
                    holder.recordButton.setText("记录");
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        int position;
        TextView idLabel;
        TextView bossIdText;
        TextView bossNameText;
        TextView bossDataText;
        TextView timeText;
        Button recordButton;
    }
}
