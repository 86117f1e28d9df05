/*
 * A news row in search results. It inflates its own layout, then bind fills the title with
 * coloured hit tags, an optional first image and a line of kind, source and relative time. Tapping
 * the row opens the news page in the hybrid container and sends two reports, one carrying the map
 * given to bind. The view's Context must be an Activity, since the tap path casts it to one.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.searchbox.data.SearchNewsItemData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchNewsItemView extends LinearLayout {
    private TextView contentText;
    private TextView descText;
    private Context mContext;
    private ImageView newsImage;

    public SearchNewsItemView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public SearchNewsItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initViews();
    }

    public SearchNewsItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(this.mContext).inflate(R.layout.search_list_item_news, this, true);
        this.contentText = (TextView) findViewById(R.id.search_news_content);
        this.descText = (TextView) findViewById(R.id.search_news_desc);
        this.newsImage = (ImageView) findViewById(R.id.search_news_img);
    }

    /**
     * A null item hides the whole row and returns; bind never sets the row back to visible.
     */
    public void bind(SearchNewsItemData searchNewsItemData, Map<String, String> map) {
        if (searchNewsItemData == null) {
            setVisibility(View.GONE);
            return;
        }
        highlightKeywords(this.contentText, searchNewsItemData.title, searchNewsItemData.tags);
        // Only the first image is shown; a null or empty image list hides the image view.
        if (searchNewsItemData.images == null || searchNewsItemData.images.size() <= 0) {
            this.newsImage.setVisibility(View.GONE);
        } else {
            this.newsImage.setVisibility(View.VISIBLE);
            loadImage(searchNewsItemData.images.get(0), this.newsImage);
        }
        StringBuilder sb = new StringBuilder();
        // rankIndex picks the line: 0 and 1 start with a fixed label and then the source if any,
        // and 2 shows just the source. Each adds the formatted time after four spaces, and any
        // other value leaves the line empty.
        if (searchNewsItemData.rankIndex == 0) {
            sb.append("公告");
            if (!TextUtils.isEmpty(searchNewsItemData.source)) {
                sb.append("    " + searchNewsItemData.source);
            }
            sb.append("    " + SearchHelper.formatTime(searchNewsItemData.time));
        } else if (searchNewsItemData.rankIndex == 1) {
            sb.append("研报");
            if (!TextUtils.isEmpty(searchNewsItemData.source)) {
                sb.append("    " + searchNewsItemData.source);
            }
            sb.append("    " + SearchHelper.formatTime(searchNewsItemData.time));
        } else if (searchNewsItemData.rankIndex == 2) {
            sb.append(TextUtils.isEmpty(searchNewsItemData.source) ? "" : searchNewsItemData.source);
            sb.append("    " + SearchHelper.formatTime(searchNewsItemData.time));
        }
        this.descText.setText(sb.toString());
        setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SearchNewsItemView.this.openNewsDetail(searchNewsItemData);
                CBossReporter.reportEventName("search_result_detail");
                CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail", (Map) map);
            }
        });
    }

    private void loadImage(String str, ImageView imageView) {
        // No load is started for an empty URL or when the context's activity is invalid; the URL
        // is stored as the view's tag before loading.
        if (TextUtils.isEmpty(str) || TPActivityCheck.isActivityInvalid(this.mContext)) {
            return;
        }
        imageView.setTag(str);
        ((RequestBuilder) Glide.with(this.mContext).load(str).placeholder(SkinResourcesUtils.getDrawable(R.drawable.search_news_default))).into(imageView);
    }

    private void highlightKeywords(TextView textView, String title, List<String> keywords) {
        // Without a title or tags the text view is left untouched, so it keeps whatever was set
        // before.
        if (!TextUtils.isEmpty(title) && keywords != null && keywords.size() != 0) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < keywords.size(); i++) {
                String keyword = keywords.get(i);
                int indexOf = title.indexOf(keyword);
                // Hits of each tag are found without overlap, resuming after the previous hit; the
                // length check stops an empty tag from looping forever at index 0.
                while (indexOf != -1 && keyword.length() > 0) {
                    // each match packs its start in the high 16 bits and its length in the low 16 bits
                    arrayList.add(Integer.valueOf(((indexOf << 16) & (-65536)) + (keyword.length() & 65535)));
                    indexOf = title.indexOf(keyword, indexOf + keyword.length());
                }
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
            for (int spanIndex = 0; spanIndex < arrayList.size(); spanIndex++) {
                int intValue = ((Integer) arrayList.get(spanIndex)).intValue();
                // Example: a hit at 3 with length 2 is stored as 3 * 65536 + 2 = 196610, and
                // 196610 >> 16 gives start 3 while 196610 & 65535 gives length 2. This holds only
                // while both values are below 65536.
                int start = intValue >> 16;
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not coloured.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(-13466661), start, (intValue & 65535) + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableStringBuilder);
        }
    }

    private void openNewsDetail(SearchNewsItemData searchNewsItemData) {
        Bundle bundle = new Bundle();
        // The hybrid page frame comes from the stored package for this app id, and the router URL
        // points the page at the news id.
        String sHYPackagePath = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu");
        bundle.putString("shyPageFrameUrl", sHYPackagePath);
        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(searchNewsItemData.newsId) + SHYUrlConstant.pathnameSuffix());
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
        TPActivityHelper.showActivity((Activity) this.mContext, SHYActivity.class, bundle, 102, 110);
    }
}
