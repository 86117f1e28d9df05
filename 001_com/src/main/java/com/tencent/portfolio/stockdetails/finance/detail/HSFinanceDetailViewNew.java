/*
 * Builds a bottom tab bar of report-kind filters. setTabData fills parallel title and type lists
 * from the market and the report kinds offered, then adds one equal-width Button per title to the
 * panel found in the inflated navigation-bar layout. A tap sends a type string to the callback
 * given through setFdv and then restyles every tab, so the tapped tab is highlighted and can't be
 * clicked again. The first tab starts out selected.
 */
package com.tencent.portfolio.stockdetails.finance.detail;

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

public class HSFinanceDetailViewNew extends RelativeLayout{    
    
    /**
     * tabButtons, tabTitles and tabTypes line up by index; entry i of each describes the same tab.
     */
    private ArrayList<Button> tabButtons = new ArrayList<Button>();
    private ArrayList<String> tabTitles = new ArrayList<String>();
    /**
     * Entry 0 is 4 for the all tab, but dispatchTabClick sends "all" for that tab rather than this
     * number.
     */
    private ArrayList<Integer> tabTypes = new ArrayList<Integer>();
    private FinanceDeailViewCallBack callBack;
    
    private LayoutInflater inflater = null;
    private LinearLayout bottomPanel;
    
    /**
     * These four colors are read once, when the view is created, so later skin changes don't reach
     * them.
     */
    private int titleSelectColor = SkinResourcesUtils.getColor(R.color.finance_detail_bottom_tab_title_select);
    private int titleUnselectColor = SkinResourcesUtils.getColor(R.color.finance_detail_bottom_tab_title_unselect);
    private int bgSelectColor = SkinResourcesUtils.getColor(R.color.finance_detail_bottom_tab_bg_select);
    private int bgUnselectColor = SkinResourcesUtils.getColor(R.color.finance_detail_bottom_tab_bg_unselect);
    
    /**
     * Kept so that createTabButtons can create Buttons.
     */
    private Context context;

    public HSFinanceDetailViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.finance_listview_navigationbar, this);
        initBottomPanel();
    }
    
    public HSFinanceDetailViewNew(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.finance_listview_navigationbar, this);
        initBottomPanel();
    }
    
    /**
     * Appends one Button per title to tabButtons and bottomPanel and clears neither first; tab 0
     * is styled as selected and made unclickable.
     */
    private void createTabButtons() {
        if(tabTitles!=null && tabTitles.size()>0) {
            int size = tabTitles.size();
            for(int i=0; i<size; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                params.weight = 1;
                final int position = i;
                Button array=new Button(context);
                array.setText(tabTitles.get(i));
                if(i==0) {
                    array.setTextColor(titleSelectColor);
                    array.setBackgroundColor(bgSelectColor);
                    array.setClickable(false);
                } else {
                    array.setTextColor(titleUnselectColor);
                    array.setBackgroundColor(bgUnselectColor);
                    array.setClickable(true);
                }
                array.setLayoutParams(params);
                tabButtons.add(array);
                // Both position and buttonIndex equal i: dispatch gets the one-based i+1, and
                // setSelectedTab gets the zero-based i.
                final int buttonIndex = i;
                array.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reports the tap before restyling; setFdv must have been called by now,
                        // since callBack is used directly.
                        dispatchTabClick(position+1);
                        setSelectedTab(buttonIndex);
                    }

                });
                bottomPanel.addView(array);
            }
        }
    }
    
    /**
     * index must be a valid tab position. The chosen tab is made unclickable so that it can't fire
     * again, and every other tab becomes clickable with the unselected colors.
     */
    public void setSelectedTab(int index) {
        if(tabButtons!=null && tabButtons.size()>0) {
            tabButtons.get(index).setClickable(false);
            tabButtons.get(index).setTextColor(titleSelectColor);
            tabButtons.get(index).setBackgroundColor(bgSelectColor);
            int size = tabButtons.size();
            for (int i = 0; i < size; i++) {
                if(i != index) {
                    tabButtons.get(i).setClickable(true);
                    tabButtons.get(i).setTextColor(titleUnselectColor);
                    tabButtons.get(i).setBackgroundColor(bgUnselectColor);
                }
            }
        }
    }
    
    private void initBottomPanel() {
        bottomPanel = (LinearLayout) findViewById(R.id.finance_bottom_panel);
    }
    
    /**
     * Position 1 sends "all". Positions 2 to 5 send tabTypes at position-1 as a string. Any other
     * value sends nothing. For example, in the US market with latestType ["0","2"], the types are
     * 4,0,2, and tapping the third tab gives position 3 and sends "2".
     */
    private void dispatchTabClick(int position) {
        switch (position) {
        case 1:
            callBack.financeDetailViewOnClicked("all");
            break;
        case 2:
            callBack.financeDetailViewOnClicked(tabTypes.get(1).toString());
            break;
        case 3:
            callBack.financeDetailViewOnClicked(tabTypes.get(2).toString());
            break;
        case 4:
            callBack.financeDetailViewOnClicked(tabTypes.get(3).toString());
            break;
        case 5:
            callBack.financeDetailViewOnClicked(tabTypes.get(4).toString());
            break;
        default:
            break;
        }
    }
    
    public void setFdv(FinanceDeailViewCallBack callBack) {
        this.callBack = callBack;
    }
    
    /**
     * A null list does nothing; each non-null call appends further tabs to the existing ones.
     */
    public void setTabData(String marketType, List<String> latestType) {
        if(latestType!=null) {
            this.buildTabItems(marketType, latestType);
            createTabButtons();
        }
    }
    
    /**
     * Tabs always come in type order 0, 1, 2, 3, whatever order latestType has, and contains()
     * means duplicates add no extra tab. The US branch has no type 3 and labels type 2 differently
     * from the other branch.
     */
    private void buildTabItems(String marketType, List<String> latestType) {
        if(latestType==null) {
            return;
        }
        // The all tab is always first, so any non-null list yields at least one tab.
        tabTitles.add("全部");
        tabTypes.add(4);
        if("us".equals(marketType)) {
            if(latestType.contains("0")) {
                tabTitles.add("年报");
                tabTypes.add(0);
            }
            if(latestType.contains("1")) {
                tabTitles.add("中报");
                tabTypes.add(1);
            }
            if(latestType.contains("2")) {
                tabTitles.add("单季报");
                tabTypes.add(2);
            }
        } else {
            if(latestType.contains("0")) {
                tabTitles.add("年报");
                tabTypes.add(0);
            }
            if(latestType.contains("1")) {
                tabTitles.add("中报");
                tabTypes.add(1);
            }
            if(latestType.contains("2")) {
                tabTitles.add("一季报");
                tabTypes.add(2);
            }
            if(latestType.contains("3")) {
                tabTitles.add("三季报");
                tabTypes.add(3);
            }
        }
    }
    
    /**
     * Receives "all" or the digit of the chosen report type.
     */
    public interface FinanceDeailViewCallBack {
        public abstract void financeDetailViewOnClicked(String type);
    }
}
