/*
 * Binds the recommended-news feed to a multi-type RecyclerView and mixes stream ads into it.
 * setData maps each item's recommendNewsType and articletype, or its ad order, to a view-type
 * number through assignRecommendTypes, then passes the list to the base adapter. convert fills
 * each row by type, builds nested trade-tip, big-event and live views, and attaches listeners that
 * open other screens. The channel ad loader is shared state: handleAd refreshes it, and
 * insertStreamAds replaces old ad items with one item per stream order at its seq position before
 * reassigning types. Every bound row is registered for impression tracking, and close icons on ad
 * rows collapse and remove them.
 */
package com.tencent.portfolio.news2.ui;

import android.graphics.Bitmap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.request2.image.ImageLoader;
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
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecommendNewsListRecyclerViewAdapter2 extends BaseMultiItemQuickAdapter {
    /**
     * View-type numbers stored in mRecommendType; convert switches on the same numbers as
     * literals, so changing a value here requires changing the matching case label.
     */
    private final int TYPE_NEWS_TEXT;
    private final int TYPE_NEWS_TEXT_ALT;
    private final int TYPE_NEWS_THUMB;
    private final int TYPE_NEWS_THUMB_SMALL;
    private final int TYPE_NEWS_VIDEO;
    private final int TYPE_NEWS_STOCK;
    private final int TYPE_NEWS_STOCK_ALT;
    private final int TYPE_NEWS_STOCK_PLAIN;
    private final int TYPE_NEWS_FLAG;
    private final int TYPE_TRADE_TIPS;
    private final int TYPE_LIVE_LIST;
    private final int TYPE_LIVE_ROOM;
    private final int TYPE_BIG_EVENT;
    private final int TYPE_AD_LARGE;

    /**
     * Registers a layout per view type, creates the channel ad loader and requests its stream ads,
     * then refreshes the channel if the ad utility marks it as needing a refresh.
     */
    public RecommendNewsListRecyclerViewAdapter2() {
        super();
        TYPE_NEWS_TEXT=0;
        TYPE_NEWS_TEXT_ALT=1;
        TYPE_NEWS_THUMB=2;
        TYPE_NEWS_THUMB_SMALL=3;
        TYPE_NEWS_VIDEO=4;
        TYPE_NEWS_STOCK=5;
        TYPE_NEWS_STOCK_ALT=6;
        TYPE_NEWS_STOCK_PLAIN=7;
        TYPE_NEWS_FLAG=8;
        TYPE_TRADE_TIPS=9;
        TYPE_LIVE_LIST=12;
        TYPE_LIVE_ROOM=13;
        TYPE_BIG_EVENT=14;
        TYPE_AD_LARGE=15;

        // Types 1, 6, 7 and 8 share one layout id, matching the single case in convert that binds
        // all four.
        addItemType(TYPE_NEWS_TEXT, 2130903373);
        addItemType(TYPE_NEWS_TEXT_ALT, 2130903381);
        addItemType(TYPE_NEWS_THUMB_SMALL, 2130903372);
        addItemType(TYPE_NEWS_VIDEO, 2130903378);
        addItemType(TYPE_NEWS_STOCK, 2130903379);
        addItemType(TYPE_NEWS_STOCK_ALT, 2130903381);
        addItemType(TYPE_NEWS_STOCK_PLAIN, 2130903381);
        addItemType(TYPE_NEWS_FLAG, 2130903381);
        addItemType(TYPE_TRADE_TIPS, 2130903369);
        addItemType(TYPE_LIVE_LIST, 2130903380);
        addItemType(TYPE_LIVE_ROOM, 2130903376);
        addItemType(TYPE_BIG_EVENT, 2130903622);
        addItemType(TYPE_AD_LARGE, 2130903620);

        // adLoader has no initializer, so this branch runs on construction and creates the loader
        // for the "stock_msg_recommend" channel.
        if (adLoader == null) {
            adLoader = AdManager.getChannelAdLoader("stock_msg_recommend");
            AdManager.getAdUtil().getStreamAd(adLoader);
        }
        // The check runs after the loader exists, so a channel that needs a refresh is
        // re-registered and updated straight away.
        if (ADUtil.INSTANCE.checkNeedRefresh(adLoader.getChannel())) {
            refreshAdChannel();
        }
    }

    /**
     * Reassigned to the base adapter's mData on every convert call; the close animation and
     * removeStreamAd read it, so before the first bind it is a separate empty list.
     */
    ArrayList<CEachNews2ListItem> newsItems = new ArrayList<>();
    /**
     * Loader for the "stock_msg_recommend" channel, whose stream ads and empty-ad placeholders
     * insertStreamAds places into the list.
     */
    IChannelAdLoader adLoader;

    public void setData(ArrayList<CEachNews2ListItem> data, boolean reset) {
        // Types are assigned before the list reaches the base adapter, so each item carries
        // mRecommendType from the start; reset is passed through unchanged.
        assignRecommendTypes(data);

        super.updateListData(data, reset);
    }

    /**
     * Chooses a view type from the pair (recommendNewsType, articletype), testing branches in
     * order; the first match wins. For example, ("1", "0") with thumbnailUrls_qqnews set and
     * thumbnailUrls null gives type 0, with both lists null gives type 6, and otherwise gives type
     * 3. Articletypes "1010" and "1040" match whatever the recommendNewsType. Ad items take the
     * size of their order, and everything else becomes type 0.
     */
    private void assignRecommendTypes(ArrayList<CEachNews2ListItem> data) {
        // 设置时,修改类型
        for (CEachNews2ListItem listItem : data) {
            if ("1".equals(listItem.recommendNewsType) && "0".equals(listItem.articletype)) {
                if (listItem.thumbnailUrls_qqnews != null && listItem.thumbnailUrls == null) {
                    listItem.mRecommendType =TYPE_NEWS_TEXT;
                } else if (listItem.thumbnailUrls_qqnews == null && listItem.thumbnailUrls == null) {
                    listItem.mRecommendType =TYPE_NEWS_STOCK_ALT;
                }
                else {
                    listItem.mRecommendType =TYPE_NEWS_THUMB_SMALL;
                }
            } else if ("1".equals(listItem.recommendNewsType) && "100".equals(listItem.articletype)) {
                if (listItem.thumbnailUrls ==null) {
                    listItem.mRecommendType=TYPE_NEWS_TEXT;
                } else
                    listItem.mRecommendType=TYPE_NEWS_THUMB_SMALL;
            } else if ("2".equals(listItem.recommendNewsType) && "0".equals(listItem.articletype)) {
                if (listItem.thumbnailUrls ==null) {
                    listItem.mRecommendType =TYPE_NEWS_TEXT_ALT;
                } else {
                    listItem.mRecommendType =TYPE_LIVE_LIST;
                }
            } else if ("1".equals(listItem.recommendNewsType) && "102".equals(listItem.articletype)) {
                listItem.mRecommendType =TYPE_NEWS_VIDEO;
            } else if ("1".equals(listItem.recommendNewsType) && "1".equals(listItem.articletype)) {
                if (listItem.thumbnailUrls ==null) {
                    listItem.mRecommendType =TYPE_NEWS_TEXT;
                } else {
                    listItem.mRecommendType =TYPE_NEWS_THUMB_SMALL;
                }
            } else if ("2".equals(listItem.recommendNewsType) && "1030".equals(listItem.articletype)) {
                listItem.mRecommendType =TYPE_NEWS_STOCK_PLAIN;
            } else if ("2".equals(listItem.recommendNewsType) && "1020".equals(listItem.articletype)) {
                listItem.mRecommendType =TYPE_TRADE_TIPS;
            } else if ("2".equals(listItem.recommendNewsType) && "6".equals(listItem.articletype)) {
                listItem.mRecommendType =TYPE_NEWS_FLAG;
            }else
            if ("1010".equals(listItem.articletype)){
                listItem.mRecommendType= TYPE_NEWS_STOCK;
            } else if ("1040".equals(listItem.articletype)){
                listItem.mRecommendType= TYPE_LIVE_ROOM;
            } else if (listItem.isAdvert && listItem.adOrder != null){
                if (listItem.adOrder.isStreamLarge()) {
                    listItem.mRecommendType=TYPE_AD_LARGE;
                } else if (listItem.adOrder.isStreamSmall()) {
                    // Small stream ads receive type 14, which convert binds with the small ad
                    // wrapper.
                    listItem.mRecommendType=TYPE_BIG_EVENT;
                }
            } else { // unknown
                listItem.mRecommendType =TYPE_NEWS_TEXT;
            }
        }
    }
    @Override
    protected void convert(BaseQuickRecyclerViewAdapter.BaseViewHolder helper, Object object) {
        CEachNews2ListItem listItem = (CEachNews2ListItem) object;
        // Reassigning keeps newsItems pointing at the list being displayed, which the close
        // animation and removeStreamAd edit.
        newsItems = (ArrayList<CEachNews2ListItem>) mData;
        CEachNews2ListItem lastItem = null;
        // The first row has no predecessor, so lastItem stays null and setAdVisibility hides the
        // triangle.
        if (helper.getLayoutPosition() > 0 && newsItems.size() > 0) {
            lastItem = newsItems.get(helper.getLayoutPosition() - 1);
        }
        switch (helper.getItemViewType()) {
            case 0: {
                helper.setText(2131429486, listItem.newsTitle);
                helper.setText(2131429490, formatDatetime(listItem.newsDatetime));

                if (!TextUtils.isEmpty(listItem.source)) {
                    helper.setVisible(2131429489, true);
                    helper.setText(2131429489, listItem.source);
                } else {
                    helper.setVisible(2131429489, false);
                }
                // A read count of 0 hides the label instead of showing "阅读量0".
                if (listItem.readNum != 0) {
                    helper.setVisible(2131429491, true);
                    helper.setText(2131429491, "阅读量" + listItem.readNum);
                } else {
                    helper.setVisible(2131429491, false);
                }

                String thumbUrl = null;
                if (listItem.thumbnailUrls_qqnews != null && listItem.thumbnailUrls_qqnews.size() > 0) {
                    thumbUrl = listItem.thumbnailUrls_qqnews.get(0);
                }

                // Flag "3" takes precedence over articletype "1" for the badge image; if neither
                // matches, the badge is hidden.
                if ("3".equals(listItem.flag)) {
                    helper.setVisible(2131429485, true);
                    helper.setImageResource(2131429485, 2130838255);
                } else if ("1".equals(listItem.articletype)) {
                    helper.setVisible(2131429485, true);
                    helper.setImageResource(2131429485, 2130838256);
                } else {
                    helper.setVisible(2131429485, false);
                }

                // The thumbnail block appears only when thumbnailUrls_qqnews has a non-empty first
                // URL, and the title is then fixed at two lines.
                if (!TextUtils.isEmpty(thumbUrl)) {
                    helper.setVisible(2131429483, true);
                    helper.getTextView(2131429486).setLines(2);
                    helper.setImageUrl(2131429484, thumbUrl,false,false);
                } else {
                    // setLines(0) removes the fixed two-line height that a recycled thumbnail row
                    // may still have, and setMaxLines(2) then limits wrapping.
                    helper.getTextView(2131429486).setLines(0);
                    helper.getTextView(2131429486).setMaxLines(2);
                    helper.setVisible(2131429483, false);
                }

                if (!TextUtils.isEmpty(listItem.sourceIcon)) {
                    helper.setImageUrl(2131429488, listItem.sourceIcon,false,false);
                } else {
                    helper.setVisible(2131429488, false);
                }
                break;
            }
            // Types 1, 6, 7 and 8 share this binding: title, time, optional source and read count,
            // a stock and industry tag line when stockInfoList is non-null, and the source icon.
            case 1:
            case 6: // stock alt
            case 7:
            case 8:{
                helper.setText(2131429554, listItem.newsTitle);

                helper.setText(2131429560, formatDatetime(listItem.newsDatetime));

                if (!TextUtils.isEmpty(listItem.source)) {
                    helper.setVisible(2131429559, true);
                    helper.setText(2131429559, listItem.source);
                } else {
                    helper.setVisible(2131429559, false);
                }

                if (listItem.readNum != 0) {
                    helper.setVisible(2131429561, true);
                    helper.setText(2131429561, "阅读量" + listItem.readNum);
                } else {
                    helper.setVisible(2131429561, false);
                }

                if (listItem.stockInfoList == null) {
                    helper.setVisible(2131429555, false);
                } else {
                    helper.setVisible(2131429555, true);
                    TextView stockInfoTextView = helper.getTextView(2131429556);
                    fillStockInfo(listItem, stockInfoTextView);
                }

                if (!TextUtils.isEmpty(listItem.sourceIcon)) {
                    helper.setImageUrl(2131429558, listItem.sourceIcon,true,false);
                } else {
                    helper.setVisible(2131429558, false);
                }
                break;
            }
            // Small-thumbnail row; only the first URL of thumbnailUrls is used, and only when the
            // list has at least one entry.
            case 3: {
                helper.setText(2131429476, listItem.newsTitle);
                helper.setText(2131429480, listItem.source);

                helper.setText(2131429481, formatDatetime(listItem.newsDatetime));

                if (listItem.readNum != 0) {
                    helper.setVisible(2131429482, true);
                    helper.setText(2131429482, "阅读量" + listItem.readNum);
                } else {
                    helper.setVisible(2131429482, false);
                }

                if (listItem.thumbnailUrls != null && listItem.thumbnailUrls.size() > 0) {
                    helper.setImageUrl(2131429477, listItem.thumbnailUrls.get(0),false,false);
                }

                if (!TextUtils.isEmpty(listItem.sourceIcon)) {
                    helper.setImageUrl(2131429479, listItem.sourceIcon,true,false);
                } else {
                    helper.setVisible(2131429479, false);
                }
                break;
            }
            // Live-content block with up to three fixed slots. With exactly 2 entries the second
            // slot's container shows and the third's is hidden. With 3 entries both show. Any
            // other count hides the four toggled views. The first slot's container is not toggled
            // here.
            case 4: {
                setAdVisibility(lastItem, helper.getImageView(2131429507));

                int contentc = listItem.contentLiveList == null ? 0 : listItem.contentLiveList.size();
                if (contentc == 2) {
                    helper.setVisible(2131429521, true);
                    helper.setVisible(2131429530, false);
                    helper.setVisible(2131429529, false);
                    helper.setVisible(2131429520, true);
                } else if (contentc == 3) {
                    helper.setVisible(2131429521, true);
                    helper.setVisible(2131429530, true);
                    helper.setVisible(2131429520, true);
                    helper.setVisible(2131429529, true);
                } else {
                    helper.setVisible(2131429521, false);
                    helper.setVisible(2131429530, false);
                    helper.setVisible(2131429520, false);
                    helper.setVisible(2131429529, false);
                }
                if (listItem.contentLiveList != null && contentc != 0) {
                    // Only indices 0 to 2 are bound, so entries beyond the third are ignored.
                    for (int j = 0; j < listItem.contentLiveList.size(); j++) {
                        // The view that receives the live-list listener below is shown only when a
                        // third entry is bound; slots 0 and 1 hide it first, so a recycled row
                        // with fewer entries does not keep it visible.
                        if (j == 0) {
                            helper.setVisible(2131429539, false);
                            bindContentLive(listItem.contentLiveList.get(0),
                                    helper.getTextView(2131429514),
                                    (SocialMaskTextView) helper.getView(2131429515),
                                    helper.getImageView(2131429517),
                                    helper.getTextView(2131429518),
                                    helper.getTextView(2131429519),
                                    helper.getRelativeLayout(2131429512)
                            );
                        } else if (j == 1) {
                            helper.setVisible(2131429539, false);
                            bindContentLive(listItem.contentLiveList.get(1),
                                    helper.getTextView(2131429523),
                                    (SocialMaskTextView) helper.getView(2131429524),
                                    helper.getImageView(2131429526),
                                    helper.getTextView(2131429527),
                                    helper.getTextView(2131429528),
                                    helper.getRelativeLayout(2131429521)
                            );

                        } else if (j == 2) {
                            helper.setVisible(2131429539, true);
                            bindContentLive(listItem.contentLiveList.get(2),
                                    helper.getTextView(2131429532),
                                    (SocialMaskTextView) helper.getView(2131429533),
                                    helper.getImageView(2131429535),
                                    helper.getTextView(2131429536),
                                    helper.getTextView(2131429537),
                                    helper.getRelativeLayout(2131429530)
                            );

                        }
                    }
                }

                // This child view and the block's header both open the same live-list screen.
                helper.setOnClickListener(2131429539, new RecommendNewsListRecyclerViewAdapter2$1(this));
                // 直播间列表
                helper.getRelativeLayout(2131429508).setOnClickListener(new RecommendNewsListRecyclerViewAdapter2$2(this));
                break;
            }
            // Trade-tip block; it reuses the big-event row layout for each tip.
            case 5: {
                setAdVisibility(lastItem, helper.getImageView(2131429540));
                // The container is emptied first because a recycled holder would otherwise keep
                // the previous item's rows; one row is then added per non-null tip.
                helper.getViewGroup(2131429544).removeAllViews();
                if (listItem.contentTradeTipsList != null) {
                    int size4 = listItem.contentTradeTipsList.size();
                    for (int i = 0; i < size4; i++) {
                        CEachNews2ListItem.tradeTipsItem item = listItem.contentTradeTipsList.get(i);
                        if (item != null) {
                            RelativeLayout layout = createTradeTipsView(item);
                            helper.getViewGroup(2131429544).addView(layout);
                        }
                    }
                }
                break;
            }
            // Big-event block. bigEventNewsList is dereferenced without a null check, so items of
            // this type must carry a list.
            case 9: {
                setAdVisibility(lastItem, helper.getImageView(2131429459));
                helper.getViewGroup(2131429465).removeAllViews();
                int size4 = listItem.bigEventNewsList.size();
                for (int i = 0; i < size4; i++) {
                    CEachNews2ListItem.bigEventNewsItem item = listItem.bigEventNewsList.get(i);
                    RelativeLayout layout;
                    if (i == size4 - 1) {
                        layout = createBigEventView(item, listItem, true);
                    } else {
                        layout = createBigEventView(item, listItem, true);
                    }
                    // The header listener is attached inside the loop, so a block with no entries
                    // gets no header listener.
                    helper.getRelativeLayout(2131429460).setOnClickListener(new RecommendNewsListRecyclerViewAdapter2$3(this));

                    helper.getViewGroup(2131429465).addView(layout);

                }
                // The "more" text appears only from four entries up: 3 entries hide it, 4 show it
                // and make it open the full big-event screen.
                if (size4 < 4) {
                    helper.setVisible(2131429466, false);
                } else {
                    helper.setVisible(2131429466, true);
                    helper.getTextView(2131429466).setOnClickListener(new RecommendNewsListRecyclerViewAdapter2$4(this));
                }
                break;
            }
            // Thumbnail row with an optional stock and industry tag line; the source is set
            // without an emptiness check.
            case 12: {
                helper.setText(2131429546, listItem.newsTitle);

                helper.setText(2131429551, listItem.source);

                helper.setText(2131429552, formatDatetime(listItem.newsDatetime));
                if (listItem.readNum != 0) {
                    helper.setVisible(2131429553, true);
                    helper.setText(2131429553, "阅读量" + listItem.readNum);
                } else {
                    helper.setVisible(2131429553, false);
                }

                if (listItem.thumbnailUrls != null && listItem.thumbnailUrls.size() > 0) {
                    helper.setImageUrl(2131429545, listItem.thumbnailUrls.get(0),false,false);
                }

                if (listItem.stockInfoList == null) {
                    helper.setVisible(2131429547, false);
                } else {
                    helper.setVisible(2131429547, true);
                    TextView stockInfoTextView = helper.getTextView(2131429548);
                    fillStockInfo(listItem, stockInfoTextView);
                }

                if (!TextUtils.isEmpty(listItem.sourceIcon)) {
                    helper.setImageUrl(2131429550, listItem.sourceIcon,true,false);
                } else {
                    helper.setVisible(2131429550, false);
                }
                break;
            }
            // A new horizontal LinearLayoutManager and LiveRecommendRoomAdapter are created on
            // every bind, replacing what the recycled inner RecyclerView held.
            case 13: {
                helper.setText(2131429497, listItem.newsTitle);
                RecyclerView recyclerview = (RecyclerView) helper.getView(2131429499);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerview.setLayoutManager(manager);
                LiveRecommendRoomAdapter liveAdapter = new LiveRecommendRoomAdapter(
                        2130903377, listItem.contentLiveList);
                recyclerview.setAdapter(liveAdapter);
                // The listener captures this listItem, so carousel positions index its
                // contentLiveList.
                liveAdapter.setOnRecyclerViewItemClickListener(new RecommendNewsListRecyclerViewAdapter2$5(this, listItem));
                // Both child views open the same live-square screen through separate listener
                // instances.
                helper.setOnClickListener(2131429500, new RecommendNewsListRecyclerViewAdapter2$6(this));
                helper.setOnClickListener(2131429495, new RecommendNewsListRecyclerViewAdapter2$7(this));

                break;

            }
            // Small stream ad: a fresh wrapper is set up on the ad container and bound to the
            // order, and bindCloseButton wires the close icon if the order allows closing.
            case 14: {
                RelativeLayout adContainer = helper.getRelativeLayout(2131431298);
                if (adContainer != null) {
                    StreamADSmallWrapper streamADSmallWrapper = new StreamADSmallWrapper(mContext);
                    streamADSmallWrapper.initViews(adContainer);
                    streamADSmallWrapper.bindOrder(listItem.adOrder);
                    bindCloseButton(adContainer, listItem);
                }
                break;
            }
            // Large stream ad, bound the same way as the small one but with the large wrapper and
            // its own container.
            case 15: {
                RelativeLayout adContainer = helper.getRelativeLayout(2131431289);
                if (adContainer != null) {
                    StreamADLargeWrapper streamADLargeWrapper = new StreamADLargeWrapper(mContext);
                    streamADLargeWrapper.initViews(adContainer);
                    streamADLargeWrapper.bindOrder(listItem.adOrder);
                    bindCloseButton(adContainer, listItem);
                }
                break;
            }
            default:
                break;
        }
        // Runs for every row type, so ad rows report their order and ordinary rows report an
        // empty-ad placeholder attached by insertStreamAds.
        addImpression(listItem, helper.getConvertView());
    }

    // 设置股票信息
    private void fillStockInfo(CEachNews2ListItem listItem, TextView stockInfoTextView) {
        // Joins non-empty stock names and industries in list order with " | ". For example,
        // entries (name "A", industry "Bank") and (name "", industry "Tech") give "A | Bank |
        // Tech". Callers check that stockInfoList is non-null, and a non-empty name requires a
        // non-null recommendStockCode.
        StringBuilder tagSbf = new StringBuilder();
        StringBuilder stocnameSbf = new StringBuilder();
        StringBuilder stockcodeSbf = new StringBuilder();

        ArrayList<String> tags = new ArrayList<String>();
        int len = listItem.stockInfoList.size();
        for (int i = 0; i < len; i++) {
            CEachNews2ListItem.stockInfoItem stockinfoItem = listItem.stockInfoList.get(i);
            if (!TextUtils.isEmpty(stockinfoItem.recommendStockName)) {
                tags.add(stockinfoItem.recommendStockName);
                stocnameSbf.append(stockinfoItem.recommendStockName);
                stocnameSbf.append(",");
                stockcodeSbf.append(stockinfoItem.recommendStockCode.toString(4));
                stockcodeSbf.append(",");
            }
            if (!TextUtils.isEmpty(stockinfoItem.recommendIndustry)) {
                tags.add(stockinfoItem.recommendIndustry);
            }
        }
        int tagCount = tags.size();
        for (int i = 0; i < tagCount; i++) {
            tagSbf.append(tags.get(i));
            if (i != tagCount - 1) {
                tagSbf.append(" | ");
            }
        }

        stockInfoTextView.setText(tagSbf.toString());
    }

    /**
     * Fills one live-content slot: a time cut from the date, content converted to half-width with
     * newlines removed and an indent added, then nick, verify text, avatar, and a click listener
     * that opens that entry's room. item.content is rewritten in place, so later binds see the
     * already normalized text.
     */
    private void bindContentLive(
            final CEachNews2ListItem.contentLiveItem item,
            TextView time,
            TextView content,
            ImageView liveRoomHead,
            TextView liveRoomUserName,
            TextView liveRoomUserInfo,
            RelativeLayout liveItem
    ) {
        // 截取时间部分
        String date = item.date;
        // For a date shaped "yyyy-MM-dd HH:mm:ss", characters 10 to 16 give " HH:mm" (index 10 is
        // the space); dates of 16 characters or fewer leave the view's previous text in place.
        if (!TextUtils.isEmpty(date) && date.length() > 16)
            time.setText(date.substring(10, 16));

        // stream content
        // 全角转半角, 去掉换行
        item.content = toHalfWidth(item.content);
        // content must be non-null, because toHalfWidth has already called toCharArray on it.
        item.content = item.content.replaceAll("\n", "");
        content.setText(
                SocialSuperTxtHelper.toSpannable("\u3000\u3000    " + item.content));
        // user name
        liveRoomUserName.setText(item.nick);
        // user info
        liveRoomUserInfo.setText(item.verify);
        loadImage(liveRoomHead, item.head_url, true,true);
        liveItem.setOnClickListener(new RecommendNewsListRecyclerViewAdapter2$8(this, item));
    }

    /**
     * Maps full-width characters to ASCII: the ideographic space U+3000 (12288) becomes a plain
     * space, and U+FF01 to U+FF5E shift down by 65248, so full-width 'Ａ' (65313) becomes 'A' (65).
     * All other characters are kept, and a null argument throws.
     */
    public static String toHalfWidth(String SBCString) {
        char[] c = SBCString.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


    public static String cleanTitle(String text) {
        // Replaces 【 and 】 with ASCII brackets, deletes 『 and 』, then trims, so "【A】『B』 " becomes
        // "[A]B".
        text = text.replaceAll("【", "[").replaceAll("】", "]");

        String NEED_CLEAR = "[『』]";
        Pattern p = Pattern.compile(NEED_CLEAR);// 生成一个替换规则
        Matcher m = p.matcher(text);// 生成一个需要被处理的串
        text = m.replaceAll("");// 执行替换，把需要清洗掉的去掉。

        return text.trim();
    }


    /**
     * Builds one big-event row: the stock name and content as the tip, the title in the source
     * line, a relative time, and a preview image only when a source URL is present. Clicking the
     * row opens the big-event screen with this item's kind.
     */
    private RelativeLayout createBigEventView(CEachNews2ListItem.bigEventNewsItem item, CEachNews2ListItem listItem, boolean divider) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With no parent passed, the root's layout_ attributes are not applied; the ViewGroup the
        // row is later added to supplies default layout params.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(2130903370, null);

        TextView tips = (TextView) layout.findViewById(2131429467);
        TextView source = (TextView) layout.findViewById(2131429470);
        TextView datetime = (TextView) layout.findViewById(2131429471);
        ImageView preview = (ImageView) layout.findViewById(2131429469);
        final String bigEventTipsContent = item.bigEventNewsStockName + "  " + item.bigEventNewsContent;
        tips.setText(bigEventTipsContent);
        source.setText(item.bigEventNewsTitle);
        datetime.setText(formatDatetime(item.bigEventNewsTime));
        if (TextUtils.isEmpty(item.bigEventNewsSourceUrl)) {
            preview.setVisibility(View.GONE);
        } else {
            preview.setVisibility(View.VISIBLE);
            loadImage(preview, item.bigEventNewsSourceUrl, true,false);
        }
        layout.setBackgroundResource(2130838119);
        final String bigEventKind = item.bigEventNewsKind;

        layout.setOnClickListener(new RecommendNewsListRecyclerViewAdapter2$9(this, bigEventKind));
        return layout;
    }

    /**
     * Builds one trade-tip row from the same layout as big-event rows. item.tips is normalized in
     * place and must be non-null; both conversions leave already converted text unchanged, so
     * rebinding is harmless.
     */
    private RelativeLayout createTradeTipsView(final CEachNews2ListItem.tradeTipsItem item) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(2130903370, null);

        TextView tips = (TextView) layout.findViewById(2131429467);
        TextView source = (TextView) layout.findViewById(2131429470);
        TextView datetime = (TextView) layout.findViewById(2131429471);
        ImageView preview = (ImageView) layout.findViewById(2131429469);

        // 特殊符号
        item.tips = toHalfWidth(item.tips);
        item.tips = cleanTitle(item.tips);

        // fromHtml runs twice: the first pass turns escaped entities such as &lt;b&gt; into
        // literal markup text, and the second parses that markup into styled text.
        tips.setText(Html.fromHtml(Html.fromHtml(item.tips).toString()));
        source.setText(item.tradeTipsSource);
        datetime.setText(formatDatetime(item.tradeTipsTime));
        if (TextUtils.isEmpty(item.tradeTipsSourceUrl)) {
            preview.setVisibility(View.GONE);
        } else {
            preview.setVisibility(View.VISIBLE);
            loadImage(preview, item.tradeTipsSourceUrl,true,false);
        }
        layout.setBackgroundResource(2130838119);
        layout.setOnClickListener(new RecommendNewsListRecyclerViewAdapter2$10(this, item));
        return layout;
    }


    /**
     * Makes the view visible and tags it with the URL before requesting, so the callback can drop
     * results for views rebound in the meantime. A bitmap already in memory is shown at once;
     * otherwise an avatar or generic placeholder shows until the callback delivers the image.
     */
    private void loadImage(final ImageView holderImage, String url, boolean keepCache,boolean isAvatar) {
        holderImage.setVisibility(View.VISIBLE);
        holderImage.setTag(url);

        Bitmap bm = ImageLoader.loadImage(url, holderImage,
                new RecommendNewsListRecyclerViewAdapter2$11(this), true, true, keepCache);

        if (bm != null) { // cache in memory
            holderImage.setImageBitmap(bm);
        } else {
           if(isAvatar){
               holderImage.setImageResource(2130837730);
           }else{
               holderImage.setImageResource(2130838424);
           }
        }
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" string as GMT+8 and returns a relative label. Times at or
     * before today's GMT+8 midnight show as "MM月dd日". Later times show "刚刚" under a minute, "N分钟前"
     * under an hour and "N小时前" under a day; for example, 150 seconds ago gives 150 / 60 = "2分钟前".
     * Empty, short or unparsable input gives "".
     */
    private String formatDatetime(String originDatetime) {
        // A full timestamp has 19 characters, so input of 17 or fewer is rejected without parsing.
        if (TextUtils.isEmpty(originDatetime) || originDatetime.length() <= 17) return "";

        try {
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
            SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            sdfFormat.setTimeZone(timeZone);
            formatYMD.setTimeZone(timeZone);

            long mTotalDatemillis = sdfFormat.parse(originDatetime).getTime();
            String formatDate = formatYMD.format(mTotalDatemillis);
            //准备变量
            long delttasecond = System.currentTimeMillis() / 1000;
            long inputsecond = (mTotalDatemillis / 1000);
            if (inputsecond <= getTodayStartMillis() / 1000) {
                // In "yyyy年MM月dd日 HH:mm:ss", characters 5 to 11 are "MM月dd日".
                return formatDate.substring(5, 11);
            } else {
                // A time after midnight but in the future gives a negative difference, which is
                // under 60, so it shows "刚刚".
                long timeValue = delttasecond - inputsecond;
                if (timeValue < 60) {
                    return "刚刚";
                } else if (timeValue < 60 * 60) {
                    timeValue = timeValue / 60;
                    return (timeValue + "分钟前");
                } else if (timeValue < 60 * 60 * 24) {
                    timeValue = timeValue / 60 / 60;
                    return timeValue + "小时前";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Midnight of the current day in GMT+8 as epoch milliseconds; using the same zone as
     * formatDatetime keeps the day boundary consistent on devices set to other zones.
     */
    public static long getTodayStartMillis() {
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");

        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        Date date = calendar.getTime();
        return date.getTime();
    }

    /**
     * Hides the triangle on the first row and when the row above is a ("1", "102") item, a ("2",
     * "1020") item or a "1010" item, and shows it otherwise. These are the pairs assigned types 4,
     * 9 and 5, the three block types that call this method, so consecutive blocks show no triangle
     * between them.
     */
    private void setAdVisibility(CEachNews2ListItem lastItem, ImageView triangle) {
        if (lastItem == null) {
            triangle.setVisibility(View.GONE);
        } else if ("1".equals(lastItem.recommendNewsType) && "102".equals(lastItem.articletype)) {
            triangle.setVisibility(View.GONE);
        } else if ("2".equals(lastItem.recommendNewsType) && "1020".equals(lastItem.articletype)) {
            triangle.setVisibility(View.GONE);
        } else if ("1010".equals(lastItem.articletype)) {
            triangle.setVisibility(View.GONE);
        } else {
            triangle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void handleAd() {
        if (ADUtil.INSTANCE.checkNeedRefresh(adLoader.getChannel())) {
            refreshAdChannel();
        }
        insertStreamAds((ArrayList<CEachNews2ListItem>) mData);
    }

    /**
     * Ad rows report their order. Ordinary rows report an empty-ad placeholder only if
     * insertStreamAds attached one. Null arguments are ignored.
     */
    private void addImpression(CEachNews2ListItem item, View itemView) {
        if (item == null || itemView == null) return;

        if (item.isAdvert && item.adOrder != null) {
            AdManager.getAdUtil().addImpressionItem(itemView, null, item.adOrder, 1);
        } else {
            if (item.adEmptyItem != null) {
                AdManager.getAdUtil().addImpressionItem(itemView, null, item.adEmptyItem, 1);
            }
        }
    }

    /**
     * Re-registers the loader with the ad utility and requests a stream-ad update for this single
     * channel; with no loader it does nothing.
     */
    private void refreshAdChannel() {
        if (adLoader != null) {
            AdManager.getAdUtil().addChannelAd(adLoader);
            ArrayList<String> reFreshChannel = new ArrayList<>(Arrays.asList(
                    "stock_msg_recommend"));
            AdManager.getAdUtil().updateStreamAd(reFreshChannel);
        }
    }

    /**
     * Rebuilds ad placement in place. It removes every existing ad item and clears empty-ad
     * markers, inserts a new item for each stream order at index seq - 1, and attaches empty-ad
     * placeholders by seq to the resulting list. Types are reassigned only when an ad was
     * inserted.
     */
    private void insertStreamAds(ArrayList<CEachNews2ListItem> items) {

        // The global first-request flag ensures the loader's current channel is set only on the
        // first call.
        if (!ADUtil.INSTANCE.getIsAdFirstRequest()) {
            ADUtil.INSTANCE.setIsAdFirstRequest(true);
            adLoader.setCurrentChannel(adLoader.getChannel());
        }
        //检测是否需要重新拉取manager
        if (ADUtil.INSTANCE.checkNeedRefresh(adLoader.getChannel())) {
            adLoader.clear();
            AdManager.getAdUtil().getStreamAd(adLoader);
            AdManager.getAdUtil().setCurChannelId(adLoader.getChannel());
        }
        // The refresh flag is cleared on every call, including when items is empty and nothing is
        // inserted.
        ADUtil.INSTANCE.setNeedRefresh(adLoader.getChannel(), false);

        // A null or empty list returns after the loader bookkeeping above, so no positions change.
        if (items == null || items.size() <= 0) {
            return;
        }
        boolean isNeedRealod = false;
        //处理数据，将广告统一处理，其他数据区别对待下发，
        Iterator<CEachNews2ListItem> iterator = items.iterator();
        // Removing old ad rows first makes the method repeatable: calling it twice still leaves
        // one item per order.
        while (iterator.hasNext()) {
            CEachNews2ListItem item = iterator.next();
            if (item.isAdvert) {
                iterator.remove();
            } else {
                if (item.adEmptyItem != null) {
                    item.adEmptyItem = null;
                }
            }
        }
        // Seq bounds for orders are checked against this content-only length, computed before any
        // insertion.
        int length = items.size();

        ArrayList<ITadOrder> adOrders = adLoader.getStreamAds();
        if (adOrders != null && adOrders.size() > 0) {
            for (ITadOrder adOrder : adOrders) {
                if (!isStreamAd(adOrder)) {
                    continue;
                }
                // With 10 content items and orders of seq 3 then 7, the first goes to index 2 and
                // the second to index 6 of the grown list, so each ad becomes the seq-th row
                // overall. Seq 0 or 11 is skipped.
                if (adOrder.getSeq() <= length && adOrder.getSeq() >= 1) {
                    int index = adOrder.getSeq() - 1;
                    CEachNews2ListItem item = new CEachNews2ListItem();
                    item.isAdvert = true;
                    item.adOrder = adOrder;
                    item.newsTitle = adOrder.getTitle();
                    item.newsAbstract = adOrder.getAbstractStr();
                    item.thumbnailUrls_qqnews = new ArrayList<>(Arrays.asList(adOrder.getResourceUrl0()));
                    items.add(index, item);

                    isNeedRealod = true;

                }
            }
            // Recomputed so empty-ad seqs are checked against the list that now includes the
            // inserted ads.
            length = items.size();
        }
        ArrayList<ITadEmptyItem> emptyAds = adLoader.getStreamEmptyAds();

        if (emptyAds != null && emptyAds.size() > 0) {
            for (ITadEmptyItem emptyAd : emptyAds) {
                if (emptyAd != null && emptyAd.getSeq() <= length && emptyAd.getSeq() >= 1) {
                    // The placeholder tags whatever row is at seq - 1, which may be an inserted
                    // ad; addImpression then reports the ad's order rather than the placeholder.
                    CEachNews2ListItem item = items.get(emptyAd.getSeq() - 1);
                    item.adEmptyItem = emptyAd;
                }
            }
        }
        // Only newly inserted ad items lack a type; content items already carry the types set by
        // setData.
        if (isNeedRealod)
            assignRecommendTypes(items);
    }

    //广告 x 的监听
    public void bindCloseButton(RelativeLayout adContainer, CEachNews2ListItem item) {
        // The close icon gets a collapse-and-remove listener only when the container has the icon,
        // the item is non-null, and the order's enableClose allows closing.
        if (adContainer == null || adContainer.findViewById(2131431294) == null
                || item == null) {
            return;
        }

        if (item.adOrder != null && item.adOrder.enableClose()) {
            adContainer.findViewById(2131431294)
                    .setOnClickListener(new RecommendNewsListRecyclerViewAdapter2$ADDisappear(this, adContainer, item));
        }
    }


    /** Empties the list (the recommend fragment calls it each time it appears). */
    public void clearData() {
        // A null mData is tolerated, and the adapter is notified in both cases.
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public void removeStreamAd(boolean removeSmall, String textLink) {
        // Passes removeSmall and textLink to ADUtil.removeStreamAd on the loader's order list.
        // Only when something was removed are ads placed again in newsItems, which is the
        // displayed list after the first bind, and the list refreshed.
        if (adLoader == null || ADUtil.isEmpty(adLoader.getStreamAds())) {
            return;
        }
        ArrayList<ITadOrder> streamAds = adLoader.getStreamAds();
        if (ADUtil.removeStreamAd(streamAds, removeSmall, textLink)) {
            insertStreamAds(newsItems);
            notifyDataSetChanged();
        }
    }


    public void refreshChannel() {
        // Marks this loader's channel as current on both the loader and the ad utility; a null
        // loader is ignored.
        if (adLoader != null) {
            adLoader.setCurrentChannel(adLoader.getChannel());
            AdManager.getAdUtil().setCurChannelId(adLoader.getChannel());
        }
    }

    private boolean isStreamAd(ITadOrder adOrder) {
        // Only small or large stream orders are placed in the list; null entries and other kinds
        // are skipped.
        return adOrder != null && (adOrder.isStreamSmall() || adOrder.isStreamLarge());
    }
}
