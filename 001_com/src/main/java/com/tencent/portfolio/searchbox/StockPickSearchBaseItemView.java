/*
 * Base row view for stock-pick search results that gives subclasses keyword coloring over text and
 * Glide image loading with a skin placeholder.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.searchmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class StockPickSearchBaseItemView extends LinearLayout {

    /**
     * Used by loadImage both for the Glide request and for the activity validity check.
     */
    private Context context;

    public StockPickSearchBaseItemView(Context context) {
        super(context);
        this.context = context;
    }

    public StockPickSearchBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StockPickSearchBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Colors every case-insensitive occurrence of every keyword. A null keyword aborts the
     * highlighting, showing the plain text.
     */
    protected void highlightKeywords(TextView textView, String text, List<String> keywords) {
        // Empty text or an empty keyword list sets the text unchanged.
        if (TextUtils.isEmpty(text) || keywords == null || keywords.size() == 0) {
            textView.setText(text);
            return;
        }

        // 高16位为起始位置，低16位为长度
        List<Integer> highlightPositions = new ArrayList<>();
        for (int i = 0;i < keywords.size(); i++) {
            String keyword = keywords.get(i);
            if (keyword == null || text == null){
                textView.setText(text);
                return;
            }
            // Both strings are uppercased so matching ignores case, while the offsets still index
            // the original text.
            String upperKeyword = keyword.toUpperCase();
            String upperText = text.toUpperCase();

            int atPos = upperText.indexOf(upperKeyword);
            // Scans without overlap, restarting after each match, so "AA" in "AAAA" marks 0 and 2.
            // The length check skips empty keywords, which indexOf would match at every position.
            while (atPos != -1 && upperKeyword.length() > 0) {
                // Packs start and length into one int, so a length-2 match at 5 stores (5 << 16) +
                // 2 = 327682.
                highlightPositions.add(((atPos << 16) + (upperKeyword.length() & 0xFFFF)));
                atPos = upperText.indexOf(upperKeyword, atPos + upperKeyword.length());
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int i = 0; i < highlightPositions.size(); i++) {
            int offset = highlightPositions.get(i);
            // Unpacks the entry: 327682 & 0xFFFF gives 2, and 327682 >> 16 gives 5.
            int length = (offset & 0xFFFF);
            int atPos = (offset >> 16);
            // The color is read from skin resources for each span, so it follows the current skin.
            int color = SkinResourcesUtils.getColor(R.color.search_pick_stock_hint_text_color);
            builder.setSpan(new ForegroundColorSpan(color), atPos, atPos + length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    protected void loadImage(String url, ImageView imageView) {
        // Skips empty URLs and contexts that TPActivityCheck reports as invalid activities.
        if (!TextUtils.isEmpty(url) && !TPActivityCheck.isActivityInvalid(context)) {
            // The URL is stored as the view's tag before the load starts.
            imageView.setTag(url);
            Glide.with(context)
                    .load(url)
                    .placeholder(SkinResourcesUtils.getDrawable(R.drawable.search_news_default))
                    .into(imageView);
        }
    }

}
