/*
 * Serves as the base adapter for AnimatedExpandableListView group rows, each with a title, a
 * rotating arrow and a "view more" button. getGroupView records each row's arrow and button by
 * group position in two SparseArrays. expandGroupViewWithAnimation and
 * collapseGroupViewWithAnimation later animate those stored views, so a group's row must have been
 * built before either is called for it. The counts, data and child views here are defaults that
 * report no groups, and subclasses override them along with getTitleStr and getMoreBtnCanShow.
 */
package com.tencent.portfolio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tpwidget.R;

public class ExpandalbeListViewAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    public final static int GROUP_STATUS_COLLAPSE = 1002;
    public final static int GROUP_STATUS_EXPAND = 1001;
    /**
     * Matches the 300 the constructor assigns to mAnimationDuration.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 300;
    public Context mContext;
    public LayoutInflater mInflater;
    public Resources mRes;
    /**
     * Length in milliseconds of both the arrow rotation and the button fade.
     */
    private int mAnimationDuration;
    private OnGroupMoreBtnClickListener mOnGroupMoreBtnClickListener;
    /**
     * Maps each group position to the arrow ImageView of the row last built for it. getGroupView
     * overwrites the entry each time it binds that position.
     */
    private SparseArray<ImageView> mIndicators;
    private SparseArray<ImageView> mRightArrows;

    public ExpandalbeListViewAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mRes = context.getResources();
        this.mIndicators = new SparseArray<>();
        this.mRightArrows = new SparseArray<>();
        this.mAnimationDuration = 300;
    }

    public void setOnGroupMoreBtnClickListener(OnGroupMoreBtnClickListener listener) {
        this.mOnGroupMoreBtnClickListener = listener;
    }

    public void setAnimationDuration(int durationMillis) {
        this.mAnimationDuration = durationMillis;
    }

    /**
     * Subclasses return false to hide a group's button. getGroupView then marks it GONE and
     * setMoreBtnSatus leaves it alone.
     */
    public boolean getMoreBtnCanShow(int groupId) {
        return true;
    }

    public boolean collapseGroupViewWithAnimation(int groupPosition) {
        // Starts both animations for the group; the return value is fixed per direction and does
        // not depend on the animations.
        setArrowSatus(groupPosition, GROUP_STATUS_COLLAPSE);
        setMoreBtnSatus(groupPosition, GROUP_STATUS_COLLAPSE);
        return true;
    }

    public boolean expandGroupViewWithAnimation(int groupPosition) {
        setArrowSatus(groupPosition, GROUP_STATUS_EXPAND);
        setMoreBtnSatus(groupPosition, GROUP_STATUS_EXPAND);
        return false;
    }

    private void setArrowSatus(int groupPosition, int status) {
        if (status == GROUP_STATUS_COLLAPSE) {
            // Collapse turns the arrow from 0° to −90°. Expand reverses it. These are the same
            // angles getGroupView sets without animation, so a redrawn row matches an animated
            // one. Any other status value does nothing.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(this.mIndicators.get(groupPosition), "rotation", new float[]{0.0f, -90.0f});
            rotation.setDuration((long) this.mAnimationDuration);
            rotation.start();
        } else if (status == GROUP_STATUS_EXPAND) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(this.mIndicators.get(groupPosition), "rotation", new float[]{-90.0f, 0.0f});
            rotation.setDuration((long) this.mAnimationDuration);
            rotation.start();
        }
    }

    private void setMoreBtnSatus(final int groupPosition, int status) {
        // A button hidden through getMoreBtnCanShow stays hidden and is never faded.
        if (View.GONE == this.mRightArrows.get(groupPosition).getVisibility()) {
            return;
        }
        if (status == GROUP_STATUS_EXPAND) {
            // The button becomes VISIBLE and fades in. Collapse fades out, then sets INVISIBLE,
            // which keeps its space in the row.
            this.mRightArrows.get(groupPosition).animate().alpha(1.0f).setDuration((long) this.mAnimationDuration).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    mRightArrows.get(groupPosition).setVisibility(View.VISIBLE);
                }
            });
            // Made VISIBLE before the fade, because a collapsed row's button is INVISIBLE with
            // alpha 0 and the fade-in would not show otherwise.
            this.mRightArrows.get(groupPosition).setVisibility(View.VISIBLE);
        } else if (status == GROUP_STATUS_COLLAPSE) {
            this.mRightArrows.get(groupPosition).animate().alpha(0.0f).setDuration((long) this.mAnimationDuration).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    mRightArrows.get(groupPosition).setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    public int getGroupCount() {
        return 0;
    }

    public int getRealChildrenCount(int groupPosition) {
        return 0;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    public String getTitleStr(int groupPosition) {
        return "";
    }

    public Object getGroup(int groupPosition) {
        return null;
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        return null;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolderGroup viewHolderGroup;
        // A recycled view is reused only if its tag is a ViewHolderGroup; any other view is
        // replaced by a fresh inflation.
        if (view == null || !(view.getTag() instanceof ViewHolderGroup)) {
            view = this.mInflater.inflate(R.layout.market_09_hq_item_expand_group, null);
            viewHolderGroup = new ViewHolderGroup();
            viewHolderGroup.groupArrow = (ImageView) view.findViewById(R.id.expand_group_arrow);
            viewHolderGroup.groupNameText = (TextView) view.findViewById(R.id.expand_group_name);
            viewHolderGroup.groupOpenLayout = (LinearLayout) view.findViewById(R.id.hq_group_open_layout);
            viewHolderGroup.viewMoreImage = (ImageView) view.findViewById(R.id.hq_group_view_more);
            // The open layout is hidden once, at inflation, and is not changed again here.
            viewHolderGroup.groupOpenLayout.setVisibility(View.GONE);
            view.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) view.getTag();
        }
        // When getSpecifiedGroupAnimated returns false, the row jumps to the end state for
        // isExpanded. Expanded gives a 0° arrow and an opaque VISIBLE button. Collapsed gives −90°
        // and a transparent INVISIBLE button.
        if (!getSpecifiedGroupAnimated(groupPosition)) {
            if (isExpanded) {
                viewHolderGroup.groupArrow.setRotation(0.0f);
                viewHolderGroup.viewMoreImage.setAlpha(1.0f);
                viewHolderGroup.viewMoreImage.setVisibility(View.VISIBLE);
            } else {
                viewHolderGroup.groupArrow.setRotation(-90.0f);
                viewHolderGroup.viewMoreImage.setAlpha(0.0f);
                viewHolderGroup.viewMoreImage.setVisibility(View.INVISIBLE);
            }
        }
        // Applied after the expanded/collapsed state, so a hidden button stays GONE whatever state
        // the group is in.
        if (!getMoreBtnCanShow(groupPosition)) {
            viewHolderGroup.viewMoreImage.setVisibility(View.GONE);
        }
        viewHolderGroup.groupNameText.setText(getTitleStr(groupPosition));
        // Registers this row's views for later animation calls under groupPosition.
        this.mIndicators.put(groupPosition, viewHolderGroup.groupArrow);
        this.mRightArrows.put(groupPosition, viewHolderGroup.viewMoreImage);
        if (viewHolderGroup.viewMoreImage != null) {
            final int i2 = groupPosition;
            // Captures the position at bind time, so a recycled row reports the group it was last
            // bound to.
            viewHolderGroup.viewMoreImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Only the listener's side effects count; its return value just triggers a
                    // debug log.
                    if (mOnGroupMoreBtnClickListener != null && mOnGroupMoreBtnClickListener.onGroupMoreBtnClick(view, i2)) {
                        Log.d("11", "");
                    }
                }
            });
        }
        return view;
    }

    /**
     * Ids equal positions, so they stay stable only while the group order does not change.
     */
    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnGroupMoreBtnClickListener {
        boolean onGroupMoreBtnClick(View view, int groupPosition);
    }

    public final class ViewHolderGroup {
        public ImageView groupArrow;
        public TextView groupNameText;
        public LinearLayout groupOpenLayout;
        public ImageView viewMoreImage;
    }
}
