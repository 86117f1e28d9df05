/*
 * Grid adapter for the stocks discussed on the find page. Items arrive either directly through
 * setItems or through setDiscussItem, which converts find-page data items into the social data
 * type used here. Each cell gets a fixed width for three columns, and a background and name color
 * chosen by list type and position. It also gets the topic and comment count split from the item
 * title, plus a stock name from an asynchronous database lookup, which also installs the click
 * handler that opens the stock's comment page.
 */
package com.tencent.portfolio.find;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.data.HotDiscussStockItemBase;
import com.tencent.portfolio.social.data.HotDiscussStockItemTypeAll;

import java.util.List;

public class TopicStockListAdapter extends BaseAdapter {
    /**样式type*/
    private int listType;
    /**
     * Kept by reference; null is allowed and counts as empty.
     */
    private List<HotDiscussStockItemBase> items;
    private Context context;
    private LayoutInflater inflater;
    /**item宽*/
    private int itemWidth;

    public TopicStockListAdapter(Context context, int type){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listType = type;

        // Dimensions come from the application context, not from the context passed in.
        Resources resources = PConfiguration.sApplicationContext.getResources();
        int marginHorizontal = resources.getDimensionPixelOffset(R.dimen.circle_hot_topic_gridview_horizontal_spacing);
        int marginLAndR = resources.getDimensionPixelOffset(R.dimen.circle_hot_topic_gridview_margin);

        // Three cells share the screen width minus two gaps and two outer margins; e.g. a
        // 1080-pixel screen with spacing 12 and margin 24 gives (1080 - 72) / 3 = 336 pixels.
        itemWidth = (int) (JarEnv.sScreenWidth - (marginHorizontal * 2 + marginLAndR * 2)) / 3;
    }

    public void setItems(List<HotDiscussStockItemBase> list){
        this.items = list;
    }

    /**
     * The find page's discussed stocks (find.data items, as its discovery request parses them),
     * shown as this adapter's items: code, type and title carried over, an "all" item's trend as
     * its detail.
     */
    public void setDiscussItem(List<com.tencent.portfolio.find.data.HotDiscussStockItemBase> list) {
        List<HotDiscussStockItemBase> converted = new java.util.ArrayList<>();
        // A null list yields an empty list, never null.
        if (list != null) {
            for (com.tencent.portfolio.find.data.HotDiscussStockItemBase item : list) {
                HotDiscussStockItemBase discussItem;
                if (item instanceof com.tencent.portfolio.find.data.HotDiscussStockItemTypeAll) {
                    HotDiscussStockItemTypeAll allItem = new HotDiscussStockItemTypeAll();
                    allItem.detail = ((com.tencent.portfolio.find.data.HotDiscussStockItemTypeAll) item).trend;
                    discussItem = allItem;
                } else {
                    // Any item that is not an "all" item becomes a person item, with only the
                    // common fields below set.
                    discussItem = new com.tencent.portfolio.social.data.HotDiscussStockTypePerson();
                }
                discussItem.stockCode = item.stockId;
                discussItem.category = item.type;
                discussItem.title = item.getTitle();
                converted.add(discussItem);
            }
        }
        setItems(converted);
    }

    @Override
    public int getCount() {
        // Null and empty both give 0.
        if (items == null || items.size() == 0){
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null || items.size() == 0){
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // Only newly inflated cells get the width set; recycled cells keep the width they were
            // given then.
            convertView = inflater.inflate(R.layout.find_page_tangulunjin_grid_item_view, parent, false);
            holder = new ViewHolder();
            holder.rootView = convertView.findViewById(R.id.find_page_tangulunjin_grid_item_viewroot);
            holder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
            holder.topicView = (TextView) convertView.findViewById(R.id.comment_stock_topic);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.comment_count);
            convertView.setTag(holder);

            ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
            layoutParams.width = itemWidth;
            holder.rootView.setLayoutParams(layoutParams);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Style is applied on every bind because backgrounds depend on position, and a recycled
        // view may have served another position.
        applyItemStyle(position, holder);

        final HotDiscussStockItemBase discussStockItem = (HotDiscussStockItemBase) getItem(position);
        if (discussStockItem != null) {
            // The title is expected as "topic count". Any other number of space-separated parts
            // leaves both texts empty.
            String[] tempTitleStrs = discussStockItem.getTitle().split(" ");
            // e.g. "bullish 35" gives topic "bullish" and count "35"; a title without a space
            // gives one part and clears both.
            if (tempTitleStrs.length == 2) {
                holder.topicView.setText(tempTitleStrs[0]);
                holder.commentCountView.setText(tempTitleStrs[1]);
            } else {
                holder.topicView.setText("");
                holder.commentCountView.setText("");
            }

            int typeCode = discussStockItem.getTypeCode();
            // Type code 0 is cast to the "all" item class, so items reporting 0 must be of that
            // class; its detail "up" gives the rise color and anything else, null included, the
            // fall color. Code 1 uses a fixed color; other codes leave the color unchanged.
            if (typeCode == 0) {
                String detailInfo = ((HotDiscussStockItemTypeAll)discussStockItem).detail;
                //上涨
                if ("up".equals(detailInfo)) {
                    holder.topicView.setTextColor(ColorFontStyle.getRiseColor());
                } else {        //下跌
                    holder.topicView.setTextColor(ColorFontStyle.getFallColor());
                }
            } else if (typeCode == 1) {
                holder.topicView.setTextColor(0xFF2F3E54);
            }

            // The name is filled in by an asynchronous lookup into the holder captured here. If
            // the view is recycled first, the result is dropped.
            final ViewHolder capturedHolder = holder;
            capturedHolder.boundItem = discussStockItem;
            // The lookup passes the stock code for both code fields and an empty name, so the
            // shown name comes only from the database result.
            BaseStockData tempStockData = new BaseStockData(discussStockItem.getStockCode(), discussStockItem.getStockCode(), "");
            SmartDBDataManager.shared().queryBaseStockData(tempStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                @Override
                public void result_queryBaseStockData(int errCode, final BaseStockData outStockData) {
                    if (capturedHolder.boundItem != discussStockItem) {
                        return;
                    }
                    if (errCode == 0) {
                        capturedHolder.nameView.setText(outStockData.mStockName);
                        capturedHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the comment-system hybrid page with its package path, a
                                // route built from the stock's code and name, and the app id, then
                                // reports the click with the stock id.
                                Bundle data = new Bundle();
                                data.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
                                data.putString("shyRouterUrl", SHYUrlConstant.commentUrl(outStockData.mStockCode.toString(4), outStockData.mStockName));
                                data.putString("shyAppID", "com.tencent.shy.commentSystem");
                                TPActivityHelper.showActivity((Activity) context, SHYActivity.class, data, 102, 110);
                                CBossReporter.reportSingleProperty("faxian_circle_hotstock_click","stockid", outStockData.mStockCode.toString(12));
                            }
                        });
                    } else {
                        // If the lookup fails, the raw stock code is shown and any earlier click
                        // listener is removed.
                        capturedHolder.nameView.setText(discussStockItem.getStockCode());
                        capturedHolder.rootView.setOnClickListener(null);
                    }
                }
            });
        }
        return convertView;
    }

    /**设置样式*/
    private void applyItemStyle(int position, ViewHolder holder){
        // In the three-column grid the item width assumes, positions 0, 2, 3 and 5 are the left
        // and right cells of the first two rows and get the side background. Type 1 uses
        // skin-aware drawables and name color, type 2 uses fixed white drawables and a dark name
        // color, and any other type leaves the cell unstyled.
        switch (this.listType){
            case 1:
                if (position == 0||position == 2||position == 3||position == 5){
                    holder.rootView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.circle_hot_topic_stock_side_bg));
                }else{
                    holder.rootView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.circle_hot_topic_stock_middle_bg));
                }
                holder.nameView.setTextColor(SkinResourcesUtils.getColor(R.color.circle_hot_topic_stock_name));
                break;
            case 2:
                if (position == 0||position == 2||position == 3||position == 5){
                    holder.rootView.setBackgroundResource(R.drawable.circle_hot_topic_stock_side_bg_white);
                }else{
                    holder.rootView.setBackgroundResource(R.drawable.circle_hot_topic_stock_middle_bg_white);
                }
                holder.nameView.setTextColor(0xFF101419);
                break;
            default:
                break;
        }
    }

    class ViewHolder{
        View rootView;
        TextView nameView;
        TextView topicView;
        TextView commentCountView;
        /**
         * Set on every bind and compared by the lookup callback before it touches the views.
         */
        HotDiscussStockItemBase boundItem;
    }
}
