/*
 * Builds a horizontally scrolling tab strip from a string-array resource and draws a nine-patch
 * underline under the selected tab. Each tab cell is a centered Button with two hidden image
 * badges, a red dot and a "new" icon. A button click goes through onClick to setSelectedIndex.
 * That method lets the SelectChangedListener veto the change, scrolls the tab out of the outer
 * thirds and refreshes each button's selected state. Cells, buttons and measured text widths sit
 * in three parallel lists keyed by tab position. These lists are filled only in initToolsBar, so
 * the one-argument constructor leaves the strip empty. Badges and a lazily created arrow icon are
 * found inside a cell by their view tags.
 */
package com.tencent.portfolio.common.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPSmoothMovingRunnable;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.widget.IconfontManager;
import com.tencent.portfolio.widget.IconfontTextView;

import java.util.ArrayList;

public class ScrollableToolsBar extends HorizontalScrollView implements View.OnClickListener, TPSmoothMovingRunnable.SmoothMovingCallback {
    private NinePatch indicatorLineNinePatch;
    private RectF mIndicatorLineRect;
    private int mColorListId;
    private int mSmallRedDotMarginTop;
    private int mSmallRedDotMarginRight;
    private Runnable mTabSelector;
    /**
     * Public flag that is true only while onClick runs setSelectedIndex synchronously, so
     * listeners can tell a tap from a programmatic selection.
     */
    public boolean mIsClicked = false;
    private Context mContext;
    /**
     * Parallel to mCellBtnList and mCellTxtLength. Entry i of each belongs to tab i, and all three
     * are appended together in initToolsBar.
     */
    private ArrayList<RelativeLayout> mCellList = new ArrayList<RelativeLayout>();
    private ArrayList<Button> mCellBtnList = new ArrayList<Button>();
    /**
     * Pixel width of each tab's initial text, measured with the button's paint. It is used for the
     * underline width, the arrow offset and the mask offsets, and is not updated by setItemLabel.
     */
    private ArrayList<Integer> mCellTxtLength = new ArrayList<Integer>();
    /**
     * Sentinel meaning "no selection". It lies outside any tab range, so the range checks
     * elsewhere treat it as none.
     */
    private int mSelectIndex = 999999;
    /**
     * Created after initToolsBar returns in each constructor, so any selection made during init
     * must be non-animated.
     */
    private Handler mHandler = null;
    private TPSmoothMovingRunnable mSmoothRun = null;

    private int mIndictorViewBottonMargin = JarEnv.dip2pix(1);
    private int mIndictorViewPadding = JarEnv.dip2pix(4);
    private int indicatorLineHeight = (int) ResouceUtil.getDimension2(R.dimen.common_slidingtab_underline_height);

    private SelectChangedListener mListener = null;
    private OnToolsBarClickListener mOnClickListener = null;
    private LinearLayout tabsContainer = null;
    /**
     * Tabs per screen width used to derive the minimum cell width. With more tabs than this, the
     * strip overflows and scrolls.
     */
    private float tabNumOneScreen = 7.4f;

    /**
     * Horizontal space added on each side of a label's measured text when sizing its cell.
     */
    private float tabPadding = JarEnv.dip2pix(8);

    private OnScrollChangedListener mOnScrollChangedListener;

    public interface SelectChangedListener {
        boolean selectedIndexChanged(View view, int newIdx);
    }

    public interface OnToolsBarClickListener {
        void onToolbarClicked(ScrollableToolsBar view, int idx);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Does not call initToolsBar, so no tabs, container or underline bitmap are created.
     * getItemCount stays 0, and onDraw and adjustToScrollPos skip their per-tab work.
     */
    public ScrollableToolsBar(Context context) {
        super(context);
        mContext = context;
        mHandler = new Handler();
    }

    public ScrollableToolsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initToolsBar(context, attrs);
        mHandler = new Handler();
    }

    public ScrollableToolsBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        initToolsBar(context, attrs);
        mHandler = new Handler();
    }

    /**
     * Reads the ToolsBar styleable attributes and builds every tab cell into a single horizontal
     * LinearLayout. It then applies the initial selectedIndex without animation. At this point
     * both listeners are still null, so no callback fires.
     */
    protected void initToolsBar(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolsBar);
        mColorListId = a.getResourceId(R.styleable.ToolsBar_textsColorList, R.color.stock_detail_common_toolbar_color);
        // Fill viewport lets the container stretch to the full width when the tabs are narrower
        // than the view. setWillNotDraw(false) is needed for onDraw to paint the underline.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        mIndicatorLineRect = new RectF();
        // The drawable must be a compiled nine-patch. Its chunk is what lets NinePatch.draw
        // stretch it to the indicator rectangle.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.group_pager_sliding_tab_bottom_line);
        indicatorLineNinePatch = new NinePatch(bmp, bmp.getNinePatchChunk(), null);

        int textSize = a.getInteger(R.styleable.ToolsBar_textsSize, 15);
        int arrayID = a.getResourceId(R.styleable.ToolsBar_textsArray, -1);
        int idsID = a.getResourceId(R.styleable.ToolsBar_itemsID, -1);
        int iconID = a.getResourceId(R.styleable.ToolsBar_pointIcon, -1);
        if (arrayID != -1) {
            TypedArray array = null;
            int length = 0;
            try {
                array = context.getResources().obtainTypedArray(arrayID);
                // If the array resource is missing, length stays 0 and the loop below builds no
                // tabs.
                length = array.length();
            } catch (Resources.NotFoundException e) {
            }

            TypedArray idsArray = null;

            if (idsID != -1) {
                try {
                    idsArray = context.getResources().obtainTypedArray(idsID);
                } catch (Resources.NotFoundException e) {
                }
            }

            // Minimum cell width is the screen width split among min(count, 7.4) tabs. With 1080
            // px and 3 tabs that gives 360. With 10 tabs it gives 1080 / 7.4 ≈ 145.9.
            float minWidth = JarEnv.sScreenWidth - getPaddingLeft() - getPaddingRight();
            minWidth /= length < tabNumOneScreen ? length : tabNumOneScreen;

            for (int i = 0; i < length; ++i) {
                RelativeLayout cellContainer = new RelativeLayout(context);
                ViewGroup.LayoutParams cellLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                cellContainer.setLayoutParams(cellLayoutParams);
                mCellList.add(cellContainer);

                Button cell = new Button(context);
                cell.setBackgroundColor(Color.TRANSPARENT);
                // The tag holds the tab index as an Integer, and onClick casts it back to find
                // which tab was tapped.
                cell.setTag(i);
                cell.setOnClickListener(this);
                String text = array.getString(i);
                cell.setText(text);
                // A color state list, so setSelected on the button switches its text color.
                cell.setTextColor(mContext.getResources().getColorStateList(mColorListId));
                cell.setSelected(false);
                cell.setTextSize(textSize);
                cell.getPaint().setFakeBoldText(false);
                // FILL_AND_STROKE makes the stroke width set in updateButtonSelectState thicken
                // the glyphs of the selected tab.
                cell.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                cell.setPadding(0, 0, 0, 2);
                int textLength = (int) cell.getPaint().measureText(text);
                mCellTxtLength.add(textLength);
                // The button needs a non-zero id so the red dot's RIGHT_OF rule can anchor to it.
                // It comes from the ids array when given, otherwise it is generated.
                if (idsArray != null) {
                    cell.setId(idsArray.getInt(i, 0));
                } else {
                    cell.setId(View.generateViewId());
                }

                // Registers the button's textColor with the skinning context so a theme change can
                // reapply the color list.
                if (mContext instanceof IDynamicNewView) {
                    ((IDynamicNewView) mContext).dynamicAddView(cell, "textColor", mColorListId);
                }
                mCellBtnList.add(cell);
                RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                btnLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
                cellContainer.addView(cell, btnLayout);

                ImageView pointView = new ImageView(context);
                pointView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (iconID != -1) {
                    pointView.setImageResource(iconID);
                } else {
                    pointView.setImageResource(R.drawable.common_red_dot);
                }
                pointView.setTag("point_view_tag");
                pointView.setVisibility(View.INVISIBLE);

                RelativeLayout.LayoutParams reddotLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                reddotLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // The red dot sits to the right of the centered button, aligned to the cell top.
                // Its leftMargin acts as the gap after the button.
                reddotLayout.addRule(RelativeLayout.RIGHT_OF, cell.getId());
                mSmallRedDotMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.common_toolsBar_marginTop);
                // A custom icon gets no gap, while the default red dot uses the marginRight_0
                // dimension as its gap.
                if (iconID != -1) {
                    mSmallRedDotMarginRight = 0;
                } else {
                    mSmallRedDotMarginRight = context.getResources().getDimensionPixelOffset(R.dimen.common_toolsBar_marginRight_0);
                }
                reddotLayout.leftMargin = mSmallRedDotMarginRight;
                reddotLayout.topMargin = mSmallRedDotMarginTop;
                cellContainer.addView(pointView, reddotLayout);

                //新图标
                ImageView newImageView = new ImageView(context);
                newImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                newImageView.setImageResource(R.drawable.new_tips_icon);
                newImageView.setTag("new_image_view_tag");
                newImageView.setVisibility(View.INVISIBLE);

                RelativeLayout.LayoutParams newImageLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                newImageLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                newImageLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                newImageLayout.rightMargin = 0;
                // Raw pixel offset, not converted from dp.
                newImageLayout.topMargin = 20;
                cellContainer.addView(newImageView, newImageLayout);

                // Cell width is the text width plus padding on both sides, but never less than
                // minWidth. For example, text 90 with padding 24 gives 138, which is raised to a
                // minWidth of 145.9 and truncated to 145.
                int btnWidth = (int) Math.max(textLength + 2 * tabPadding, minWidth);
                LinearLayout.LayoutParams clayout = new LinearLayout.LayoutParams(btnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                tabsContainer.addView(cellContainer, clayout);
            }

            // Both typed arrays are recycled once all cells are built, because the loop still
            // reads from them.
            if (array != null) {
                array.recycle();
            }

            if (idsArray != null) {
                idsArray.recycle();
            }
        }

        final int defaultValue = 0;
        int initValue = a.getInteger(R.styleable.ToolsBar_selectedIndex, defaultValue);
        // call is true here, but mListener and mOnClickListener are still null during
        // construction, so no callback fires.
        setSelectedIndex(initValue, false, true);
        a.recycle();
    }

    public void setOnSelectedChangedListener(SelectChangedListener listener) {
        mListener = listener;
    }

    /**
     * Clears the single stored listener. The argument is not compared.
     */
    public void removeOnSelectedChangedListener(SelectChangedListener listener) {
        mListener = null;
    }

    public void setOnItemClickListener(OnToolsBarClickListener listener) {
        mOnClickListener = listener;
    }

    public void removeOnItemClickListener(OnToolsBarClickListener listener) {
        mOnClickListener = null;
    }

    /**
     * Resets to the sentinel and un-selects every button. onDraw then falls back to drawing the
     * underline under tab 0.
     */
    public void clearSelectedIndex() {
        mSelectIndex = 999999;

        int cnt = mCellBtnList.size();
        for (int i = 0; i < cnt; ++i) {
            ((Button) mCellBtnList.get(i)).setSelected(false);
            ((Button) mCellBtnList.get(i)).getPaint().setStrokeWidth(0.0f);
        }
        requestLayout();
    }

    /**
     * Scrolls so the selected tab is visible and away from the edges, then invalidates to redraw
     * the underline. When the index is out of range, both edges count as 0.
     */
    private void adjustToScrollPos() {

        float X_start = 0.0f;
        float X_stop = 0.0f;
        if (mSelectIndex >= 0 && mSelectIndex < getItemCount()) {
            View selectedView = tabsContainer.getChildAt(mSelectIndex);
            X_start = selectedView.getLeft();
            X_stop = selectedView.getRight();
        }

        // Keeps the selected tab out of the outer thirds of the view. A tab whose left edge falls
        // within the first third of the visible area is scrolled so its left sits at one third of
        // the width; one whose right edge falls within the last third is scrolled so that edge sits
        // one third in from the right.
        if (X_start - getScrollX() < getWidth() / 3) {
            // For example, with width 900, tab left 200 and scrollX 0: 200 < 300, so the target is
            // -100. smoothScrollTo clamps that to 0.
            int targetScrollX = (int) (X_start - getWidth() / 3);
            // Only the newest pending scroll is kept. Cancelling the earlier runnable stops a
            // stale target from running after a later selection.
            if (mTabSelector != null) {
                removeCallbacks(mTabSelector);
            }
            mTabSelector = new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(targetScrollX, 0);
                    mTabSelector = null;
                }
            };
            post(mTabSelector);

        } else if (X_stop - getScrollX() > getWidth() - getWidth() / 3) {
            // For example, with width 900, tab 700 to 850 and scrollX 0: the first check fails,
            // 850 > 600, and the target is 850 - 900 + 300 = 250.
            int targetScrollX = (int) (X_stop - getWidth() + getWidth() / 3);
            if (mTabSelector != null) {
                removeCallbacks(mTabSelector);
            }
            mTabSelector = new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(targetScrollX, 0);
                    mTabSelector = null;
                }
            };

            post(mTabSelector);
        }
        this.invalidate();
    }


    /**
     * Changes the selection, optionally animates, notifies the listener, scrolls and refreshes
     * button states. When call is true and the index is unchanged, only the click listener is
     * told, so tapping the selected tab re-notifies it.
     */
    public void setSelectedIndex(int newIdx, boolean animated, boolean call) {
        if (mSelectIndex == newIdx) {
            if (mOnClickListener != null && call) {
                ((OnToolsBarClickListener) mOnClickListener).onToolbarClicked(this, newIdx);
            }
            return;
        }
        int oldIdx = mSelectIndex;
        mSelectIndex = newIdx;
        // animated requires mHandler, because smoothMovingMaskTo posts to it.
        if (animated) {
            smoothMovingMaskTo(oldIdx, newIdx);

        } else {
            invalidate();
        }

        // A false return vetoes the change. The recursive call with call=false restores oldIdx
        // without notifying again. The scroll and button refresh below then act on the restored
        // index.
        if (call && mListener != null) {
            boolean shift = ((SelectChangedListener) mListener).selectedIndexChanged(this, newIdx);
            if (!shift) {
                setSelectedIndex(oldIdx, false, false);
            }
        }

        adjustToScrollPos();

        updateButtonSelectState();
    }

    /**
     * Marks only the tab at mSelectIndex as selected with a 1.2 stroke. If the index is out of
     * range, buttons keep their current state.
     */
    private void updateButtonSelectState() {
        int cnt = mCellBtnList.size();
        if (mSelectIndex >= 0 && mSelectIndex < cnt) {
            for (int i = 0; i < cnt; ++i) {
                Button btn = mCellBtnList.get(i);
                if (mSelectIndex == i) {
                    btn.setSelected(true);
                    btn.getPaint().setStrokeWidth(1.2f);
                } else {
                    btn.setSelected(false);
                    btn.getPaint().setStrokeWidth(0.0f);
                }
            }
        }
    }

    public int selectedIndex() {
        return mSelectIndex;
    }

    public int getItemCount() {
        return mCellBtnList.size();
    }

    /**
     * Bounces the red dot up out of view and back down from below, twice in total, since the end
     * listener restarts its own set once. It only runs when the dot is currently visible.
     */
    public void startRiskPromoteAnimation(final int itemIndex) {
        // itemIndex must be within the tab count, since the list lookup throws otherwise.
        if (mCellList != null && mCellList.size() > 0) {
            final View promoteView = mCellList.get(itemIndex).findViewWithTag("point_view_tag");
            if (promoteView instanceof ImageView && promoteView.getVisibility() == View.VISIBLE) {
                // The first leg rises 22dp over 400 ms. The second starts 27dp below rest and
                // returns to 0, so one cycle takes 800 ms.
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(promoteView, "translationY", new float[]{0, -JarEnv.dip2pix(22)});
                anim1.setDuration(400);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(promoteView, "translationY", new float[]{JarEnv.dip2pix(27), 0});
                anim2.setDuration(400);

                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.playSequentially(anim1, anim2);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    // Counter is per listener, so each call to this method gets its own two-play
                    // budget.
                    private int mPlayCount = 0;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mPlayCount++;
                        if (mPlayCount <= 1) {
                            animatorSet.start();
                        }
                    }

                });

                animatorSet.start();
            }

        }
    }

    /**
     * Shows or hides the red-dot badge of one tab. itemIndex must be a valid tab index.
     */
    public void setItemPromote(int itemIndex, int visibility) {
        if (mCellList != null && mCellList.size() > 0) {
            final View promoteView = mCellList.get(itemIndex).findViewWithTag("point_view_tag");
            if (promoteView != null) {
                promoteView.setVisibility(visibility);
            }
        }
    }

    /**
     * Replaces the badge image and margins for good, then sets its visibility. The cast holds
     * because the badge was added with RelativeLayout params. leftMargin is the gap after the
     * button.
     */
    public void setItemPromote(int itemIndex, int visibility, int drawableId, int marginLeft, int marginTop) {
        if (mCellList != null && mCellList.size() > 0) {
            final View promoteView = mCellList.get(itemIndex).findViewWithTag("point_view_tag");
            if (promoteView instanceof ImageView) {
                ((ImageView) promoteView).setImageResource(drawableId);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) promoteView.getLayoutParams();
                params.leftMargin = marginLeft;
                params.topMargin = marginTop;
                promoteView.setLayoutParams(params);
                promoteView.setVisibility(visibility);
            }
        }
    }

    /**
     * Reports whether the red-dot badge is currently visible. It returns false when there are no
     * tabs.
     */
    public boolean isItemPromote(int itemIndex) {
        if (mCellList != null && mCellList.size() > 0) {
            final View promoteView = mCellList.get(itemIndex).findViewWithTag("point_view_tag");
            if (promoteView != null) {
                return promoteView.getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    /**
     * Toggles the top-right "new" icon that initToolsBar added to each cell.
     */
    public void setItemNewImageTips(int itemIndex, int visibility) {
        if (mCellList != null && mCellList.size() > 0) {
            final View newView = mCellList.get(itemIndex).findViewWithTag("new_image_view_tag");
            if (newView != null) {
                newView.setVisibility(visibility);
            }
        }
    }

    /**
     * Creates the arrow icon the first time it is requested for a cell and finds it by tag
     * afterwards, so each cell holds at most one. It returns null when there are no tabs.
     */
    private View getItemPopupIcon(int itemIndex) {
        if (mCellList != null && mCellList.size() > 0) {
            View newView = mCellList.get(itemIndex).findViewWithTag("triangle_popup");
            if (newView == null) {
                IconfontTextView iconfontTextView = new IconfontTextView(mContext);
                newView = iconfontTextView;
                iconfontTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                iconfontTextView.setText(R.string.arrow_up);
                iconfontTextView.setTag("triangle_popup");
                iconfontTextView.setTextSize(6);
                iconfontTextView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_toolbar_selected_textcolor));
                // The view is centered in the cell. Left padding of text width plus 10dp pushes
                // the glyph just past the right end of the centered label.
                iconfontTextView.setPadding(mCellTxtLength.get(itemIndex) + JarEnv.dip2pix(10), 0, 0, 0);
                iconfontTextView.setVisibility(View.INVISIBLE);

                RelativeLayout.LayoutParams reddotLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                reddotLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

                mCellList.get(itemIndex).addView(newView, reddotLayout);
            }
            return newView;
        }
        return null;
    }

    /**
     * Always makes the arrow visible. The flag picks the up glyph when true and the down glyph
     * when false, and hideItemPopup is the way to hide it.
     */
    public void setItemPopup(int itemIndex, boolean visible) {
        final View newView = getItemPopupIcon(itemIndex);
        if (newView instanceof TextView) {
            TextView textView = (TextView) newView;
            textView.setVisibility(View.VISIBLE);
            textView.setText(visible ? R.string.arrow_up : R.string.arrow_down);
        }
    }

    public void hideItemPopup(int itemIndex) {
        final View newView = getItemPopupIcon(itemIndex);
        if (newView != null) {
            newView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A non-empty icon string replaces the label and switches the button to the iconfont typeface,
     * 15dp size and icon color. A later plain-label call does not restore those settings.
     */
    public void setItemLabel(int itemIndex, String label, String icon) {
        if (mCellBtnList != null && mCellBtnList.size() > 0 && itemIndex >= 0 && itemIndex < mCellBtnList.size()) {
            final Button cell = mCellBtnList.get(itemIndex);
            if (TextUtils.isEmpty(icon)) {
                cell.setText(label);
            } else {
                cell.setTypeface(IconfontManager.INSTANCE.getIconFontTypeface());
                cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                cell.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_k_line_setting_icon_font_color));
                cell.setText(icon);
            }
        }
    }

    public void setItemLabel(int itemIndex, String label) {
        // The cast selects the Drawable overload, since a bare null would match both the String
        // and Drawable versions.
        setItemLabel(itemIndex, label, (Drawable) null);
    }

    public void setItemLabel(int itemIndex, String label, Drawable drawable) {
        if (mCellBtnList != null && mCellBtnList.size() > 0 && itemIndex >= 0 && itemIndex < mCellBtnList.size()) {
            final Button cell = mCellBtnList.get(itemIndex);
            if (drawable == null) {
                cell.setText(label);
            } else {
                // A six-character placeholder is appended for the image span to cover. For "Buy"
                // the text is "Buy[icon]" and the span covers 3 to 9. In this branch label must be
                // non-null.
                String labelHasImage = label + "[icon]";
                SpannableString spannableString = new SpannableString(labelHasImage);
                // ImageSpan measures the drawable by its bounds, so they are set to the intrinsic
                // size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                spannableString.setSpan(imageSpan, label.length(), label.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                cell.setText(spannableString);
            }
        }
    }

    public void setItemLabel(int itemIndex, String label, Drawable drawable, boolean fromBuySell) {
        if (mCellBtnList != null && mCellBtnList.size() > 0 && itemIndex >= 0 && itemIndex < mCellBtnList.size()) {
            final Button cell = mCellBtnList.get(itemIndex);
            if (drawable == null) {
                cell.setText(label);
            } else {
                if (fromBuySell) {
                    // Same as the Drawable overload but with a space before the placeholder. For
                    // "Buy" the text is "Buy [icon]" and the span covers 4 to 10, drawn with
                    // VerticalImageSpan.
                    String labelHasImage = label + " " + "[icon]";
                    SpannableString spannableString = new SpannableString(labelHasImage);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                    spannableString.setSpan(imageSpan, label.length() + 1, label.length() + 1 + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    cell.setText(spannableString);
                } else {
                    setItemLabel(itemIndex, label, drawable);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reads back the Integer index that initToolsBar stored in each button's tag.
        int signIdx = (int) v.getTag();
        mIsClicked = true;
        setSelectedIndex(signIdx, false, true);
        mIsClicked = false;
    }

    /**
     * Cancels any running mask movement and starts a new one between x offsets computed as if all
     * tabs were equal-width across getWidth(). Both indices must be valid, otherwise nothing
     * moves.
     */
    private void smoothMovingMaskTo(int oldIdx, int newIdx) {
        if (mSmoothRun != null) {
            mSmoothRun.stop();
            mSmoothRun = null;
        }

        int count = mCellBtnList.size();
        if (oldIdx >= 0 && oldIdx < count && newIdx >= 0 && newIdx < count) {
            int maskWidth = getWidth();

            int oldmLabelXLength = 0;
            int newmLabelXLength = 0;

            if (mCellTxtLength != null && (oldIdx >= 0 && oldIdx < mCellTxtLength.size())) {
                oldmLabelXLength = mCellTxtLength.get(oldIdx);
            }

            if (mCellTxtLength != null && (newIdx >= 0 && newIdx < mCellTxtLength.size())) {
                newmLabelXLength = mCellTxtLength.get(newIdx);
            }

            // Offset is the tab slot's start plus half the space left beside the text. With width
            // 900, 3 tabs and old index 0 with text 60, it is (300 - 60) / 2 = 120. For new index
            // 2 with text 90, it is 600 + 105 = 705.
            int oldLeftMargin = (maskWidth / count) * oldIdx + ((maskWidth / count) - oldmLabelXLength) / 2;
            int newLeftMargin = (maskWidth / count) * newIdx + ((maskWidth / count) - newmLabelXLength) / 2;
            mSmoothRun = new TPSmoothMovingRunnable(mHandler, oldLeftMargin, newLeftMargin, this);
            mHandler.post(mSmoothRun);
        }
    }

    @Override
    public void notifyUpdateMovingPosition(int pos) {

    }

    @Override
    public void notifyMovingComplete() {
        // Drops the finished runnable so the next move does not try to stop it, then requests
        // layout.
        mSmoothRun = null;
        requestLayout();
    }

    /**
     * Returns the tab's Button, or null when the index is out of range.
     */
    public View getTargetItem(int idx) {
        if (mCellBtnList != null && idx >= 0 && idx < mCellBtnList.size()) {
            return mCellBtnList.get(idx);
        }
        return null;
    }

    /**
     * Returns the measured text width for the tab, or 0 when the index is out of range.
     */
    public int getCellTextWidth(int idx) {
        if (mCellTxtLength != null && idx >= 0 && idx < mCellTxtLength.size()) {
            return mCellTxtLength.get(idx);
        }
        return 0;
    }

    /**
     * Draws the underline only when there are at least two tabs. Any index of 0 or below, or out
     * of range, including the "no selection" sentinel, places it under tab 0.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemCount() >= 2) {
            int index = 0;
            if (mSelectIndex > 0 && mSelectIndex < getItemCount()) {
                index = mSelectIndex;
            }

            int width = getCellTextWidth(index);
            View childView = tabsContainer.getChildAt(index);

            if (childView == null) {
                return;
            }
            // The line is inset by half the free space beside the text plus 4dp, so it is slightly
            // shorter than the text. With child 300, text 90 and a 4dp inset of 12 px, the padding
            // is 117 and the line is 66 px wide.
            int padding = (childView.getWidth() - width) / 2 + mIndictorViewPadding;

            // Child bounds are relative to the container, which is offset by this view's left
            // padding. The canvas is already translated by the scroll, so the line moves with the
            // tabs.
            int left = childView.getLeft() + getPaddingLeft();
            int right = childView.getRight() + getPaddingLeft();
            mIndicatorLineRect.set(left + padding, (getHeight() - mIndictorViewBottonMargin - indicatorLineHeight), right - padding, (getHeight() - mIndictorViewBottonMargin));
            indicatorLineNinePatch.draw(canvas, mIndicatorLineRect);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwards every scroll change to the single registered listener, if any.
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }
}
