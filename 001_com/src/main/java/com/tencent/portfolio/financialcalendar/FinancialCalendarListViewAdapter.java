/*
 * Feeds a ListView of financial calendar entries and picks one of two row layouts by each item's
 * TYPE. Type 1 rows show three value fields, while types 2 and 3 share a layout whose second event
 * line can be collapsed. getView inflates a row once, keeps its child views in a holder stored
 * under a keyed tag, and rebinds that holder when the row is reused. Both bindEventText overloads
 * split the event text across two lines by measured pixel width. toggleMore flips the expand
 * state, which is kept as a Boolean in the more-layout's tag. Area flags load through ImageLoader,
 * and the ImageView's tag holds the URL so that late results for a recycled row are dropped.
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

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.financialcalendar.requeststruct.RequestOperationCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;

import java.util.List;

public class FinancialCalendarListViewAdapter extends BaseAdapter {
    private PortfolioLogin login;
    private RequestOperationCallBack callBack;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The list is held by reference, not copied, so changes made to it elsewhere show only after
     * notifyDataSetChanged.
     */
    private List<FinancialCalendarItemData> items;
    private TPAsyncCommonRequest request = null;

    public FinancialCalendarListViewAdapter(Context context,List<FinancialCalendarItemData> strings) {
        super();
        // With a null context or list, inflater and items stay null, and getCount then reports 0
        // rows.
        if (context==null || strings==null) {
            return;
        }
        inflater = LayoutInflater.from(context);
        items = strings;
        this.context = context;
    }
    /**
     * Replaces the list reference and asks the attached list to rebind; passing null empties the
     * list through getCount.
     */
    public void setItems(List<FinancialCalendarItemData> itemDatas) {
        items = itemDatas;
        notifyDataSetChanged();
    }
    public void setCallBack(RequestOperationCallBack callBack) {
        this.callBack = callBack;
    }
    public void setLogin(PortfolioLogin login) {
        this.login = login;
    }

    @Override
    public int getCount() {
        return null==items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getViewTypeCount() {
        // ListView's recycler needs every value from getItemViewType to lie in 0 to 3, so getTYPE
        // must stay in that range; only 1, 2 and 3 get a row layout in getView.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item, so the recycler only hands back a convertView
        // built for the same type; that is why getView can read the holder under that type's tag
        // key.
        FinancialCalendarItemData itemDate = items.get(position);
        return itemDate.getTYPE();
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is clickable or selectable, so the more-layout listener set in getView is the
        // only touch handling.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FinancialCalendarItemData item = items.get(position);
        FinancialCalendarListViewAdapter$DataHolder dataHolder = null;
        final FinancialCalendarListViewAdapter$EventAndHolidayHolder eventAndHolidayHolder;
        int type = getItemViewType(position);

        // A new row inflates the layout for its type and caches its child views in a holder under
        // a keyed tag, so a reused row skips findViewById.
        if (convertView == null) {
            switch (type){
                case 1:
                    dataHolder = new FinancialCalendarListViewAdapter$DataHolder();
                    convertView = inflater.inflate(2130903238,null);
                    dataHolder.container = (LinearLayout)convertView.findViewById(2131690593);
                    dataHolder.timeText = (TextView)convertView.findViewById(2131690594);
                    dataHolder.dividerImage = (ImageView) convertView.findViewById(2131690595);
                    dataHolder.publishStatus = (TextView)convertView.findViewById(2131690596);
                    dataHolder.eventText = (TextView)convertView.findViewById(2131690602);
                    dataHolder.eventTextSecond = (TextView) convertView.findViewById(2131690603);
                    dataHolder.areaName = (TextView) convertView.findViewById(2131690600);
                    dataHolder.areaImage = (ImageView) convertView.findViewById(2131690601);
                    dataHolder.realValue = (TextView)convertView.findViewById(2131690605);
                    dataHolder.exceptValue = (TextView)convertView.findViewById(2131690606);
                    dataHolder.lastValue = (TextView)convertView.findViewById(2131690607);

                    convertView.setTag(2131690592,dataHolder);
                    // eventAndHolidayHolder is final so the listeners below can capture it, which
                    // means each branch must assign it exactly once.
                    eventAndHolidayHolder = null;
                    break;
                case 2:
                case 3:
                    eventAndHolidayHolder = new FinancialCalendarListViewAdapter$EventAndHolidayHolder();
                    convertView = inflater.inflate(2130903239,null);
                    eventAndHolidayHolder.container = (LinearLayout) convertView.findViewById(2131690609);
                    eventAndHolidayHolder.timeText = (TextView)convertView.findViewById(2131690610);
                    eventAndHolidayHolder.dividerImage = (ImageView) convertView.findViewById(2131690611);
                    eventAndHolidayHolder.publishStatus = (TextView)convertView.findViewById(2131690612);
                    eventAndHolidayHolder.eventText = (TextView)convertView.findViewById(2131690617);
                    eventAndHolidayHolder.eventTextSecond = (TextView) convertView.findViewById(2131690618);
                    eventAndHolidayHolder.moreLayout = (RelativeLayout) convertView.findViewById(2131690619);
                    eventAndHolidayHolder.toggleText = (TextView) convertView.findViewById(2131690620);
                    eventAndHolidayHolder.toggleIcon = (ImageView) convertView.findViewById(2131690621);
                    eventAndHolidayHolder.areaName = (TextView) convertView.findViewById(2131690615);
                    eventAndHolidayHolder.areaImage = (ImageView) convertView.findViewById(2131690616);

                    convertView.setTag(2131690608,eventAndHolidayHolder);
                    break;
                default:
                    eventAndHolidayHolder = null;
                    break;
            }
        }else{
            // A recycled row has the same type, so its holder is read back under the key it was
            // stored with.
            switch (type){
                case 1:
                    dataHolder = (FinancialCalendarListViewAdapter$DataHolder) convertView.getTag(2131690592);
                    eventAndHolidayHolder = null;
                    break;
                case 2:
                case 3:
                    eventAndHolidayHolder = (FinancialCalendarListViewAdapter$EventAndHolidayHolder) convertView.getTag(2131690608);
                    break;
                default:
                    eventAndHolidayHolder = null;
                    break;
            }
        }

        switch (type){
            case 1:
                // Copied into a final local so the image callback can capture it.
                final FinancialCalendarListViewAdapter$DataHolder holder = dataHolder;
                holder.timeText.setText(formatTime(item.getDECLAREDATE()));
                holder.areaName.setText(item.getAREA_NAME());
                bindEventText(item.getEVENT(),holder,item.getAREA_NAME());
                // An empty value shows "--"; any other value goes through
                // TextViewUtil.setAndShrinkTextSize with a width of JarEnv.dip2pix(40).
                if(TextUtils.isEmpty(item.getREAL_VALUE()))
                    holder.realValue.setText("--");
                else
                    TextViewUtil.setAndShrinkTextSize(holder.realValue, JarEnv.dip2pix(40),item.getREAL_VALUE(),12);
                if(TextUtils.isEmpty(item.getEXCEP_VALUE()))
                    holder.exceptValue.setText("--");
                else
                    TextViewUtil.setAndShrinkTextSize(holder.exceptValue, JarEnv.dip2pix(40),item.getEXCEP_VALUE(),12);
                if(TextUtils.isEmpty(item.getLAST_VALUE()))
                    holder.lastValue.setText("--");
                else
                    TextViewUtil.setAndShrinkTextSize(holder.lastValue, JarEnv.dip2pix(40), item.getLAST_VALUE(), 12);
                // The divider is hidden in both row types.
                holder.dividerImage.setVisibility(View.GONE);
                // isPublish equal to 1 gives the published label; any other value gives the
                // unpublished one.
                if(item.getIsPublish()==1)
                    holder.publishStatus.setText("已公布");
                else
                    holder.publishStatus.setText("未公布");

                // The placeholder goes in first so a reused row does not keep the previous item's
                // flag. The URL tag must be set before loadImage, because the callback compares
                // against it.
                holder.areaImage.setImageResource(2130837966);
                holder.areaImage.setTag(item.getAREA_URL());
                // A non-null return is shown at once. The callback sets a bitmap only while the
                // view's tag still equals the URL it was loaded for, so a result that arrives
                // after the row was rebound to another item is ignored.
                Bitmap areaBitmap =  ImageLoader.loadImage(item.getAREA_URL(),holder.areaImage, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap newIcon, ImageView imageView, String url) {
                        if (newIcon!=null && url.equals((String) imageView.getTag())){
                            holder.areaImage.setImageBitmap(newIcon);
                        }
                    }
                },true,true,true);
                if (areaBitmap!=null){
                    holder.areaImage.setImageBitmap(areaBitmap);
                }
                break;

            case 3:
            case 2:
                eventAndHolidayHolder.timeText.setText(formatTime(item.getDECLAREDATE()));
                eventAndHolidayHolder.areaName.setText(item.getAREA_NAME());
                bindEventText(item.getEVENT(),eventAndHolidayHolder,item.getAREA_NAME());

                eventAndHolidayHolder.dividerImage.setVisibility(View.GONE);
                if(item.getIsPublish()==1)
                    eventAndHolidayHolder.publishStatus.setText("已公布");
                else
                    eventAndHolidayHolder.publishStatus.setText("未公布");

                // Same placeholder, URL tag and stale-result check as for type 1.
                eventAndHolidayHolder.areaImage.setImageResource(2130837966);
                eventAndHolidayHolder.areaImage.setTag(item.getAREA_URL());
                Bitmap eventBitmap =  ImageLoader.loadImage(item.getAREA_URL(),eventAndHolidayHolder.areaImage, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap newIcon, ImageView imageView, String url) {
                        if (newIcon!=null && url.equals((String) imageView.getTag())){
                            eventAndHolidayHolder.areaImage.setImageBitmap(newIcon);
                        }
                    }
                },true,true,true);
                if (eventBitmap!=null){
                    eventAndHolidayHolder.areaImage.setImageBitmap(eventBitmap);
                }
                // Each bind replaces the listener with one that captures this holder, and a
                // recycled row keeps its holder, so the toggle acts on the views currently shown.
                eventAndHolidayHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleMore(eventAndHolidayHolder);
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Returns the five characters after the first space of strings longer than 14 characters. For
     * "yyyy-MM-dd HH:mm:ss" (19 characters), the space is at index 10 and substring(11, 16) yields
     * the "HH:mm" part.
     */
    private String formatTime(String dateStr){
        if(dateStr==null)
            return "--:--";
        String timeStr="--:--";
        try{
            // A string of 14 characters or fewer shows "--:--".
            if(dateStr.length()>14){
                int index = dateStr.indexOf(" ");
                // With no space, indexOf gives -1 and this returns the first five characters.
                timeStr = dateStr.substring(index + 1,index + 6);
            }
        }catch(Exception e){
            e.printStackTrace();
            timeStr="--:--";
        }
        return timeStr;
    }

    /**
     * Splits the event over two lines by width; an empty event clears the text of a reused row.
     */
    private void bindEventText(String eventStr,final FinancialCalendarListViewAdapter$DataHolder holder,String areaName){
        if(!TextUtils.isEmpty(eventStr)) {
            //设置第一行事件文本和第二行文本
            if (TextUtils.isEmpty(areaName)) {
                // The default name only feeds the width measurement below; the area text already
                // shown is unchanged.
                areaName = "中国";
            }
            Paint timeTextPaint = holder.timeText.getPaint();
            // The line width is the screen width less 115 dp, a sample time width and the area
            // name width. For example, a 1080 px screen at density 3 leaves 1080 - 345 = 735 px
            // before the time and name are subtracted.
            int maxTextWidth = (int) ((int) (JarEnv.sScreenWidth - 115 * JarEnv.sScreenDensity) - timeTextPaint.measureText("00:00"));  //每行能显示的最大宽度
            maxTextWidth = (int) (maxTextWidth - holder.areaName.getPaint().measureText(areaName));
            StringBuilder sb = new StringBuilder();
            int index = 0;
            float textWidth = 0;
            Paint eventPaint = holder.eventText.getPaint();
            // The loop stops one character after the width first exceeds the limit, so index also
            // counts that overflowing character; text that fits ends with index equal to its
            // length.
            while (textWidth <= maxTextWidth && index < eventStr.length()) {
                sb.append(eventStr.charAt(index));
                textWidth = eventPaint.measureText(sb.toString());
                index++;
            }
            //下一个字符较窄时仍放在第一行
            if (index < eventStr.length() && eventPaint.measureText("" + eventStr.charAt(index)) < 30) {
                // Together with the loop, up to two characters past the limit can end up on the
                // first line.
                index++;
            }
            // Whatever is left goes, unmeasured, to the second line; otherwise the second line is
            // hidden so a reused row drops its old text.
            if (index < eventStr.length()) {
                holder.eventText.setText(eventStr.substring(0, index));
                holder.eventTextSecond.setVisibility(View.VISIBLE);
                holder.eventTextSecond.setText(eventStr.substring(index, eventStr.length()));
            }else{
                holder.eventText.setText(eventStr);
                holder.eventTextSecond.setVisibility(View.GONE);
            }
        }else{
            holder.eventText.setText("");
            holder.eventTextSecond.setVisibility(View.GONE);
        }
    }

    /**
     * Like the version above, but with a one-line cap on the second line and an expand toggle; an
     * empty event clears the text and hides the second line and the toggle.
     */
    private void bindEventText(String eventStr,final FinancialCalendarListViewAdapter$EventAndHolidayHolder holder,String areaName){
        if(!TextUtils.isEmpty(eventStr)) {
            //设置第一行事件文本和第二行文本
            int right = 120;
            if(TextUtils.isEmpty(areaName)){
                areaName = "";
                holder.areaName.setVisibility(View.GONE);
                holder.areaImage.setVisibility(View.GONE);
                right = 70;
            }else{
                holder.areaName.setVisibility(View.VISIBLE);
                holder.areaImage.setVisibility(View.VISIBLE);
            }
            Paint timeTextPaint = holder.timeText.getPaint();
            int maxTextWidth = (int) ((int) (JarEnv.sScreenWidth - right * JarEnv.sScreenDensity) - timeTextPaint.measureText("00:00"));  //每行能显示的最大宽度
            maxTextWidth = (int) (maxTextWidth - holder.areaName.getPaint().measureText(areaName));
            StringBuilder sb = new StringBuilder();
            int index = 0;
            float textWidth = 0;
            Paint eventPaint = holder.eventText.getPaint();
            // Same measuring loop as the type 1 version, but with no extra narrow-character step,
            // and the first line is set before the rest is checked.
            while(textWidth<=maxTextWidth && index<eventStr.length()){
                sb.append(eventStr.charAt(index));
                textWidth = eventPaint.measureText(sb.toString());
                index++;
            }
            holder.eventText.setText(eventStr.substring(0, index));

            if(index<eventStr.length()){
                //计算第二行能显示的行数
                Paint eventSecondPaint = holder.eventTextSecond.getPaint();
                int currentIndex = index;
                int MAX_LINES = 1;
                // The wrap estimate uses the second line's paint. It divides the width of the
                // remainder by a line width made of the first line's measured width, one sample
                // time and 25 dp.
                int textLen = (int) eventSecondPaint.measureText(eventStr.substring(currentIndex, eventStr.length()));
                int maxTextLen = ((int) (textWidth + eventSecondPaint.measureText("00:00") + (JarEnv.sScreenDensity * (70 - 45))));
                int lastLineWidth = textLen % maxTextLen;
                int lines = 0;
                // A leftover narrower than 22 px is not counted as a line. With maxTextLen 600, a
                // textLen of 610 gives 1 line and no toggle, while 1300 gives 2 + 1 = 3 lines and
                // shows the toggle.
                if (lastLineWidth < (30 - 8)) {
                    lines = (int) (textLen / maxTextLen);
                } else {
                    lines = ((int) (textLen / maxTextLen)) + 1;
                }
                holder.eventTextSecond.setVisibility(View.VISIBLE);
                holder.eventTextSecond.setText(eventStr.substring(currentIndex, eventStr.length()));
                holder.eventTextSecond.setTag(currentIndex);
                // The expand state in the moreLayout tag is reset to collapsed here, matching the
                // collapsed text.
                if (lines > MAX_LINES) {// 超出最大行数时，显示查看更多布局
                    // toggleMore hard-codes the same one-line limit when collapsing, so change
                    // both together.
                    holder.eventTextSecond.setMaxLines(MAX_LINES);
                    holder.moreLayout.setTag(false);
                    holder.moreLayout.setVisibility(View.VISIBLE);
                    holder.toggleText.setText("查看全部");
                    holder.toggleIcon.setImageResource(2130837967);
                } else {
                    holder.moreLayout.setVisibility(View.GONE);
                }
            }else {
                holder.moreLayout.setVisibility(View.GONE);
                holder.eventTextSecond.setVisibility(View.GONE);
            }
        }else{
            holder.eventText.setText("");
            holder.eventTextSecond.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the state from the moreLayout tag, where a missing tag counts as collapsed. Expanding
     * lifts the line cap to Integer.MAX_VALUE and switches the label and icon, and collapsing
     * restores one line. The new state is written back so the next click reverses it.
     */
    private void toggleMore(FinancialCalendarListViewAdapter$EventAndHolidayHolder holder){
        boolean isOpened = holder.moreLayout.getTag() != null ? (Boolean) holder.moreLayout.getTag() : false;
        if(isOpened){
            holder.eventTextSecond.setMaxLines(1);
            holder.toggleText.setText("查看全部");
            holder.toggleIcon.setImageResource(2130837967);
            isOpened = false;
        }else{
            holder.eventTextSecond.setMaxLines(Integer.MAX_VALUE);
            holder.toggleText.setText("收起");
            holder.toggleIcon.setImageResource(2130837965);
            isOpened = true;
        }
        holder.moreLayout.setTag(isOpened);
    }

}
