/*
 * Shows the first item of a RecommendZXYW news list as a card: its headline, a time label and a
 * thumbnail that loads asynchronously, with random placeholder images. The constructor inflates
 * the layout and subscribes to SkinManager. onThemeUpdate rebinds the stored list so the skinned
 * placeholder drawables are fetched again. Clicks fold the card through the shared
 * RecommendCardBManager, jump to the news tab through the router, or open the first item's detail
 * in SHYActivity; each reports an event with the manager's recommendType.
 */
package com.tencent.portfolio.groups.recommend.btest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.recommend.json.RecommendZXYW;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class RecommendZXYWModule implements View.OnClickListener, ISkinUpdate {

    private View rootView;
    private Context context;
    private TextView abstractView;
    private TextView timeView;
    private ImageView imageView;
    private View foldButton;

    /**
     * Today's news shows only the hour and minute; older news also shows month and day.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * Kept for rebinding on a theme change and for the detail click; only its first element is
     * displayed or opened.
     */
    private List<RecommendZXYW> newsList;
    private View newsItemView;

    private RecommendCardBManager cardManager;

    public RecommendZXYWModule(Context context, RecommendCardBManager cardManager) {
        this.context = context;
        this.cardManager = cardManager;
        initView();
        SkinManager.getInstance().addUpdateListener(this);
    }

    public View getView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    /**
     * Null or empty input returns early and leaves the previous list and views in place.
     */
    public void bindNews(List<RecommendZXYW> data) {
        if (data == null) {
            return;
        }

        if (data.size() == 0) {
            return;
        }
        newsList = data;

        // timeStart is the start of the current day in the default time zone; a news time after it
        // counts as today's.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Date timeStart = cal.getTime();

        abstractView.setText(data.get(0).title);

        String timeValue = "";
        // Any exception from parsing or comparing the time leaves timeValue empty, which clears
        // the label. News at 09:30 today shows 09:30, while news from an earlier day shows its
        // month and day before the time.
        try {
            Date newsTime = TPDateTimeUtil.strToDateHHMMSS(data.get(0).time);
            if (newsTime.after(timeStart)) {
                timeValue = timeFormat.format(newsTime);
            } else {
                timeValue = dateTimeFormat.format(newsTime);
            }
        } catch (Exception e) {
        }
        timeView.setText(timeValue);

        if (!TextUtils.isEmpty(data.get(0).image)) {
            // The tag records which URL the view currently expects. A late callback for an older
            // URL is then ignored rather than showing a stale image.
            imageView.setTag(data.get(0).image);
            // When loadWithFlags returns a bitmap right away, it is shown immediately. Otherwise a
            // placeholder appears now, and the callback later swaps in the loaded image or, on a
            // null bitmap, another placeholder.
            Bitmap bmp = ImageLoader.loadWithFlags(data.get(0).image, imageView, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imgView, String url) {
                    if (imageView.getTag() instanceof String && ((String) imageView.getTag()).equals(url)) {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageDrawable(getDefaultLogo());
                        }
                    }
                }
            }, true, true, false);
            if (bmp != null) {
                imageView.setImageBitmap(bmp);
            } else {
                imageView.setImageDrawable(getDefaultLogo());
            }
        } else {
            imageView.setImageDrawable(getDefaultLogo());
        }

    }

    /**
     * nextInt(5) yields 0 to 4, and 4 falls to the default branch, so each of the five drawables
     * is equally likely. Every call draws again, so the first placeholder and a failed-load
     * placeholder can differ.
     */
    private Drawable getDefaultLogo() {
        int rand = new Random().nextInt(5);
        Drawable result = null;
        switch (rand) {
            case 0:
                result = SkinResourcesUtils.getDrawable(R.drawable.zxyw_logo_default_1);
                break;
            case 1:
                result = SkinResourcesUtils.getDrawable(R.drawable.zxyw_logo_default_2);
                break;
            case 2:
                result = SkinResourcesUtils.getDrawable(R.drawable.zxyw_logo_default_3);
                break;
            case 3:
                result = SkinResourcesUtils.getDrawable(R.drawable.zxyw_logo_default_4);
                break;
            default:
                result = SkinResourcesUtils.getDrawable(R.drawable.zxyw_logo_default_5);
                break;

        }
        return result;
    }

    /**
     * Rebinding fetches the drawables again through SkinResourcesUtils; with no list bound yet,
     * bindNews returns at once.
     */
    @Override
    public void onThemeUpdate() {
        bindNews(newsList);
    }

    private void initView() {

        // Inflated without a parent; getView hands the view to the caller. The image sits on
        // rootView while the headline and time sit inside news_ll_1, and clicks on both reach the
        // default branch of onClick.
        rootView = LayoutInflater.from(context).inflate(R.layout.recommend_zxyw_view_layout, null, false);

        rootView.findViewById(R.id.more).setOnClickListener(this);
        rootView.findViewById(R.id.fold).setOnClickListener(this);
        newsItemView = rootView.findViewById(R.id.news_ll_1);
        abstractView = (TextView) newsItemView.findViewById(R.id.news_abstract);
        timeView = (TextView) newsItemView.findViewById(R.id.news_time);
        imageView = (ImageView) rootView.findViewById(R.id.news_image);

        imageView.setOnClickListener(this);
        newsItemView.setOnClickListener(this);
        foldButton = rootView.findViewById(R.id.fold);
        foldButton.setOnClickListener(this);
        // Hidden first because updateFoldButtonVisibility can only reveal the button, never hide
        // it.
        foldButton.setVisibility(View.INVISIBLE);
        updateFoldButtonVisibility();
    }

    public void updateFoldButtonVisibility() {
        if (TPPreferenceUtil.getBoolean("recommend_panel_fold_btn_show", false)) {
            foldButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fold:
                //收起
                cardManager.setFolded(true);
                TPPreferenceUtil.commitString("recommend_panel_folded", "1");
                CBossReporter.reportSingleProperty("base.newsyaowen.section.fold.click", "type", cardManager.recommendType);
                cardManager.reportExposure();
                break;
            case R.id.more:
                //去往要闻列表
                RouterFactory.getInstance().jumpToScheme(context, "qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"newstab/stock_yaowen_v2\"}"));
                CBossReporter.reportSingleProperty("base.newsyaowen.section.seemore.click", "type", cardManager.recommendType);
                break;
            default:
                // Reached by clicks on the news item and the image; nothing happens until a list
                // whose first item has a non-empty id has been bound.
                if(newsList != null && !newsList.isEmpty() && !TextUtils.isEmpty(newsList.get(0).id)) {
                    //进入新闻详情页
                    Bundle bundle = new Bundle();
                    // The bundle names the SHY package path, a router URL built from the item id
                    // with listType=3, and the app id. The cast below requires an Activity
                    // context.
                    bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                    bundle.putString("shyRouterUrl", "index?id=" + newsList.get(0).id + "&listType=3");
                    bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                    TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
                    CBossReporter.reportSingleProperty("base.newsyaowen.section.yaowendetails.click", "type", cardManager.recommendType);
                }
                break;

        }
    }
}
