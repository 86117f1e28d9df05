/*
 * Shows one page of three market index blocks side by side, filled from the shared CMarketData
 * index list. pageIndex picks the slice: the blocks show items pageIndex*3 up to pageIndex*3+2. A
 * click on a block reports the whole list and that block's absolute index to the IMarketNotifyMain
 * listener. updateBlocks first runs at construction, while pageIndex is still 0, so after
 * setPageIndex the page's own slice appears only on the next refresh.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;
import com.tencent.portfolio.utils.ResouceUtil;

import java.util.ArrayList;
import java.util.List;

public class HSIndexFragment extends LinearLayout implements View.OnClickListener
{
	private List<CIndexBlock> indexBlocks = null;
	private int pageIndex;

	private IMarketNotifyMain listener;
	
	public HSIndexFragment(Context context) {
		super(context);
		initViews(context);
	}
	public HSIndexFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	public HSIndexFragment(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * Three blocks of width 0 and weight 1 share the row equally. Each gets the tag "hs_idx_" plus
	 * its position, which onClick reads back.
	 */
	public void initViews(Context context){
		this.setOrientation(HORIZONTAL);
		
		CIndexBlock block1 = new CIndexBlock(context);
		CIndexBlock block2 = new CIndexBlock(context);
		CIndexBlock block3 = new CIndexBlock(context);
		
		int padding = ResouceUtil.getDimensionPixelSize2(R.dimen.market_fragment_index_padding);
		block1.setPadding(padding, padding, padding, padding);
		block2.setPadding(padding, padding, padding, padding);
		block3.setPadding(padding, padding, padding, padding);
		
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		this.addView(block1, lp);
		this.addView(block2, lp);
		this.addView(block3, lp);
		
		indexBlocks = new ArrayList<CIndexBlock>();
		indexBlocks.add(block1);
		indexBlocks.add(block2);
		indexBlocks.add(block3);
		
		int count = indexBlocks.size();
		for(int i = 0; i < count; i++)
		{
			if(indexBlocks.get(i) != null)
			{
				indexBlocks.get(i).setTag("hs_idx_"+i);
				indexBlocks.get(i).setOnClickListener(this);
			}
		}
		updateBlocks();
	}
	
	public void refresh(){
		updateBlocks();
	}
	
	public void setListener(IMarketNotifyMain l){
		listener = l;
	}
	
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		if(tag.startsWith("hs_idx_")){
			int index = 0;
			if(tag.equals("hs_idx_0")){
				index = 0;
			}
			else if(tag.equals("hs_idx_1")){
				index = 1;
			}
			else if(tag.equals("hs_idx_2")){
				index = 2;
			}
			if(CMarketData.shared().mHSIndexDatas != null){
				
				ArrayList<CHangqingStockData> items = CMarketData.shared().mHSIndexDatas.hangqings;
				if(listener != null){
					listener.onDataUpdated(items, index + pageIndex*3, "");
				}
			}
		}
	}
	
	/**
	 * All blocks are reset first, so blocks past the end of the list keep their default state, and
	 * the loop returns at the first missing item. Example: with 7 items on page 2, block 0 shows
	 * item 6 and the loop returns at block 1.
	 */
	public void updateBlocks(){
		if(indexBlocks == null) return;
		ArrayList<CHangqingStockData> items = null;
		if(CMarketData.shared().mHSIndexDatas != null){
			items = CMarketData.shared().mHSIndexDatas.hangqings;
		}
		
		int count = indexBlocks.size();
		//first, clear all blocks
		for(int i = 0; i < count; i++){
			indexBlocks.get(i).resetToDefault();
		}
		
		//now lets update blocks
		if(items != null){
			int itemCount = items.size();
			for(int i = 0; i < count; i++){
				if(i + pageIndex*3 >= itemCount) return;
				CHangqingStockData itemData = items.get(i + pageIndex*3);
				
				if(itemData != null){
					indexBlocks.get(i).setData(itemData.mStockName, itemData.lastPrice, itemData.movePrice,
							itemData.movePercent, itemData.zhang, itemData.ping, itemData.die);
				}
				else{
					indexBlocks.get(i).resetToDefault();
				}
			}
		}
	}
}
