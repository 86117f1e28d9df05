/*
 * Lets a caller set the width of a RelativeLayout from outside. Once availableWidth is non-zero,
 * onMeasure subtracts the margins read from dimension resources, one spacing per childCount and
 * any positive extra width, then measures at that exact width. When availableWidth is zero, or the
 * result is not above the minimum width, the parent's width spec is used unchanged.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;

/**
 * RelativeLayout whose first measure argument is replaced by an exact size worked out from
 * availableWidth, the fixed margins and childCount.
 */
public class AutoMeasureAdTipsView extends RelativeLayout {
	
	
	public int childCount;
	private int startMargin;
	private int itemSpacing;
	private int endPadding;
	private int minWidth;
	public int availableWidth = 0;
	private int m_extraWidth = 0;
	public int getExtraWidth() {
		return m_extraWidth;
	}
	// 额外占用的宽度，测量时需要减掉
	public void setExtraWidth(int extrawidth) {
		m_extraWidth = extrawidth;
	}
	public AutoMeasureAdTipsView(Context context) {
		super(context);
		initDimensions();
	}

	public AutoMeasureAdTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDimensions();
	}
	
	private void initDimensions() {
		startMargin = (int)getContext().getResources().getDimension(R.dimen.zxgroups_ad_tips_max_width);
		itemSpacing = (int)getContext().getResources().getDimension(R.dimen.zxgroups_ad_tips_num_text_margin);
		// Each counted item costs its margin plus its padding.
		itemSpacing += (int)getContext().getResources().getDimension(R.dimen.zxgroups_ad_tips_num_text_padding);
		endPadding = (int)getContext().getResources().getDimension(R.dimen.zxgroups_tips_end_padding);
		minWidth = (int)getContext().getResources().getDimension(R.dimen.zxgroups_ad_tips_min_width);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (0 != availableWidth) {
			// Example: availableWidth 1000, endPadding 20, startMargin 300, itemSpacing 30 and
			// childCount 3 give 590; an extra width of 50 leaves 540, which is used only if it
			// exceeds minWidth.
			int width = availableWidth - endPadding - startMargin - itemSpacing * childCount;
			if(m_extraWidth>0){
				width = width - m_extraWidth;
			}
			if (width > minWidth) {
				super.onMeasure(MeasureSpec
						.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
				return;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
