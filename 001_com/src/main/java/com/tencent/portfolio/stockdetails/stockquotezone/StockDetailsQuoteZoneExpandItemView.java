/*
 * Builds one tappable list row with an icon, a title, a summary area, a right arrow and a bottom
 * border. Each constructor inflates the row, reads XML attributes when an AttributeSet is given,
 * and then applies the stored values through the same public setters that callers use later. With
 * the single-argument constructor no attributes are read, so the fields keep their Java defaults
 * and both the arrow and the bottom border start GONE. A tap anywhere on the row is passed to the
 * OnItemViewClickListener, if one is set.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class StockDetailsQuoteZoneExpandItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView summaryView;
    private LinearLayout summaryRoot;
    private ImageView arrowView;
    private View bottomBorder;

    private Drawable icon;
    private String title;
    private String summary;
    private boolean arrowVisible;
    private boolean bottomBorderVisible;

    private OnItemViewClickListener itemClickListener;

    public StockDetailsQuoteZoneExpandItemView(Context context) {
        super(context);
        initViews(context);
        applyAttributes();
    }

    public StockDetailsQuoteZoneExpandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        readAttributes(attrs);
        applyAttributes();
    }

    public StockDetailsQuoteZoneExpandItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        readAttributes(attrs);
        applyAttributes();
    }

    private void initViews(Context context) {
        // Because this view is given as the parent, the layout is attached to it and root refers
        // to this view itself, so the click listener below covers the whole row.
        View root = inflate(context, R.layout.stockquotezone_top_view_type_list_item, this);

        iconView = (ImageView) root.findViewById(R.id.list_item_imv);
        titleView = (TextView) root.findViewById(R.id.list_item_title_tv);
        summaryView = (TextView) root.findViewById(R.id.list_item_summary_tv);
        summaryRoot = (LinearLayout) root.findViewById(R.id.list_item_summary_viewroot);
        arrowView = (ImageView) root.findViewById(R.id.list_item_right_arrow);
        bottomBorder = root.findViewById(R.id.list_item_bottom_border);

        // The listener field is read at click time, so it can be set or replaced after
        // construction; while it is null, taps do nothing.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked();
                }
            }
        });
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StockDetailsQuoteZoneExpandItemView);

        // These are positional indices into the StockDetailsQuoteZoneExpandItemView styleable
        // array and must match its entry order; a missing arrow flag defaults to false and a
        // missing border flag to true.
        icon = ta.getDrawable(0);
        title = ta.getString(4);
        summary = ta.getString(3);
        arrowVisible = ta.getBoolean(2, false);
        bottomBorderVisible = ta.getBoolean(1, true);
        // Every field is read before recycle, since the TypedArray must not be used after it is
        // recycled.
        ta.recycle();
    }

    private void applyAttributes() {
        // A missing icon attribute leaves whatever image the inflated layout already shows.
        if (iconView != null && icon != null) {
            iconView.setImageDrawable(icon);
        }

        setTitle(title);
        setSummary(summary);
        setArrowVisibility(arrowVisible ? VISIBLE : GONE);
        setBottomBorderVisibility(bottomBorderVisible ? VISIBLE : GONE);
    }

    public void setOnItemClickedListener(OnItemViewClickListener listener) {
        itemClickListener = listener;
    }

    public void setTitle(String title) {
        // A null title is ignored and the current text stays, so an empty string is needed to
        // clear it; setSummary behaves the same way.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    public void setSummary(String summary) {
        if (summaryView != null && summary != null) {
            summaryView.setText(summary);
        }
    }

    public void setImg(int id) {
        if (iconView != null) {
            iconView.setImageResource(id);
        }
    }

    /**
     * A null drawable is ignored, so the current image stays.
     */
    public void setImageDrawable(Drawable drawable) {
        if (iconView != null && drawable != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    public void setSummaryVisibility(int visibility) {
        if (summaryView != null) {
            summaryView.setVisibility(visibility);
        }
    }
    
    public void setArrowVisibility(int visibility) {
        if (arrowView != null) {
            arrowView.setVisibility(visibility);
        }
    }

    public void setBottomBorderVisibility(int visibility) {
        if (bottomBorder != null) {
            bottomBorder.setVisibility(visibility);
        }
    }

    /**
     * Removes every child of the summary area and puts the given view there, filling the width and
     * wrapping its height; a null view changes nothing.
     */
    public void setSummaryView(View view) {
        if (view != null && summaryRoot != null) {
            summaryRoot.removeAllViews();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            summaryRoot.addView(view, params);
        }
    }

    /**
     * Callback for a tap on the row; register it with setOnItemClickedListener.
     */
    public interface OnItemViewClickListener {
        void onItemClicked();
    }
}
