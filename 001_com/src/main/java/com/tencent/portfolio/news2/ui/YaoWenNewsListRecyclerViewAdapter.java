/*
 * Shows a news list with plain rows, a headline row with a picture, and small or large in-stream
 * ad rows. Ads come from a channel ad loader for "stock_msg_top". Incoming data is tagged with a
 * row type before the base adapter stores it. handleAd strips old ads from the stored data and
 * inserts the loader's current ads at their sequence positions. convert binds each row by type and
 * registers ad impressions. newsList is re-pointed at the stored data on each bind, and the
 * close-button listener and removeStreamAd both work through it.
 */
package com.tencent.portfolio.news2.ui;

import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.tads.ADUtil;
import com.tencent.portfolio.tads.StreamADLargeWrapper;
import com.tencent.portfolio.tads.StreamADSmallWrapper;
import com.tencent.portfolio.widget.BaseMultiItemQuickAdapter;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter.BaseViewHolder;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.IChannelAdLoader;
import com.tencent.tads.main.ITadEmptyItem;
import com.tencent.tads.main.ITadOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;

public class YaoWenNewsListRecyclerViewAdapter extends BaseMultiItemQuickAdapter {
    /**
     * These ids link addItemType, markItemTypes and the switch in convert, so all three must
     * change together.
     */
    private final int typeNormal = 0;
    private final int typeTopNews = 5;
    private final int typeSmallAd = 14;
    private final int typeLargeAd = 15;

    /**
     * Until the first bind this is a separate empty list. After that it is the base adapter's
     * mData itself, so removals through it change the displayed data.
     */
    ArrayList<CEachNews2ListItem> newsList = new ArrayList<>();

    private YaoWenNewsListFragment fragment;
    private ViewPager viewPager;
    IChannelAdLoader channelAdLoader;

    public YaoWenNewsListRecyclerViewAdapter(YaoWenNewsListFragment fragment) {
        addItemType(typeNormal, R.layout.recycler_item_news_layout);
        addItemType(typeTopNews, R.layout.news_top_layout);

        addItemType(typeSmallAd, R.layout.recycler_item_ad_small_layout);//行间小图广告
        addItemType(typeLargeAd, R.layout.recycler_item_ad_large_layout);//行间大图广告

        this.fragment = fragment;

        // The loader is fetched and its stream ads requested once, here in the constructor.
        // handleAd and the other methods rely on channelAdLoader being non-null.
        if (channelAdLoader == null) {
            channelAdLoader = AdManager.getChannelAdLoader("stock_msg_top");
            AdManager.getAdUtil().getStreamAd(channelAdLoader);
        }

        if (ADUtil.INSTANCE.checkNeedRefresh(channelAdLoader.getChannel())) {
            refreshChannelAd();
        }
    }

    public void setData(ArrayList<CEachNews2ListItem> data, boolean isLoadMore) {
        // Types must be set before the base adapter takes the data, because the view type of each
        // row is read from mRecyclerViewItemType.
        markItemTypes(data, isLoadMore);
        super.updateListData(data, isLoadMore);
    }

    /**
     * 根据新闻类型分类 加载不同的layout
     */
    private void markItemTypes(ArrayList<CEachNews2ListItem> data, boolean isLoadMore) {
        // "yaowen" items that have thumbnails keep whatever type they already carry. The same goes
        // for ad items whose order is neither a large nor a small stream ad.
        Iterator<CEachNews2ListItem> iterator = data.iterator();
        while (iterator.hasNext()) {
            CEachNews2ListItem item = iterator.next();

            if ("yaowen".equals(item.mYaoWenNewsType)) {
                if (item.thumbnailUrls == null) {//如果没有大图
                    item.mRecyclerViewItemType = typeNormal;//加载普通布局
                }
            } else {
                if (item.isAdvert && item.adOrder != null) {
                    if (item.adOrder.isStreamLarge()) {
                        item.mRecyclerViewItemType = typeLargeAd;//行间大图广告
                    } else if (item.adOrder.isStreamSmall()) {
                        item.mRecyclerViewItemType = typeSmallAd;//行间小图广告
                    }
                } else { //不是广告 且不是要闻,统一走typeNormal 布局
                    item.mRecyclerViewItemType = typeNormal;
                }
            }
        }
        // On a fresh load, the first item becomes the header when it is news with a thumbnail.
        // A load-more page is appended, so its first item is not the list head.
        if (!isLoadMore && data != null && data.size() > 0) {
            // Only a non-advert item with at least one thumbnail is promoted. That guarantees
            // convert can read thumbnailUrls.get(0) for typeTopNews.
            CEachNews2ListItem item = (CEachNews2ListItem) data.get(0);
            if (!item.isAdvert && item.thumbnailUrls != null && item.thumbnailUrls.size() > 0) {
                item.mRecyclerViewItemType = typeTopNews;
            }
        }
    }

    @Override
    protected void convert(final BaseQuickRecyclerViewAdapter.BaseViewHolder helper, Object item) {
        final CEachNews2ListItem listItem = (CEachNews2ListItem) item;

        // This re-points newsList at the adapter's current data, so the close listener and
        // removeStreamAd act on what is on screen.
        newsList = (ArrayList<CEachNews2ListItem>) mData;

        switch (helper.getItemViewType()) {
            case typeNormal: {
                bindNewsItem(helper, listItem);
                helper.setImageResource(2131692436, R.drawable.preferred_search_stock_btn_press_old);
                break;
            }

            // 行间大图广告
            case typeLargeAd: {
                RelativeLayout layout = helper.getRelativeLayout(R.id.layoutStreamLargeAD);
                if (layout != null) {
                    // A new wrapper is built on every bind to attach the order's content to the
                    // reused layout.
                    StreamADLargeWrapper wrapper = new StreamADLargeWrapper(mContext);
                    wrapper.initViews(layout);
                    wrapper.bindOrder(listItem.adOrder);
                    // The close listener is attached only when the layout has a close button and
                    // the order allows closing.
                    bindCloseButton(layout, listItem);
                }
                break;
            }
            // 行间小图广告
            case typeSmallAd: {
                RelativeLayout layout = helper.getRelativeLayout(R.id.adStreamSmallWrapper);
                if (layout != null) {
                    StreamADSmallWrapper wrapper = new StreamADSmallWrapper(mContext);
                    wrapper.initViews(layout);
                    wrapper.bindOrder(listItem.adOrder);
                    bindCloseButton(layout, listItem);
                }
                break;
            }
            // 首条新闻，加载头图布局
            case typeTopNews: {
                helper.setText(R.id.list_item_title, listItem.newsTitle);
                // Safe to index 0, because typeTopNews is assigned only when thumbnailUrls is
                // non-empty.
                helper.setImageUrl(R.id.list_item_head_img, listItem.thumbnailUrls.get(0), false, false);
                //点击查看更多
                helper.setImageResource(R.id.list_item_more_background, R.drawable.preferred_search_stock_btn_press_old);
                break;
            }
        }

        //添加广告曝光
        addImpression(listItem, helper.getConvertView());


    }

    /**
     * 新闻item
     */
    private void bindNewsItem(BaseQuickRecyclerViewAdapter.BaseViewHolder helper, CEachNews2ListItem listItem) {
        TextView top_tag = helper.getTextView(R.id.list_item_top_tag);
        // Article type "100" marks a pinned item. The leading spaces keep the title from running
        // under the visible pin tag.
        if ("100".equals(listItem.articletype)) {
            top_tag.setVisibility(View.VISIBLE);
            helper.setText(R.id.list_item_content, "            " + listItem.newsTitle);//为置顶标签留出位置
        } else {
            top_tag.setVisibility(View.INVISIBLE);
            helper.setText(R.id.list_item_content, listItem.newsTitle);
        }
        //设置已读新闻颜色
        if (CNews2Column.shared().hasReadNews(listItem.newsID)) {//已读
            helper.getTextView(R.id.list_item_content).setTextColor(mContext.getResources().getColor(R.color.news_content_read_color));
        } else {//未读
            helper.getTextView(R.id.list_item_content).setTextColor(mContext.getResources().getColor(R.color.news_content_unread_color));
        }

        //设置 logo
        if (!TextUtils.isEmpty(listItem.sourceIcon)) {//有logo
            helper.setVisible(R.id.list_item_source_icon, true);
            helper.setImageUrl(R.id.list_item_source_icon, listItem.sourceIcon, true, false);
        } else {//没有 logo
            helper.setVisible(R.id.list_item_source_icon, false);
        }
        //设置 来源
        if (!TextUtils.isEmpty(listItem.source)) {
            helper.setVisible(R.id.list_item_source, true);
            helper.setText(R.id.list_item_source, listItem.source);
        } else {
            helper.setVisible(R.id.list_item_source, false);
        }
        //设置 时间
        if (!TextUtils.isEmpty(listItem.newsDatetime)) {
            helper.setVisible(R.id.list_item_time, true);
            helper.setText(R.id.list_item_time, formatNewsTime(listItem.newsDatetime));
        } else {
            helper.setVisible(R.id.list_item_time, false);
        }
        //处理item 右边的图片
        String thumbImgUrl = null;
        // Only the first URL of thumbnailUrls_qqnews is used for the right-hand image.
        if (listItem.thumbnailUrls_qqnews != null && listItem.thumbnailUrls_qqnews.size() > 0) {
            thumbImgUrl = listItem.thumbnailUrls_qqnews.get(0);
        }

        // A live flag "3" takes precedence over article type "1", which shows the video badge
        // instead.
        if ("3".equals(listItem.flag)) {//直播logo
            helper.setVisible(R.id.news_list_item_stock_bottom_video, true);
            helper.setImageResource(R.id.news_list_item_stock_bottom_video, R.drawable.zhibo_list_logo);
        } else if ("1".equals(listItem.articletype)) {//是否是视频
            helper.setVisible(R.id.news_list_item_stock_bottom_video, true);
            helper.setImageResource(R.id.news_list_item_stock_bottom_video, R.drawable.news_list_item_bottom_video);
        } else {
            helper.setVisible(R.id.news_list_item_stock_bottom_video, false);
        }

        // The URL is loaded either way; the wrapper shows only when there is one.
        helper.setVisible(R.id.list_item_image_wrapper, !TextUtils.isEmpty(thumbImgUrl));
        helper.setImageUrl(R.id.list_item_image, thumbImgUrl, false, false);

    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    //设置时间
    private String formatNewsTime(String _strTime) {
        if (TextUtils.isEmpty(_strTime)) return "";
        // Strings of 17 characters or fewer return empty without being parsed.
        if (_strTime.length() <= 17) {
            return "";//长度不超过17 直接 返回
        }
        String formatTime;
        try {
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
            // Parsing and display both use GMT+8, so relative times match the day boundary from
            // getTodayStartMillis.
            SimpleDateFormat sdf_news_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //定义格式，不显示毫秒
            SimpleDateFormat newformat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");  //定义格式，带秒
            sdf_news_time.setTimeZone(timeZone);
            newformat.setTimeZone(timeZone);
            long now = sdf_news_time.parse(_strTime).getTime();

            formatTime = newformat.format(Long.valueOf(now));

            // Times are compared in whole seconds. For example, l3 = 150 gives "2分钟前" and l3 =
            // 7300 gives "2小时前".
            long l1 = now / 1000;
            long l2 = System.currentTimeMillis() / 1000;
            long l3 = l2 - l1;

            // The year takes indexes 0 to 3 and 年 sits at index 4, so characters 5 to 10 are
            // "MM月dd日".
            if (l1 <= getTodayStartMillis() / 1000) {//今天之前的新闻只显示月份和日期
                return formatTime.substring(5, 11);//截取 MM月dd日
            } else if (l3 < 60) {
                return "刚刚";
            } else if (l3 < 60 * 60) {
                return l3 / 60 + "分钟前";
            } else if (l3 < 60 * 60 * 24) {
                return l3 / 3600 + "小时前";
            }


        } catch (Exception e) {
            // A string that does not match the parse pattern returns an empty time rather than
            // failing the bind.
            e.printStackTrace();
            return "";
        }
        return "";
    }

    /**
     * 获取当天0时0分0秒的毫秒
     */
    public static long getTodayStartMillis() {
        // Midnight is computed in GMT+8 rather than the device zone.
        Calendar todayStart = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // Clearing the time fields of the current GMT+8 instant gives that day's midnight in epoch
        // milliseconds.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime().getTime();
    }

    @Override
    protected void handleAd() {
        // The ad request is repeated only when the channel's refresh flag is set. The merge then
        // runs whether or not it was.
        if (ADUtil.INSTANCE.checkNeedRefresh(channelAdLoader.getChannel())) {
            refreshChannelAd();
        }
        mergeStreamAds((ArrayList<CEachNews2ListItem>) mData);
    }


    /**
     * 给每个item添加曝光
     */
    private void addImpression(CEachNews2ListItem newsItem, View view) {
        // Any ad item with an order is registered by that order. Otherwise a non-null empty-ad
        // marker is registered instead.
        if (newsItem == null || view == null) {
            return;
        }

        if (newsItem.isAdvert && newsItem.adOrder != null) {
            AdManager.getAdUtil().addImpressionItem(view, null, newsItem.adOrder, 1);
        } else if (newsItem.adEmptyItem != null) {
            AdManager.getAdUtil().addImpressionItem(view, null, newsItem.adEmptyItem, 1);
        }
    }

    /**
     * 请求频道广告
     */
    private void refreshChannelAd() {
        // This sends a new ad request for the channel and asks for stream ads for "stock_msg_top".
        if (channelAdLoader == null) {
            return;
        }
        AdManager.getAdUtil().addChannelAd(channelAdLoader);
        AdManager.getAdUtil().updateStreamAd(new ArrayList<String>(Arrays.asList("stock_msg_top")));
    }

    /**
     * 合并列表和返回的广告
     */
    private void mergeStreamAds(ArrayList<CEachNews2ListItem> poiInfos) {

        // 首次请求广告时设置当前频道
        if (!ADUtil.INSTANCE.getIsAdFirstRequest()) {
            ADUtil.INSTANCE.setIsAdFirstRequest(true);
            channelAdLoader.setCurrentChannel(channelAdLoader.getChannel());
        }

        // 请求频道广告
        if (ADUtil.INSTANCE.checkNeedRefresh(channelAdLoader.getChannel())) {
            // 清理掉缓存中的行间广告
            channelAdLoader.clear();
            AdManager.getAdUtil().getStreamAd(channelAdLoader);//重新请求广告数据
            // 设置当前频道id
            AdManager.getAdUtil().setCurChannelId(channelAdLoader.getChannel());
        }
        // Clearing the flag here stops the next merge from requesting again until someone else
        // sets it.
        ADUtil.INSTANCE.setNeedRefresh(channelAdLoader.getChannel(), false);

        if (poiInfos != null && poiInfos.size() > 0) {
            // 移除列表内广告
            Iterator<CEachNews2ListItem> iter = poiInfos.iterator();
            // Previous ad rows and empty-ad markers are stripped first. That keeps repeated merges
            // from stacking duplicates.
            while (iter.hasNext()) {
                CEachNews2ListItem item = iter.next();
                if (item.isAdvert) {
                    iter.remove();
                } else if (item.adEmptyItem != null) {
                    item.adEmptyItem = null;
                }
            }

            int listSize = poiInfos.size();
            boolean isAdInsert = false;
            ArrayList<ITadOrder> streams = channelAdLoader.getStreamAds();
            if (streams != null && streams.size() > 0) {
                for (ITadOrder item : streams) {
                    if (!isValidStreamAd(item)) {
                        continue;
                    }
                    // Seq is 1-based and checked against the size before any insertion. Example:
                    // with 10 news items, seq 3 goes in at index 2 and pushes the old third item
                    // down. Each insert shifts the items after it.
                    if (item.getSeq() <= listSize && item.getSeq() >= 1) {
                        int index = item.getSeq() - 1;
                        CEachNews2ListItem newsItem = new CEachNews2ListItem();
                        newsItem.isAdvert = true;
                        newsItem.adOrder = item;
                        newsItem.newsTitle = item.getTitle();//标题
                        newsItem.newsAbstract = item.getAbstractStr();//描述
                        //图片
                        newsItem.thumbnailUrls_qqnews = new ArrayList<>(Arrays.asList(item.getResourceUrl0()));
                        // Inserts follow the loader's order, so an earlier ad with a lower seq
                        // moves later positions by one.
                        poiInfos.add(index, newsItem);//广告的seq从1开始
                        isAdInsert = true;
                    }
                }
                // The size is recomputed so empty-ad markers are checked against the list with ads
                // included.
                listSize = poiInfos.size();
            }

            ArrayList<ITadEmptyItem> streamEmptyAds = channelAdLoader.getStreamEmptyAds();
            if (streamEmptyAds != null && streamEmptyAds.size() > 0) {
                for (ITadEmptyItem item : streamEmptyAds) {
                    if (item == null) {
                        continue;
                    }
                    // Seq 1 is excluded, so the first row never gets an empty-ad marker. Seq 2
                    // marks index 1, which may itself be an inserted ad.
                    if (item.getSeq() <= listSize && item.getSeq() > 1) {
                        int posIndex = item.getSeq() - 1;
                        poiInfos.get(posIndex).adEmptyItem = item;
                    }
                }
            }
            if (isAdInsert) {
                // Inserted ads need their row type set. Passing false lets the first item become
                // the headline row again.
                markItemTypes(poiInfos, false);
            }
        }

    }

    public void bindCloseButton(RelativeLayout layout, CEachNews2ListItem item) {

        // The close button is wired only when the layout has one, the item is non-null and the
        // item has an ad order.
        if (layout == null || layout.findViewById(R.id.adSteamCloseButton) == null || item == null || item.adOrder == null) {
            return;
        }

        ITadOrder adBanner = item.adOrder;

        if (adBanner.enableClose()) {
            // Each bind installs a fresh listener holding this layout and item, replacing any
            // earlier one on the reused view.
            layout.findViewById(R.id.adSteamCloseButton).setOnClickListener(new YaoWenNewsListRecyclerViewAdapter$ADDisappear(this, layout, item));
        }

    }

    /**
     * 外部删除adOrder对应的流量广告
     */
    public void removeStreamAd(boolean isDelete, String adId) {

        if (channelAdLoader == null) {
            return;
        }
        if (ADUtil.isEmpty(channelAdLoader.getStreamAds())) {
            return;
        }
        // The list is re-merged only when the removal reports a change. The merge works on
        // newsList, which is the stored data after the first bind.
        if (ADUtil.removeStreamAd(channelAdLoader.getStreamAds(), isDelete, adId)) {
            // 重新merge数据
            mergeStreamAds(newsList);
            notifyDataSetChanged();
        }
    }

    /**
     * The fragment calls it on appearing and after each page appended. Nothing in this adapter
     * plays or polls (its rows are news and image ads), so there is nothing to stop.
     */
    public void pause() {
    }

    /**
     * 更新当前频道
     */
    public void refreshCurrentChannel() {
        // This re-marks the loader's own channel as current, both on the loader and globally.
        if (channelAdLoader != null) {
            // 更新当前频道
            channelAdLoader.setCurrentChannel(channelAdLoader.getChannel());
            // 设置当前频道id
            AdManager.getAdUtil().setCurChannelId(channelAdLoader.getChannel());
        }
    }

    private boolean isValidStreamAd(ITadOrder item) {
        if (item == null) {
            return false;
        }
        // Only small or large stream orders count. Any other order type is skipped during the
        // merge.
        if (item.isStreamSmall() || item.isStreamLarge()) {
            return true;
        }
        return false;
    }


}
