/*
 * A horizontal tab bar: a RelativeLayout holding a row of equal-width cells plus a bottom
 * underline that marks the selected cell. Each cell is a RelativeLayout with a Button and hidden
 * red-dot and "new" images, and optionally an arrow icon. Cells come either from styled XML
 * attributes in initToolsBar or from Builder, and both call initContainer before addCell. A click
 * reaches setSelectedIndex through the button's index tag. With no animation, the next onMeasure
 * styles the selected button and places the underline; otherwise a TPSmoothMovingRunnable drives
 * the underline's left margin through the callback methods until notifyMovingComplete hands
 * placement back to onMeasure.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class ToolsBar extends RelativeLayout implements View.OnClickListener, TPSmoothMovingRunnable.SmoothMovingCallback {
    /**
     * Set anew by every addCell call and applied as the red dot's top and left margins of that
     * cell.
     */
    private int mSmallRedDotMarginTop;
    private int mSmallRedDotMarginRight;
    /**
     * Colour state list resource for button text. addCell reads it, so it must be set before any
     * cell is added; Builder.build assigns it before initContainer.
     */
    private int mColorListId;
    private LinearLayout mLinearLayout = null;
    private ImageView mFloatingBgView = null;
    /**
     * Kept so onMeasure and the animation callback can change the underline's leftMargin and width
     * in place.
     */
    private RelativeLayout.LayoutParams mFloatingParam = null;
    /**
     * mCellList and mCellBtnList share indexes: a cell's layout and its button sit at the same
     * position, and that position is stored as the button's tag.
     */
    private ArrayList<RelativeLayout> mCellList = new ArrayList<>();
    private ArrayList<Button> mCellBtnList = new ArrayList<>();
    private ArrayList<Integer> mCellTxtLength = new ArrayList<>();

    /**
     * Sentinel for "no selection". It lies outside any cell index, so onMeasure skips button
     * styling and smoothMovingMaskTo returns early. Because it differs from 0, the first
     * setSelectedIndex(0) is not treated as a repeat.
     */
    private int mSelectIndex = 999999;

    /**
     * Horizontal inset, subtracted once per side from the measured width in onMeasure before that
     * width is split among the cells; 0 means no inset.
     */
    private int mMartinLeft;

    private Handler mHandler = null;
    /**
     * Non-null only while an underline animation runs; onMeasure leaves leftMargin alone in that
     * state.
     */
    private TPSmoothMovingRunnable mSmoothRun = null;
    private Context mContext;

    public ToolsBar(Context context) {
        super(context);
        mContext = context;
        // This constructor builds no container or cells; Builder.build adds them afterwards.
        mHandler = new Handler();
    }

    public ToolsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // mHandler is still null here, which is acceptable because initToolsBar selects with
        // animation off and so never posts to the handler.
        initToolsBar(context, attrs);
        mHandler = new Handler();
    }

    public ToolsBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initToolsBar(context, attrs);
        mHandler = new Handler();
    }

    public void setMartinLeft(int martinleft) {
        this.mMartinLeft = martinleft;
    }

    protected void initToolsBar(Context context, AttributeSet attr) {
        // Recycled at the end of this method once every attribute has been read.
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.ToolsBar);
        mColorListId = a.getResourceId(R.styleable.ToolsBar_textsColorList,
                R.color.stock_detail_common_toolbar_color);
        // Must run before addCell, which adds each cell to mLinearLayout.
        initContainer(context);

        // Passed to Button.setTextSize(float), which reads it as sp.
        int textSize = a.getInteger(R.styleable.ToolsBar_textsSize, 15);
        // -1 marks an attribute that was not given.
        int textsArrayId = a.getResourceId(R.styleable.ToolsBar_textsArray, -1);
        int itemsIdArrayId = a.getResourceId(R.styleable.ToolsBar_itemsID, -1);
        int itemsArrayId = a.getResourceId(R.styleable.ToolsBar_itemsArray, -1);
        int pointImgId = a.getResourceId(R.styleable.ToolsBar_pointIcon, -1);

        // Cells are built only when a background or a text array is given; an ids array alone adds
        // nothing.
        if (itemsArrayId != -1 || textsArrayId != -1) {
            TypedArray itemsArray = null;
            TypedArray textsArray = null;
            TypedArray idsArray = null;
            int itemsCnt = 0, textsCnt = 0;
            if (itemsArrayId != -1) {
                try {
                    // A missing resource is swallowed, which leaves the count at 0 and the array
                    // null.
                    itemsArray = context.getResources().obtainTypedArray(itemsArrayId);
                    itemsCnt = itemsArray.length();
                } catch (Resources.NotFoundException e) {
                }
            }
            if (textsArrayId != -1) {
                try {
                    textsArray = context.getResources().obtainTypedArray(textsArrayId);
                    textsCnt = textsArray.length();
                } catch (Resources.NotFoundException e) {
                }
            }
            if (itemsIdArrayId != -1) {
                try {
                    idsArray = context.getResources().obtainTypedArray(itemsIdArrayId);
                } catch (Resources.NotFoundException e) {
                    idsArray = null;
                }
            }

            // The cell count is the larger of the two array lengths: 3 backgrounds with 5 texts
            // ask for 5 cells.
            int generateSize = itemsCnt > textsCnt ? itemsCnt : textsCnt;
            for (int i = 0; i < generateSize; i++) {

                Drawable background = itemsArray != null ? itemsArray.getDrawable(i) : null;
                String text = textsArray != null ? (String) textsArray.getString(i) : null;
                // With an ids array, a missing entry yields id 0; without one, View.generateViewId
                // supplies a fresh id.
                int id = idsArray != null ? idsArray.getInt(i, 0) : generateViewId();
                addCell(context, background, text, id, textSize, pointImgId);
            }

            // Each typed array obtained above is recycled once the cells are built.
            if (itemsArray != null) {
                itemsArray.recycle();
            }
            if (textsArray != null) {
                textsArray.recycle();
            }
            if (idsArray != null) {
                idsArray.recycle();
            }
        }

        int selectIndex = a.getInteger(R.styleable.ToolsBar_selectedIndex, 0);
        // No listener can be registered yet during construction, so notifyLis has no effect here.
        // The index defaults to 0, which differs from the sentinel and is therefore stored.
        setSelectedIndex(selectIndex, false, true);

        a.recycle();
    }

    /** The row that holds the cells and the underline of the selected cell. */
    private void initContainer(Context context) {
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams adailyParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mLinearLayout, adailyParam);

        // 底部选中的指示
        mFloatingBgView = new ImageView(context);
        // The underline's height comes from a dimension, and it sits 1dp above the bottom edge.
        // Its WRAP_CONTENT width is replaced in onMeasure.
        float height = ResouceUtil.getDimension2(R.dimen.common_slidingtab_underline_height);
        mFloatingParam = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) height);
        mFloatingParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mFloatingParam.bottomMargin = JarEnv.dip2pix(1);
        addView(mFloatingBgView, mFloatingParam);

        mFloatingBgView.setBackgroundResource(R.drawable.group_pager_sliding_tab_bottom_line);

        // When the context implements IDynamicNewView, the underline's background resource is
        // registered with it; any exception from that call is ignored.
        if (mContext instanceof IDynamicNewView) {
            try {
                ((IDynamicNewView) mContext).dynamicAddView(mFloatingBgView, "background", R.drawable.group_pager_sliding_tab_bottom_line);
            } catch (Exception e) {
            }
        }
    }

    /** Adds one cell: its button (background, text), red dot and "new" mark. */
    private void addCell(Context context, Drawable background, String text, int id, int textSize, int pointImgId) {
        // 单元层 包含按钮和， RelativeLayout
        RelativeLayout cellLayout = new RelativeLayout(context);
        LayoutParams cellParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cellLayout.setLayoutParams(cellParam);
        // Added before the button is created, so the cell and the button get the same list index.
        mCellList.add(cellLayout);

        // 按钮背景，未配置时为透明
        Button cellBtn = new Button(context);
        if (background != null) {
            // View.setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (JarEnv.sOsVersionInt >= 16) {
                cellBtn.setBackground(background);
            } else {
                cellBtn.setBackgroundDrawable(background);
            }
        } else {
            cellBtn.setBackgroundColor(Color.TRANSPARENT);//设置按钮为透明
        }

        // The tag is the index the button is about to take in mCellBtnList, because the add
        // happens further down; onClick reads it back.
        cellBtn.setTag(mCellBtnList.size());
        cellBtn.setOnClickListener(this);
        if (text != null) {
            cellBtn.setText(text);
            // A ColorStateList, so the text colour follows the button's selected state that
            // onMeasure sets.
            cellBtn.setTextColor(mContext.getResources().getColorStateList(mColorListId));
            cellBtn.setSelected(false);
            cellBtn.setTextSize(textSize);
            cellBtn.getPaint().setFakeBoldText(false);
            // FILL_AND_STROKE only shows when the stroke width is non-zero; onMeasure sets 1.2f on
            // the selected button to thicken its text and 0 on the others.
            cellBtn.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            cellBtn.setPadding(0, 0, 0, 2);
            // Text width is recorded only when a texts array exists, so mCellTxtLength can
            // be shorter than mCellBtnList. Readers below check bounds for this reason.
            mCellTxtLength.add((int) cellBtn.getPaint().measureText(text));
        }
        // Without an ids array the id is a generated one: the red dot is positioned RIGHT_OF
        // this button's id.
        cellBtn.setId(id);
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(cellBtn, "textColor", mColorListId);
        }
        mCellBtnList.add(cellBtn);

        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The button wraps its text and is centred in its cell. This leaves room to its right for
        // the red dot.
        btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cellLayout.addView(cellBtn, btnParams);

        // 单元红色圆点层
        ImageView pointView = new ImageView(context);
        pointView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A pointIcon attribute replaces the default red dot and also removes the dot's left
        // margin.
        if (pointImgId != -1) {
            pointView.setImageResource(pointImgId);
        } else {
            pointView.setImageResource(R.drawable.common_red_dot);
        }
        // setItemPromote finds the dot by this tag and toggles its visibility.
        pointView.setTag("point_view_tag");
        pointView.setVisibility(View.INVISIBLE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, cellBtn.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mSmallRedDotMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.common_toolsBar_marginTop);
        if (pointImgId != -1) {
            mSmallRedDotMarginRight = 0;
        } else {
            mSmallRedDotMarginRight = context.getResources().getDimensionPixelOffset(R.dimen.common_toolsBar_marginRight_0);
        }
        params.leftMargin = mSmallRedDotMarginRight;
        params.topMargin = mSmallRedDotMarginTop;
        cellLayout.addView(pointView, params);

        ImageView newImageView = new ImageView(context);
        newImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        newImageView.setImageResource(R.drawable.new_tips_icon);
        // setItemNewImageTips finds this image by its tag.
        newImageView.setTag("new_image_view_tag");
        newImageView.setVisibility(View.INVISIBLE);
        LayoutParams newparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        newparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        newparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        newparams.rightMargin = 0;
        // The top margin is 20 raw pixels, not converted from dp.
        newparams.topMargin = 20;
        cellLayout.addView(newImageView, newparams);

        // 将组装好的单元按钮，加入 整体的 LinearL
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Width 0 with weight 1 splits the row equally among all cells.
        cellParams.weight = 1;
        mLinearLayout.addView(cellLayout, cellParams);
    }

    /**
     * Builds a bar from code: the texts of its cells, their text colour list and the selected cell.
     */
    public static class Builder {
        private final Context mBuilderContext;
        private int mBuilderColorListId = R.color.stock_detail_common_toolbar_color;
        private int mBuilderSelectedIndex = 0;
        /**
         * An empty array by default, so build makes a bar with no cells unless texts are set.
         */
        private String[] mTexts = new String[0];

        public Builder(Context context) {
            mBuilderContext = context;
        }

        public Builder setColorListId(int colorListId) {
            mBuilderColorListId = colorListId;
            return this;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            mBuilderSelectedIndex = selectedIndex;
            return this;
        }

        public Builder setTextArray(String[] texts) {
            mTexts = texts == null ? new String[0] : texts;
            return this;
        }

        public ToolsBar build() {
            // The one-argument constructor skips initToolsBar, so build sets the colour list and
            // container itself before adding any cell.
            ToolsBar bar = new ToolsBar(mBuilderContext);
            bar.mColorListId = mBuilderColorListId;
            bar.initContainer(mBuilderContext);
            for (String text : mTexts) {
                // Cells built from code get text size 15, a transparent background, a generated id
                // and the default red dot.
                bar.addCell(mBuilderContext, null, text, generateViewId(), 15, -1);
            }
            bar.setSelectedIndex(mBuilderSelectedIndex, false, true);
            return bar;
        }
    }

    /**
     * 被点选改变选项卡回调对象
     */
    public interface SelectChangedListener {
        /**
         * Returning false vetoes the change: setSelectedIndex restores the previous index without
         * notifying again.
         */
        boolean selectedIndexChanged(View v, int newIndex);
    }

    /**
     * 被点击通知对象
     */
    public interface OnToolsBarClickListener {
        void onToolbarClicked(ToolsBar view, int index);
    }

    /**
     * 设置 点击事件的监听
     */
    private SelectChangedListener mListener = null;

    public void setOnSelectedChangedListener(SelectChangedListener _listener) {
        mListener = _listener;
    }

    public void removeOnSelectedChangedListener(SelectChangedListener _listener) {
        // Clears whatever listener is set, whatever the argument.
        mListener = null;
    }

    private OnToolsBarClickListener mOnClickListener = null;

    public void setOnItemClickListener(OnToolsBarClickListener _listener) {
        mOnClickListener = _listener;
    }

    public void removeOnItemClickListener(OnToolsBarClickListener _listener) {
        mOnClickListener = null;
    }

    /**
     * 清空按钮的点击状态
     */
    public void clearSelectedIndex() {
        // With the sentinel, onMeasure skips button styling, so the loop below unselects the
        // buttons itself; the requested layout then moves the underline away.
        this.mSelectIndex = 999999;
        int count = mCellBtnList.size();
        for (int i = 0; i < count; ++i) {
            Button cellBtn = mCellBtnList.get(i);
            cellBtn.setSelected(false);
            cellBtn.getPaint().setStrokeWidth(0);
        }
        requestLayout();
    }

    public void setSelectedIndex(int idx, boolean animation, boolean notifyLis) {

        // Selecting the current index changes nothing. Only the click listener hears of it, and
        // only in this path: a change to another index does not call mOnClickListener.
        if (mSelectIndex == idx) {
            if (mOnClickListener != null && notifyLis) {
                mOnClickListener.onToolbarClicked(this, idx);
            }
            return;
        }
        int srcSelIdx = mSelectIndex;
        // Stored before the listener runs, so the listener sees the new index through
        // selectedIndex().
        mSelectIndex = idx;
        if (animation) {
            // This path requests no layout itself. The button styling follows when
            // notifyMovingComplete calls requestLayout.
            smoothMovingMaskTo(srcSelIdx, mSelectIndex);
        } else {
            requestLayout();
        }

        // 点击后。通知监听事件改变选中的状态
        if (mListener != null && notifyLis) {
            if (!mListener.selectedIndexChanged(this, idx)) {
                // The restore runs with animation and notification off, so it cannot recurse.
                // Example: from index 1, a click on 2 that is vetoed sets the index back to 1 and
                // requests a layout.
                setSelectedIndex(srcSelIdx, false, false);
            }
        }
    }

    /** A second bar with the same cells, colours and selection (no listeners). */
    public ToolsBar cloneToolsBar() {
        String[] texts = new String[mCellBtnList.size()];
        for (int i = 0; i < texts.length; i++) {
            // Only the plain characters are copied, so span images are lost. Dots, "new" marks,
            // backgrounds, ids, the inset and listeners are not carried over either; Builder
            // defaults apply to them.
            texts[i] = mCellBtnList.get(i).getText().toString();
        }
        return new Builder(mContext)
                .setColorListId(mColorListId)
                .setSelectedIndex(mSelectIndex)
                .setTextArray(texts)
                .build();
    }

    public int selectedIndex() {
        return mSelectIndex;
    }

    /**
     * 得到tab的item数量
     */
    public int getItemCount() {
        return mCellBtnList.size();
    }

    /**
     * 设置item项的红点
     * 状态  View.VISIBLE  View.INVISIBLE
     */
    public void setItemPromote(int intdex, int promote) {
        if (mCellList != null && mCellList.size() > 0) {
            // ArrayList.get throws for an index outside 0 to size-1; only an empty list is
            // checked.
            RelativeLayout cellLayout = mCellList.get(intdex);
            View redDownInItem = cellLayout.findViewWithTag("point_view_tag");
            if (redDownInItem != null) {
                redDownInItem.setVisibility(promote);
            }
        }
    }

    /**
     * 设置item项的new提醒
     * 状态  View.VISIBLE  View.INVISIBLE
     */
    public void setItemNewImageTips(int index, int visible) {
        if (mCellList != null && mCellList.size() > 0) {
            RelativeLayout cellLayout = mCellList.get(index);
            View newDownInItem = cellLayout.findViewWithTag("new_image_view_tag");
            if (newDownInItem != null) {
                newDownInItem.setVisibility(visible);
            }
        }
    }

    private View getItemPopupIcon(int idx) {
        if (mCellList != null && mCellList.size() > 0) {
            RelativeLayout cellLayout = mCellList.get(idx);
            View popupIcon = cellLayout.findViewWithTag("triangle_popup");
            // The arrow is created once per cell on first use and is found by its tag after that.
            // It starts hidden until setItemPopup shows it.
            if (popupIcon == null) {
                popupIcon = new IconfontTextView(mContext);
                popupIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((IconfontTextView) popupIcon).setText(R.string.arrow_up);
                popupIcon.setTag("triangle_popup");
                ((IconfontTextView) popupIcon).setTextSize(6);
                ((IconfontTextView) popupIcon).setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_toolbar_selected_textcolor));
                // Left padding of text width plus 10dp pushes the centered arrow just past the
                // label text. A cell without a recorded text width counts as width 0.
                popupIcon.setPadding(getCellTextWidth(idx) + JarEnv.dip2pix(10), 0, 0, 0);
                popupIcon.setVisibility(View.INVISIBLE);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Centred in the cell like the button; its left padding moves the glyph right.
                mCellList.get(idx).addView(popupIcon, params);
            }
            return popupIcon;
        }
        return null;
    }

    public void setItemPopup(int idx, boolean shouldUp) {
        View popupIcon = getItemPopupIcon(idx);
        if (popupIcon instanceof TextView) {
            TextView icon = (TextView) popupIcon;
            icon.setVisibility(View.VISIBLE);
            // shouldUp picks the up or the down arrow glyph string.
            icon.setText(shouldUp ? R.string.arrow_up : R.string.arrow_down);
        }
    }

    public void hideItemPopup(int idx) {
        View popupIcon = getItemPopupIcon(idx);
        if (popupIcon != null) {
            popupIcon.setVisibility(View.INVISIBLE);
        }
    }

    //设置指定的字体图标
    public void setItemLabel(int idx, String label, String iconTextValue) {
        if (mCellBtnList != null && mCellBtnList.size() > 0 && idx >= 0 && idx < mCellBtnList.size()) {
            Button button = mCellBtnList.get(idx);
            // An empty icon value shows the plain label. Otherwise the iconfont typeface, size and
            // colour are set, and they stay on the button for later plain labels too.
            if (TextUtils.isEmpty(iconTextValue)) {
                button.setText(label);
            } else {
                button.setTypeface(IconfontManager.INSTANCE.getIconFontTypeface());
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                button.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_k_line_setting_icon_font_color));
                button.setText(iconTextValue);
            }
        }
    }

    public void setItemLabel(int idx, String label) {
        // The cast picks the Drawable overload; a bare null would be ambiguous with the String
        // overload.
        setItemLabel(idx, label, (Drawable) null);
    }

    public void setItemLabel(int idx, String label, Drawable iconId) {
        if (mCellBtnList != null && mCellBtnList.size() > 0 && idx >= 0 && idx < mCellBtnList.size()) {
            Button button = mCellBtnList.get(idx);
            if (iconId == null) {
                button.setText(label);
            } else {
                String iconMark = "[icon]";
                // The "[icon]" characters are placeholders that the image span covers. For label
                // "A", the text is "A[icon]" and the span runs from 1 to 7, so the drawable is
                // drawn in place of those six characters.
                String labelWithIcon = label + iconMark;
                SpannableString spannableString = new SpannableString(labelWithIcon);

                // ImageSpan draws using the drawable's bounds, so they are set to its intrinsic
                // size first.
                iconId.setBounds(0, 0, iconId.getIntrinsicWidth(), iconId.getIntrinsicHeight()); //设置图片参数
                // 1 is ImageSpan's baseline alignment.
                ImageSpan span = new ImageSpan(iconId, 1);
                spannableString.setSpan(span, label.length(), label.length() + iconMark.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //同样 把图片和字符串相关联
                button.setText(spannableString);
            }
        }
    }

    public void setItemLabel(int idx, String label, Drawable iconId, boolean needSpace) {
        if (mCellBtnList != null && mCellBtnList.size() > 0 && idx >= 0 && idx < mCellBtnList.size()) {
            Button button = mCellBtnList.get(idx);
            if (iconId == null) {
                button.setText(label);
            } else {
                // With needSpace, a space goes between label and icon and the span is
                // VerticalImageSpan: for "A" the text is "A [icon]" and the span covers 2 to 8.
                // Without it, the call falls back to the baseline-aligned version above.
                if (needSpace) {
                    String spaceChar = " ";
                    String labelWithSpace = label + spaceChar;
                    String iconMark = "[icon]";
                    String labelWithIcon = labelWithSpace + iconMark;
                    SpannableString spannableString = new SpannableString(labelWithIcon);

                    iconId.setBounds(0, 0, iconId.getIntrinsicWidth(), iconId.getIntrinsicHeight()); //设置图片参数
                    VerticalImageSpan span = new VerticalImageSpan(iconId);
                    spannableString.setSpan(span, labelWithSpace.length(), labelWithSpace.length() + iconMark.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //同样 把图片和字符串相关联
                    button.setText(spannableString);
                } else {
                    setItemLabel(idx, label, iconId);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Integer targetIdx = (Integer) v.getTag();
        // True only during the synchronous setSelectedIndex call, so listeners can tell a user
        // click from a selection made in code.
        mIsClicked = true;
        setSelectedIndex(targetIdx, false, true);
        mIsClicked = false;
    }

    /**
     * Public and changed only by onClick.
     */
    public boolean mIsClicked = false; //用于记录 toolsbar是否是被点击后的状态

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (mMartinLeft != 0) {
            // Example: width 1000 with an inset of 50 leaves 900 to divide.
            width = width - (mMartinLeft * 2);
        }

        // Integer division drops the remainder: 900 split over 7 cells gives 128 each. With no
        // cells, the whole width is used.
        int cellWidth = (mCellBtnList.size() != 0) ? (width / mCellBtnList.size()) : width;
        int btnWidth = cellWidth;

        int itemCnt = mCellBtnList.size();

        if (mSelectIndex < 0 || mSelectIndex >= itemCnt) {
            //无效的选中索引，不更新按钮的选中状态
        } else {

            // A cell without a recorded text width keeps the full cell width for the underline.
            if (mSelectIndex < mCellTxtLength.size()) {
                btnWidth = mCellTxtLength.get(mSelectIndex);
            }

            // Selected state and stroke width are applied here, so a selection made with animation
            // off shows only after the requestLayout in setSelectedIndex.
            for (int i = 0; i < itemCnt; ++i) {
                Button btn = mCellBtnList.get(i);

                if (mSelectIndex == i) {
                    btn.setSelected(true);
                    btn.getPaint().setStrokeWidth(1.2f);
                } else {
                    btn.setSelected(false);
                    btn.getPaint().setStrokeWidth(0);
                }
            }
        }

        if (mFloatingParam != null) {

            int pdw = (int) ResouceUtil.getDimension2(R.dimen.common_slidingtab_underline_padding);
            // Centers the underline on the text, then insets both ends by pdw. For example, with
            // cell 300, text 60 and pdw 4 at index 1: left = 300 + 120 + 4 = 424 and width = 52.
            // With no selection, 999999 pushes the line far off-screen.
            // While the underline animates, its left margin is left to the animation.
            if (mSmoothRun == null) {
                mFloatingParam.leftMargin = cellWidth * mSelectIndex + (cellWidth - btnWidth) / 2 + pdw;
            }
            // The same inset is removed from both ends, so the underline is 2 * pdw narrower than
            // the text or cell width.
            btnWidth = btnWidth - 2 * pdw;
            mFloatingParam.width = btnWidth;

            if (mFloatingBgView != null) {
                mFloatingBgView.setLayoutParams(mFloatingParam);
            }
        }
        if (mFloatingBgView != null) {
            // Measured at exactly the computed underline width.
            mFloatingBgView.measure(MeasureSpec.makeMeasureSpec(btnWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        // The superclass then measures and lays out the row and the underline with the updated
        // params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 移动底线指示线
     */
    private void smoothMovingMaskTo(int srcIdx, int dstIdx) {
        if (mSmoothRun != null) {
            // Only one animation drives the underline's margin at a time.
            mSmoothRun.stop();
            mSmoothRun = null;
        }

        int itemCnt = mCellBtnList.size();

        // Moving from or to an index with no cell, including the sentinel, starts no animation.
        if (srcIdx < 0 || srcIdx >= itemCnt) {//起始位置不合适
            return;
        }

        if (dstIdx < 0 || dstIdx >= itemCnt) {//目标位置不合适
            return;
        }

        // Uses the current laid-out width, not the width from onMeasure.
        int w = getWidth();
        int textSrcWidth = 0;
        int textDstWidth = 0;
        if (mCellTxtLength != null && srcIdx >= 0 && srcIdx < mCellTxtLength.size()) {
            textSrcWidth = mCellTxtLength.get(srcIdx);
        }

        if (mCellTxtLength != null && dstIdx >= 0 && dstIdx < mCellTxtLength.size()) {
            textDstWidth = mCellTxtLength.get(dstIdx);
        }

        int cellWidth = w / itemCnt;
        // Positions are the left edges of the texts, without the pdw inset. Example: width 900
        // with 3 cells gives 300 per cell; from index 0 with text 60 the start is 120, and to
        // index 2 with text 80 the end is 600 + 110 = 710.
        int startPos = srcIdx * cellWidth + ((cellWidth - textSrcWidth) / 2);
        int endPos = dstIdx * cellWidth + ((cellWidth - textDstWidth) / 2);

        // The runnable reports back through this bar's SmoothMovingCallback methods below.
        mSmoothRun = new TPSmoothMovingRunnable(mHandler, startPos, endPos, this);
        mHandler.post(mSmoothRun);
    }

    @Override
    public void notifyUpdateMovingPosition(int curX) {
        if (mFloatingParam != null && mFloatingBgView != null) {
            // onMeasure skips leftMargin while mSmoothRun is set, so a measure pass does not
            // overwrite these positions.
            mFloatingParam.leftMargin = curX;

            mFloatingBgView.setLayoutParams(mFloatingParam);
            mFloatingBgView.requestLayout();

        }
    }

    @Override
    public void notifyMovingComplete() {
        // Clearing it lets onMeasure place the underline again. The requested layout adds the pdw
        // inset and applies the selected-button styling.
        mSmoothRun = null;

        requestLayout();
    }

    /**
     * 得到指定item 按钮
     */

    public View getTargetItem(int targetIdx) {

        // Returns null for any index outside the cells.
        if (mCellBtnList != null && targetIdx >= 0 && targetIdx < mCellBtnList.size()) {
            Button targetButton = mCellBtnList.get(targetIdx);
            return targetButton;
        } else {
            return null;
        }
    }

    public int getCellTextWidth(int index) {
        // Returns 0 for an index out of range or for a cell built without text.
        if (mCellTxtLength != null && index >= 0 && index < mCellTxtLength.size()) {
            return mCellTxtLength.get(index);
        }
        return 0;
    }
}
