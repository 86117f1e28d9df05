/*
 * Builds the category toolbar for a futures section from a layout once, in the constructor, and
 * hands out that same view as the group view. Selection changes on the embedded ToolsBar are
 * forwarded to IGroupBtnSelectedListener together with the section type given at construction. The
 * group count is the fixed 14, and the selected-position list is seeded with 0. clearGroup drops
 * the listener, the ToolsBar and the context, so later selections reach no one, while the inflated
 * view itself is kept.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;

import java.util.ArrayList;

/**
 * @ClassName FuturesWithoutNewsSection1Provider
 * @Description 国内商品期货（不包含期货资讯） 视图构建者
 * */
public class FuturesWithoutNewsSection1Provider implements ToolsBar.SelectChangedListener,IGroupComponent {

    /**
     * The list always starts with index 0. After clearGroup it is null, so getGroupPositions returns
     * null from then on.
     */
    private ArrayList<Integer> selectedIndexes=new ArrayList<>();

    private Context context=null;
    private View toolbarView=null;
    private ToolsBar toolsBar=null;
    /**
     * The default of 2 is always replaced by the constructor; the value is passed as the first
     * argument of every selection callback.
     */
    private int sectionType= 2;
    private IGroupBtnSelectedListener listener;

    public FuturesWithoutNewsSection1Provider(Context con, int secType,IGroupBtnSelectedListener l) {
        super();
        context=con;
        sectionType=secType;
        listener=l;
        // Inflated without a parent and without attaching, so the caller must add the returned
        // view to a hierarchy.
        toolbarView= LayoutInflater.from(context).inflate(R.layout.stockdetails_fu_nonews_section1_toolbar,null,false);
        toolsBar=(ToolsBar)toolbarView.findViewById(R.id.stock_details_fu_nonews_section1_tool_bar);
        // If the ToolsBar id is missing, neither the selection listener nor the left margin is
        // set.
        if (null!=toolsBar){
            toolsBar.setOnSelectedChangedListener(this);
            Resources res=con.getResources();
            if (null!=res){
                // getDimension returns pixels as a float; the cast drops the fraction.
                int margin=(int) res.getDimension(R.dimen.dimen_dp_4);
                toolsBar.setMartinLeft(margin);
            }
        }
        selectedIndexes.add(Integer.valueOf(0));
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return selectedIndexes;
    }

    /** 返回分类工具栏视图 */
    @Override
    public View getGroupView(View defaultToolbarView){
        // The argument is ignored; every call returns the one view inflated in the constructor.
        return toolbarView;
    }

    @Override
    public void clearGroup(){
        // The null check lets a second clearGroup skip the clear, since the list is already null
        // after the first.
        if(null != selectedIndexes){
            selectedIndexes.clear();
            selectedIndexes = null;
        }
        toolsBar=null;
        context=null;
        listener=null;
    }

    @Override
    public int getGroupCount() {
        // Fixed value, independent of how many items the toolbar layout holds.
        return 14;
    }


    @Override
    public void refreshGroup() {

    }


    /** 工具栏选中分类变化时，通知监听者 */
    @Override
    public boolean selectedIndexChanged(View view, int index) {
        // After clearGroup the listener is null, so the selection is dropped, yet true is still
        // returned.
        if (listener!=null){
            listener.onGroupBtnSelectedAt(sectionType,index,view);
        }
        return true;
    }
}
