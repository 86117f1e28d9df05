/*
 * Inflates a back-guide bar with a label and a close icon, and labels it with the screen name held
 * in CommonGuideBackUtil. updateAndShow makes the bar visible and sets the label. Tapping the
 * label asks CommonGuideBackUtil.findGuideBackRecord for the latest matching router record, jumps
 * to its URL with its params, then reports and hides the bar. Tapping the close icon reports and
 * hides. Each report fires only when the stored screen name equals the fixed news-detail label.
 */
package com.tencent.portfolio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.foundation.utility.QLog;

public class CommonGuideBackView extends LinearLayout {
    /**
     * Kept from construction so the label tap can pass it to the router jump.
     */
    private Context context;
    private TextView tipsText;

    public CommonGuideBackView(Context context) {
        super(context);
        initView(context);
    }

    public CommonGuideBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonGuideBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Visibility is set first. With an empty screen name the label keeps its earlier text; a name
     * "Foo" gives the fixed prefix, which ends in a space, followed by "Foo".
     */
    public void updateAndShow() {
        setVisibility(View.VISIBLE);
        if (this.tipsText != null && !TextUtils.isEmpty(CommonGuideBackUtil.getScreenName())) {
            StringBuffer screenNameBuffer = new StringBuffer("返回 ");
            screenNameBuffer.append(CommonGuideBackUtil.getScreenName());
            this.tipsText.setText(screenNameBuffer.toString());
        }
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.portfolio_common_back_guide_view, this, false);
        // The view was inflated without attaching, so these params (full width, content height)
        // replace its own root params.
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.tipsText = (TextView) view.findViewById(R.id.common_guide_back_tips_text);
        this.tipsText.setOnClickListener(view2 -> onTipsClick(view2));
        ImageView mCloseImageView = (ImageView) view.findViewById(R.id.common_guide_back_close_image);
        mCloseImageView.setOnClickListener(view2 -> onCloseClick(view2));
    }

    private void onTipsClick(View view) {
        handleTipsClick();
    }

    private void onCloseClick(View view) {
        handleCloseClick();
    }

    private void handleCloseClick() {
        QLog.d("GuideBackViewLog", "onCloseViewClick: ");
        reportCloseFloatingView();
        setVisibility(View.GONE);
    }

    private void handleTipsClick() {
        QLog.d("GuideBackViewLog", "onMainTipsViewClick: ");
        RouterFactory.RouterRecordBean record = CommonGuideBackUtil.findGuideBackRecord(RouterFactory.getInstance().getRouterRecords());
        // When no record or URL is found, nothing is opened, but the tap is still reported and the
        // bar hidden.
        if (record != null && record.url != null) {
            String schemeUrl = record.url;
            Bundle param = record.params;
            RouterFactory.getInstance().jumpToSchemeWithBundle(this.context, schemeUrl, param);
        }
        reportBackToNewsDetail();
        setVisibility(View.GONE);
    }

    private void reportBackToNewsDetail() {
        String screenName = CommonGuideBackUtil.getScreenName();
        if (TextUtils.isEmpty(screenName)) {
            return;
        }
        if (screenName.equals("资讯详情")) {
            MDMG.getBossReportComponent().reportEvent("news.newsdetail.back_to_news_detail");
        }
    }

    private void reportCloseFloatingView() {
        String screenName = CommonGuideBackUtil.getScreenName();
        if (TextUtils.isEmpty(screenName)) {
            return;
        }
        if (screenName.equals("资讯详情")) {
            MDMG.getBossReportComponent().reportEvent("news.newsdetail.close_floating_view");
        }
    }
}
