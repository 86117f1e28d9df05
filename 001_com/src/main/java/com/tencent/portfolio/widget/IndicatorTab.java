/*
 * Draws a horizontal row of text tabs, underlines the selected one and reports tab taps to a
 * listener. Tabs come from a semicolon-separated attribute string parsed in the constructor or
 * from setTabList, which rebuilds the child views and a holder list whose positions match the
 * child indexes. The selection lives in mSelectIndex, and setSelectedIndex restyles every holder.
 * Only a tap on a different tab and the out-of-range reset in setTabList notify the listener.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.func_widgetmodule.R;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;

import java.util.ArrayList;
import java.util.List;

public class IndicatorTab extends LinearLayout {

    public interface OnTabClickListener {
        void onIndicatorTabItemClicked(int targetIndex);
    }

    private Context mContext = null;
    /**
     * Kept across setTabList calls, so a rebuilt list keeps the old selection while it is still in
     * range.
     */
    private int mSelectIndex = 0;
    /**
     * Position i holds the views of child i, and setSelectedIndex takes this list's size as the
     * valid range.
     */
    private List<ViewHolder> mViewList = new ArrayList<>();
    private OnTabClickListener mListener = null;

    public IndicatorTab(Context context) {
        // With null attributes the styled lookup gives no content string, so no tabs are built
        // here.
        this(context, null);
        mContext = context;
    }

    public IndicatorTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorTab);
        String content = a.getString(R.styleable.IndicatorTab_IndicatorTab_content);
        a.recycle();
        setContentStrX2C(content);
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type and only stores the
     * tab listener that taps report to.
     */
    public void setOnClickListener(OnTabClickListener listener) {
        mListener = listener;
    }


    public void setTabList(ArrayList<String> names) {

        mViewList.clear();
        removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.indicator_tab_item, this, false);
            ViewHolder holder = new ViewHolder();
            holder.nameTextView = (DesignSpecificationTextView) item.findViewById(R.id.indicator_tab_item_text);
            holder.nameTextView.setText(names.get(i));
            holder.underLine = (ImageView) item.findViewById(R.id.indicator_tab_item_underline);
            // The tag carries the tab's position so the shared click logic can read it back as an
            // Integer.
            item.setTag(Integer.valueOf(i));
            item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (Integer) v.getTag();
                            // Tapping the tab that is already selected does nothing and sends no
                            // callback.
                            if (mSelectIndex != index) {
                                setSelectedIndex(index);
                                if (mListener != null) {
                                    mListener.onIndicatorTabItemClicked(mSelectIndex);
                                }
                            }
                        }
                    }
            );
            mViewList.add(holder);
            addView(item);
        }

        // Example: index 3 is selected and a two-name list arrives, so the selection resets to 0
        // and the listener hears 0. An empty list also lands here, and the setSelectedIndex call
        // below then returns false.
        if (mSelectIndex < 0 || mSelectIndex >= names.size()) {
            mSelectIndex = 0;
            if (mListener != null) {
                mListener.onIndicatorTabItemClicked(mSelectIndex);
            }
        }

        setSelectedIndex(mSelectIndex);

        requestLayout();

    }


    /**
     * 更改当前选中的Tab，当selectedIndex范围错误时，会返回false
     *
     * @param selectedIndex 选中的标签index
     * @return 是否设置成功
     */
    public boolean setSelectedIndex(int selectedIndex) {

        // No listener is called here, so code that changes the selection must react to it itself.
        if (selectedIndex < 0 || selectedIndex > mViewList.size() - 1) {
            return false;
        }

        mSelectIndex = selectedIndex;
        for (int i = 0; i < mViewList.size(); i++) {
            updateBtnColorByState(mViewList.get(i), i == selectedIndex);
        }

        return true;
    }


    private void updateBtnColorByState(ViewHolder holder, boolean isSelect) {


        // Colors are looked up on every call, which is what lets updateTheme pick up new theme
        // colors.
        int highGrayColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
        int lightGrayColor = DesignSpecificationColorUtil.getColor(TPColor.MidGray);

        if (isSelect) {
            holder.nameTextView.setTextColor(highGrayColor);
            holder.nameTextView.setTextWeightStyle(TextWeightStyle.Medium);
            holder.underLine.setVisibility(VISIBLE);
        } else {
            holder.nameTextView.setTextColor(lightGrayColor);
            holder.nameTextView.setTextWeightStyle(TextWeightStyle.Regular);
            // INVISIBLE rather than GONE keeps the underline's space, so tabs keep their height
            // when the selection moves.
            holder.underLine.setVisibility(INVISIBLE);
        }
    }


    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void updateTheme() {
        setSelectedIndex(mSelectIndex);
    }

    private class ViewHolder {
        DesignSpecificationTextView nameTextView;
        ImageView underLine;
    }

    public void setContentStrX2C(String content) {
        // A null or empty string leaves the existing tabs untouched.
        if (!TextUtils.isEmpty(content)) {
            // String.split drops trailing empty pieces: "A;B;" gives two tabs, while "A;;B" gives
            // three with a blank middle one.
            String[] contents = content.split(";");
            ArrayList<String> list = new ArrayList<>();
            for (String con : contents) {
                list.add(con);
            }
            setTabList(list);
        }
    }
}
