/*
 * Supplies the rows of a news list and mixes stream ads from the ad SDK into the same list. The
 * constructor gets the ad loader for the "stock_msg_top" channel, asks for its stream ads and
 * calls mergeAds, and updateList calls mergeAds again for each new list. mergeAds takes out the ad
 * rows from the last merge, inserts one item per stream ad at its sequence position shifted by
 * adOffset, and attaches empty-ad markers to news rows. getView picks one of six row layouts, with
 * position 0 always drawn as the headline, binds the row and reports an ad impression. Tapping an
 * ad's close view collapses the row, then removes it from both newsList and the loader's ad list.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;
import com.tencent.portfolio.tads.ADUtil;
import com.tencent.portfolio.tads.BaseStreamADWrapper;
import com.tencent.portfolio.tads.StreamADLargeWrapper;
import com.tencent.portfolio.tads.StreamADSmallWrapper;
import com.tencent.portfolio.tads.StreamADVideoWrapper;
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

public class FocusNewsListAdapter extends BaseAdapter {

    /**
     * The ad loader for the "stock_msg_top" channel. Its stream ad list is the source mergeAds
     * reads from, and removeAd and ADDisappear remove orders from it.
     */
    IChannelAdLoader channelAdLoader;

    /**
     * The view type values 0 to 5 must stay below getViewTypeCount(), because the list recycles
     * row views per type.
     */
    private final int viewTypeNewsAd = 0;
    private final int viewTypeNews = 1;
    private final int viewTypeSmallAd = 2;
    private final int viewTypeLargeAd = 3;
    private final int viewTypeVideoAd = 4;
    private final int viewTypeHeadline = 5;

    private LayoutInflater inflater = null;

    // number of leading positions not counted when placing stream ads
    private int adOffset;

    /**
     * The caller's list, kept by reference. mergeAds inserts and removes ad rows in this same
     * list, and ADDisappear removes closed ads from it.
     */
    ArrayList<CEachNews2ListItem> newsList = null;

    private Context myContext = null;

    private int screenWidth = 0;

    /**
     * With a null context, no inflater or screen width is set. The ad loader is still set up and
     * the list is still merged.
     */
    public FocusNewsListAdapter(Context context, ArrayList<CEachNews2ListItem> list, int offset) {
        if (context != null) {
            myContext = context;
            inflater = LayoutInflater.from(myContext);
            screenWidth = ((WindowManager) myContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }

        adOffset = offset;

        newsList = list;

        // The field has no initializer, so this branch runs on every construction. It gets the
        // channel loader and starts a stream ad request for it.
        if (channelAdLoader == null) {
            channelAdLoader = AdManager.getChannelAdLoader("stock_msg_top");
            AdManager.getAdUtil().getStreamAd(channelAdLoader);
        }

        // When the shared ADUtil marks this channel as needing a refresh, the loader is registered
        // and an update is requested before the first merge.
        if (ADUtil.INSTANCE.checkNeedRefresh(channelAdLoader.getChannel())) {
            refreshChannelAds();
        }

        // Adds ad rows to the caller's list before the first getCount() call.
        mergeAds(newsList);
    }

    /**
     * Each new list passes through mergeAds, so ad rows are placed in it before the next layout
     * pass.
     */
    public void updateList(ArrayList<CEachNews2ListItem> list) {
        newsList = list;
        mergeAds(newsList);
    }

    @Override
    public int getCount() {
        return newsList != null ? newsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (newsList != null && position < getCount()) {
            return newsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Six is one more than the largest view type value. If a type is added without raising this
     * count, recycled views with the wrong holder could be reused.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Position 0 is always the headline, whatever item sits there. Any other row is a large, video
     * or small stream ad when it carries an ad order. Otherwise it is a news ad when flagged with
     * type "1", and a plain news row in all other cases.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return viewTypeHeadline;
        }

        CEachNews2ListItem listItem = newsList.get(position);
        if (listItem != null && listItem.isAdvert && listItem.adOrder != null) {
            if (listItem.adOrder.isStreamLarge()) {
                return viewTypeLargeAd;
            }
            if (listItem.adOrder.isStreamVideo()) {
                return viewTypeVideoAd;
            }
            if (listItem.adOrder.isStreamSmall()) {
                return viewTypeSmallAd;
            }
        }

        // A news item flagged as an ad with any type other than "1" falls through and is drawn as
        // a plain news row.
        if (listItem != null && listItem.isNewsItemAd && "1".equals(listItem.newsItemAdType)) {
            return viewTypeNewsAd;
        }

        return viewTypeNews;
    }

    /**
     * Inflates or reuses the row view for the type, binds the item's data to it, then reports an
     * impression. If the item is null, the incoming convertView is returned unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CEachNews2ListItem listItem = (CEachNews2ListItem) newsList.get(position);
        int viewType = getItemViewType(position);

        ViewHodlerAdItem mAdHodler = null;
        ViewHodler mHodler = null;
        BaseStreamADWrapper adWrapper = null;
        ViewHodlerTouTiaoItem mHeadLineHodler = null;

        if (listItem != null) {
            // Each new row stores its holder or ad wrapper as the view tag. The reuse branch below
            // reads that tag back with a cast that matches the view type.
            if (convertView == null) {
                switch (viewType) {
                    case viewTypeHeadline:
                        convertView = inflater.inflate(R.layout.stock_detail_focus_news_headline_item, null);
                        mHeadLineHodler = new ViewHodlerTouTiaoItem();
                        mHeadLineHodler.title = convertView.findViewById(R.id.item_headline_title_news_land);
                        mHeadLineHodler.summary = convertView.findViewById(R.id.item_headline_description_news_land);
                        mHeadLineHodler.source = convertView.findViewById(R.id.headline_item_source);
                        mHeadLineHodler.time = convertView.findViewById(R.id.headline_item_time);
                        convertView.setTag(mHeadLineHodler);
                        break;
                    case viewTypeNewsAd:
                        convertView = inflater.inflate(R.layout.stock_detail_focus_news_ad_item, null);
                        mAdHodler = new ViewHodlerAdItem();
                        mAdHodler.thumbnail = convertView.findViewById(R.id.item_ad_thumbnail_news_land);
                        mAdHodler.title = convertView.findViewById(R.id.item_ad_title_news_land);
                        mAdHodler.description = convertView.findViewById(R.id.item_ad_description_news_land);
                        mAdHodler.adLabel = convertView.findViewById(R.id.item_ad_label_news_land);

                        convertView.setTag(mAdHodler);
                        break;
                    case viewTypeNews:
                        convertView = inflater.inflate(R.layout.stock_detail_focus_news_item, null);
                        mHodler = new ViewHodler();
                        mHodler.thumbnail = (ImageView) convertView.findViewById(R.id.item_thumbnail_news_land);
                        mHodler.title = (TextView) convertView.findViewById(R.id.item_title_news_land);
                        mHodler.source = (TextView) convertView.findViewById(R.id.item_source_news_land);
                        mHodler.flagIcon = (ImageView) convertView.findViewById(R.id.item_flag_rl_news_land);
                        convertView.setTag(mHodler);
                        break;
                    case viewTypeSmallAd:
                        adWrapper = new StreamADSmallWrapper(myContext);
                        convertView = adWrapper.a(inflater, parent);
                        convertView.setTag(adWrapper);
                        break;
                    case viewTypeLargeAd:
                        adWrapper = new StreamADLargeWrapper(myContext);
                        convertView = adWrapper.a(inflater, parent);
                        convertView.setTag(adWrapper);
                        break;
                    case viewTypeVideoAd:
                        adWrapper = new StreamADVideoWrapper(myContext);
                        convertView = adWrapper.a(inflater, parent);
                        convertView.setTag(adWrapper);
                        break;
                }

            } else {
                // A recycled view always comes from the same view type, so the tag cast matches
                // the type that created it.
                switch (viewType) {
                    case viewTypeHeadline:
                        mHeadLineHodler = (ViewHodlerTouTiaoItem) convertView.getTag();
                        break;
                    case viewTypeNews:
                        mHodler = (ViewHodler) convertView.getTag();
                        break;
                    case viewTypeNewsAd:
                        mAdHodler = (ViewHodlerAdItem) convertView.getTag();
                        break;
                    case viewTypeSmallAd:
                        adWrapper = (StreamADSmallWrapper) convertView.getTag();
                        break;
                    case viewTypeLargeAd:
                        adWrapper = (StreamADLargeWrapper) convertView.getTag();
                        break;
                    case viewTypeVideoAd:
                        adWrapper = (StreamADVideoWrapper) convertView.getTag();
                        break;
                }
            }

            switch (viewType) {
                case viewTypeHeadline:
                    mHeadLineHodler.title.setText(listItem.newsTitle);
                    mHeadLineHodler.source.setText(listItem.source);
                    mHeadLineHodler.time.setText(formatNewsTime(listItem.newsDatetime));
                    break;
                case viewTypeNewsAd:
                    mAdHodler.title.setText(listItem.newsTitle);
                    mAdHodler.description.setText(listItem.newsAbstract);
                    mAdHodler.adLabel.setText("推广");

                    if (listItem != null && listItem.thumbnailUrls_qqnews != null && listItem.thumbnailUrls_qqnews.size() > 0) {
                        final String url = listItem.thumbnailUrls_qqnews.get(0);

                        // The URL is stored as the ImageView's tag so a late image result can tell
                        // whether this view now shows another row.
                        mAdHodler.thumbnail.setTag(url);
                        Bitmap bitmap = ImageLoader.loadImage(url, mAdHodler.thumbnail, new ImageLoaderCallback() {

                            @Override
                            public void completeGetImage(Bitmap b, ImageView imageview, String url) {
                                // Sets the bitmap only while the view's tag still equals the
                                // requested URL. A recycled view that has moved on to another item
                                // ignores the stale image.
                                if (b != null && imageview != null && url.equals(imageview.getTag())) {
                                    imageview.setImageBitmap(b);
                                }
                            }
                        }, true, true, false);

                        // A bitmap returned straight away is shown now. Otherwise the placeholder
                        // is shown until the callback sets the image.
                        if (bitmap != null) {
                            mAdHodler.thumbnail.setImageBitmap(bitmap);
                        } else {
                            mAdHodler.thumbnail.setImageResource(R.drawable.stock_detail_focus_news_photo_default);
                        }
                    }
                    break;
                case viewTypeNews:
                    if (newsList.size() == 0) {
                        return convertView;
                    }

                    if (listItem != null) {
                        String iconUrl = null;

                        // Items with article type "1" take their thumbnail from thumbnailUrls. All
                        // other items use thumbnailUrls_qqnews. If the chosen list is empty, the
                        // URL stays null.
                        if ("1".equals(listItem.articletype)) {
                            if (listItem.thumbnailUrls != null && listItem.thumbnailUrls.size() > 0) {
                                iconUrl = listItem.thumbnailUrls.get(0);
                            }
                        } else if (listItem.thumbnailUrls_qqnews != null && listItem.thumbnailUrls_qqnews.size() > 0) {
                            iconUrl = listItem.thumbnailUrls_qqnews.get(0);
                        }

                        final String url = iconUrl;
                        mHodler.thumbnail.setTag(url);
                        Bitmap bitmap = ImageLoader.loadImage(url, mHodler.thumbnail, new ImageLoaderCallback() {

                            @Override
                            public void completeGetImage(Bitmap b, ImageView imageview, String url) {
                                if (b != null && imageview != null && url.equals(imageview.getTag())) {
                                    imageview.setImageBitmap(b);
                                }
                            }
                        }, true, true, false);

                        if (bitmap != null) {
                            mHodler.thumbnail.setImageBitmap(bitmap);
                        } else {
                            mHodler.thumbnail.setImageResource(R.drawable.stock_detail_focus_news_photo_default);
                        }

                        mHodler.title.setText(listItem.newsTitle);
                        mHodler.source.setText(listItem.source);
                        // Titles of news already read show in the stock4 color, and unread titles
                        // in the normal title color. Both colors are set each time because row
                        // views are recycled.
                        if (CNews2Column.shared().hasReadNews(listItem.newsID)) {
                            mHodler.title.setTextColor(myContext.getResources().getColor(R.color.stock4));
                        } else {
                            mHodler.title.setTextColor(myContext.getResources().getColor(R.color.common_title_color));
                        }

                        // Flag "3" (hot dot) takes precedence over article type "1" (picture dot).
                        // Otherwise the icon is hidden so a recycled row does not keep an old dot.
                        if ("3".equals(listItem.flag)) {
                            mHodler.flagIcon.setVisibility(View.VISIBLE);
                            mHodler.flagIcon.setBackgroundResource(R.drawable.pic_index_dot_hot);
                        } else if ("1".equals(listItem.articletype)) {
                            mHodler.flagIcon.setVisibility(View.VISIBLE);
                            mHodler.flagIcon.setBackgroundResource(R.drawable.pic_index_dot_picture);
                        } else {
                            mHodler.flagIcon.setVisibility(View.GONE);
                        }
                    }

                    break;
                case viewTypeSmallAd:
                case viewTypeLargeAd:
                case viewTypeVideoAd:
                    // The ad wrapper binds the order. A close listener is attached only when the
                    // order allows closing.
                    adWrapper.bindOrder(listItem.adOrder);
                    bindCloseListener(adWrapper, listItem);
                    break;
            }

            // Runs for every bound row, including plain news rows. Only rows with an ad order or
            // an empty-ad marker register anything.
            reportImpression(listItem, convertView);
        }

        return convertView;
    }

    /**
     * Registers the row view with the ad SDK, using the ad order for ad rows or the empty-ad
     * marker for news rows that carry one. The last argument is 1 in both cases.
     */
    private void reportImpression(CEachNews2ListItem item, View adView) {
        if (item == null || adView == null) {
            return;
        }

        if (item.isAdvert && item.adOrder != null) {
            AdManager.getAdUtil().addImpressionItem(adView, null, item.adOrder, 1);
        } else if (item.adEmptyItem != null) {
            AdManager.getAdUtil().addImpressionItem(adView, null, item.adEmptyItem, 1);
        }
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" time, read in GMT+8, into a label. Times up to the start of
     * today show month and day, and later times show a relative age. Empty, short or unparseable
     * input returns "".
     */
    private String formatNewsTime(String inputTime) {
        String dateStr = "";

        // The expected input is 19 characters long, so anything of 17 characters or fewer is
        // skipped.
        if (!TextUtils.isEmpty(inputTime) && inputTime.length() > 17) {
            SimpleDateFormat sdf = null;
            SimpleDateFormat sdf2 = null;
            try {

                TimeZone timeZoneCN = TimeZone.getTimeZone("GMT+8");
                // Both formatters and the start-of-day calculation work in GMT+8.
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                sdf.setTimeZone(timeZoneCN);
                sdf2.setTimeZone(timeZoneCN);
                Date DateInfo = sdf.parse(inputTime);
                long millions = DateInfo.getTime();
                String timeStr2 = sdf2.format(millions);

                long newsTimeS = millions / 1000;
                long currentTimeS = System.currentTimeMillis() / 1000;
                long intervalTimeS = currentTimeS - newsTimeS;

                // The news time is compared with today's midnight in the same GMT+8 zone, in whole
                // seconds.
                if (newsTimeS <= getTodayStartMillis(timeZoneCN) / 1000) {
                    // In "yyyy年MM月dd日 HH:mm:ss", characters 5 to 10 are the month, 月, the day and
                    // 日. The label becomes "MM月dd日" with no time.
                    dateStr = timeStr2.substring(5, 11);
                } else {
                    // Example: an interval of 90 s gives "1分钟前", and 7200 s gives "2小时前". A time
                    // later than now gives a negative interval and shows "刚刚".
                    if (intervalTimeS < 60) {
                        dateStr = "刚刚";
                    } else if (intervalTimeS < 3600) {
                        long intervalTimeM = intervalTimeS / 60;
                        dateStr = intervalTimeM + "分钟前";
                    } else if (intervalTimeS < 24 * 60 * 60) {
                        long intervalTimeH = intervalTimeS / 3600;
                        dateStr = intervalTimeH + "小时前";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dateStr;
    }

    /**
     * Returns midnight of the current day in the given zone, in epoch milliseconds. It works by
     * zeroing the hour, minute, second and millisecond fields.
     */
    private long getTodayStartMillis(TimeZone zone) {
        Calendar c = Calendar.getInstance(zone);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private class ViewHodler {
        public ImageView thumbnail;
        public TextView title;
        public TextView source;
        public ImageView flagIcon;
    }

    private class ViewHodlerAdItem {
        public ImageView thumbnail;
        public TextView title;
        public TextView description;
        public TextView adLabel;
    }

    private class ViewHodlerTouTiaoItem {
        public TextView title;
        public TextView summary;
        public TextView source;
        public TextView time;
    }

    /**
     * Registers the channel loader with ADUtil and asks for an update of the "stock_msg_top"
     * stream ads.
     */
    private void refreshChannelAds() {
        if (channelAdLoader != null) {
            AdManager.getAdUtil().addChannelAd(channelAdLoader);
            AdManager.getAdUtil().updateStreamAd(
                    new ArrayList<>(Arrays.asList(new String[]{"stock_msg_top"}))
            );
        }
    }

    /**
     * Rebuilds the ad rows inside the given list in place. It first settles the loader's channel
     * and refresh state, then strips the rows from the last merge, then inserts ad items and
     * attaches empty-ad markers. Because of the strip step, calling it again on the same list does
     * not duplicate ads.
     */
    private void mergeAds(ArrayList<CEachNews2ListItem> news) {
        // While the shared first-request flag is unset, it is set and the loader's current channel
        // is pointed at its own channel.
        if (!ADUtil.INSTANCE.getIsAdFirstRequest()) {
            ADUtil.INSTANCE.setIsAdFirstRequest(true);
            channelAdLoader.setCurrentChannel(channelAdLoader.getChannel());
        }

        // When a refresh is pending, the loader is cleared and stream ads are requested again
        // before the merge reads them.
        if (ADUtil.INSTANCE.checkNeedRefresh(channelAdLoader.getChannel())) {
            channelAdLoader.clear();
            AdManager.getAdUtil().getStreamAd(channelAdLoader);
            AdManager.getAdUtil().setCurChannelId(channelAdLoader.getChannel());
        }

        // Clears the pending refresh so later merges reuse the loaded ads. This runs even when the
        // list is empty.
        ADUtil.INSTANCE.setNeedRefresh(channelAdLoader.getChannel(), false);


        if (news == null || news.size() <= 0) {
            return;
        }

        // Removes ad rows and empty-ad markers left by an earlier merge before new ones are
        // placed.
        Iterator<CEachNews2ListItem> iterator = news.iterator();
        while (iterator.hasNext()) {
            CEachNews2ListItem item = iterator.next();
            if (item.isAdvert) {
                iterator.remove();
            } else if (item.adEmptyItem != null) {
                item.adEmptyItem = null;
            }
        }

        int newsSize = news.size();

        ArrayList<ITadOrder> streamAds = channelAdLoader.getStreamAds();

        if (streamAds != null && streamAds.size() > 0) {
            for (ITadOrder ad : streamAds) {
                // newsSize is the count before any inserts. Ads are inserted in loader order, and
                // each insert shifts the rows after it.
                if (isStreamAd(ad) && ad.getSeq() <= newsSize && ad.getSeq() >= adOffset + 1) {
                    // Example: with adOffset 1, an ad with seq 4 goes in at index 2. The lower
                    // bound seq >= adOffset + 1 keeps the index at 0 or above.
                    int insertPosition = ad.getSeq() - 1 - adOffset;

                    CEachNews2ListItem adItem = new CEachNews2ListItem();
                    adItem.isAdvert = true;
                    adItem.adOrder = ad;
                    adItem.newsTitle = ad.getTitle();
                    adItem.newsAbstract = ad.getAbstractStr();
                    // The thumbnail list holds just the order's first resource URL, in the field
                    // getView reads for news ad rows.
                    adItem.thumbnailUrls_qqnews = new ArrayList<>(Arrays.asList(new String[]{ad.getResourceUrl0()}));

                    news.add(insertPosition, adItem);
                }
            }

            // The size is taken again so the empty-ad bounds include the ad rows just inserted.
            newsSize = news.size();
        }

        ArrayList<ITadEmptyItem> streamEmptyAds = channelAdLoader.getStreamEmptyAds();

        if (streamEmptyAds != null && streamEmptyAds.size() > 0) {
            for (ITadEmptyItem emptyItem : streamEmptyAds) {
                // The strict lower bound puts empty markers only at index 1 or later, never on the
                // headline row.
                if (emptyItem != null && emptyItem.getSeq() <= newsSize && emptyItem.getSeq() > adOffset + 1) {
                    // Example: with adOffset 1, seq 5 attaches to index 3. Because seq <=
                    // newsSize, the index always stays within the list.
                    int position = emptyItem.getSeq() - 1 - adOffset;

                    CEachNews2ListItem item = news.get(position);
                    item.adEmptyItem = emptyItem;
                }
            }
        }
    }

    /**
     * Only small, large or video stream orders are merged, and any other order type is skipped.
     */
    private boolean isStreamAd(ITadOrder ad) {
        return ad != null && (ad.isStreamSmall() || ad.isStreamLarge() || ad.isStreamVideo());
    }

    /**
     * The listener is attached only when the wrapper, item and order exist and the order allows
     * closing.
     */
    public void bindCloseListener(BaseStreamADWrapper wrapper, CEachNews2ListItem item) {
        if (wrapper != null && wrapper.a_3() != null && item != null && item.adOrder != null && item.adOrder.enableClose()) {
            wrapper.a_3().setOnClickListener(new ADDisappear(wrapper, item));
        }
    }

    /**
     * Re-merges and redraws only when ADUtil reports that it removed a matching order from the
     * loader's stream ads.
     */
    public void removeAd(boolean isAd, String type) {
        if (channelAdLoader != null && !ADUtil.isEmpty(channelAdLoader.getStreamAds())) {
            if (ADUtil.removeStreamAd(channelAdLoader.getStreamAds(), isAd, type)) {
                mergeAds(newsList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Close handler for one ad row. It collapses the row, then drops the item from newsList and
     * its order from the loader, so the next merge does not insert it again.
     */
    class ADDisappear implements View.OnClickListener {
        CEachNews2ListItem item;
        BaseStreamADWrapper wrapper;

        public ADDisappear(BaseStreamADWrapper wrapper, CEachNews2ListItem item) {
            this.wrapper = wrapper;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks for an item that is no longer in the list, for example a second tap
            // after removal, and a second tap while the row is still collapsing.
            if (item != null && wrapper != null && wrapper.getAnimation() == null && newsList.contains(item)) {
                if (item.isAdvert && item.adOrder != null) {
                    if (item.adOrder.isStreamVideo() && wrapper instanceof StreamADVideoWrapper) {
                        ((StreamADVideoWrapper) wrapper).c();
                    }

                    // Reports the dislike for the order to the ad SDK, with an empty second
                    // argument.
                    AdManager.getAdUtil().doDislikePing(item.adOrder, "");
                }


                // Shrinks the row's height linearly. Example: with an initial height of 200 px at
                // interpolated time 0.25, the height becomes 150 px.
                Animation anim = new Animation() {
                    final int initialHeight = wrapper.getMeasuredHeight();

                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // On the last frame the row is hidden and its height is restored, so a
                        // recycled view later shows at full size.
                        if (interpolatedTime >= 1) {
                            if (item != null && item.isAdvert && item.adOrder != null) {
                                wrapper.setVisibility(View.GONE);
                                wrapper.getLayoutParams().height = initialHeight;
                                wrapper.clearAnimation();

                                // The loader's order and the redraw are handled only when the item
                                // was still present, so a removal happens once.
                                if (newsList.remove(item)) {
                                    channelAdLoader.getStreamAds().remove(item.adOrder);
                                    notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Each frame asks for a new layout so the list redraws the smaller
                            // height.
                            wrapper.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                            wrapper.requestLayout();
                        }
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };

                // The collapse runs for 300 ms. While it runs, getAnimation() is non-null, so the
                // onClick guard ignores more taps.
                anim.setDuration(300);
                wrapper.startAnimation(anim);
            }
        }
    }

    /**
     * Points the loader and ADUtil at this channel without re-merging or redrawing the list.
     */
    public void refreshChannel() {
        if (channelAdLoader != null) {
            channelAdLoader.setCurrentChannel(channelAdLoader.getChannel());
            AdManager.getAdUtil().setCurChannelId(channelAdLoader.getChannel());
        }
    }
}
