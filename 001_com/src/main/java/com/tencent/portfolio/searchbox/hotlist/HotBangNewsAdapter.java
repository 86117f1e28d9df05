/*
 * Fills a RecyclerView with ranked news rows and opens a news detail page when a row is tapped.
 * setItems copies the given list into the adapter's own list and refreshes; binding then writes
 * the rank badge, headline, and source with formatted publish time into each row. A tap starts the
 * hybrid SHY page for that news id and reports a search_newslist_detail event.
 */
package com.tencent.portfolio.searchbox.hotlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.searchbox.SearchHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class HotBangNewsAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: setItems clears it and copies entries in, so later changes to the
     * caller's list do not show.
     */
    protected ArrayList<HotBangNewsDataBean.DataBean.RankResultBean> items = new ArrayList<>();
    private Context context; // 用来启动新页面

    /**
     * The context must be an Activity, because the click handler casts it to start the detail
     * page.
     */
    public HotBangNewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView can attach the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.market_hotbang_news_list_item, parent, false);
        return new ViewHolder(v);
    }

    public void bindViewHolder(ViewHolder viewHolder, int position) {
        // Items inside the list may be null. Such rows are cleared and get no click action.
        final HotBangNewsDataBean.DataBean.RankResultBean item = items.get(position);
        if (item == null) {
            viewHolder.rankText.setText("");
            viewHolder.rankText.setBackground(null);
            viewHolder.contentText.setText("");
            viewHolder.sourceText.setText("");
            viewHolder.itemMainView.setOnClickListener(null);
            return;
        }

        viewHolder.rankText.setText("NO." + item.getRank());
        // styleRankView rewrites the text from the parsed integer, so the raw rank string is
        // overwritten; e.g. rank "2" shows "NO.2" with the second-place color and background.
        styleRankView(viewHolder.rankText, TPInteger.parseStrToInteger(item.getRank()));
        viewHolder.contentText.setText(item.getNews_title());


        // Produces the source, two spaces, then the publish time in the format
        // SearchHelper.formatTime gives it.
        StringBuilder stringBuilder = new StringBuilder(item.getSource()).append("  ");
        stringBuilder.append(SearchHelper.formatTime(String.valueOf(item.getPublish_time())));
        viewHolder.sourceText.setText(stringBuilder.toString());
        bindItemClick(viewHolder, item);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    /**
     * 刷新数据
     */
    public void setItems(List<HotBangNewsDataBean.DataBean.RankResultBean> newData) {
        // A null list keeps the current rows but still triggers a refresh.
        if (newData != null) {
            items.clear();
            items.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /**
     * Ranks 1 to 3 get their own text color, a background badge and 11sp text; any other value,
     * including 0, gets the default rank color, 12sp text and no background.
     */
    protected void styleRankView(TextView rankTextView, int rank) {
        rankTextView.setText("NO." + rank);
        if (1 == rank) {
            rankTextView.setTextColor(SkinResourcesUtils.getColor(R.color.hotbang_list_index_textColor1));
            rankTextView.setTextSize(11f);
            rankTextView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hotbang_index_bg1));
        } else if (2 == rank) {
            rankTextView.setTextColor(SkinResourcesUtils.getColor(R.color.hotbang_list_index_textColor2));
            rankTextView.setTextSize(11f);
            rankTextView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hotbang_index_bg2));
        } else if (3 == rank) {
            rankTextView.setTextColor(SkinResourcesUtils.getColor(R.color.hotbang_list_index_textColor3));
            rankTextView.setTextSize(11f);
            rankTextView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hotbang_index_bg3));
        } else {
            rankTextView.setTextColor(SkinResourcesUtils.getColor(R.color.hotbang_list_header_item_rank_textcolor));
            rankTextView.setTextSize(12f);
            rankTextView.setBackground(null);
        }
    }

    private void bindItemClick(ViewHolder viewHolder, final HotBangNewsDataBean.DataBean.RankResultBean item) {
        viewHolder.itemMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动新闻详情页面
                Bundle bundle = new Bundle();
                // The news package path and the router URL built from this item's news id tell the
                // SHY activity which page to load.
                String shyPath = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu");
                bundle.putString("shyPageFrameUrl", shyPath);
                bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(item.getNews_id()) + SHYUrlConstant.pathnameSuffix());
                bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                // Started through the helper with the bundle; the event is reported after the
                // launch call.
                TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
                //------------------------------Boss started-----------------------------------------
                CBossReporter.reportEventName("search_newslist_detail");
                //------------------------------Boss ended-----------------------------------------
            }
        });
    }

    /**
     * Looks up every row view once at creation so binding does not call findViewById again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public AutofitTextView levelText;
        private TextView contentText;
        private AutofitTextView sourceText;
        public ImageView arrowImage;
        public View indexView;
        public View itemMainView;

        public ViewHolder(View v) {
            super(v);
            itemMainView = v.findViewById(R.id.hotbang_item_main);
            rankText = (TextView) v.findViewById(R.id.hotbang_item_rank);
            indexView = v.findViewById(R.id.hotbang_index);
            arrowImage = (ImageView) v.findViewById(R.id.hotbang_item_arrow);
            levelText = (AutofitTextView) v.findViewById(R.id.hotbang_item_level);
            contentText = (TextView) v.findViewById(R.id.hotbang_item_news_content);
            sourceText = (AutofitTextView) v.findViewById(R.id.hotbang_item_news_source);
        }
    }

}
