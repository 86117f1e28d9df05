/*
 * Shows a table of shareholder rows that is built in code, not from a layout per row. onCreate
 * reads the skin colors and the show mode, and onCreateView inflates the page and keeps the row
 * container. showDetails then rebuilds the container with one horizontal row per entry, each
 * holding four weighted cells from createCell. showDetails uses contentLayout, so it needs
 * onCreateView to have run first. The fourth cell is colored by its leading sign, and the show
 * mode decides which color each sign gets.
 */
package com.tencent.portfolio.stockdetails.usProfiles;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class USShareholderFragment extends TPBaseFragment {

    /**
     * True when the show mode is 0; it decides whether a leading "+" gets increaseTextColor or
     * decreaseTextColor in the change column, and the reverse for "-".
     */
    private boolean isRedRising;
    private int increaseTextColor;
    private int decreaseTextColor;
    private int basicInfoTextColor;

    private LinearLayout contentLayout;

    public USShareholderFragment() {
        setFragmentName("USShareholderFragment");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three colors are resolved once per onCreate and reused for every change cell built
        // later; the common cell color in createCell is read again for each cell.
        increaseTextColor = SkinResourcesUtils.getColor(R.color.us_profile_increase_share_text);
        decreaseTextColor = SkinResourcesUtils.getColor(R.color.us_profile_decrease_share_text);
        basicInfoTextColor = SkinResourcesUtils.getColor(R.color.us_profile_basic_info_text);
        isRedRising = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.stockdetails_shareholder_us_fragment_layout, container, false);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.us_shareholder_content_ll);
        return rootView;
    }

    /**
     * 填充数据
     *
     * @param data
     */
    public void showDetails(List<USShareholderData.DataBean.DetailBean> data) {
        // The dimension is cast to int, so any fractional pixel part is dropped; marginTop becomes
        // both the top and the bottom margin of each row.
        int marginTop = (int) (getContext().getResources().getDimension(R.dimen.us_profiles_marginTop));
        int marginLeft = (int) (getContext().getResources().getDimension(R.dimen.us_profiles_marginLeft));
        // Clearing first makes each call replace the table rather than append to it; an empty list
        // leaves it empty, and data must be non-null because of data.size().
        contentLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            USShareholderData.DataBean.DetailBean detailBean = data.get(i);
            LinearLayout tempLayout = new LinearLayout(this.getContext());
            tempLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            tempParams.topMargin = marginTop;
            tempParams.bottomMargin = marginTop;
            // The type argument picks each cell's weight and alignment in createCell, so the four
            // columns share the row as 4:3:2:3.
            TextView shareTypeText = createCell(detailBean.getGdmc(), 1);
            TextView shareNumber = createCell(detailBean.getCgs(), 2);
            TextView shareRatio = createCell(detailBean.getZb(), 3);
            TextView shareHolderDecrease = createCell(detailBean.getBd(), 4);
            tempLayout.addView(shareTypeText);
            tempLayout.addView(shareNumber);
            tempLayout.addView(shareRatio);
            tempLayout.addView(shareHolderDecrease);
            contentLayout.addView(tempLayout, tempParams);
        }
    }

    /**
     * 生成Cell
     *
     * @param text
     * @param type 1 股东名称(最左) 2 持股数(居中) 3 占比（居右） 4 变动（居右）
     * @return
     */
    private TextView createCell(String text, int type) {
        TextView textView = new TextView(this.getContext());
        textView.setTextSize(13);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
        textView.setText(text);
        LinearLayout.LayoutParams params;
        // Width 0 with a weight lets the row split its width by weight: with weights 4, 3, 2 and 3
        // (sum 12), a 1200px row gives 400, 300, 200 and 300px, less the right margin on the ratio
        // cell.
        if (type == 1) {
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,4f);
            textView.setGravity(Gravity.LEFT);
        } else if (type == 2) {
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,3f);
            params.gravity = Gravity.CENTER_VERTICAL;
            textView.setGravity(Gravity.CENTER);
        } else if (type == 3) {
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,2f);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = JarEnv.dip2pix(5);
            textView.setGravity(Gravity.RIGHT);
        } else {
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,3f);
            params.gravity = Gravity.CENTER_VERTICAL;
            textView.setGravity(Gravity.RIGHT);
            // For example, "-1000" gets decreaseTextColor when isRedRising is true and
            // increaseTextColor otherwise; text with neither sign gets basicInfoTextColor.
            if (text.startsWith("-")) {
                textView.setTextColor(isRedRising ? decreaseTextColor : increaseTextColor);
            } else if (text.startsWith("+")) {
                textView.setTextColor(isRedRising ? increaseTextColor : decreaseTextColor);
            } else {
                textView.setTextColor(basicInfoTextColor);
            }
        }
        textView.setLayoutParams(params);
        return textView;
    }
}
