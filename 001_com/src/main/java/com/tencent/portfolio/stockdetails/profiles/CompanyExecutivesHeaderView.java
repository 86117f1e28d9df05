/*
 * Header section that lists executives as stacked item views inside profileView, collapsed to the
 * first four with a "more" button that expands to all. It keeps its own copy of the executives,
 * and each updateItems call removes the rows and builds them anew from that copy. The whole
 * section is hidden when the copy is empty. setEmptyState switches, independently, between a
 * column header row and an empty text.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

import java.util.ArrayList;

public class CompanyExecutivesHeaderView extends FrameLayout {
    private LinearLayout profileView, itemHeader;
    private TextView moreButton, emptyText;
    private LinearLayout executiveLayout;
    /**
     * This is a private copy, filled only through setCompanyExecutivesData.
     */
    private ArrayList<CompanyExecutives> executives = new ArrayList<>();

    public CompanyExecutivesHeaderView(Context context) {
        this(context, null);
    }

    public CompanyExecutivesHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyExecutivesHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.profile_company_header_view_content, this, true);

        executiveLayout = findViewById(R.id.company_executive_layout);
        profileView = findViewById(R.id.company_profile_view);
        moreButton = findViewById(R.id.company_profile_more);
        // Expanding rebuilds every row and hides the button. Only the next updateItems(false), for
        // example from a new data set, collapses the list again.
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateItems(true);
            }
        });

        itemHeader = findViewById(R.id.company_profile_item_header);
        emptyText = findViewById(R.id.normal_failed_txt);
    }

    /**
     * Replaces the copy and shows it collapsed; a null list throws in addAll.
     */
    public void setCompanyExecutivesData(ArrayList<CompanyExecutives> executives) {
        this.executives.clear();
        this.executives.addAll(executives);

        updateItems(false);
    }

    /**
     * Worked cases for collapsed mode: with size 0 the section is hidden; with size 3 there are 3
     * rows and no button; with size 4 there are 4 rows and no button; with size 6 there are 4 rows
     * and the button shows. Expanded with size 6 there are 6 rows and no button.
     */
    public void updateItems(boolean expand) {
        int size = executives.size();
        if (size == 0) {
            executiveLayout.setVisibility(GONE);
            return;
        }
        executiveLayout.setVisibility(VISIBLE);

        if (profileView != null) {
            // Removing the old rows first keeps repeated calls from stacking duplicates.
            profileView.removeAllViews();

            int maxCount = size;
            if (!expand && size >= 4) {
                maxCount = 4;
            }
            for (int i = 0; i < maxCount; ++i) {
                // Each row is added at full width with wrapped height.
                LinearLayout.LayoutParams layoutparm = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                CompanyExecutives executive = executives.get(i);
                CompanyExecutivesItemView itemView =
                        createItemView(this.getContext());
                itemView.bindExecutive(executive);
                profileView.addView(itemView, layoutparm);
            }

            if (expand) {
                moreButton.setVisibility(GONE);
            } else {
                // The button appears only when collapsing actually hid some rows, that is, above
                // four.
                if (size > 4) {
                    moreButton.setVisibility(VISIBLE);
                } else {
                    moreButton.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * true shows the column header row and hides the empty text; false does the reverse.
     */
    public void setEmptyState(boolean needShowItem) {
        if (needShowItem) {
            itemHeader.setVisibility(VISIBLE);
            emptyText.setVisibility(GONE);
        } else {
            itemHeader.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds a centered row with weight 1; each call makes a fresh view, so rows are never reused.
     */
    private CompanyExecutivesItemView createItemView(Context context) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1.0f;
        CompanyExecutivesItemView itemView = new CompanyExecutivesItemView(context);
        itemView.setGravity(Gravity.CENTER);
        itemView.setLayoutParams(params);
        return itemView;
    }
}
