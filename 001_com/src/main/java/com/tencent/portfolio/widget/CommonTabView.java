/*
 * A horizontal tab row built from a semicolon-separated attribute string, with an optional blank
 * spacer before the first tab and a scroll callback on selection. initView reads the layout
 * attributes and, if content is present, calls setTabList and then setSelectedIndex(0). setTabList
 * inflates one CommonTabItemView per name and wires a click handler that reselects and then
 * notifies mListener with the new index. setSelectedIndex also compares the chosen tab's centre
 * with half the screen width and reports a scroll distance to mScrollListener, so a scrolling
 * parent can move the tab toward the middle.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.JarEnv;

import java.util.ArrayList;
import java.util.List;

//仅用于动态配置内容的选项卡，选中时可通知标题水平滚动
public class CommonTabView  extends LinearLayout{
    private Context mContext;
    private float textSize = 13;
    private int mSelectIndex = 0;
    private List<CommonTabItemView> mViewList = new ArrayList<>();
    private OnTabClickListener mListener = null;
    // 菜单名称行的左边距是否需要设置
    protected boolean isSetMarginLeft = false;
    /**
     * Spacer width in pixels as returned by getDimension; it is only applied when isSetMarginLeft
     * is true and this value is non-zero.
     */
    protected float mMarginLeft = 0;
    protected int index =-1;
    private OnTitleScrollListener mScrollListener;
    private CommonTabView mLinkageView;

    public CommonTabView(Context context) {
        this(context,null);
        mContext = context;
    }

    public CommonTabView(Context context, AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        initView(context, attrs);
    }

    public CommonTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView);
        index = a.getInt(R.styleable.MultipleStatusView_index,index);
        isSetMarginLeft = a.getBoolean(R.styleable.MultipleStatusView_isSetMarginLeft, false);
        mMarginLeft = a.getDimension(R.styleable.MultipleStatusView_marginLeft, 0);
        textSize = a.getDimension(R.styleable.MultipleStatusView_textSize, 12);
        String contentString = a.getString(R.styleable.MultipleStatusView_tp_content);
        a.recycle();
        if (!TextUtils.isEmpty(contentString)) {
            // As with the other tab row, "A;B;C" yields three tabs and a trailing ";" adds no
            // empty tab because split drops trailing empty pieces.
            String[] strings = contentString.split(";");
            ArrayList<String> tabViewList = new ArrayList<>();
            for(String tab : strings) {
                tabViewList.add(tab);
            }
            setTabList(tabViewList);
            setSelectedIndex(0);

        }
    }

    /**
     * 设置点击监听接口
     */
    public void setTabOnClickListener(OnTabClickListener listener){
        this.mListener = listener;
    }
    
    /**
     * Renames existing tabs by position only. A tabNames list longer than mViewList makes get
     * throw at the first missing position; that exception is caught and printed, and the names
     * already set remain.
     */
    public void updateList(ArrayList<String> tabNames) {

        try {
            for (int i = 0; i < tabNames.size(); i++) {
                CommonTabItemView itemView = mViewList.get(i);
                itemView.setText(tabNames.get(i));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setTabList(ArrayList<String> tabsName) {
        mViewList.clear();
        this.removeAllViews();
        for (int i = 0; i < tabsName.size(); i++) {
            // The inflated root of this layout must be a CommonTabItemView, or the cast throws
            // ClassCastException.
            final CommonTabItemView itemView = (CommonTabItemView) LayoutInflater.from(mContext).inflate(R.layout.common_tab_view_item, this, false);
            itemView.setText(tabsName.get(i));
            // The tag holds the list position, not the child position, so it stays correct when
            // the spacer shifts every tab one child to the right.
            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    int index = (Integer) v.getTag();
                    if (index != mSelectIndex)
                    {
                        setSelectedIndex(index);  //处理UI切换

                        if (mListener != null)   //触发点击事件
                        {
                            mListener.onTabItemClicked(mSelectIndex);
                        }
                    }
                }
            });

            //如果需要设置起始左边距，第一个item前面设置一空白view
            if (isSetMarginLeft && (mMarginLeft != 0)){
                // The spacer is added once, before the first tab, with width (int) mMarginLeft and
                // height MATCH_PARENT. It is not put in mViewList, so list positions and tags
                // stay 0-based even though tab i becomes child i + 1.
                if (i == 0){
                    this.addView(new View(this.getContext()),new LinearLayout.LayoutParams((int)mMarginLeft,LinearLayout.LayoutParams.MATCH_PARENT));
                }
            }
            mViewList.add(itemView);
            this.addView(itemView);

        }
        this.requestLayout();
    }

    /**
     * 设置选中索引
     * @return 选中索引合法返回true，否则false
     */
    public boolean setSelectedIndex(int selectedIndex) {
        // An index outside 0..size-1 returns false before any state changes or scroll callback,
        // which is every index when there are no tabs.
        if (selectedIndex < 0 || selectedIndex > mViewList.size() - 1) {
            return false;
        }
        mSelectIndex = selectedIndex;
        for (int i = 0; i < mViewList.size(); i++) {
            updateBtnColorByState(mViewList.get(i), i == selectedIndex);
        }
        /*
        因为tab文字以 居中对齐，因此现在是以该view中心位置为标准，屏幕中心位置为目标。也可以取消该处，改为以tab的左边距为准
         */
        final View view = mViewList.get(selectedIndex);
        // Centre x in the parent's coordinates. Example: left 500 and width 120 give 560; with a
        // screen width of 1080 the target is 540, so 20 is reported. A centre at or left of 540
        // reports 0.
        final int centerPos = view.getLeft() + view.getWidth() / 2;
        // Before the first layout pass getLeft and getWidth are 0, so centerPos is 0 and nothing
        // is reported; this is the case for the setSelectedIndex(0) call made from initView.
        if (centerPos > 0 && mScrollListener != null){
            if (centerPos > JarEnv.sScreenWidth / 2f){
                final int scroll = (int)(centerPos - JarEnv.sScreenWidth / 2f);
                mScrollListener.onTitleScroll(this,scroll);
            }else {
                mScrollListener.onTitleScroll(this,0);
            }
        }
        return true;
    }

    private void updateBtnColorByState(CommonTabItemView itemView, boolean isSelected) {
        itemView.setSelected(isSelected);
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void updateTheme() {
        for (CommonTabItemView itemView : mViewList) {
            itemView.doThemeUpdate();
        }
    }

    public interface OnTabClickListener {
        void onTabItemClicked(int selectedIndex);
    }

    /**
     * 菜单水平滚动监听接口
     * **/
    public interface OnTitleScrollListener {
        /**
         * distance is a pixel offset, 0 or more, computed in setSelectedIndex; the view argument
         * lets one listener serve several tab rows.
         */
        void onTitleScroll(CommonTabView view, int distance);
    }

    public void setOnTitleScrollListener(OnTitleScrollListener listener){
        this.mScrollListener = listener;
    }

    public void setLinkageView(CommonTabView mView) {
        this.mLinkageView = mView;
    }
}
