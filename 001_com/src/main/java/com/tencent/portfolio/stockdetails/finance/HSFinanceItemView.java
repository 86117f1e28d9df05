/*
 * Draws one finance section as a view of its own. The constructor converts the margins and
 * inflates the item layout into this view. bindItem then shows the item's title content and
 * appends one two-column row per content entry. Unlike FinanceListAdapter it shows no title name,
 * divider, arrow or comment entry, and its detail column takes the 20dp margin on its right edge.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class HSFinanceItemView extends RelativeLayout {

    LinearLayout titleLayout;
    TextView titleContent;

    LinearLayout contentLayout;

    private int horizontalMargin = 0;
    private int verticalMargin = 0;

    public HSFinanceItemView(Context context) {
        super(context);
        // Margins are set before the views are built, and bindItem reads them whenever it creates
        // rows.
        initMargins();
        initViews((LayoutInflater) context.getSystemService("layout_inflater"));
    }

    private void initMargins() {
        this.horizontalMargin = JarEnv.dip2pix(20.0f);
        this.verticalMargin = JarEnv.dip2pix(6.0f);
    }

    private void initViews(LayoutInflater inflater) {
        // With no inflater the view stays empty and the three view fields stay null.
        if (inflater == null) {
            return;
        }
        inflater.inflate(R.layout.finance_hs_list_item, this);
        this.titleLayout = (LinearLayout) findViewById(R.id.finance_list_title_layout);
        this.titleContent = (TextView) findViewById(R.id.finance_list_title_content);
        this.contentLayout = (LinearLayout) findViewById(R.id.finance_list_content_layout);
    }

    /**
     * Rows are only appended, so binding the same view twice shows the rows of both calls. For
     * example, an item with three content entries adds three rows under its title.
     */
    public void bindItem(FinanceListItem item) {
        this.titleLayout.setVisibility(View.VISIBLE);
        this.titleContent.setText(item.getTitleContent());
        ArrayList<FinanceListContentItem> listContentItems = item.getListContent();
        if (listContentItems != null) {
            for (int i = 0; i < listContentItems.size(); i++) {
                LinearLayout.LayoutParams paramsWrapper = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout rowLayout = new LinearLayout(getContext());
                // Orientation 0 is horizontal, so name and detail sit side by side, each with
                // weight 1.
                rowLayout.setOrientation(0);
                TextView name = createLeftTextView(getContext(), listContentItems.get(i).getContentName());
                String detail = listContentItems.get(i).getContentDetail();
                TextView content = createRightTextView(getContext(), detail);
                rowLayout.addView(name);
                rowLayout.addView(content);
                this.contentLayout.addView(rowLayout, paramsWrapper);
            }
        }
    }

    private TextView createLeftTextView(Context context, String name) {
        LinearLayout.LayoutParams paramsWrapper = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity 48 is Gravity.TOP, which keeps a short name level with the first line of a
        // wrapped detail.
        paramsWrapper.gravity = 48;
        paramsWrapper.weight = 1.0f;
        paramsWrapper.leftMargin = this.horizontalMargin;
        paramsWrapper.bottomMargin = this.verticalMargin;
        paramsWrapper.topMargin = this.verticalMargin;
        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setTextSize(14.0f);
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_finance_content_textcolor));
        // START and END make the columns follow the layout
        // direction where the adapter uses fixed LEFT and RIGHT.
        textView.setGravity(Gravity.START);
        textView.setLayoutParams(paramsWrapper);
        return textView;
    }

    /**
     * Mirror of createLeftTextView: the 20dp horizontal margin moves to the right edge and the
     * text aligns to the end.
     */
    private TextView createRightTextView(Context context, String name) {
        LinearLayout.LayoutParams paramsWrapper = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsWrapper.gravity = 48;
        paramsWrapper.weight = 1.0f;
        paramsWrapper.topMargin = this.verticalMargin;
        paramsWrapper.bottomMargin = this.verticalMargin;
        paramsWrapper.rightMargin = this.horizontalMargin;
        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setTextSize(14.0f);
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_finance_content_textcolor));
        textView.setGravity(Gravity.END);
        textView.setLayoutParams(paramsWrapper);
        return textView;
    }
}
