/*
 * Provides the section's tab bar: a ToolsBar inflated from a layout, full width and 37 dp high,
 * that reports selection changes back to this class. Each selected index is forwarded to
 * IGroupBtnSelectedListener along with groupIndex. tabTypes holds the tab ids in bar order and is
 * handed out through getGroupPositions. clearGroup drops the list, bar, context and listener.
 */
package com.tencent.portfolio.stockdetails.section2provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.control.ToolsBar.SelectChangedListener;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;

import java.util.ArrayList;

/**
 * 沪深港个股项目的第二组，坐二
 */
public class HSGPSection2Provider implements SelectChangedListener,
		IGroupComponent {

	private ArrayList<Integer> tabTypes = new ArrayList<Integer>();
	private ToolsBar toolsBar = null;

	private Context context = null;
	
	// 组数，这个参数在调用IGroupBtnSelectedListener时需要回调
	private int groupIndex = 3;
	private IGroupBtnSelectedListener selectedListener; // 对外圈的工具条的监听事件

	/**
	 * 构造方法，初始化工具条和 {@link #tabTypes}
	 * 
	 * @param ctx
	 * @param groudId
	 * @param selectedListener
	 */
	public HSGPSection2Provider(Context ctx, int groudId,
			IGroupBtnSelectedListener selectedListener) {
		super();
		this.context = ctx;
		this.groupIndex = groudId;

		this.selectedListener = selectedListener;

		// init toolsBar
		this.toolsBar = (ToolsBar) LayoutInflater.from(context).inflate(
				2130903547, null, false);
		// AbsListView.LayoutParams suit a view placed as a list row; the 37 dp height is converted
		// with JarEnv.dip2pix.
		this.toolsBar.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, JarEnv.dip2pix(37f)));
		if (null != this.toolsBar) {
			this.toolsBar.setOnSelectedChangedListener(this);
		}
		// The ids match those HSGPSection2ChildrenProvider.switchTab switches on: 1 company, 3
		// analysis, 2 finance.
		tabTypes.add(1);
		tabTypes.add(3);
		tabTypes.add(2);
	}
	

	@Override
	public ArrayList<Integer> getGroupPositions() {
		// Returns the field itself rather than a copy, so after clearGroup this gives null.
		return tabTypes;
	}

	@Override
	public int getGroupCount() {
		// Fixed at 3, matching the three ids added to tabTypes; after clearGroup, tabTypes is null
		// while this still returns 3.
		return 3;
	}

	@Override
	public View getGroupView(View convertView) {
		return this.toolsBar;
	}
	
	@Override
	public void refreshGroup() {
	}

	@Override
	public void clearGroup() {
		if (null != tabTypes) {
			tabTypes.clear();
			tabTypes = null;
		}

		this.toolsBar = null;
		this.context = null;
		this.selectedListener = null;
	}
	
	@Override
	public boolean selectedIndexChanged(View view, int index) {
		// After clearGroup the listener is null, so selections are dropped but still reported as
		// handled by returning true.
		if (selectedListener != null)
			selectedListener.onGroupBtnSelected(groupIndex,
					index);
		return true;
	}

}
