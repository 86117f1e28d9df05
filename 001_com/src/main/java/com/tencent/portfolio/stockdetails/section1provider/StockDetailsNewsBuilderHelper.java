/*
 * Static helpers fill the rows of the stock-detail news section. They pick a hot-spot history
 * entry whose day matches a concept-quote entry and show it behind a red relative-time prefix.
 * They also fill the concept quote cells, bind one news row (title badge, source, translation
 * flag, comment count, label colour, rounded thumbnail) and bind a fund ad row. The class keeps no
 * fields, and the binding methods write straight into views the caller already inflated. The ad
 * row reports show, click and close through StockDetailAdView, and on close it hands the refresh
 * back to the caller's IRequestNotify.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.ad.AdUtils;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.date.SimpleDateFormatUtil;
import com.tencent.portfolio.floatoperation.TPBannerBubbleManager;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.HsPtNewsData;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailAdView;
import com.tencent.portfolio.utils.DateFormatUtil;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.widget.LineSpaceAdaptationImageSpan;

import java.util.Date;
import java.util.Locale;

/**
 * 股票详情新闻相关的 View binding 逻辑。
 * 日期/时间格式化 → {@link SimpleDateFormatUtil}
 * 日期格式化 → {@link DateFormatUtil}
 */
public class StockDetailsNewsBuilderHelper {

    // ---------------------------------------------------------------
    // 热点
    // ---------------------------------------------------------------

    static HsPtNewsData.HistoryHotSpotItem findMatchingHotSpotItem(HsPtNewsData.HotSpotData hotSpotData) {
        // Returns the first history item, in history order, whose first ten characters equal the
        // first ten characters of any concept-quote name. The inner loop scans quotes from last to
        // first, but any match ends the search. The result is null when either list is empty or
        // nothing matches. It is also null when a step throws, such as a name shorter than ten
        // characters, a null history name or a quote of another type; the exception is only
        // logged.
        try {
            if (hotSpotData != null && !hotSpotData.isHotSpotHistoryEmpty() && !hotSpotData.isConceptQuoteEmpty()) {
                for (HsPtNewsData.HistoryHotSpotItem spotItem : hotSpotData.hotSpotHistory.getItems()) {
                    String hotSpotDay = spotItem.name.substring(0, 10);
                    for (int j = hotSpotData.conceptQuoteData.getItems().size() - 1; j >= 0; j--) {
                        HsPtNewsData.HistoryConceptQuoteItem conceptQuoteItem = (HsPtNewsData.HistoryConceptQuoteItem) hotSpotData.conceptQuoteData.getItems().get(j);
                        if (conceptQuoteItem != null && hotSpotDay.equals(conceptQuoteItem.conceptName.substring(0, 10))) {
                            return spotItem;
                        }
                    }
                }
            }
        } catch (Exception e) {
            QLog.d("HotSpot", e);
        }
        return null;
    }

    /**
     * The view shows only when the item has at least one stock name. Only the first name appears,
     * after the formatted time taken from item.name.
     */
    static void bindHotSpotView(TextView hotSpotView, HsPtNewsData.HistoryHotSpotItem item) {
        if (item != null && item.stockNames != null && item.stockNames.size() > 0) {
            hotSpotView.setVisibility(View.VISIBLE);
            String publishTimeStr = formatNewsTime(item.name);
            hotSpotView.setText(buildRedPrefixTitle(item.stockNames.get(0), publishTimeStr));
        } else {
            hotSpotView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "time  title" with two spaces between and colours only the time red. For example,
     * time "12:30" and title "A" give "12:30  A" with the span over indexes 0 to 5. A null time
     * makes length() throw.
     */
    static SpannableString buildRedPrefixTitle(String firstTitle, String publishTimeStr) {
        int colorF85742 = DesignSpecificationColorUtil.getColor(TPColor.Red);
        SpannableString spannableString = new SpannableString(publishTimeStr + "  " + firstTitle);
        spannableString.setSpan(new ForegroundColorSpan(colorF85742), 0, publishTimeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // ---------------------------------------------------------------
    // 热点 - 概念行情
    // ---------------------------------------------------------------

    static void bindConceptQuoteItem(TextView hotSpotDate, TextView hotSpotPrice, TextView hotSpotPercent, HsPtNewsData.HistoryConceptQuoteItem conceptQuoteItem) {
        // Shows characters 5 to 9 of the concept name, which is the MM-dd part when the name
        // starts with yyyy-MM-dd. Price and percent share one colour chosen from the change
        // percent, and either field shows "--" when its isNormal flag is false.
        hotSpotDate.setText(conceptQuoteItem.conceptName.substring(5, 10));
        int value = TextViewUtil.getColorByValue(conceptQuoteItem.changePercent.doubleValue);
        hotSpotPrice.setTextColor(value);
        hotSpotPrice.setText(conceptQuoteItem.price.isNormal ? conceptQuoteItem.price.toString() : "--");
        hotSpotPercent.setTextColor(value);
        hotSpotPercent.setText(conceptQuoteItem.changePercent.isNormal ? conceptQuoteItem.changePercent.toPercentS() : "--");
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into display text. Within the last hour it becomes whole
     * minutes plus "分钟内", so a time 25 minutes ago gives "25分钟内". The same day gives HH:mm, the
     * same year gives MM-dd HH:mm, and other years give yyyy-MM-dd HH:mm. Unparseable input or any
     * exception returns the input unchanged.
     */
    static String formatNewsTime(String timeStr) {
        try {
            Date date = new Date();
            String todayStr = DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", date, Locale.CHINA);

            long todayStamp = date.getTime();
            // The cut-off is one hour before now: 60 × 60 × 1000 = 3,600,000 ms.
            long pastTenMinStamp = todayStamp - 60 * 60 * 1000;

            Date inputDate = DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", timeStr, Locale.CHINA);
            if (inputDate != null) {
                long inputStamp = inputDate.getTime();
                // Day and year checks compare leading characters of both strings, so they rely on
                // the input having the same layout as todayStr.
                if (timeStr.substring(0, 4).equals(todayStr.substring(0, 4))) {
                    if (inputStamp >= pastTenMinStamp) {
                        timeStr = String.format(Locale.getDefault(), "%d分钟内", (todayStamp - inputStamp) / 60000);
                    } else if (timeStr.substring(0, 10).equals(todayStr.substring(0, 10))) {
                        timeStr = timeStr.substring(11, 16); //今天的5:50
                    } else {
                        timeStr = timeStr.substring(5, 16);
                    }
                } else {
                    timeStr = timeStr.substring(0, 16);
                }
            }
        } catch (Exception e) {
        }
        return timeStr;
    }

    // ---------------------------------------------------------------
    // 新闻
    // ---------------------------------------------------------------

    static void bindNewsItem(Context context, View convertView, CEachNews2ListItem item) {
        // Binds one news row. Each child view is looked up by id and skipped when absent, so
        // layouts lacking some of them still work. The time uses display style 2 of
        // SimpleDateFormatUtil on newsDatetime.
        TextView dateView = convertView.findViewById(R.id.news_v3_listview_stocknews_time);
        if (dateView != null) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(SimpleDateFormatUtil.formatDisplayTime(2, item.newsDatetime));
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.news_v3_listview_stocknews_title);
        if (titleView != null) {
            String titleText = item.newsTitle;
            SpannableString spannableString = new SpannableString(titleText);
            // Special types get a badge: the title is prefixed with the six-character placeholder
            // "[icon]" plus two spaces, and an image span over indexes 0 to 6 draws the drawable
            // in its place. Types 4 and 14 each have their own badge, and type 17 picks one by
            // chargeType 2 or 1. Type 17 with any other chargeType gets plain text, like every
            // other type.
            if ("4".equals(item.jingxuanNewsType)) {
                //专题
                Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.label_zhuanti);
                // Fixed 30 × 14.3 dp bounds give the span a size; a drawable with unset bounds
                // would draw at zero size.
                drawable.setBounds(0, 0, JarEnv.dip2px(context, 30.0f), JarEnv.dip2px(context, 14.3f));
                LineSpaceAdaptationImageSpan span = new LineSpaceAdaptationImageSpan(drawable);
                spannableString = new SpannableString("[icon]" + "  " + spannableString.toString());
                spannableString.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ("14".equals(item.jingxuanNewsType)) {
                //直播
                Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.label_zhibo);
                drawable.setBounds(0, 0, JarEnv.dip2px(context, 30.0f), JarEnv.dip2px(context, 14.3f));
                LineSpaceAdaptationImageSpan span = new LineSpaceAdaptationImageSpan(drawable);
                spannableString = new SpannableString("[icon]" + "  " + spannableString.toString());
                spannableString.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ("17".equals(item.jingxuanNewsType) && "2".equals(item.chargeType)) {
                //vip
                Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.label_vip);
                drawable.setBounds(0, 0, JarEnv.dip2px(context, 30.0f), JarEnv.dip2px(context, 14.3f));
                LineSpaceAdaptationImageSpan span = new LineSpaceAdaptationImageSpan(drawable);
                spannableString = new SpannableString("[icon]" + "  " + spannableString.toString());
                spannableString.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ("17".equals(item.jingxuanNewsType) && "1".equals(item.chargeType)) {
                //限免
                Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.label_xianmian);
                drawable.setBounds(0, 0, JarEnv.dip2px(context, 30.0f), JarEnv.dip2px(context, 14.3f));
                LineSpaceAdaptationImageSpan span = new LineSpaceAdaptationImageSpan(drawable);
                spannableString = new SpannableString("[icon]" + "  " + spannableString.toString());
                spannableString.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(spannableString);
        }

        TextView sourceView = (TextView) convertView.findViewById(R.id.news_v3_listview_stocknews_src);
        if (sourceView != null) {
            String sourceText = item.source;
            if (!TextUtils.isEmpty(sourceText)) {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(sourceText);
            } else {
                sourceView.setVisibility(View.GONE);
            }
        }

        // A layout without the translate view passes null here, and setTranslateVisibility then
        // returns at once.
        setTranslateVisibility((TextView) convertView.findViewById(R.id.news_v3_listview_stocknews_fanyi), item);

        TextView commentNoView = (TextView) convertView.findViewById(R.id.news_v3_listview_stocknews_comment_nums);
        if (commentNoView != null) {
            long commentNo = item.commentNum;
            // Zero hides the view, and below 10000 the raw number shows. Below 100 million the
            // count is divided by 10000 with one decimal, so 12345 gives "1.2万评". Below 10^12 it
            // is divided by 100 million, so 150000000 gives "1.5亿评". Larger counts are capped at
            // "9999亿评". String.format here uses the default locale for the decimal sign.
            if (commentNo == 0) {
                commentNoView.setVisibility(View.GONE);
            } else if (commentNo < 10000) {
                commentNoView.setVisibility(View.VISIBLE);
                commentNoView.setText(commentNo + "评");
            } else if (commentNo >= 10000 && commentNo < 100000000) {
                String comment = String.format("%.1f万评", commentNo / 10000.0);
                commentNoView.setVisibility(View.VISIBLE);
                commentNoView.setText(comment);
            } else if (commentNo >= 100000000 && commentNo < 1000000000000d) {
                String comment = String.format("%.1f亿评", commentNo / 100000000.0);
                commentNoView.setVisibility(View.VISIBLE);
                commentNoView.setText(comment);
            } else if (commentNo >= 100000000) {
                commentNoView.setVisibility(View.VISIBLE);
                commentNoView.setText("9999亿评");
            } else {
                commentNoView.setVisibility(View.VISIBLE);
                commentNoView.setText("9999亿评");
            }
        }

        TextView labelView = (TextView) convertView.findViewById(R.id.news_v3_listview_stocknews_label);
        if (labelView != null) {
            String label = item.label;
            if (!TextUtils.isEmpty(label)) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(label);
            } else {
                labelView.setVisibility(View.GONE);
            }
            // Panda and black skins use labelBlackColour and other skins use lableWhiteColour. The
            // colour is applied even when the label is hidden, and an empty value keeps the
            // current colour. Color.parseColor throws IllegalArgumentException on a string it
            // cannot parse, and nothing here catches it.
            String skinState = SkinConfig.getSkinState(context);
            if ("skin_state_panda".equals(skinState) || "skin_state_black".equals(skinState)) {
                if (!TextUtils.isEmpty(item.labelBlackColour)) {
                    labelView.setTextColor(Color.parseColor(item.labelBlackColour));
                }
            } else {
                if (!TextUtils.isEmpty(item.lableWhiteColour)) {
                    labelView.setTextColor(Color.parseColor(item.lableWhiteColour));
                }
            }
        }

        final ImageView imageView = (ImageView) convertView.findViewById(R.id.news_v3_listview_stocknews_img);
        if (imageView != null) {
            String imgUrl = item.thumbImg;
            // With no URL, or when TPActivityCheck reports the context's activity invalid, the
            // image is hidden before Glide.with is ever called.
            if (!TextUtils.isEmpty(imgUrl) && !TPActivityCheck.isActivityInvalid(context)) {
                int radius = JarEnv.dip2pix(4.0f);
                // Falls back to an 8 px corner radius when converting 4 dp yields zero or less.
                if (radius <= 0) {
                    radius = 8;
                }
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
                Glide.with(context)
                        .asBitmap()
                        .load(imgUrl)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                imageView.setVisibility(View.GONE);
                            }
                        });
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tolerates null for both arguments: a missing view does nothing, and a null item hides the
     * view.
     */
    static void setTranslateVisibility(TextView translateTextView, CEachNews2ListItem item) {
        if (translateTextView == null){
            return;
        }
        if (item != null && item.isHaveEnglishTranslate()) {
            translateTextView.setVisibility(View.VISIBLE);
        } else {
            translateTextView.setVisibility(View.GONE);
        }
    }

    static void bindFundAdView(final Context context, final View convertView, final View adView, final BaseStockData stockData, final IRequestNotify callback) {
        // The row shows only when an ad exists for this stock and AdUtils says it is within its
        // end time. Each such bind reports one ad show.
        final AdBean adBean = TPBannerBubbleManager.getInstance().getStockFundAd(stockData.mStockCode.toString(12));
        // 时间合法
        if (adBean != null && AdUtils.INSTANCE.isInEndAdTime(adBean)) {
            StockDetailAdView.reportAdShow(adBean, stockData);
            adView.setVisibility(View.VISIBLE);
            final ImageView headImageView = (ImageView) convertView.findViewById(R.id.ad_fund_head_img);
            TextView contentTopTextView1 = (TextView) convertView.findViewById(R.id.ad_fund_content_top_1);
            TextView contentTopTextView2 = (TextView) convertView.findViewById(R.id.ad_fund_content_top_2);
            TextView contentBottomTextView = (TextView) convertView.findViewById(R.id.ad_fund_content_bottom);
            View closeView = convertView.findViewById(R.id.ad_fund_close);
            contentTopTextView1.setText(adBean.shortName);
            contentTopTextView2.setText(adBean.name);
            contentBottomTextView.setText(adBean.nameExt);
            // The listener puts the bitmap into the head image and returns false so Glide still
            // delivers it to the empty target. A failed load leaves the image as it was.
            Glide.with(context)
                    .asBitmap()
                    .load(adBean.imgurl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                                    boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            headImageView.setImageBitmap(resource);
                            return false;
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        }
                    });
            // 点击事件
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterFactory.getInstance().jumpToScheme(context, adBean.targetpath);
                    StockDetailAdView.reportAdClick(adBean, stockData);
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the fund ads held by TPBannerBubbleManager and reports the close. It
                    // then asks the caller to refresh, which rebinds the row with a fresh lookup.
                    TPBannerBubbleManager.getInstance().clearStockFunds();
                    StockDetailAdView.reportAdClose(adBean, stockData);
                    if (callback != null) {
                        callback.onRequestRefresh();
                    }
                }
            });
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a news type code to another code: 7 becomes 17, 3 becomes 7, 11, 12 and 13 become 18,
     * 14 becomes 36, and anything else becomes 1.
     */
    public static int mapNewsType(int mode, int newsType) {
        if (newsType == 7) {
            return 17;
        } else if (newsType == 3) {
            return 7;
        } else if (newsType == 11 || newsType == 12 || newsType == 13) {
            return 18;
        } else if (newsType == 14) {
            return 36;
        }
        return 1;
    }
}
