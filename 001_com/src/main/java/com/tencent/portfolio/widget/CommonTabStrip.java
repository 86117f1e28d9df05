/*
 * A horizontal LinearLayout of tab views built from a semicolon-separated string attribute, with
 * at most one tab marked selected at a time. initView reads the string, setTabList inflates one
 * CommonTabItemView per piece and tags it with its position, and setSelectedIndex flips the
 * selected state across mViewList. A click on an unselected tab goes through setSelectedIndex
 * before the listener is called, so the listener sees the state already updated. updateList and
 * updateTheme only act on views that setTabList has already created.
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

import java.util.ArrayList;
import java.util.List;

/**
 * des:仅用于动态配置内容的可选view，无添加item等复杂功能
 */

public class CommonTabStrip  extends LinearLayout{
    private Context mContext;
    /**
     * Starts at 0 to match the setSelectedIndex(0) call in initView; the click handler compares
     * against it so taps on the tab that is already selected are ignored.
     */
    private int mSelectIndex = 0;
    private List<CommonTabItemView> mViewList = new ArrayList<>();
    private OnTabStripClickListener mListener = null;

    public CommonTabStrip(Context context) {
        this(context,null);
        mContext = context;
    }

    public CommonTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context, attrs);
    }

    public CommonTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabStrip);
        String contentString = a.getString(R.styleable.CommonTabStrip_CommonTabStrip_content);
        a.recycle();
        if (!TextUtils.isEmpty(contentString)) {
            // For example "A;B;C" gives three tabs tagged 0, 1 and 2, while "A;B;" gives only two
            // because String.split drops trailing empty pieces.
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
    public void setTabOnClickListener(OnTabStripClickListener listener){
        this.mListener = listener;
    }
    /**
     * Renames existing tabs in place by position and never adds or removes views. If tabNames is
     * longer than mViewList, get throws at the first missing position; the exception is caught and
     * printed, and the names already set stay. A shorter list leaves the remaining tabs unchanged.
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
        // Clearing both the list and the children keeps list positions equal to child positions
        // and to the tags set below.
        this.removeAllViews();
        for (int i = 0; i < tabsName.size(); i++) {
            final CommonTabItemView itemView = (CommonTabItemView) LayoutInflater.from(mContext).inflate(R.layout.common_tab_item, this, false);
            itemView.setText(tabsName.get(i));
            // The tag carries the position back to the shared click handler, which unboxes it as
            // an Integer.
            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    if (index != mSelectIndex) {
                        setSelectedIndex(index);   //处理UI切换
                        if (mListener != null){
                            mListener.onTabStripItemClicked(mSelectIndex);  //触发点击事件
                        }
                    }
                }
            });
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
        // Rejects anything outside 0..size-1, which is every index when there are no tabs, without
        // touching mSelectIndex or any view.
        if (selectedIndex < 0 || selectedIndex > mViewList.size() - 1) {
            return false;
        }
        mSelectIndex = selectedIndex;
        for (int i = 0; i < mViewList.size(); i++) {
            updateBtnColorByState(mViewList.get(i), i == selectedIndex);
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

    public interface OnTabStripClickListener {
        void onTabStripItemClicked(int selectedIndex);
    }
}
