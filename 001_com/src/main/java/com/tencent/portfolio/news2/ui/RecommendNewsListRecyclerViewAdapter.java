/*
 * Feeds a RecyclerView with a recommended news feed: each CEachNews2ListItem becomes one of
 * several row layouts, and stream ads are mixed in. getItemViewType picks the layout from the
 * item's recommendNewsType, articletype and thumbnail lists. setNewsList stores or appends the
 * list and asks for fresh ads when ADUtil flags the channel. mergeAdsIntoList then strips old ad
 * rows and inserts the loader's current stream ads at their sequence positions before the view is
 * told to redraw. onBindViewHolder fills each holder, builds trade-tip and big-event rows in code,
 * loads images through ImageLoader and reports ad impressions. Row taps reach the registered
 * OnRecyclerViewItemClickListener, and ad close buttons collapse the ad and drop it from both the
 * list and the loader.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.market.HSIPOListActivity;
import com.tencent.portfolio.market.IPOListActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.tads.ADUtil;
import com.tencent.portfolio.tads.BaseStreamADWrapper;
import com.tencent.portfolio.tads.StreamADLargeWrapper;
import com.tencent.portfolio.tads.StreamADSmallWrapper;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.IChannelAdLoader;
import com.tencent.tads.main.ITadEmptyItem;
import com.tencent.tads.main.ITadOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as both adapter and click listener, so it can route taps on every news row to
 * OnRecyclerViewItemClickListener. All state lives in newsItems and channelAdLoader. Every change
 * to them ends in notifyDataSetChanged rather than in item-level notifications.
 */
public class RecommendNewsListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Backing list. setNewsList may swap in the caller's own list, and mergeAdsIntoList,
     * ADDisappear and removeAd edit it in place. Positions the RecyclerView knows are valid only
     * until the next notifyDataSetChanged.
     */
    ArrayList<CEachNews2ListItem> newsItems = new ArrayList<>();

    /**
     * Row type ids, returned by getItemViewType and used as switch keys in onCreateViewHolder, so
     * they must stay distinct. The reserved id 2 has no case of its own and would fall to the
     * default focus layout.
     */
    private final int viewTypeFocusNews = 0;
    private final int viewTypeStockNews = 1;
    private final int viewTypeReserved = 2;
    private final int viewTypeFocusNewsBigImg = 3;
    private final int viewTypeLiveNews = 4;
    private final int viewTypeNewStockPublic = 5;
    private final int viewTypeStockNewsNoImage = 6;
    private final int viewTypeStockNewsAlt = 7;
    private final int viewTypeStockNewsAlt2 = 8;
    private final int viewTypeBigEventNews = 9;
    private final int viewTypeStockNewsBigImg = 12;
    private final int viewTypeAdStreamSmall = 10;
    private final int viewTypeAdStreamLarge = 11;

    private LayoutInflater inflater;
    /**
     * Cast to Activity whenever a tap opens another screen, so it must be an Activity.
     */
    Context context;

    /**
     * Receives taps on non-ad rows through onClick; while it is null, taps are ignored.
     */
    private OnRecyclerViewItemClickListener itemClickListener = null;

    /**
     * Loader for the stock_msg_recommend channel, created in the constructor. Its stream ads are
     * the source for mergeAdsIntoList, and ADDisappear and removeAd remove ads from it.
     */
    IChannelAdLoader channelAdLoader;
    // offset subtracted from an ad's sequence number to get its list index
    private int adSeqOffset;

    /**
     * Appends when isCopyAll is true; otherwise it adopts newsItemsIn itself as the backing list,
     * so ad rows are later inserted into the caller's list. Either way, old ad rows are stripped
     * and current ads re-inserted before the full refresh.
     */
    public void setNewsList(ArrayList<CEachNews2ListItem> newsItemsIn,boolean isCopyAll){
        if (isCopyAll){
            newsItems.addAll(newsItemsIn);
        }else{
            // Empties the previous list object before the reference is replaced, so any other
            // holder of that object sees it empty.
            newsItems.clear();
            newsItems = newsItemsIn;
        }

        // Asks the ad SDK for new stream ads when ADUtil marks the channel stale. mergeAdsIntoList
        // checks the same flag again and then clears it.
        if(ADUtil.INSTANCE.checkNeedRefresh(channelAdLoader.getChannel())) {
            refreshStreamAds();
        }

        // Runs before notifyDataSetChanged so the view never counts rows of a list that still
        // lacks its ad rows.
        mergeAdsIntoList(newsItems);

        notifyDataSetChanged();
    }

    /**
     * Creates the ad loader before any list arrives, so setNewsList, mergeAdsIntoList and
     * refreshStreamAds can use channelAdLoader directly.
     */
    public RecommendNewsListRecyclerViewAdapter(Context context){
        this.context = context;
        // The inflater is obtained once here and reused for every row layout.
        this.inflater = LayoutInflater.from(context);

        if(channelAdLoader == null) {
            // Binds this adapter to the stock_msg_recommend ad channel and starts a stream-ad
            // fetch for it. Every later ad call goes through this loader.
            channelAdLoader = AdManager.getChannelAdLoader("stock_msg_recommend");
            AdManager.getAdUtil().getStreamAd(channelAdLoader);
        }

        // A refresh is also requested at construction if the channel is already flagged stale.
        if(ADUtil.INSTANCE.checkNeedRefresh(channelAdLoader.getChannel())) {
            refreshStreamAds();
        }
    }

    /**
     * Points both the loader and AdManager's ad utility at this adapter's own channel, so later ad
     * calls use it. It does nothing while the loader is null.
     */
    public void updateAdChannel() {
        if(channelAdLoader != null) {
            channelAdLoader.setCurrentChannel(channelAdLoader.getChannel());
            AdManager.getAdUtil().setCurChannelId(channelAdLoader.getChannel());
        }
    }

    /**
     * Replaces any earlier listener; passing null stops tap callbacks.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View view){
        if(itemClickListener != null)
            itemClickListener.onItemClick(view, view.getTag());
    }

    @Override
    public int getItemViewType(int position){
        // Falls back to the focus layout, id 0, when the list or the item is null.
        int type = 0;
        if(newsItems == null)
            return type;

        CEachNews2ListItem item = newsItems.get(position);
        if(item == null)
            return type;


        // Ads are checked first, so an ad item is never typed as news. An ad order that is neither
        // large nor small drops through to the news rules below.
        if (item.isAdvert && item.adOrder != null) {
            if(item.adOrder.isStreamLarge())
                return viewTypeAdStreamLarge;
            else if(item.adOrder.isStreamSmall())
                return viewTypeAdStreamSmall;
        }

        // Example: type 1 with articletype 0 picks FocusNews when only thumbnailUrls_qqnews is set
        // and StockNewsNoImage when neither list is set. It picks FocusNewsBigImg whenever
        // thumbnailUrls is set, whatever thumbnailUrls_qqnews holds.
        if ("1".equals(item.recommendNewsType) && "0".equals(item.articletype)){
            if(item.thumbnailUrls_qqnews != null && item.thumbnailUrls == null)
                type = viewTypeFocusNews;
            else if(item.thumbnailUrls_qqnews == null && item.thumbnailUrls == null){
                type = viewTypeStockNewsNoImage;
            } else {
                type = viewTypeFocusNewsBigImg;
            }
        }else if ("1".equals(item.recommendNewsType) && "100".equals(item.articletype)){
            // For articletype 100, and for articletype 1 below, only thumbnailUrls decides between
            // the plain and the big-image focus layout.
            if(item.thumbnailUrls == null)
                type = viewTypeFocusNews;
            else
                type = viewTypeFocusNewsBigImg;
        }else if("2".equals(item.recommendNewsType) && "0".equals(item.articletype)) {
            // Type 2 with articletype 0 uses the stock layouts; the big-image one is used only
            // when thumbnailUrls exists.
            if (item.thumbnailUrls == null)
                type = viewTypeStockNews;
            else
                type = viewTypeStockNewsBigImg;
        }else if ("1".equals(item.recommendNewsType) && "102".equals(item.articletype)){
            // Live block, filled from contentLiveList at bind time.
            type = viewTypeLiveNews;
        }else if("1".equals(item.recommendNewsType) && "1".equals(item.articletype)) {
            if(item.thumbnailUrls == null)
                type = viewTypeFocusNews;
            else
                type = viewTypeFocusNewsBigImg;

        }else if("2".equals(item.recommendNewsType) && "1030".equals(item.articletype)){
            // articletype 1030 here and articletype 6 below share the plain stock-news layout and
            // holder with viewTypeStockNews.
            type = viewTypeStockNewsAlt;
        }else if("2".equals(item.recommendNewsType) && "1020".equals(item.articletype)){
            // Big-event block, filled from bigEventNewsList at bind time.
            type = viewTypeBigEventNews;
        }else if("2".equals(item.recommendNewsType) && "6".equals(item.articletype)){
            type = viewTypeStockNewsAlt2;
        }else if("1010".equals(item.articletype)){
            // 1010 matches whatever recommendNewsType is, and selects the new-stock tips block.
            // Any combination not matched above, including null fields, gets the focus layout.
            type = viewTypeNewStockPublic;
        }else
            type = viewTypeFocusNews;

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType){
            case viewTypeStockNews:
            case viewTypeStockNewsNoImage:
            case viewTypeStockNewsAlt:
            case viewTypeStockNewsAlt2:
                view = inflater.inflate(R.layout.news2_recommend_list_item_stock_news_layout, parent, false);
                view.setOnClickListener(this);
                return new ViewStockNewsHodler(view);
            case viewTypeStockNewsBigImg:
                view = inflater.inflate(R.layout.news2_recommend_list_item_stock_news_bigimg_layout, parent, false);
                view.setOnClickListener(this);
                return new ViewStockNewsBigImgHodler(view);
            // The default label also covers the reserved id 2 and any unknown id.
            case viewTypeFocusNews:
            default:
                view = inflater.inflate(R.layout.news2_recommend_list_item_layout, parent, false);
                view.setOnClickListener(this);
                return new ViewFocusNewsHodler(view);
            case viewTypeFocusNewsBigImg:
                view = inflater.inflate(R.layout.news2_recommend_list_item_bigimg_layout, parent, false);
                view.setOnClickListener(this);
                return new ViewFocusNewsBigImgHodler(view);
            case viewTypeLiveNews:
                view = inflater.inflate(R.layout.news2_recommend_list_item_live_layout, parent, false);
                view.setOnClickListener(this);
                return new ViewLiveNewsHodler(view);
            case viewTypeNewStockPublic:
                view = inflater.inflate(R.layout.news2_recommend_list_item_live_newstock_layout, parent, false);
                view.setOnClickListener(this);
                return new ViewNewStockPublicHodler(view);
            case viewTypeBigEventNews:
                view = inflater.inflate(R.layout.news2_recommend_list_item_live_bigevent_layout, parent, false);
                view.setOnClickListener(this);
                return new ViewBigEventNewsHodler(view);
            case viewTypeAdStreamSmall:
                // Each ad row gets a fresh wrapper that is given the channel name. The holder
                // takes the view returned by a(inflater, parent).
                StreamADSmallWrapper small = new StreamADSmallWrapper(context);
                small.a("stock_msg_recommend");
                return new ViewAdStreamSmallHolder(small.a(inflater,parent));
            case viewTypeAdStreamLarge:
                StreamADLargeWrapper large = new StreamADLargeWrapper(context);
                large.a("stock_msg_recommend");
                return new ViewAdStreamLargeHolder(large.a(inflater,parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        final CEachNews2ListItem item = newsItems.get(position);
        // The previous row decides, through setTagVisibility, whether the block badges are shown.
        CEachNews2ListItem lastItem = null;
        if(position > 0)
            lastItem = newsItems.get(position - 1);
        if(item == null)
            return;
        if(position > 0)
            isSameDay(item.newsDatetime, newsItems.get(position - 1).newsDatetime);
        // Stored for onClick, which hands it to the item listener.
        holder.itemView.setTag(item);
        if (holder instanceof ViewFocusNewsHodler){
            ViewFocusNewsHodler tHodler = (ViewFocusNewsHodler)holder;
            tHodler.titleText.setText(item.newsTitle);
            // formatNewsTime returns a relative label or a month-day label, or an empty string
            // when the time can't be read.
            tHodler.dateText.setText(formatNewsTime(item.newsDatetime));
            if(!TextUtils.isEmpty(item.source)){
                tHodler.sourceText.setVisibility(View.VISIBLE);
                tHodler.sourceText.setText(item.source);
            }else
                tHodler.sourceText.setVisibility(View.GONE);

            // A read count of zero hides the label; otherwise the label shows the 阅读量 prefix
            // followed by the count.
            if(item.readNum != 0){
                tHodler.readCountText.setVisibility(View.VISIBLE);
                tHodler.readCountText.setText("阅读量" + item.readNum);
            }else
                tHodler.readCountText.setVisibility(View.GONE);

            // Only thumbnailUrls_qqnews feeds this layout's thumbnail. This matches the type
            // rules, which send rows that have thumbnailUrls to a big-image layout.
            String url = null;
            if(item.thumbnailUrls_qqnews != null && item.thumbnailUrls_qqnews.size() > 0)
                url = item.thumbnailUrls_qqnews.get(0);

            // flag 3 takes precedence over articletype 1 when both apply. The icon is hidden
            // otherwise, which matters because holders are recycled.
            if("3".equals(item.flag)){
                tHodler.flagIcon.setVisibility(View.VISIBLE);
                tHodler.flagIcon.setBackgroundResource(R.drawable.news2_newsdetail_lable_bg_orange);
            }else if("1".equals(item.articletype)){
                tHodler.flagIcon.setVisibility(View.VISIBLE);
                tHodler.flagIcon.setBackgroundResource(R.drawable.news2_newsdetail_lable_bg_blue);
            }else
                tHodler.flagIcon.setVisibility(View.GONE);

            // With a thumbnail, the title is held at two lines to sit beside the image. Without
            // one, setLines(0) lifts the fixed line count and setMaxLines(2) lets a short title
            // take a single line.
            if(!TextUtils.isEmpty(url)){
                tHodler.thumbnailContainer .setVisibility(View.VISIBLE);
                tHodler.titleText.setLines(2);
                loadImage(tHodler.thumbnailImage,url,false,false);
            }else{
                tHodler.titleText.setLines(0);
                tHodler.titleText.setMaxLines(2);
                tHodler.thumbnailContainer.setVisibility(View.GONE);
            }

            // Each optional part gets its visibility set on every bind, because a recycled holder
            // keeps whatever the previous row left.
            if(!TextUtils.isEmpty(item.sourceIcon))
                loadImage(tHodler.sourceIcon,item.sourceIcon,false,false);
            else
                tHodler.sourceIcon.setVisibility(View.GONE);
        }else if(holder instanceof ViewStockNewsHodler){
            ViewStockNewsHodler tHodler = (ViewStockNewsHodler)holder;
            tHodler.titleText.setText(item.newsTitle);
            if(!TextUtils.isEmpty(item.source)){
                tHodler.sourceText.setVisibility(View.VISIBLE);
                tHodler.sourceText.setText(item.source);
            }else
                tHodler.sourceText.setVisibility(View.GONE);
            tHodler.dateText.setText(formatNewsTime(item.newsDatetime));

            if(item.readNum != 0){
                tHodler.readCountText.setVisibility(View.VISIBLE);
                tHodler.readCountText.setText("阅读量" + item.readNum);
            }else
                tHodler.readCountText.setVisibility(View.GONE);

            // Only a null stockInfoList hides the tag strip; an empty list shows the strip with
            // empty text.
            if(item.stockInfoList == null)
                tHodler.stockInfoContainer.setVisibility(View.GONE);
            else{
                tHodler.stockInfoContainer.setVisibility(View.VISIBLE);
                bindStockInfo(item,tHodler.stockInfoText);
            }

            // Stock rows load the source icon with circle set to true, while focus rows load it
            // with circle set to false.
            if(!TextUtils.isEmpty(item.sourceIcon))
                loadImage(tHodler.sourceIcon,item.sourceIcon,true,false);
            else
                tHodler.sourceIcon.setVisibility(View.GONE);
        }else if(holder instanceof ViewStockNewsBigImgHodler){
            ViewStockNewsBigImgHodler tHodler = (ViewStockNewsBigImgHodler)holder;
            tHodler.titleText.setText(item.newsTitle);
            // Unlike the plain layouts, this one sets the source text without hiding an empty
            // value.
            tHodler.sourceText.setText(item.source);
            tHodler.dateText.setText(formatNewsTime(item.newsDatetime));

            if(item.readNum != 0){
                tHodler.readCountText.setVisibility(View.VISIBLE);
                tHodler.readCountText.setText("阅读量" + item.readNum);
            }else
                tHodler.readCountText.setVisibility(View.GONE);

            // url stays null when thumbnailUrls is missing or empty, and it is still passed to
            // loadImage.
            String url = null;
            if(item.thumbnailUrls != null && item.thumbnailUrls.size() > 0)
                url = item.thumbnailUrls.get(0);
            loadImage(tHodler.thumbnailImage,url,false,false);

            if(item.stockInfoList == null)
                tHodler.stockInfoContainer.setVisibility(View.GONE);
            else{
                tHodler.stockInfoContainer.setVisibility(View.VISIBLE);
                bindStockInfo(item,tHodler.stockInfoText);
            }

            if(!TextUtils.isEmpty(item.sourceIcon))
                loadImage(tHodler.sourceIcon,item.sourceIcon,true,false);
            else
                tHodler.sourceIcon.setVisibility(View.GONE);
        }else if(holder instanceof ViewFocusNewsBigImgHodler){
            ViewFocusNewsBigImgHodler tHodler = (ViewFocusNewsBigImgHodler)holder;
            tHodler.titleText.setText(item.newsTitle);
            tHodler.sourceText.setText(item.source);
            tHodler.dateText.setText(formatNewsTime(item.newsDatetime));

            if(item.readNum != 0){
                tHodler.readCountText.setVisibility(View.VISIBLE);
                tHodler.readCountText.setText("阅读量" + item.readNum);
            }else
                tHodler.readCountText.setVisibility(View.GONE);


            String url = null;
            if(item.thumbnailUrls != null && item.thumbnailUrls.size() > 0)
                url = item.thumbnailUrls.get(0);
            loadImage(tHodler.thumbnailImage,url,false,false);

            if(!TextUtils.isEmpty(item.sourceIcon))
                loadImage(tHodler.sourceIcon,item.sourceIcon,true,false);
            else
                tHodler.sourceIcon.setVisibility(View.GONE);
        }else if(holder instanceof ViewNewStockPublicHodler){
            // New-stock tips block: the badge depends on the previous row, and the tip rows are
            // rebuilt in code on each bind.
            ViewNewStockPublicHodler tHolder = (ViewNewStockPublicHodler)holder;
            setTagVisibility(lastItem,tHolder.tagImage);

            // Clearing first stops a recycled holder from stacking tips left over from earlier
            // rows.
            tHolder.tipsContainer.removeAllViews();
            if(item.contentTradeTipsList != null){
                int tipsSize = item.contentTradeTipsList.size();
                for(int i = 0;i < tipsSize;i++) {
                    CEachNews2ListItem.tradeTipsItem tip = item.contentTradeTipsList.get(i);
                    // Null tips are skipped rather than drawn.
                    if(tip != null){
                        RelativeLayout content = createTradeTipView(tip);
                        tHolder.tipsContainer.addView(content);
                    }
                }
            }
        }else if(holder instanceof ViewLiveNewsHodler){
            // Live block that shows up to three entries in fixed slots.
            final ViewLiveNewsHodler tHolder = (ViewLiveNewsHodler)holder;
            setTagVisibility(lastItem,tHolder.liveBadgeImage);

            // Slots 2 and 3 are shown only for exactly two or exactly three entries. Any other
            // size, including more than three, hides both, and slot 1 is never hidden here.
            if (item.contentLiveList.size() == 2) {
                tHolder.itemLayout2.setVisibility(View.VISIBLE);
                tHolder.itemLayout3.setVisibility(View.GONE);
            } else if (item.contentLiveList.size() == 3) {
                tHolder.itemLayout2.setVisibility(View.VISIBLE);
                tHolder.itemLayout3.setVisibility(View.VISIBLE);
            } else {
                tHolder.itemLayout2.setVisibility(View.GONE);
                tHolder.itemLayout3.setVisibility(View.GONE);
            }

            if (item.contentLiveList != null) {
                // Only the first three entries are bound; the index checks skip any later ones.
                for (int i = 0; i < item.contentLiveList.size(); i++) {
                    if (i == 0) {
                        bindLiveItem(item.contentLiveList.get(0), tHolder.dateText1, tHolder.contentText1,
                                tHolder.headImage1, tHolder.nickText1, tHolder.verifyText1, tHolder.itemLayout1);
                    } else if (i == 1) {
                        bindLiveItem(item.contentLiveList.get(1), tHolder.dateText2, tHolder.contentText2,
                                tHolder.headImage2, tHolder.nickText2, tHolder.verifyText2, tHolder.itemLayout2);
                    } else if (i == 2) {
                        bindLiveItem(item.contentLiveList.get(2), tHolder.dateText3, tHolder.contentText3,
                                tHolder.headImage3, tHolder.nickText3, tHolder.verifyText3, tHolder.itemLayout3);
                    }
                }
            }
            // Opens the full live list. The listener is replaced on every bind.
            tHolder.moreLiveContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.showActivity((Activity) context, RecommendAllLiveListActivity.class, null, 102, 101);
                }
            });
        }else if(holder instanceof ViewBigEventNewsHodler){
            // Big-event block: one generated row per entry, with the time shown only under the
            // last one.
            ViewBigEventNewsHodler tHolder = (ViewBigEventNewsHodler)holder;
            setTagVisibility(lastItem,tHolder.headerIcon);

            // Rows are generated again on each bind, so the container is emptied first.
            tHolder.eventListContainer.removeAllViews();

            int bigEventNewsListSize = item.bigEventNewsList.size();
            for (int i = 0; i < bigEventNewsListSize; i++) {
                CEachNews2ListItem.bigEventNewsItem mTempbigEventNewsItem = item.bigEventNewsList.get(i);
                RelativeLayout content = null;
                if (i == bigEventNewsListSize - 1) {
                    content = createBigEventView(mTempbigEventNewsItem,item,true);
                } else {
                    content = createBigEventView(mTempbigEventNewsItem,item,false);
                }
                // Set inside the loop, so the header listener is attached only when the list has
                // at least one entry.
                tHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TPActivityHelper.showActivity((Activity) context, RecommendAllBigEventTipsActivity.class, null, 102, 101);
                    }
                });
                tHolder.eventListContainer.addView(content);
            }

            // The more link appears once there are four or more entries. Example: three entries
            // hide it, four show it.
            if(bigEventNewsListSize < 4){
                tHolder.moreText.setVisibility(View.GONE);
            }else{
                tHolder.moreText.setVisibility(View.VISIBLE);
                tHolder.moreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TPActivityHelper.showActivity((Activity) context, RecommendAllBigEventTipsActivity.class, null, 102, 101);
                    }
                });
            }
        }else if(holder instanceof ViewAdStreamSmallHolder){
            // Ad rows bind the order to the wrapper, and get the close handler when the order
            // allows closing.
            ViewAdStreamSmallHolder tHolder = (ViewAdStreamSmallHolder)holder;
            tHolder.adView.bindOrder(item.adOrder);
            setAdCloseListener(tHolder.adView, item);
        }else if(holder instanceof ViewAdStreamLargeHolder){
            ViewAdStreamLargeHolder tHolder = (ViewAdStreamLargeHolder)holder;
            tHolder.adView.bindOrder(item.adOrder);
            setAdCloseListener(tHolder.adView, item);
        }

        // Runs for every bound row, ad or not, so news rows marked with an empty ad slot are
        // reported too.
        reportAdImpression(item, holder.itemView);
    }
    /**
     * Looks up the focus-layout views once, so binding avoids repeated findViewById calls.
     */
    public static class ViewFocusNewsHodler extends RecyclerView.ViewHolder{
        public ImageView thumbnailImage,flagIcon,sourceIcon;
        public TextView titleText,sourceText,dateText,readCountText;
        public FrameLayout thumbnailContainer;
        public ViewFocusNewsHodler(View view){
            super(view);
            thumbnailImage = (ImageView)view.findViewById(R.id.news2_recommend_item_thumbnail);
            flagIcon = (ImageView)view.findViewById(R.id.news2_recommend_item_flagIcon);
            sourceIcon = (ImageView)view.findViewById(R.id.news2_recommend_item_sourceIcon);
            titleText = (TextView)view.findViewById(R.id.news2_recommend_item_title);
            sourceText = (TextView)view.findViewById(R.id.news2_recommend_item_source);
            dateText = (TextView)view.findViewById(R.id.news2_recommend_item_date);
            thumbnailContainer = (FrameLayout)view.findViewById(R.id.news2_recommend_item_thumbnail_container);
            readCountText = (TextView)view.findViewById(R.id.news2_recommend_item_readcount);
        }
    }

    /**
     * Holder shared by the stock-news, no-image, Alt and Alt2 view types.
     */
    public static class ViewStockNewsHodler extends RecyclerView.ViewHolder{
        public TextView titleText,sourceText,dateText,stockInfoText,readCountText;
        public ImageView sourceIcon;
        public RelativeLayout stockInfoContainer;
        public ViewStockNewsHodler(View view){
            super(view);
            titleText = (TextView)view.findViewById(R.id.news2_recommend_stock_item_title);
            sourceText = (TextView)view.findViewById(R.id.news2_recommend_stock_item_source);
            sourceIcon = (ImageView)view.findViewById(R.id.news2_recommend_stock_item_sourceIcon);
            dateText = (TextView)view.findViewById(R.id.news2_recommend_stock_item_date);
            stockInfoContainer = (RelativeLayout)view.findViewById(R.id.news2_recommend_item_stockinfo_container);
            stockInfoText = (TextView)view.findViewById(R.id.news2_recommend_item_stockinfo_text);
            readCountText = (TextView)view.findViewById(R.id.news2_recommend_stock_item_readcount);
        }
    }

    /**
     * Holder for the stock big-image layout; it also holds the stock tag strip.
     */
    public static class ViewStockNewsBigImgHodler extends RecyclerView.ViewHolder{
        public TextView titleText,sourceText,dateText,stockInfoText,readCountText;
        public ImageView thumbnailImage,sourceIcon;
        public RelativeLayout stockInfoContainer;

        public ViewStockNewsBigImgHodler(View view){
            super(view);
            thumbnailImage = (ImageView)view.findViewById(R.id.news2_recommend_stock_bigImg_item_thumbnail);
            sourceIcon = (ImageView)view.findViewById(R.id.news2_recommend_stock_bigImg_item_sourceIcon);
            titleText = (TextView)view.findViewById(R.id.news2_recommend_stock_bigImg_item_title);
            sourceText = (TextView)view.findViewById(R.id.news2_recommend_stock_bigImg_item_source);
            dateText = (TextView)view.findViewById(R.id.news2_recommend_stock_bigImg_item_date);
            stockInfoContainer = (RelativeLayout)itemView.findViewById(R.id.news2_recommend_stock_bigImg_item_stockinfo_container);
            stockInfoText = (TextView)itemView.findViewById(R.id.news2_recommend_stock_bigImg_item_stockinfo_text);
            readCountText = (TextView)itemView.findViewById(R.id.news2_recommend_stock_bigImg_item_readcount);
        }

    }

    /**
     * Holder for the focus big-image layout, which has no flag icon and no stock strip.
     */
    public static class ViewFocusNewsBigImgHodler extends RecyclerView.ViewHolder{
        public TextView titleText,sourceText,dateText,readCountText;
        public ImageView thumbnailImage,sourceIcon;

        public ViewFocusNewsBigImgHodler(View view){
            super(view);
            thumbnailImage = (ImageView)view.findViewById(R.id.news2_recommend_bigImg_item_thumbnail);
            sourceIcon = (ImageView)view.findViewById(R.id.news2_recommend_bigImg_item_sourceIcon);
            titleText = (TextView)view.findViewById(R.id.news2_recommend_bigImg_item_title);
            sourceText = (TextView)view.findViewById(R.id.news2_recommend_bigImg_item_source);
            dateText = (TextView)view.findViewById(R.id.news2_recommend_bigImg_item_date);
            readCountText = (TextView)itemView.findViewById(R.id.news2_recommend_bigImg_item_readcount);
        }
    }

    /**
     * Holds three fixed live slots numbered 1 to 3, plus the badge and the more-live container.
     */
    public static class ViewLiveNewsHodler extends RecyclerView.ViewHolder{
        public TextView contentText1,dateText1,nickText1,verifyText1;
        public TextView contentText2,dateText2,nickText2,verifyText2;
        public TextView contentText3,dateText3,nickText3,verifyText3;
        public ImageView headImage1,headImage2,headImage3;
        public RelativeLayout itemLayout1,itemLayout2,itemLayout3,moreLiveContainer;
        public ImageView liveBadgeImage;
        public ViewLiveNewsHodler(View view){
            super(view);
            liveBadgeImage = (ImageView) view.findViewById(R.id.news2_recommend_item_live_badge);
            // The content views are cast to SocialMaskTextView but stored in plain TextView
            // fields.
            contentText1 = (SocialMaskTextView) view.findViewById(R.id.news2_live_item_1_content);
            dateText1 = (TextView) view.findViewById(R.id.news2_live_item_1_date);
            headImage1 = (ImageView) view.findViewById(R.id.news2_live_item_1_head);
            nickText1 = (TextView) view.findViewById(R.id.news2_live_item_1_nick);
            verifyText1 = (TextView) view.findViewById(R.id.news2_live_item_1_verify);
            itemLayout1 = (RelativeLayout) view.findViewById(R.id.news2_recommend_item_live_item_1);

            moreLiveContainer = (RelativeLayout) view.findViewById(R.id.news2_recommend_item_live_more_container);

            contentText2 = (SocialMaskTextView) view.findViewById(R.id.news2_live_item_2_content);
            dateText2 = (TextView) view.findViewById(R.id.news2_live_item_2_date);
            headImage2 = (ImageView) view.findViewById(R.id.news2_live_item_2_head);
            nickText2 = (TextView) view.findViewById(R.id.news2_live_item_2_nick);
            verifyText2 = (TextView) view.findViewById(R.id.news2_live_item_2_verify);
            itemLayout2 = (RelativeLayout) view.findViewById(R.id.news2_recommend_item_live_item_2);
            contentText3 = (SocialMaskTextView) view.findViewById(R.id.news2_live_item_3_content);
            dateText3 = (TextView) view.findViewById(R.id.news2_live_item_3_date);
            headImage3 = (ImageView) view.findViewById(R.id.news2_live_item_3_head);
            nickText3 = (TextView) view.findViewById(R.id.news2_live_item_3_nick);
            verifyText3 = (TextView) view.findViewById(R.id.news2_live_item_3_verify);
            itemLayout3 = (RelativeLayout) view.findViewById(R.id.news2_recommend_item_live_item_3);
        }
    }

    /**
     * Holds the badge and the container that trade-tip rows are added to at bind time.
     */
    public static class ViewNewStockPublicHodler extends RecyclerView.ViewHolder{
        public ImageView tagImage;
        public LinearLayout tipsContainer;
        public ViewNewStockPublicHodler(View view){
            super(view);
            tagImage = (ImageView)itemView.findViewById(R.id.news2_recommend_item_live_newstock_badge);
            tipsContainer = (LinearLayout)itemView.findViewById(R.id.news2_recommend_item_live_tips_container);
        }
    }

    /**
     * Holds the header, its icon, the container for generated event rows and the more link.
     */
    public static class ViewBigEventNewsHodler extends RecyclerView.ViewHolder{
        public ImageView headerIcon;
        public LinearLayout eventListContainer;
        public TextView moreText;
        public RelativeLayout headerLayout;
        public ViewBigEventNewsHodler(View view){
            super(view);
            headerLayout = (RelativeLayout)view.findViewById(R.id.news2_recommend_item_live_bigevent_header_container);
            headerIcon = (ImageView)itemView.findViewById(R.id.news2_recommend_item_live_bigevent_downIcon);
            eventListContainer = (LinearLayout)view.findViewById(R.id.news2_recommend_item_live_bigevent_container);
            moreText = (TextView)view.findViewById(R.id.news2_recommend_item_live_bigevent_more);
        }
    }

    /**
     * adView stays null if the view passed in is not a StreamADSmallWrapper.
     */
    public static class ViewAdStreamSmallHolder extends RecyclerView.ViewHolder{
        public StreamADSmallWrapper adView;

        public ViewAdStreamSmallHolder(View view){
            super(view);

            if (view instanceof StreamADSmallWrapper) {
                this.adView = ((StreamADSmallWrapper) view);
            }
        }
    }

    /**
     * adView stays null if the view passed in is not a StreamADLargeWrapper.
     */
    public static class ViewAdStreamLargeHolder extends RecyclerView.ViewHolder{
        public StreamADLargeWrapper adView;

        public ViewAdStreamLargeHolder(View view){
            super(view);

            if (view instanceof StreamADLargeWrapper) {
                this.adView = ((StreamADLargeWrapper) view);
            }
        }
    }

    /**
     * Callback for taps on news rows; data is the row's CEachNews2ListItem, read from the view
     * tag.
     */
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, Object data);
    }

    /**
     * Close handler for one ad row. It sends a dislike ping, collapses the ad view over 300 ms,
     * and then drops the item from the list and its order from the loader.
     */
    private class ADDisappear implements View.OnClickListener{
        BaseStreamADWrapper adWrapper;
        CEachNews2ListItem newsItem;

        public ADDisappear(BaseStreamADWrapper aWrapper,CEachNews2ListItem aNewsItem){
            adWrapper = aWrapper;
            newsItem = aNewsItem;
        }

        @Override
        public void onClick(View view) {
            // A running animation means a close is already in progress, so repeat taps are
            // ignored. A row no longer in the list is ignored as well.
            if(newsItem == null || adWrapper == null || adWrapper.getAnimation() != null)
                return;
            if(!newsItems.contains(newsItem))
                return;

            if (newsItem.isAdvert && newsItem.adOrder != null) {
                // The dislike ping is sent once, at tap time, before any animation frame runs.
                AdManager.getAdUtil().doDislikePing(newsItem.adOrder, "");
            }

            // collapses the ad view, then removes the ad from the list
            Animation aniToNothing = new Animation() {
                // Captured when the animation object is built, so it holds the height from before
                // any shrinking.
                final int originalHeight = adWrapper.getMeasuredHeight();

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // On the last frame the item is hidden and removed; every earlier frame only
                    // shrinks the height.
                    if(interpolatedTime >= 1.0f) {
                        if(newsItem == null || !newsItem.isAdvert || newsItem.adOrder == null)
                            return;
                        adWrapper.setVisibility(View.GONE);
                        // The height is restored after hiding, so the wrapper has its full size if
                        // it is reused for another ad.
                        adWrapper.getLayoutParams().height = originalHeight;
                        adWrapper.clearAnimation();

                        // Removing the order from the loader as well keeps the next
                        // mergeAdsIntoList from re-inserting this ad. Both removals happen only if
                        // the item was still in the list.
                        if(newsItems.remove(newsItem)) {
                            channelAdLoader.getStreamAds().remove(newsItem.adOrder);

                            notifyDataSetChanged();
                        }
                    }else{
                        // Example: a 200 px ad at interpolatedTime 0.25 gets 200 − 50 = 150 px,
                        // and the height approaches 0 as time nears 1.
                        adWrapper.getLayoutParams().height = originalHeight - (int)(originalHeight*interpolatedTime);
                        adWrapper.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            aniToNothing.setDuration(300);

            adWrapper.startAnimation(aniToNothing);
        }
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty.
        return newsItems != null ? newsItems.size() : 0;
    }

    /**
     * Makes the view visible and tags it with the url. It then sets a cached bitmap at once, or a
     * default drawable while ImageLoader fetches the image. isHead picks the head placeholder, and
     * circle is passed on to ImageLoader.
     */
    private void loadImage(ImageView view,String url, boolean circle,boolean isHead){
        view.setVisibility(View.VISIBLE);
        // The url tag lets the async callback tell whether this view has since been rebound to a
        // different url.
        view.setTag(url);

        Bitmap bitmap = ImageLoader.loadImage(url, view, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap imageHolder, ImageView imageView, String tag) {
                if (imageHolder == null || imageView == null) {
                    return;
                }

                // Drops a late result when the recycled view now wants a different image.
                if(tag.equals((String)imageView.getTag())) {
                    ((ImageView)imageView).setImageBitmap(imageHolder);
                }
            }
        }, true, true, circle);
        // A non-null return is treated as an immediate hit; otherwise a placeholder stays until
        // the callback arrives.
        if(bitmap != null)
        {
            view.setImageBitmap(bitmap);
        } else {
            if (isHead) {
                view.setImageResource(R.drawable.talent_head_default);
            } else {
                view.setImageResource(R.drawable.news2_newsimage_default_bg);
            }
        }
    }


    /**
     * Joins stock names and industries in list order, separated by " | ". Empty names and
     * industries are skipped. Example: entries {A with industry X} and {B with no industry} give A
     * | X | B. The caller only calls this with a non-null stockInfoList.
     */
    private void bindStockInfo(CEachNews2ListItem item, TextView textView){
        StringBuilder contentText = new StringBuilder();
        StringBuilder stockInfo = new StringBuilder();
        StringBuilder stockCode = new StringBuilder();
        ArrayList<String> industryAndstock = new ArrayList<>();
        int stockInfoSize = item.stockInfoList.size();
        for(int i = 0;i < stockInfoSize;i++){
            CEachNews2ListItem.stockInfoItem stockInfoitem = item.stockInfoList.get(i);

            if(!TextUtils.isEmpty(stockInfoitem.recommendStockName)){
                industryAndstock.add(stockInfoitem.recommendStockName);
                stockInfo.append(stockInfoitem.recommendStockName);
                stockInfo.append(",");
                stockCode.append(stockInfoitem.recommendStockCode.toString(4));
                stockCode.append(",");
            }
            if(!TextUtils.isEmpty(stockInfoitem.recommendIndustry)) {
                industryAndstock.add(stockInfoitem.recommendIndustry);
            }
        }
        int separator_size = industryAndstock.size();
        for(int i = 0;i < separator_size;i++){
            String str = industryAndstock.get(i);
            contentText.append(str);
            // The separator goes only between items, so a single item shows with none.
            if(i != separator_size -1)
                contentText.append(" | ");
        }
        textView.setText(contentText.toString());
    }

    /**
     * Fills one live slot and opens the live room on tap. It rewrites item.content in place with
     * the cleaned text.
     */
    private void bindLiveItem(final CEachNews2ListItem.contentLiveItem item, TextView dateText, TextView mContentText,
                              ImageView miconImage, TextView mNickText, TextView mverifyText,
                              RelativeLayout relativeLayout) {

        String date = item.date;
        // Takes characters 10 to 15; for a value laid out as yyyy-MM-dd HH:mm:ss, that is a space
        // followed by HH:mm. A date of 16 or fewer characters leaves the old text, which a
        // recycled slot may still show.
        if (!TextUtils.isEmpty(date) && date.length() > 16) {
            dateText.setText(date.substring(10, 16));
        }

        // content must not be null here, since toHalfWidth reads its characters.
        item.content= toHalfWidth(item.content);
        item.content = item.content.replaceAll("\n", "");
        // The prefix of two ideographic spaces and four plain spaces indents the first line before
        // SocialSuperTxtHelper builds the spannable.
        mContentText.setText(SocialSuperTxtHelper.toSpannable("\u3000\u3000    " + item.content));

        mNickText.setText(item.nick);
        mverifyText.setText(item.verify);

        loadImage(miconImage, item.head_url, true, true);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the tap with the live room id, then opens LiveActivity with that id as
                // RoomId.
                Properties properties = new Properties();
                properties.put("zbjID",item.zbid);
                CBossReporter.reportInfo("zbj_from_tuijian",properties);

                Bundle mBundle = new Bundle();
                mBundle.putString("RoomId", item.zbid);
                TPActivityHelper.showActivity((Activity) context, LiveActivity.class, mBundle, 1, 102, 110);
            }
        });
    }
    /**
     * Builds one big-event row in code: an 80 dp name on the left, the title to its right, the
     * content below, the news time below that, and a 2 px divider last. Ids are set so the
     * RelativeLayout rules can refer to sibling views. Each call makes its own parent, so the
     * repeated ids never clash within one row.
     */
    private RelativeLayout createBigEventView(CEachNews2ListItem.bigEventNewsItem bigEventContentItem,CEachNews2ListItem item,boolean isLast) {
        RelativeLayout mRelativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);

        TextView mStockCodeText = new TextView(context);

        mLayoutParams.setMargins(JarEnv.dip2pix(10), JarEnv.dip2pix(10), JarEnv.dip2pix(0), JarEnv.dip2pix(10));
        mLayoutParams.width = JarEnv.dip2pix(80);
        mStockCodeText.setLayoutParams(mLayoutParams);

        mStockCodeText.setText(bigEventContentItem.bigEventNewsStockName);
        mStockCodeText.setTextSize(15.0f);
        mStockCodeText.setTextColor(Color.WHITE);
        mStockCodeText.setId(R.id.news2_tips_item_name_id);

        RelativeLayout.LayoutParams mLayoutParams_2 = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        mLayoutParams_2.addRule(RelativeLayout.RIGHT_OF, R.id.news2_tips_item_name_id);

        mLayoutParams_2.setMargins(JarEnv.dip2pix(2), JarEnv.dip2pix(10), JarEnv.dip2pix(10), JarEnv.dip2pix(10));

        TextView mStockcodeDetail = new TextView(context);
        mStockcodeDetail.setText(bigEventContentItem.bigEventNewsTitle);
        mStockcodeDetail.setTextSize(15.0f);
        mStockcodeDetail.setTextColor(Color.WHITE);
        mStockcodeDetail.setLayoutParams(mLayoutParams_2);

        RelativeLayout.LayoutParams mLayoutParams_3 = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        mLayoutParams_3.addRule(RelativeLayout.BELOW, R.id.news2_tips_item_name_id);
        mLayoutParams_3.setMargins(JarEnv.dip2pix(10), JarEnv.dip2pix(0), JarEnv.dip2pix(10), JarEnv.dip2pix(10));

        TextView mQuoteDetail = new TextView(context);
        mQuoteDetail.setText(bigEventContentItem.bigEventNewsContent);
        mQuoteDetail.setTextSize(15.0f);
        mQuoteDetail.setTextColor(Color.WHITE);
        mQuoteDetail.setId(R.id.news2_tips_item_quotedetail_id);
        mQuoteDetail.setLayoutParams(mLayoutParams_3);

        RelativeLayout.LayoutParams mLayoutParams_4 = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        mLayoutParams_4.addRule(RelativeLayout.BELOW, R.id.news2_tips_item_quotedetail_id);
        mLayoutParams_4.setMargins(JarEnv.dip2pix(10), JarEnv.dip2pix(0), JarEnv.dip2pix(10), JarEnv.dip2pix(10));

        TextView mTimeDetail = new TextView(context);
        // The time comes from the parent news item, not from the event entry.
        mTimeDetail.setText(formatNewsTime(item.newsDatetime));
        mTimeDetail.setTextSize(13.0f);
        mTimeDetail.setTextColor(0x7f899198);
        mTimeDetail.setId(R.id.news2_tips_item_time_id);
        mTimeDetail.setLayoutParams(mLayoutParams_4);
        // Only the last entry shows the time, so the block ends with a single time line.
        if (isLast) {
            mTimeDetail.setVisibility(View.VISIBLE);
        } else {
            mTimeDetail.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams mLayoutParams_5 = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        mLayoutParams_5.addRule(RelativeLayout.BELOW, R.id.news2_tips_item_time_id);
        // A fixed height of 2 px turns this ImageView into a thin divider.
        mLayoutParams_5.height = 2;

        ImageView mViewLine = new ImageView(context);
        mViewLine.setBackgroundResource(R.color.news2_recommend_stock_detail_bg);
        mViewLine.setLayoutParams(mLayoutParams_5);

        mRelativeLayout.addView(mStockCodeText, mLayoutParams);
        mRelativeLayout.addView(mStockcodeDetail, mLayoutParams_2);
        mRelativeLayout.addView(mQuoteDetail, mLayoutParams_3);
        mRelativeLayout.addView(mTimeDetail, mLayoutParams_4);
        mRelativeLayout.addView(mViewLine, mLayoutParams_5);

        mRelativeLayout.setBackgroundResource(R.drawable.news2_tips_item_backgroundcolor);

        // The stock code and name are captured for the detail screen opened on tap.
        final BaseStockData stockData = new BaseStockData();
        stockData.mStockCode = bigEventContentItem.bigEventNewsStockCode;
        stockData.mStockName = bigEventContentItem.bigEventNewsStockName;
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Bundle mBundle = new Bundle();
                mBundle.putSerializable("BaseStockData", stockData);
                mBundle.putInt("mSource", 2);
                TPActivityHelper.showActivity((Activity) context, StockGonggaoBigEventActivity.class, mBundle, 102, 101);

            }
        });
        return mRelativeLayout;
    }
    /**
     * Builds one tip row in code: text with 1.5 line spacing, a 2 px divider below, and a
     * background and tap action chosen by tipInfo.type. tipInfo.tips is overwritten with its
     * cleaned text. Both cleaning steps leave already-cleaned text unchanged, so rebinding the
     * same row is harmless.
     */
    private RelativeLayout createTradeTipView(final CEachNews2ListItem.tradeTipsItem tipInfo) {

        RelativeLayout tipInfoView = new RelativeLayout(context);

        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        TextView tipText = new TextView(context);
        mLayoutParams.setMargins(JarEnv.dip2pix(10), JarEnv.dip2pix(10), JarEnv.dip2pix(10), JarEnv.dip2pix(10));
        tipText.setLayoutParams(mLayoutParams);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(15.0f);

        tipInfo.tips = toHalfWidth(tipInfo.tips);
        tipInfo.tips = normalizeTitle(tipInfo.tips);
        // The text is decoded twice: the inner call turns entities into characters and the outer
        // call parses the markup that results. Example: &lt;b&gt;X&lt;/b&gt; becomes <b>X</b>,
        // which then shows as bold X.
        tipText.setText(Html.fromHtml(Html.fromHtml(tipInfo.tips).toString()));
        tipText.setLineSpacing(0.0f, 1.5f);
        tipText.setId(R.id.news2_tips_item_content_id);

        RelativeLayout.LayoutParams mLayoutParams_2 = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        mLayoutParams_2.addRule(RelativeLayout.BELOW, R.id.news2_tips_item_content_id);
        mLayoutParams_2.height = 2;

        ImageView mViewLine = new ImageView(context);
        mViewLine.setBackgroundResource(R.color.news2_recommend_stock_detail_bg);
        mViewLine.setLayoutParams(mLayoutParams_2);

        tipInfoView.addView(tipText, mLayoutParams);
        tipInfoView.addView(mViewLine, mLayoutParams_2);

        // Types other than close, hkxg and hsxg keep the default background and do nothing on tap.
        if ("close".equals(tipInfo.type)) {
            tipInfoView.setBackgroundResource(R.color.news2_tips_item_close_bg);
        } else if ("hkxg".equals(tipInfo.type)) {
            tipInfoView.setBackgroundResource(R.drawable.news2_tips_item_backgroundcolor);
        } else if ("hsxg".equals(tipInfo.type)) {
            tipInfoView.setBackgroundResource(R.drawable.news2_tips_item_backgroundcolor);
        }

        tipInfoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // close rows get a background but no tap action.
                if (!"close".equals(tipInfo.type)) {
                    if ("hkxg".equals(tipInfo.type)) {
                        Bundle mBundle = new Bundle();
                        // hkxg opens the IPO list with market set to 1 in the bundle.
                        mBundle.putInt("market", 1);
                        TPActivityHelper.showActivity((Activity) context, IPOListActivity.class, mBundle, 102, 101);
                    } else if ("hsxg".equals(tipInfo.type)) {
                        Class aclass;
                        // For hsxg, the configuration flag chooses between the two IPO list
                        // screens.
                        if (PConfiguration.__use_sub_new_stock_page)
                            aclass = HSIPOListActivity.class;
                        else
                            aclass = IPOListActivity.class;
                        TPActivityHelper.showActivity((Activity) context, aclass, null, 102, 101);
                    }
                }
            }
        });

        return tipInfoView;
    }


    // converts full-width characters to their half-width forms
    public static String toHalfWidth(String content) {
        // content must not be null. Example: '１' (U+FF11) minus 65248 gives '1' (U+0031), and
        // U+3000 becomes a plain space. The strict bounds convert only U+FF01 to U+FF5E.
        char[] chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
                chars[i] = (char)(chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    /**
     * Maps 【 and 】 to square brackets, deletes 『 and 』, then trims. Example: "【A】『B』 " becomes
     * "[A]B", and running it a second time changes nothing.
     */
    public static String normalizeTitle(String mTitle) {
        mTitle = mTitle.replaceAll("【","[");
        mTitle = mTitle.replaceAll("】","]");
        Pattern maoHaoPattern = Pattern.compile("[『』]");
        Matcher maoHaoMather = maoHaoPattern.matcher(mTitle);
        String outPutTitle = maoHaoMather.replaceAll("");
        return outPutTitle.trim();
    }


    /**
     * Reads a yyyy-MM-dd HH:mm:ss string as GMT+8 and turns it into a feed label. Items from
     * before today's midnight get month and day. Newer items get 刚刚 under a minute, N 分钟前 under an
     * hour and N 小时前 under a day. Null, short or unparsable input gives an empty string.
     */
    private String formatNewsTime(String time){
        String outPutTime = "";

        // A full time string is 19 characters; input of 17 characters or fewer is skipped.
        if(!TextUtils.isEmpty(time) && time.length() > 17){
            try {
                TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
                SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Used only to build the month-day text for older items.
                SimpleDateFormat sdfOut = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                sdfIn.setTimeZone(timeZone);
                sdfOut.setTimeZone(timeZone);
                long dataTime = sdfIn.parse(time).getTime();
                outPutTime =  sdfOut.format(dataTime);
                long dataInSeconds = dataTime/1000;
                long currentInSeconds = System.currentTimeMillis()/1000;
                long diff = currentInSeconds - dataInSeconds;


                // Items at or before today's midnight show month and day: in yyyy年MM月dd日 HH:mm:ss,
                // characters 5 to 10 are MM月dd日.
                if(dataInSeconds <= RecommendNewsListRecyclerViewAdapter.getTodayStartTime()/1000){
                    outPutTime = outPutTime.substring(5,11);
                }else if(diff < 60)
                    outPutTime = "刚刚";
                else if(diff < 3600)
                    outPutTime = diff/60 + "分钟前";
                else if(diff < 24*3600)
                    outPutTime = diff/3600 + "小时前";
                else{
                    outPutTime = "";
                }
            }catch (Exception e){
                // A parse failure leaves the label as the empty string it started with.
                e.printStackTrace();
            }
        }

        return outPutTime;
    }


    /**
     * Returns today's midnight in GMT+8 in milliseconds.
     */
    public static long getTodayStartTime(){
        // Starts from the current instant in GMT+8 and zeroes the time fields. The result is the
        // cutoff formatNewsTime uses between relative labels and dates.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return  cal.getTime().getTime();
    }


    private boolean isSameDay(String date1,String date2){
        boolean flag = false;

        if(date1.length() > 10 && date2.length() > 10) {
            String tDate1 = date1.substring(5,10);
            String tDate2 = date2.substring(5,10);
            if(!tDate1.equals(tDate2)) {
            }
        }
        return flag;
    }

    /**
     * Hides the badge when there is no previous row, or when the previous row is itself a live,
     * big-event or new-stock block, using the same field tests as getItemViewType. Otherwise it
     * shows the badge.
     */
    private void setTagVisibility(CEachNews2ListItem item,ImageView tagImageView) {
        if (item == null) {
            tagImageView.setVisibility(View.GONE);
        } else if (("1".equals(item.recommendNewsType) && "102".equals(item.articletype))
                || ("2".equals(item.recommendNewsType) && "1020".equals(item.articletype))
                || ("1010".equals(item.articletype))) {

            tagImageView.setVisibility(View.GONE);
        } else {
            tagImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers the row view with the ad utility: the order for ad rows, or the empty ad slot for
     * news rows that mergeAdsIntoList marked. Other rows report nothing.
     */
    private void reportAdImpression(CEachNews2ListItem item, View itemView) {
        if(item == null || itemView == null)
            return;

        if (item.isAdvert && item.adOrder != null) {
            AdManager.getAdUtil().addImpressionItem(itemView, null, item.adOrder, 1);
        } else {
            if (item.adEmptyItem != null) {
                AdManager.getAdUtil().addImpressionItem(itemView, null, item.adEmptyItem, 1);
            }
        }
    }

    /**
     * Registers the loader with the ad utility and asks for updated stream ads for the
     * stock_msg_recommend channel. The new ads are used the next time mergeAdsIntoList runs.
     */
    public void refreshStreamAds() {
        if(channelAdLoader == null)
            return;

        AdManager.getAdUtil().addChannelAd(channelAdLoader);
        AdManager.getAdUtil().updateStreamAd(new ArrayList<>(Arrays.asList(new String[]{"stock_msg_recommend"})));
    }

    /**
     * Makes the list hold exactly the loader's current stream ads. Earlier ad rows are removed and
     * empty-slot marks cleared first, so running it again after setNewsList or removeAd never
     * doubles the ads. Each ad goes at index seq − 1 − adSeqOffset.
     */
    private void mergeAdsIntoList(ArrayList<CEachNews2ListItem> newsItems) {
        // The first merge handled by the ADUtil singleton marks the first request as done and
        // selects this loader's channel.
        if(!ADUtil.INSTANCE.getIsAdFirstRequest()) {
            ADUtil.INSTANCE.setIsAdFirstRequest(true);
            channelAdLoader.setCurrentChannel(channelAdLoader.getChannel());
        }

        // A stale channel is cleared and fetched again. The flag is then reset, so the next merge
        // reuses the loaded ads.
        if(ADUtil.INSTANCE.checkNeedRefresh(channelAdLoader.getChannel())){
            channelAdLoader.clear();
            AdManager.getAdUtil().getStreamAd(channelAdLoader);
            AdManager.getAdUtil().setCurChannelId(channelAdLoader.getChannel());
        }

        ADUtil.INSTANCE.setNeedRefresh(channelAdLoader.getChannel(),false);

        // A null or empty list gets no ads, even though the refresh flag has already been cleared.
        if(newsItems != null && newsItems.size() > 0) {
            Iterator<CEachNews2ListItem> iterator = newsItems.iterator();
            while (iterator.hasNext()) {
                CEachNews2ListItem item = iterator.next();
                if (item.isAdvert) {
                    iterator.remove();
                } else if (item.adEmptyItem != null) {
                    item.adEmptyItem = null;
                }
            }

            // Ad positions are checked against the news count from before insertion. Example: with
            // 10 news rows, an ad with seq 11 is skipped.
            int oldSize = newsItems.size();

            ArrayList<ITadOrder> adOrders = channelAdLoader.getStreamAds();
            if (adOrders != null && adOrders.size() > 0) {

                // Orders are inserted in the loader's order, and each insert shifts the later rows
                // down. Example with 10 news rows and seqs 3 then 6: the first ad lands at index 2
                // and the second at index 5, so they end up as rows 3 and 6. If the larger seq
                // came first, the smaller one would push it down a row.
                for (ITadOrder order : adOrders) {
                    if (!isStreamAd(order)) {
                        continue;
                    }
                    // Skips seqs beyond the news count, and seqs below adSeqOffset + 1, which
                    // would give a negative index.
                    if (order.getSeq() > oldSize || order.getSeq() < adSeqOffset + 1) {
                        continue;
                    }
                    int index = order.getSeq() - 1 - adSeqOffset;

                    CEachNews2ListItem adItem = new CEachNews2ListItem();
                    adItem.isAdvert = true;
                    adItem.adOrder = order;
                    adItem.newsTitle = order.getTitle();
                    adItem.newsAbstract = order.getAbstractStr();
                    // The ad image goes into thumbnailUrls_qqnews, the same list the focus layout
                    // reads.
                    adItem.thumbnailUrls_qqnews = new ArrayList<>(Arrays.asList(new String[]{order.getResourceUrl0()}));
                    newsItems.add(index, adItem);
                }

                // Empty slots are checked against the merged size, since their seqs also count ad
                // rows.
                oldSize = newsItems.size();
            }

            ArrayList<ITadEmptyItem> emptyItems = channelAdLoader.getStreamEmptyAds();
            if (emptyItems != null && emptyItems.size() > 0) {
                for (ITadEmptyItem item : emptyItems) {
                    // Same bounds as the ad check above, on the merged list.
                    if (item == null || item.getSeq() > oldSize || item.getSeq() < adSeqOffset + 1) {
                        continue;
                    }
                    int index = item.getSeq() - 1 - adSeqOffset;
                    // Marks the row at that position, whether ad or news. reportAdImpression reads
                    // the mark only on non-ad rows.
                    CEachNews2ListItem emptyItem = newsItems.get(index);
                    emptyItem.adEmptyItem = item;
                }
            }
        }
    }

    /**
     * Only small and large stream orders have row layouts, so other kinds stay out of the list.
     */
    private boolean isStreamAd(ITadOrder order) {
       return order != null && (order.isStreamSmall() || order.isStreamLarge());
    }

    /**
     * Attaches ADDisappear to the view returned by a_3() on the wrapper. Nothing is attached when
     * that view, the item or its order is missing, or when the order does not enable closing.
     */
    public void setAdCloseListener(BaseStreamADWrapper aWrapper, CEachNews2ListItem aNewsItem) {
        if (aWrapper == null || aWrapper.a_3() == null || aNewsItem == null) {
            return;
        }

        if (aNewsItem.adOrder == null || !aNewsItem.adOrder.enableClose()) {
            return;
        }
        aWrapper.a_3().setOnClickListener(new ADDisappear(aWrapper, aNewsItem));
    }

    /**
     * Lets ADUtil.removeStreamAd drop ads from the loader by isAd and zoneID. The list is
     * re-merged and redrawn only when that call reports a change. Nothing happens while the loader
     * has no stream ads.
     */
    public void removeAd(boolean isAd,String zoneID) {
        if(channelAdLoader == null)
            return;

        if(!ADUtil.isEmpty(channelAdLoader.getStreamAds())){
            if (ADUtil.removeStreamAd(channelAdLoader.getStreamAds(), isAd, zoneID)) {
                mergeAdsIntoList(newsItems);
                notifyDataSetChanged();
            }
        }
    }
}
