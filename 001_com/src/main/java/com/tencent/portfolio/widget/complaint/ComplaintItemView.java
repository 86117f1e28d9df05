/*
 * Shows one complaint option row from an inflated layout: the label text, and a forward arrow only
 * when the data enables it. The two shorter constructors pass to the three-argument one. That
 * constructor inflates the layout into this view and keeps references to the child views.
 */
package com.tencent.portfolio.widget.complaint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_widgetmodule.R;

/**
 * @desc 投诉对话框中的单个选项
 */
public class ComplaintItemView extends RelativeLayout {

    private TextView title;
    private TextView arrow;
    private View line;

    public ComplaintItemView(Context context) {
        this(context, null, 0);
    }

    public ComplaintItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplaintItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.community_complaint_item, this, true);
        title = findViewById(R.id.community_complaint_item_title);
        arrow = findViewById(R.id.community_complaint_item_arrow);
        line =  findViewById(R.id.community_complaint_item_line);
    }

    /**
     * A null item leaves the row as it was inflated.
     */
    public void updateItem(ComplaintItemData data) {
        if (data == null) {
            return;
        }
        title.setText(data.title);
        arrow.setVisibility(data.enableforward ? VISIBLE : GONE);
    }

}
