package com.tencent.portfolio.community.complaint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.function_CommunityModle.R;

/**
 * A single complaint row. The constructors inflate community_complaint_item directly into this
 * RelativeLayout and keep its title and arrow views. setItemData then fills the title and shows
 * the arrow only when the item's enableforward is true.
 */
public class ComplaintItemView extends RelativeLayout {

    private TextView titleView;
    private TextView arrowView;
    private View lineView;

    public ComplaintItemView(Context context) {
        this(context, null, 0);
    }

    public ComplaintItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplaintItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.community_complaint_item, this, true);

        titleView = (TextView) findViewById(R.id.community_complaint_item_title);
        arrowView = (TextView) findViewById(R.id.community_complaint_item_arrow);
        lineView = findViewById(R.id.community_complaint_item_line);
    }

    public void setItemData(ComplaintItemData itemData) {
        // A null item leaves the row as it was.
        if (itemData == null) {
            return;
        }

        titleView.setText(itemData.title);
        arrowView.setVisibility(itemData.enableforward ? View.VISIBLE : View.GONE);
    }
}
