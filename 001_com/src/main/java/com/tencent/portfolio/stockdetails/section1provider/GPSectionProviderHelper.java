/*
 * Manages one category tab, at a fixed index, shared by a primary toolbar and an optional second
 * toolbar, each of which may be a ToolsBar or a ScrollableToolsBar. The private *2 helpers
 * dispatch on the runtime type and repeat each label or popup-indicator change on both bars,
 * silently ignoring other view types. refreshSection sets the tab's indicator from the primary
 * bar's selection and then binds a click handler to the tab button on each bar. Clicking the tab
 * while another tab is selected passes the click to the bar's own handler; clicking it while it is
 * selected opens a two-item filter popup. Picking an item relabels the tab, notifies the listener
 * and reports a click event.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.common.control.ScrollableToolsBar;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;

import java.util.ArrayList;

/**
 * @ClassName GPSectionProviderHelper
 * @Description 分类工具栏的公用功能点
 * */
public class GPSectionProviderHelper {

    private final Context context;
    private final View toolsBarView;                       //分类工具栏对象
    private final View secondToolsBarView;                 //第二个分类工具栏对象
    private final IGroupBtnSelectedListener listener;
    private final BaseStockData stockData;
    private final int sectionType;
    /**
     * Index of the tab this helper controls, used on both bars.
     */
    private final int position;

    public GPSectionProviderHelper(
            Context con, int secType, int cellPosition,
            View toolsBar, View secondToolsBar,
            IGroupBtnSelectedListener l,
            BaseStockData data
    ) {
        context=con;
        sectionType=secType;
        position=cellPosition;
        toolsBarView=toolsBar;
        secondToolsBarView=secondToolsBar;
        listener=l;
        stockData=data;
    }

    /** 获取 选中项tab标签的index */
    private int getSelectedIndex(){
        // Stays -1 when the primary bar is neither supported type, so the tab then counts as not
        // selected.
        int selectedIndex=-1;
        if (toolsBarView instanceof ToolsBar){
            ToolsBar bar=(ToolsBar)toolsBarView;
            selectedIndex=bar.selectedIndex();
        }else if (toolsBarView instanceof ScrollableToolsBar){
            ScrollableToolsBar bar=(ScrollableToolsBar)toolsBarView;
            selectedIndex= bar.selectedIndex();
        }
        return  selectedIndex;
    }

    /** 设置分类条目的弹出指示图状态 */
    private void setItemPopup2(int index,boolean isPopup){
        if (toolsBarView instanceof ToolsBar){
            ToolsBar bar=(ToolsBar)toolsBarView;
            bar.setItemPopup(index,isPopup);
        }else if (toolsBarView instanceof ScrollableToolsBar){
            ScrollableToolsBar bar=(ScrollableToolsBar)toolsBarView;
            bar.setItemPopup(index,isPopup);
        }
        if (secondToolsBarView!=null){
            if (secondToolsBarView instanceof ToolsBar){
                ToolsBar bar=(ToolsBar) secondToolsBarView;
                bar.setItemPopup(index,isPopup);
            }else if (secondToolsBarView instanceof ScrollableToolsBar){
                ScrollableToolsBar bar=(ScrollableToolsBar)secondToolsBarView;
                bar.setItemPopup(index,isPopup);
            }
        }
    }

    /** 设置分类条目的标题 */
    private void setItemLabel2(int index,String title){
        if (toolsBarView instanceof ToolsBar){
            ToolsBar bar=(ToolsBar)toolsBarView;
            bar.setItemLabel(index,title);
        }else if (toolsBarView instanceof ScrollableToolsBar){
            ScrollableToolsBar bar=(ScrollableToolsBar)toolsBarView;
            bar.setItemLabel(index,title);
        }
        if (secondToolsBarView!=null){
            if (secondToolsBarView instanceof ToolsBar){
                ToolsBar bar=(ToolsBar) secondToolsBarView;
                bar.setItemLabel(index,title);
            }else if (secondToolsBarView instanceof ScrollableToolsBar){
                ScrollableToolsBar bar=(ScrollableToolsBar)secondToolsBarView;
                bar.setItemLabel(index,title);
            }
        }
    }

    /** 隐藏分类条目的弹出指示图 */
    private void hideItemPopup2(int index){
        if (toolsBarView instanceof ToolsBar){
            ToolsBar bar=(ToolsBar)toolsBarView;
            bar.hideItemPopup(index);
        }else if (toolsBarView instanceof ScrollableToolsBar){
            ScrollableToolsBar bar=(ScrollableToolsBar)toolsBarView;
            bar.hideItemPopup(index);
        }
        if (secondToolsBarView!=null){
            if (secondToolsBarView instanceof ToolsBar){
                ToolsBar bar=(ToolsBar) secondToolsBarView;
                bar.hideItemPopup(index);
            }else if (secondToolsBarView instanceof ScrollableToolsBar){
                ScrollableToolsBar bar=(ScrollableToolsBar)secondToolsBarView;
                bar.hideItemPopup(index);
            }
        }
    }

    /** 获取分类条目的视图 */
    private View getTargetItem2(View bar,int index){
        // Unsupported or null bars give null, which makes bindClickListener return early.
        View targetView=null;
        if (bar instanceof ToolsBar){
            ToolsBar tb=(ToolsBar)bar;
            targetView=tb.getTargetItem(index);
        }else if (bar instanceof ScrollableToolsBar){
            ScrollableToolsBar tb=(ScrollableToolsBar)bar;
            targetView=tb.getTargetItem(index);
        }
        return  targetView;
    }

    /** 获取分类条目的文字宽度 */
    private int getCellTextWidth2(View bar,int index){
        int textWidth=0;
        if (bar instanceof ToolsBar){
            ToolsBar tb=(ToolsBar)bar;
            textWidth=tb.getCellTextWidth(index);
        }else if (bar instanceof ScrollableToolsBar){
            ScrollableToolsBar tb=(ScrollableToolsBar)bar;
            textWidth=tb.getCellTextWidth(index);
        }
        return textWidth;
    }

    /**
     * 视图刷新（主要用来绑定分类栏的点击事件）
     * */
    public void refreshSection(){
        int selectedIndex=getSelectedIndex();
        // An unselected tab has its popup indicator hidden; a selected tab shows it in the closed
        // state.
        if (selectedIndex!=position){
            hideItemPopup2(position);
        }else{
            setItemPopup2(position,false);
        }
        bindClickListener(toolsBarView);
        // A null second bar is harmless here because its target lookup returns null.
        bindClickListener(secondToolsBarView);
    }


    ///////////////////////////////////////////////////////////////////////
    // 多分类弹出框相关
    //

    /** 绑定点击事件（主要为了弹出分类菜单和计算弹框偏移量） */
    private void bindClickListener(View bar){
        View targetView=getTargetItem2(bar,position);
        // Also false for null, so tabs that are missing or not buttons get no handler.
        if (!(targetView instanceof Button)){
            return;
        }
        Button button=(Button) targetView;
        // This replaces the button's previous click listener, so the bar's own handling is reached
        // only through the forwarding below.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedIndex=getSelectedIndex();
                if (selectedIndex!=position){//非当前分类被点击
                    //当前分类条非已选子项，触发其自身的OnClickListener事件
                    if (bar instanceof View.OnClickListener){
                        View.OnClickListener listener=(View.OnClickListener) bar ;
                        listener.onClick(v);
                    }
                }else{//当前分类已是选中项，显示其多级分类弹窗
                    int width=button.getWidth();
                    // Centres the popup under the label text: a 200px button with 120px of text
                    // gives an offset of 40.
                    int offset=(width-getCellTextWidth2(bar,position))/2;
                    int type=0;//标签为“新闻”时为0，否则为1
                    // Mode 0 only when the label still reads exactly as updateLabel writes it for
                    // item 0; any other text, including the item 1 label, gives mode 1.
                    if (!button.getText().equals("新闻")){
                        type=1;
                    }
                    showPopup(type,button,offset,new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Here position is the popup item index, which hides the field; the
                            // tab index is therefore read through
                            // GPSectionProviderHelper.this.position.
                            updateLabel(position);
                            if (null != listener){
                                listener.onGroupBtnSelectedDetail(sectionType,GPSectionProviderHelper.this.position,position,toolsBarView);
                            }
                        }
                    });
                }
            }
        });
    }

    /** 根据筛选类型 更新分类标题 */
    public void updateLabel(int position){
        // Item 0 gets the first label and any other index the second, written on both bars.
        if (position==0){
            setItemLabel2(this.position,"新闻");
        }else{
            setItemLabel2(this.position,"重要");
        }
    }


    /**
     * Built lazily on the first popup and reused afterwards.
     */
    private ArrayList<String> filterItems;//资讯筛选条件
    private SectionChangePopupWindow popupWindow;//筛选浮窗

    /** 显示筛选菜单*/
    private void showPopup(int mode,View anchor,int offset, AdapterView.OnItemClickListener listener){
        // At most one popup exists; an open one is dismissed before a new one is created.
        if (popupWindow!=null){
            popupWindow.dismiss();
            popupWindow=null;
        }
        if (null==filterItems){
            filterItems=new ArrayList<>();
            filterItems.add("全部新闻");
            filterItems.add("重要新闻");
        }
        popupWindow=new SectionChangePopupWindow(context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener!=null){
                    listener.onItemClick(parent,view,position,id);
                }
                // Dismisses after the caller's handler has run; the dismiss listener also resets
                // the indicator.
                if (popupWindow!=null){
                    popupWindow.dismiss();
                    popupWindow=null;
                }
                if (stockData!=null){
                    // The event is reported only when stock data was given.
                    CBossReporter.reportSingleProperty("hangqing.geguye.news_filter_click","stockid",stockData.mStockCode.toString(4));
                }
            }
        },filterItems,anchor,offset,mode);
        popupWindow.showPopup();
        // The listener is set after showing; on dismissal it closes the tab's indicator and drops
        // the reference.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setItemPopup2(position,false);
                popupWindow=null;
            }
        });
        // Marks the indicator as open only after the popup has been shown.
        setItemPopup2(position,true);
    }
}
