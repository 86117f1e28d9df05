/*
 * Feeds a ListView of financial calendar rows from a list of FinancialCalendarItemData and picks
 * one of two layouts by the item's type: type 1 rows show a title plus three value columns, and
 * types 2 and 3 share a layout with an expandable sub-title. getView inflates a layout once per
 * recycled view and caches its child views in a holder stored under a keyed tag. It then binds
 * time, area, publish status, flag image and title on every call. bindDataRow and bindEventRow
 * measure text with the views' own Paint objects to decide where the title breaks onto a second
 * line. toggleExpand switches the event sub-title between one line and all lines and keeps that
 * state in the expand layout's tag.
 */
package com.tencent.portfolio.financialcalendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.AppEnvironment;
import com.tencent.portfolio.common.utils.TextFitter;
import com.tencent.portfolio.financialcalendar.listener.DateListener;
import com.tencent.portfolio.social.request2.image.ImageLoader;

import java.util.List;

public class FinancialCalendarAdapter extends BaseAdapter{
    /**
     * Held by reference as given; null when the constructor received a null argument, which
     * getCount turns into zero rows.
     */
    private List<FinancialCalendarItemData> items;
    private LayoutInflater inflater;
    private Context context;
    private DateListener listener;

    /**
     * Returns early without storing anything when either argument is null, so items stays null and
     * getCount reports zero rows.
     */
    public FinancialCalendarAdapter(Context context,List<FinancialCalendarItemData> items){
        if(context==null||items==null)
            return;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    /**
     * Swaps in a new list and notifies observers so the ListView asks getCount and getView again;
     * the list is stored as passed, not copied.
     */
    public void setItems(List<FinancialCalendarItemData> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(DateListener listener){
        this.listener = listener;
    }

    public void prepare(){
    }
    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is enabled, so ListView gives no selection or item-click handling; the only
        // interaction is the expand layout's own click listener set in getView.
        return false;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to lie in 0..count-1; with 4, the types
        // 1, 2 and 3 handled in getView fit, and types 2 and 3 get separate recycling pools even
        // though they share a layout.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the item's own type field directly, so the same numbers drive both view recycling
        // and the layout switches in getView.
        return items.get(position).getTYPE();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FinancialCalendarItemData ditem = items.get(i);
        DataHolder dholder = null;
        EventHolder eholder = null;
        int type = getItemViewType(i);
        // First use of a row: inflate the layout for the type and look up every child once,
        // storing the holder under a resource-id key so later calls skip findViewById.
        if(view==null){
            switch (type){
                case 1:
                    dholder = new DataHolder();
                    view = inflater.inflate(R.layout.financial_calendar_listview_item_type_data,null);
                    dholder.header = (LinearLayout)view.findViewById(R.id.rl_financial_type_data_header);
                    dholder.headerTime = (TextView)view.findViewById(R.id.tv_financial_type_data_header_time);
                    dholder.clockIcon = (ImageView)view.findViewById(R.id.iv_financial_type_data_header_clock);
                    dholder.headerStatus = (TextView)view.findViewById(R.id.tv_financial_type_data_header_status);
                    dholder.title = (TextView)view.findViewById(R.id.tv_financial_type_data_title);
                    dholder.titleSub = (TextView)view.findViewById(R.id.tv_financial_type_data_title_sub);
                    dholder.areaName = (TextView)view.findViewById(R.id.tv_financial_type_data_area_name);
                    dholder.areaImage = (ImageView)view.findViewById(R.id.iv_financial_type_data_area_img);
                    dholder.realValue = (TextView)view.findViewById(R.id.tv_financial_type_data_real_value);
                    dholder.exceptValue = (TextView)view.findViewById(R.id.tv_financial_type_data_except_value);
                    dholder.lastValue = (TextView)view.findViewById(R.id.tv_financial_type_data_last_value);
                    view.setTag(R.id.data_view_holder,dholder);
                    break;
                case 2:
                case 3:
                    eholder = new EventHolder();
                    view = inflater.inflate(R.layout.financial_calendar_listview_item_type_event_holiday,null);
                    eholder.header = (LinearLayout)view.findViewById(R.id.rl_financial_type_event_holiday_header);
                    eholder.headerTime = (TextView)view.findViewById(R.id.tv_financial_type_event_holiday_header_time);
                    eholder.clockIcon = (ImageView)view.findViewById(R.id.iv_financial_type_event_holiday_header_clock);
                    eholder.headerStatus = (TextView)view.findViewById(R.id.tv_financial_type_event_holiday_header_status);
                    eholder.title =(TextView)view.findViewById(R.id.tv_financial_type_event_holiday_title);
                    eholder.titleSub = (TextView)view.findViewById(R.id.tv_financial_type_event_holiday_title_sub);
                    eholder.expandLayout = (RelativeLayout)view.findViewById(R.id.rl_financial_event_holiday_expand_layout);
                    eholder.expandText = (TextView)view.findViewById(R.id.tv_financial_event_holiday_expand_text);
                    eholder.expandIcon = (ImageView)view.findViewById(R.id.iv_financial_event_holiday_expand);
                    eholder.areaName = (TextView)view.findViewById(R.id.tv_financial_type_event_holiday_area_name);
                    eholder.areaImage = (ImageView)view.findViewById(R.id.iv_financial_type_event_holiday_area_img);
                    view.setTag(R.id.event_holiday_view_holder,eholder);
                    break;
            }
        }else{
            // ListView only hands back a recycled view of the same type, so a type 1 view carries
            // a DataHolder and a type 2 or 3 view an EventHolder under their separate keys.
            switch (type){
                case 1:
                    dholder = (DataHolder)view.getTag(R.id.data_view_holder);
                    break;
                case 2:
                case 3:
                    eholder = (EventHolder)view.getTag(R.id.event_holiday_view_holder);
                    break;
            }
        }
        switch (type){
            case 1:

                // Binding runs on every call, for new and recycled views alike, so each field set
                // here overwrites what an earlier row left behind.
                dholder.headerTime.setText(formatTime(ditem.getDECLAREDATE()));
                dholder.areaName.setText(ditem.getAREA_NAME());
                bindDataRow(ditem.getEVENT(),dholder,ditem.getAREA_NAME());

                // Each value column shows "--" when its value is empty; otherwise the text goes
                // through TextFitter.fitTextSize with a width of 40dp converted to pixels.
                if(TextUtils.isEmpty(ditem.getREAL_VALUE())){
                    dholder.realValue.setText("--");
                }else{
                    TextFitter.fitTextSize(dholder.realValue, AppEnvironment.dpToPx(40.0F), ditem.getREAL_VALUE(), 12);
                }
                if(TextUtils.isEmpty(ditem.getEXCEP_VALUE())){
                    dholder.exceptValue.setText("--");
                }else{
                    TextFitter.fitTextSize(dholder.exceptValue,AppEnvironment.dpToPx(40.0F),ditem.getEXCEP_VALUE(),12);
                }
                if(TextUtils.isEmpty(ditem.getLAST_VALUE())){
                    dholder.lastValue.setText("--");
                }else{
                    TextFitter.fitTextSize(dholder.lastValue,AppEnvironment.dpToPx(40.0F),ditem.getLAST_VALUE(),12);
                }

                // The clock icon is hidden on every row, and the status reads as published only
                // when getIsPublish() is exactly 1; any other value shows the unpublished text.
                dholder.clockIcon.setVisibility(View.GONE);
                if(ditem.getIsPublish()==1){
                    dholder.headerStatus.setText("已公布");
                }else{
                    dholder.headerStatus.setText("未公布");
                }

                // The default flag is set and the view is tagged with this row's URL before
                // loading, so a recycled view does not keep the previous row's flag and the
                // callback can check whether the view still belongs to this URL.
                dholder.areaImage.setImageResource(R.drawable.financial_calendar_default_country);
                dholder.areaImage.setTag(ditem.getAREA_URL());
                // Copied into a final local so the anonymous callback can capture it.
                final DataHolder holder = dholder;
                Bitmap imgBitmap = ImageLoader.load(ditem.getAREA_URL(), dholder.areaImage, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap bmp, ImageView imgview, String UrlToLoad) {
                        // A late result is dropped when the bitmap is null or the view has since
                        // been rebound: a view reused from row A for row B carries B's URL, so A's
                        // bitmap is ignored.
                        if (bmp != null && UrlToLoad.equals((String) imgview.getTag()))
                        {
                            holder.areaImage.setImageBitmap(bmp);
                        }
                    }
                }, true, true, true);
                // A non-null return from load is applied at once instead of waiting for the
                // callback.
                if (imgBitmap != null)
                {
                    dholder.areaImage.setImageBitmap(imgBitmap);
                }
                break;
            case 2:
            case 3:
                final EventHolder holder2 = eholder;
                // Same binding order as type 1 without the value columns; bindEventRow also
                // switches the area views and the expand control.
                eholder.headerTime.setText(formatTime(ditem.getDECLAREDATE()));
                eholder.areaName.setText(ditem.getAREA_NAME());
                bindEventRow(ditem.getEVENT(),eholder,ditem.getAREA_NAME());
                eholder.clockIcon.setVisibility(View.GONE);
                if(ditem.getIsPublish()==1){
                    eholder.headerStatus.setText("已公布");
                }else{
                    eholder.headerStatus.setText("未公布");
                }
                eholder.areaImage.setImageResource(R.drawable.financial_calendar_default_country);
                eholder.areaImage.setTag(ditem.getAREA_URL());
                imgBitmap = ImageLoader.load(ditem.getAREA_URL(), eholder.areaImage, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap bmp, ImageView imgview, String UrlToLoad) {
                        if (bmp != null && UrlToLoad.equals((String) imgview.getTag()))
                        {
                            holder2.areaImage.setImageBitmap(bmp);
                        }
                    }
                }, true, true, true);
                if (imgBitmap != null)
                {
                    eholder.areaImage.setImageBitmap(imgBitmap);
                }
                // The listener is replaced on each bind and closes over this view's holder.
                eholder.expandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpand(holder2);
                    }
                });
                break;
        }
        return view;
    }
    /*
      将字符串形式的时间转为要展示的字符串
     */
    private String formatTime(String s){
        // Returns the five characters after the first space: for a string shaped like "YYYY-MM-DD
        // 08:30:00" (19 chars) the start is 11, the end 16 and the result "08:30"; null or strings
        // of 14 characters or fewer give "--:--".
        String ret = "--:--";
        try{
            if(s!=null&&s.length()>14){
                // With no space, indexOf gives -1, so the start is 0 and the first five characters
                // are returned; a space too near the end makes substring throw, and the catch
                // falls back to "--:--".
                int shouldStart = s.indexOf(" ") + 1;
                int shouldEnd = shouldStart + 5;
                ret = s.substring(shouldStart, shouldEnd);
            }
        }catch(Exception e){
            e.printStackTrace();
            ret = "--:--";
        }
        return ret;
    }
    /*
      根据数据长度分配显示位置
     */
    private void bindDataRow(String data,DataHolder holder,String area){
        if(!TextUtils.isEmpty(data)){
            String awork = area;
            // An empty area is measured as a fixed fallback name, so the width estimate still
            // keeps room for one.
            if(TextUtils.isEmpty(area))
                awork = "中国";
            //计算剩余宽度width
            Paint paint = holder.headerTime.getPaint();
            float workValue = paint.measureText("00:00");
            // Available title width in pixels is the screen width minus a fixed 115dp, minus a
            // sample "00:00" in the header font, minus the area name; e.g. 1080px at density 3
            // leaves 735 before the two text widths are taken off.
            int width = (int)(AppEnvironment.screenWidth-115* AppEnvironment.screenDensity);
            width-=workValue;
            workValue = holder.areaName.getPaint().measureText(awork);
            width-=workValue;
            //width为计算后的宽度
            StringBuilder builder = new StringBuilder();
            Paint p = holder.title.getPaint();
            int counter = 0;
            workValue =0;
            // Greedy fit: characters are added until the measured prefix passes width, and the
            // character that crosses the limit is kept; with width 300 and 40px characters, seven
            // give 280, the eighth gives 320, and the loop stops at counter 8.
            while(workValue<=width&&counter<data.length()){//依据size的空间装内容
                builder.append(data.charAt(counter));
                workValue = p.measureText(builder.toString());
                ++counter;
            }
            // If text remains and its next character measures under 30px, that character also
            // moves to the first line, so counter can go one past the greedy stop.
            if(counter<data.length()){
                float ptest = p.measureText(""+data.charAt(counter));
                if(ptest<30){//下一个字符较窄时也放入第一行
                    ++counter;
                }
            }
            // Any remainder goes to the shown titleSub; otherwise the whole string sits in title
            // and titleSub is hidden so a recycled view does not show an old second line.
            if(counter<data.length()){//第二行需要显示
                holder.title.setText(data.substring(0,counter));
                holder.titleSub.setVisibility(View.VISIBLE);
                holder.titleSub.setText(data.substring(counter,data.length()));
            }else{
                holder.title.setText(data);
                holder.titleSub.setVisibility(View.GONE);
            }
        }else{
            // Empty data clears the title and hides the second line instead of leaving a previous
            // row's text.
            holder.title.setText("");
            holder.titleSub.setVisibility(View.GONE);
        }
    }
    /*
      根据数据长度分配显示位置
     */
    private void bindEventRow(String event, EventHolder holder,String area){
        if(!TextUtils.isEmpty(event)){
            String awork = area;
            // Reserved margin in dp: 120 with an area, or 70 without one, in which case the area
            // name and flag are hidden and nothing is subtracted for the name, giving the title
            // 50dp more.
            int addWidth = 120;
            if(TextUtils.isEmpty(area)) {
                awork = "";//如果不显示area字段，增大内容区域
                addWidth = 70;
                holder.areaName.setVisibility(View.GONE);
                holder.areaImage.setVisibility(View.GONE);
            }else{
                // Area views are made visible again because a recycled view may have had them
                // hidden by an earlier row with no area.
                holder.areaName.setVisibility(View.VISIBLE);
                holder.areaImage.setVisibility(View.VISIBLE);
            }
            //计算剩余宽度width
            Paint paint = holder.headerTime.getPaint();
            int width = (int)(AppEnvironment.screenWidth-addWidth* AppEnvironment.screenDensity);
            float workValue = paint.measureText("00:00");
            width-=workValue;
            workValue = holder.areaName.getPaint().measureText(awork);
            width-=workValue;
            //width为计算后的宽度
            StringBuilder builder = new StringBuilder();
            Paint p = holder.title.getPaint();
            int counter = 0;
            workValue =0;
            // Same greedy fit as bindDataRow, but without pulling in an extra narrow character.
            while(workValue<=width&&counter< event.length()){//依据size的空间装内容
                builder.append(event.charAt(counter));
                workValue = p.measureText(builder.toString());
                ++counter;
            }
            // The first line always gets the fitted prefix, and workValue keeps that prefix's
            // measured width for the line estimate below.
            holder.title.setText(event.substring(0,counter));
            if(counter<event.length()) {
                paint = holder.titleSub.getPaint();
                // Estimates the lines the remainder needs: its width in the sub-title font divided
                // by an approximate line width made of the first line's width plus a "00:00" width
                // plus 25dp.
                int nextLineWidth = (int)paint.measureText(event.substring(counter, event.length()));
                int fullLineWidth =(int)(workValue+ paint.measureText("00:00")+25* AppEnvironment.screenDensity);
                holder.titleSub.setVisibility(View.VISIBLE);
                holder.titleSub.setText(event.substring(counter, event.length()));
                // Records the split index on the sub-title view.
                holder.titleSub.setTag(counter);
                int lineNumber;
                // A leftover under 22px is not counted as another line: with a line width of 400,
                // 820 gives 2 remainder 20, so 2 lines; 830 gives 2 remainder 30, so 3; 300 gives
                // 0 remainder 300, so 1.
                if(nextLineWidth%fullLineWidth<22)
                    lineNumber = (nextLineWidth/fullLineWidth);
                else
                    lineNumber = (nextLineWidth/fullLineWidth)+1;
                // More than one line collapses the sub-title to one line and shows the expand
                // control; the false tag tells toggleExpand it is collapsed, so every rebind
                // starts a long row collapsed.
                if(lineNumber>1) {
                    holder.titleSub.setMaxLines(1);
                    holder.expandLayout.setVisibility(View.VISIBLE);
                    holder.expandText.setText("查看全部");
                    holder.expandIcon.setImageResource(R.drawable.financial_calendar_expand_img);
                    holder.expandLayout.setTag(false);
                }else{
                    holder.expandLayout.setVisibility(View.GONE);
                }
            }else{
                holder.expandLayout.setVisibility(View.GONE);
                holder.titleSub.setVisibility(View.GONE);
            }
        }else{
            // Empty event text clears the title and hides both the second line and the expand
            // control.
            holder.title.setText("");
            holder.titleSub.setVisibility(View.GONE);
            holder.expandLayout.setVisibility(View.GONE);
        }
    }
    /*
      展开按键的点击操作，更新TextView和icon
     */
    private void toggleExpand(EventHolder holder){
        boolean isExpand = false;
        // The state lives in the expand layout's Boolean tag; a missing tag counts as collapsed,
        // so the first tap expands.
        if(holder.expandLayout.getTag()!=null&&(Boolean)holder.expandLayout.getTag()){
            isExpand = true;
        }
        if(isExpand){//expanded,to collapse
            holder.titleSub.setMaxLines(1);
            holder.expandText.setText("查看全部");
            holder.expandIcon.setImageResource(R.drawable.financial_calendar_expand_img);
            isExpand = false;
        }else{//collapsed,to expand
            // Integer.MAX_VALUE lifts the line limit so the whole remainder shows.
            holder.titleSub.setMaxLines(Integer.MAX_VALUE);
            holder.expandText.setText("收起");
            holder.expandIcon.setImageResource(R.drawable.financial_calendar_collapse_img);
            isExpand = true;
        }
        // Storing the new state back lets the next tap go the other way.
        holder.expandLayout.setTag(isExpand);
    }

    /**
     * Caches the type 1 layout's child views so findViewById runs once per inflated view; stored
     * under data_view_holder.
     */
    private static class DataHolder{
        LinearLayout header;
        TextView headerTime;
        ImageView clockIcon;
        TextView headerStatus;
        TextView title;
        TextView titleSub;
        TextView areaName;
        ImageView areaImage;
        TextView realValue;
        TextView exceptValue;
        TextView lastValue;
    }
    /**
     * Caches the child views of the layout shared by types 2 and 3, including the expand control
     * that toggleExpand updates; stored under event_holiday_view_holder.
     */
    private static class EventHolder{
        LinearLayout header;
        TextView headerTime;
        ImageView clockIcon;
        TextView headerStatus;
        TextView title;
        TextView titleSub;
        RelativeLayout expandLayout;
        TextView expandText;
        ImageView expandIcon;
        TextView areaName;
        ImageView areaImage;
    }
}
