/*
 * Header view that previews at most two portfolio groups under a fixed first child of its
 * container. Tapping the header opens FriendMainPageGroupActivity with the full list. setupHeader
 * must be called before setGroups or updateGroups, because it assigns groupContainer, which both
 * of them use.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public class FriendMainPageGroupView extends LinearLayout {
    private LinearLayout groupContainer;
    private FriendMainPageGroupItemView.IReqFailed reqFailedListener;
    Context context;
    ArrayList<PortfolioGroupData> groups;
    boolean isMyself;
    /**
     * Caps the preview rows. For example, five groups show rows only for the first two.
     */
    private final int maxVisibleCount = 2;

    public FriendMainPageGroupView(Context paramContext) {
        this(paramContext, null);
    }

    public FriendMainPageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * requestCode is forwarded to TPActivityHelper.showActivity when the full-list activity is
     * launched, and FriendMainPageGroupActivity closes with its group list as the result.
     */
    public void setupHeader(boolean isMyself, final int requestCode, FriendMainPageGroupItemView.IReqFailed reqFailedListener) {
        this.reqFailedListener = reqFailedListener;
        this.isMyself = isMyself;
        groupContainer = (LinearLayout) findViewById(R.id.group_rss_header_container);
        // 点击group头部栏，进入详情
        View headerRoot = findViewById(R.id.group_rss_header_root);
        headerRoot.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored when there are no groups; setGroups also hides the whole view
                // in that case.
                if (groups != null && groups.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_prama_user_groupList", groups);
                    bundle.putBoolean("bundle_prama_ismyself", FriendMainPageGroupView.this.isMyself);
                    TPActivityHelper.showActivity((Activity) context, FriendMainPageGroupActivity.class, bundle,
                            requestCode, 102, 101);
                }
            }
        });
        TextView statusNameTv = (TextView) findViewById(R.id.group_view_status);
        TextView statusValueTv = (TextView) findViewById(R.id.group_status_name);
        if (this.isMyself) {
            statusNameTv.setVisibility(View.INVISIBLE);
            statusValueTv.setText("其他人可申请");
        } else {
            statusNameTv.setVisibility(View.VISIBLE);
            statusValueTv.setText("状态");
        }
    }

    public void setGroups(ArrayList<PortfolioGroupData> groups) {
        this.groups = groups;
        // Removes every row but the child at index 0. For example, a count of 3 calls
        // removeViews(1, 2).
        int count = groupContainer.getChildCount();
        if (count > 1) {
            groupContainer.removeViews(1, count - 1);
        }
        // The old rows are cleared first, so a null or empty list leaves the view hidden and
        // without stale rows.
        if (this.groups == null || this.groups.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        int size = Math.min(this.groups.size(), this.maxVisibleCount);
        for (int i = 0; i < size; i++) {
            PortfolioGroupData groupData = this.groups.get(i);
            FriendMainPageGroupItemView item = new FriendMainPageGroupItemView(this.context);
            item.init(this.isMyself, this.reqFailedListener);
            groupContainer.addView(item, i + 1);
            item.setGroupData(groupData);
        }
    }

    /**
     * Does nothing when either the current or the new list is null. A change in size triggers a
     * full rebuild through setGroups. With equal sizes, the existing rows at indices 1 and up are
     * rebound in place without being recreated.
     */
    public void updateGroups(ArrayList<PortfolioGroupData> groups) {
        if (this.groups == null || groups == null) {
            return;
        }
        if (this.groups.size() != groups.size()) {
            setGroups(groups);
            return;
        }

        this.groups = groups;
        int size = Math.min(this.groups.size(), this.maxVisibleCount);
        for (int i = 0; i < size; i++) {
            // Row i lives at child index i + 1 because index 0 holds the fixed first child; a
            // missing child is skipped.
            View view = groupContainer.getChildAt(i + 1);
            if (view != null) {
                ((FriendMainPageGroupItemView) view).setGroupData(this.groups.get(i));
            }
        }
    }

}
