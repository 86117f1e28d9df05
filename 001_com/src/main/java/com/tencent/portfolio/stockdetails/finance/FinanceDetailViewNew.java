/*
 * Builds a row of tab buttons for the finance detail screen from the report-type codes passed to
 * setupNavigation, with a leading tab and market-dependent labels. buildTitles fills the parallel
 * titles and types lists, and addButtons creates one button per title in the inflated bottom
 * panel. A click reports the tab's type string to the callback and then marks that tab selected.
 * The callback must be set with setFdv before any tab is tapped. Each setupNavigation call appends
 * tabs, and nothing clears the earlier ones.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签界面
 */
public class FinanceDetailViewNew extends RelativeLayout {

    private Context context;

    /**
     * 标签
     */
    private List<String> btnTitles = null;
    /**
     * 底部按钮
     */
    private ArrayList<Button> buttons = new ArrayList<Button>();
    /**
     * 标题文字
     */
    private ArrayList<String> titles = new ArrayList<String>();

    /**
     * Type code for the title at the same index. The leading tab stores 4, and the codes present
     * in the input are stored as 0 to 3.
     */
    private ArrayList<Integer> types = new ArrayList<Integer>();
    /**
     * Inflater
     */
    private LayoutInflater inflater = null;
    /**
     * 点击回调
     */
    private FinanceDeailViewCallBack callBack;

    private LinearLayout bottomPanel;

    /**
     * Both colors are resolved once, when the view is constructed, so later skin changes do not
     * recolor existing buttons.
     */
    private int selectedTextColor = SkinResourcesUtils
            .getColor(R.color.stockdetail_section_finance_lirunbiao_bottom_selected_textcolor);
    private int unselectedTextColor = SkinResourcesUtils
            .getColor(R.color.stockdetail_section_finance_lirunbiao_bottom_unselected_textcolor);


    public FinanceDetailViewNew(Context con) {
        super(con);
        context = con;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.finance_listview_navigationbar, this);
        findViews();
    }

    public FinanceDetailViewNew(Context con, AttributeSet attrs) {
        super(con, attrs);
        context = con;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.finance_listview_navigationbar, this);
        findViews();
    }

    // 添加自定义类型按钮

    private void addButtons() {
        if (titles != null && titles.size() > 0) {
            for (int i = 0, j = titles.size(); i < j; i++) {

                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                btnParams.gravity = Gravity.CENTER;

                // Copied to a final local so each click listener keeps its own zero-based tab
                // index.
                final int index = i;

                Button btn = new Button(context);
                btn.setText(titles.get(i));
                btn.setBackground(null);// 背景色为透明

                // The first tab starts selected and not clickable, so tapping the active tab does
                // nothing.
                if (i == 0) {// 设置选中状态
                    btn.setTextColor(selectedTextColor);
                    btn.setClickable(false);
                } else {
                    btn.setTextColor(unselectedTextColor);
                    btn.setClickable(true);
                }

                btn.setLayoutParams(btnParams);

                buttons.add(btn);

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The callback receives the one-based position before the visual selection
                        // moves. For example, tapping the third button calls notifyCallBack(3).
                        notifyCallBack(index + 1);
                        selectButton(index);
                    }
                });
                bottomPanel.addView(btn);
            }
        }


    }

    /**
     * 选择按钮
     */
    public void selectButton(int index) {
        // Marks the button at the zero-based index as selected and disables it. It then re-enables
        // every other button and sets the unselected color on it, so exactly one tab is inactive
        // at a time.
        if (buttons != null && buttons.size() > 0) {
            buttons.get(index).setClickable(false);
            buttons.get(index).setTextColor(selectedTextColor);

            for (int i = 0, j = buttons.size(); i < j; i++) {
                if (i != index) {
                    buttons.get(i).setClickable(true);
                    buttons.get(i).setTextColor(unselectedTextColor);
                }
            }

        }
    }

    /**
     * 寻找需要使用的组件
     */
    private void findViews() {
        bottomPanel = (LinearLayout) findViewById(R.id.finance_bottom_panel);
    }

    /**
     * 通知回调所选标签对应的类型
     */
    private void notifyCallBack(int index) {
        // Maps a one-based tab position to the string sent to the callback. Position 1 sends
        // "all", and position n from 2 to 5 sends types.get(n - 1). For codes ["0","2"] outside us
        // and uk, types is [4, 0, 2], so position 3 sends "2". Positions above 5 send nothing.
        switch (index) {
            case 1:// 全部
                callBack.financeDetailViewOnClicked("all");
                break;
            case 2:
                callBack.financeDetailViewOnClicked(types.get(1).toString());
                break;
            case 3:
                callBack.financeDetailViewOnClicked(types.get(2).toString());
                break;
            case 4:
                callBack.financeDetailViewOnClicked(types.get(3).toString());
                break;
            case 5:
                callBack.financeDetailViewOnClicked(types.get(4).toString());
                break;
        }
    }

    public FinanceDeailViewCallBack getFdv() {
        return callBack;
    }

    public void setFdv(FinanceDeailViewCallBack fdv) {
        this.callBack = fdv;
    }

    public List<String> getBtnTitle() {
        return btnTitles;
    }

    public void setBtnTitle(List<String> btn_title) {
        this.btnTitles = btn_title;
    }

    /**
     * A null title list leaves the panel empty; otherwise the codes become tabs and buttons in one
     * pass.
     */
    public void setupNavigation(String market, List<String> titles) {
        this.btnTitles = titles;
        if (btnTitles != null) {
            buildTitles(market, titles);
            addButtons();
        }
    }

    /**
     * 设置标签
     */
    private void buildTitles(String market, List<String> btnTitles) {// 0 -> 年报，1
        // -> 中报，2 -> 一季度，3 ->
        // 三季度

        if (btnTitles == null) {
            return;
        }

        // The leading tab is always added first, whatever codes are given.
        titles.add("\u5168\u90e8");
        types.add(4);

        // For "us" and "uk", only codes "0", "1" and "2" produce tabs, and code "2" gets a
        // different label than in other markets. Elsewhere, code "3" adds a fourth tab. Tabs
        // follow this fixed order, not the order of the input list.
        if ("us".equals(market) || "uk".equals(market)) {// 美股、英股 可以有 全部、年报、中报、单季报
            if (btnTitles.contains("0")) {
                titles.add("\u5e74\u62a5");
                types.add(0);
            }
            if (btnTitles.contains("1")) {
                titles.add("\u4e2d\u62a5");
                types.add(1);
            }
            if (btnTitles.contains("2")) {
                titles.add("\u5355\u5b63\u62a5");
                types.add(2);
            }

        } else {
            if (btnTitles.contains("0")) {
                titles.add("\u5e74\u62a5");
                types.add(0);
            }
            if (btnTitles.contains("1")) {
                titles.add("\u4e2d\u62a5");
                types.add(1);
            }
            if (btnTitles.contains("2")) {
                titles.add("\u4e00\u5b63\u62a5");
                types.add(2);
            }

            if (btnTitles.contains("3")) {
                titles.add("\u4e09\u5b63\u62a5");
                types.add(3);
            }
        }

    }

    /**
     * Receives "all" or a numeric type code as a string when a tab is tapped.
     */
    public interface FinanceDeailViewCallBack {
        public void financeDetailViewOnClicked(String state);
    }

}
