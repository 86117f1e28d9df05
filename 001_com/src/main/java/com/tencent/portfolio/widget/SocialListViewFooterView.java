/*
 * Builds and drives a list footer that is not itself a View: it inflates one of several footer
 * layouts and hands out the root for the caller to attach to a list. Its methods toggle a text
 * label, a loading indicator and the whole footer's visibility. Separately, it tracks scroll
 * positions passed in from a list scroll listener. These let the caller ask whether the bottom of
 * the list has been reached and whether loading more should start. The all-items-end flag is only
 * ever stored and returned, never computed here.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_widgetmodule.R;

public class SocialListViewFooterView {

    /**
     * Chooses which footer layout is inflated. FooterAlwaysWhite has no branch of its own and uses
     * the no-skin layout.
     */
    public enum StyleType {
        FooterBlackInPanda,
        FooterWhiteInPanda,
        FooterAlwaysWhite,
        FooterWhiteInPandaWithoutBg
    }

    private RelativeLayout mFooterRootViewLayout;
    private LinearLayout mFooterViewLoading;
    private TextView mFooterViewWording;
    private View mFooterView;

    // scroll params record
    private boolean mIsVisibleItemEnd = false;
    private boolean mIsAllItemsEnd = false;
    private int mLastVisibleItem = 0;

    /**
     * Index just past the last visible item, and the item count, both from the last
     * setOnScrollParamsMethod call. They feed isScrollToLoadPosition.
     */
    private int mBottomVisiblePosition = 0;
    private int mTotalItemCount = 0;

    // 当前Android Context
    private Context mContext;

    public SocialListViewFooterView(Context context, StyleType style) {
        mContext = context;
        // Any style not matched below, including a null style, falls through to the no-skin
        // layout.
        if (style == StyleType.FooterBlackInPanda) {
            initView(R.layout.social_user_comment_list_cell_footer_black_in_panda);
        } else if (style == StyleType.FooterWhiteInPanda) {
            initView(R.layout.social_user_comment_list_cell_footer_white_in_panda);
        } else if (style == StyleType.FooterWhiteInPandaWithoutBg) {
            initView(R.layout.social_user_comment_list_cell_footer_transparent_in_black);
        } else {
            initView(R.layout.social_user_comment_list_cell_footer_no_skin);
        }
    }

    private void initView(int footerResource) {
        // Inflated with no parent, so the caller must add the returned view to a list or container
        // itself. The lookups below yield null if a layout lacks an id, which is why every method
        // null-checks.
        mFooterView = LayoutInflater.from(mContext).inflate(footerResource, null);
        mFooterRootViewLayout = (RelativeLayout) mFooterView.findViewById(R.id.common_footview_load_layout);
        mFooterViewLoading = (LinearLayout) mFooterView.findViewById(R.id.circle_message_list_nomore_footer_loading_layout);
        mFooterViewWording = (TextView) mFooterView.findViewById(R.id.circle_message_list_nomore_footer_view);
    }

    public View getSocialListViewFooterView() {
        return mFooterView;
    }

    /**
     * The flag picks between the no-more message and the pull-up prompt, and the label is made
     * visible either way.
     */
    public void startShowFooterWording(boolean isNoMore) {
        if (mFooterViewWording != null) {
            mFooterViewWording.setVisibility(View.VISIBLE);
            if (isNoMore) {
                mFooterViewWording.setText(R.string.circle_user_comment_list_nomore_subject_str);
            } else {
                mFooterViewWording.setText(R.string.circle_user_comment_list_pullup_subject_str);
            }
        }
    }

    public void setShowFooterWording(String footerStr) {
        // An empty or null string is ignored, leaving the current text and visibility unchanged,
        // unlike updateFooterWording.
        if (mFooterViewWording != null && !TextUtils.isEmpty(footerStr)) {
            mFooterViewWording.setVisibility(View.VISIBLE);
            mFooterViewWording.setText(footerStr);
        }
    }

    public void setFooterWordingTextColor(int textcolor) {
        if (mFooterViewWording != null) {
            mFooterViewWording.setTextColor(textcolor);
        }
    }

    public void updateFooterWording(String footerStr) {
        if (mFooterViewWording != null) {
            mFooterViewWording.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(footerStr)) {
                mFooterViewWording.setText(footerStr);
            } else {
                // An empty string resets the label to the pull-up prompt.
                mFooterViewWording.setText(R.string.circle_user_comment_list_pullup_subject_str);
            }
        }
    }

    public void stopShowFooterWording() {
        if (mFooterViewWording != null) {
            // INVISIBLE keeps the label's space in the layout, whereas hideFooter uses GONE on the
            // root to collapse the whole footer.
            mFooterViewWording.setVisibility(View.INVISIBLE);
        }
    }

    public void startShowFooterLoading() {
        if (mFooterViewLoading != null) {
            mFooterViewLoading.setVisibility(View.VISIBLE);
        }
    }

    public void stopShowFooterLoading() {
        if (mFooterViewLoading != null) {
            mFooterViewLoading.setVisibility(View.INVISIBLE);
        }
    }

    public void hideFooter() {
        if (mFooterRootViewLayout != null) {
            mFooterRootViewLayout.setVisibility(View.GONE);
        }
    }

    public void displayFooter() {
        if (mFooterRootViewLayout != null) {
            mFooterRootViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the first visible index, the visible count and the total count. The end flag is set
     * when the first visible index has not decreased and the visible range reaches the total. For
     * example, a previous first index of 14 and a new report of 15, 5 and 20 give true; scrolling
     * back to 14 gives false.
     */
    public void setOnScrollParamsMethod(int visiableItem, int visibleItemCount, int totalItemCount) {
        if (visiableItem >= mLastVisibleItem && visiableItem + visibleItemCount == totalItemCount) {
            mIsVisibleItemEnd = true;
        } else {
            mIsVisibleItemEnd = false;
        }
        mLastVisibleItem = visiableItem;
        mBottomVisiblePosition = visiableItem + visibleItemCount;
        mTotalItemCount = totalItemCount;
    }

    /**
     * Variant that compares the first visible index against the adapter's last index. It does not
     * update the bottom position or total count, so isScrollToLoadPosition keeps the values from
     * the other method.
     */
    public void setOnScrollParamsMethods(int visiableItem, int adapterlastItemIndex) {
        if (visiableItem >= mLastVisibleItem && visiableItem == adapterlastItemIndex) {
            mIsVisibleItemEnd = true;
        } else {
            mIsVisibleItemEnd = false;
        }
        mLastVisibleItem = visiableItem;
    }

    public boolean getIsVisiableItemEnd() {
        return mIsVisibleItemEnd;
    }

    public boolean getIsAllItemsEnd() {
        return mIsAllItemsEnd;
    }

    public void setIsAllItemsEnd(boolean isEnd) {
        mIsAllItemsEnd = isEnd;
    }

    /**
     * Color and drawable setters apply to the root layout and do nothing if that layout is absent.
     */
    private void setFooterViewBgColor(int color) {
        if (mFooterRootViewLayout == null) {
            return;
        }
        mFooterRootViewLayout.setBackgroundColor(color);
    }

    private void setFooterViewBgDrawable(int drawableId) {
        if (mFooterRootViewLayout == null) {
            return;
        }
        mFooterRootViewLayout.setBackgroundResource(drawableId);
    }

    private void setFooterTextViewColor(int color) {
        // Looks up a second label inside the loading area without a null check, so the inflated
        // layout must contain that id.
        TextView textView = (TextView) mFooterView.findViewById(R.id.circle_message_list_loading_footer_view);
        textView.setTextColor(color);
        if (mFooterViewWording != null) {
            mFooterViewWording.setTextColor(color);
        }


    }

    /**
     * 底部之下剩余的条目数不超过给定值时返回 true
     */
    public boolean isScrollToLoadPosition(int loadMorePosition) {
        // For example, with a total of 50, a bottom position of 47 and a threshold of 3, 50 − 47 =
        // 3 ≤ 3, so this returns true. Before any scroll report both values are 0, so it returns
        // true for any non-negative threshold.
        return mTotalItemCount - mBottomVisiblePosition <= loadMorePosition;
    }
}
