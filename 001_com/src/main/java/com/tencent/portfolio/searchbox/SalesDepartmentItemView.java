/*
 * List row for one winners-list yyb entry. It shows the yyb name with the search keyword colored
 * and opens that yyb's detail page when tapped. All three constructors inflate the same layout
 * into this view. bind supplies the entry, the keyword and the report map that is sent on click.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.portfolio.searchbox.data.SearchWInnerListYybData;
import com.tencent.portfolio.searchmodule.R;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesDepartmentItemView extends LinearLayout {

    private Context context;
    private TextView contentText;

    public SalesDepartmentItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SalesDepartmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SalesDepartmentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaches the row layout to this view and caches the text view that bind fills in.
        LayoutInflater.from(context).inflate(R.layout.search_list_item_yyb, this, true);
        contentText = (TextView) findViewById(R.id.search_yyb_content);
    }

    public void bind(final SearchWInnerListYybData yybData, String keyWord, final Map<String, String> map) {
        // A null entry hides the row instead of binding it.
        if (yybData == null) {
            setVisibility(View.GONE);
            return;
        }

        List<String> keys = new ArrayList<>();
        keys.add(keyWord);
        // Only the single search keyword is highlighted in the yyb name.
        highlightKeyword(contentText, yybData.getYybName(), keys);

        // The listener captures this entry and map; a later bind replaces it with new ones.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click with the map built by the adapter, then opens the detail page.
                CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail", map);
                openBranchDetail(yybData);
            }
        });
    }

    private void openBranchDetail(SearchWInnerListYybData yybData) {
        if (yybData != null) {
            // Builds a page bean with key "winnerslistyingyebu", an empty title and the navigation
            // bar shown. The yyb id and name are passed as branchOrgId and branchName, and the
            // bean is opened through the router as an encoded JSON scheme.
            WebPageBean bean = new WebPageBean();
            bean.p_key = "winnerslistyingyebu";
            bean.p_title = "";
            bean.p_showNav = true;
            bean.p_param = new HashMap<String, Object>();
            bean.p_param.put("branchOrgId", yybData.getYybId());
            bean.p_param.put("branchName", yybData.getYybName());
            RouterFactory.getInstance().jumpToScheme(getContext(), "qqstock://Hippy?info=" + RouterUtil.encode(bean.toJson()));
        }
    }

    private void highlightKeyword(final TextView view, String item, List<String> keywords) {
        // An empty name or an empty keyword list leaves the text view unchanged.
        if (TextUtils.isEmpty(item) || keywords == null || keywords.size() == 0) {
            return;
        }
        ArrayList<Integer> ranges = new ArrayList<>();
        //记录所有关键词位置
        for (int i = 0; i < keywords.size(); i++) {
            String key = keywords.get(i);
            // Empty keys are skipped because indexOf would keep matching at the same index and the
            // loop below would never advance.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            int index = item.indexOf(key);
            while (index != -1) {
                // Each match is packed as position shifted left 16 bits plus length. For example,
                // key "AB" at index 3 gives (3 << 16) + 2 = 196610, which is decoded below as
                // position 3 and length 2. This holds while both values fit in 16 bits.
                ranges.add((index << 16) + (key.length() & 0xFFFF));
                // The search resumes just past each match, so matches of one key never overlap.
                index = item.indexOf(key, index + key.length());
            }
        }

        final SpannableStringBuilder spannable = new SpannableStringBuilder(item);
        ForegroundColorSpan fcs;

        for (int i = 0; i < ranges.size(); i++) {
            Integer r = ranges.get(i);
            int pos = r >> 16;
            int len = r & 0xFFFF;
            // Every match gets its own span with the same color, and SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps a span from growing onto text inserted at its edges.
            fcs = new ForegroundColorSpan(0xFF3283DB);
            spannable.setSpan(fcs, pos, pos + len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        view.setText(spannable);

    }
}
