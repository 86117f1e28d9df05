/*
 * A horizontal bar of equally wide buttons whose labels come from a string array named by the
 * tradeItemsArray XML attribute, with one button styled as selected. configure sets the count and
 * selection and rebuilds the buttons. Clicks, selectAndNotify and selectSilently then change
 * selectedIndex, restyle every button and store the value in lastSelected, which the next click
 * reports to the listener as the previous option.
 */
package com.tencent.portfolio.tradehk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradehk.R;

import java.util.ArrayList;

/**
 * 工具条，按钮文字可在xml中定制
 */
public class TradeToolBar extends LinearLayout implements View.OnClickListener {
	
	// I/O Listener
	public interface OptionsChangedListener {
		/**
		 * For clicks the second argument is the previously selected index, which is -1 before any
		 * selection has been recorded.
		 */
		void optionsChanged(int optionsID, int lastOptions);
	}
	private OptionsChangedListener optionsListener = null;
	
	// 存储上一次选择的选项
	private int lastSelected = -1;
	
	// String items can customized in xml files
	private Context context = null;
	/**
	 * Kept after construction because rebuildButtons reads labels from it on each configure; it
	 * stays null when the attribute is absent, and then no buttons are built.
	 */
	private TypedArray itemLabels = null;
	
	// 当前配置的按钮列表
	private ArrayList<Button> buttons;
	
	private int itemCount = 0;
	private int selectedIndex = 0;
	private boolean clickEnabled = true;
	
	public TradeToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	
		// Some parameters can be customized in xml files
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TradeToolBar);
		// The default of -1 marks a missing attribute.
		int labelsId = ta.getResourceId(R.styleable.TradeToolBar_tradeItemsArray, -1);
		if(labelsId != -1) {
			itemLabels = context.getResources().obtainTypedArray(labelsId);
		}
		if(ta != null) {
			ta.recycle();
		}
	}
	
	public void setOptionsListener(OptionsChangedListener l) {
		this.optionsListener = l;
	}

	/**
	 * 配置按钮数量及选中项
	 * @param itemCount 按钮数量，取值 -1 到 4
	 * @param selected  初始选中项
	 */
	public void configure(int itemCount, int selected) {
		// Out-of-range counts are ignored entirely, keeping the previous buttons and selection; -1
		// and 0 are accepted but build no buttons.
		if(itemCount > 4 || itemCount < -1)
			return;
		this.itemCount = itemCount;
		this.selectedIndex = selected;
		
		rebuildButtons();
	}
	
	private void rebuildButtons() {
		
		// 删除旧有ui
		if(buttons != null) {
			// Old buttons are taken out of the layout before the list is replaced, so repeated
			// configure calls do not stack buttons.
			for(Button b: buttons) {
				removeView(b);
			}
		}
		
		// 配置按钮
		buttons = new ArrayList<Button>();
		// Builds min(label count, itemCount) buttons, e.g. 3 labels with itemCount 4 give 3; each
		// tag holds the index that onClick reads back.
		for(int n = 0; itemLabels != null && (n < itemLabels.length()) && (n < itemCount); n++) {
			Button b = new Button(context);
			b.setText(itemLabels.getText(n));
			b.setTextColor(SkinResourcesUtils.getColor(R.color.trade_words_text_color_bg));
			b.setTextSize(14.0f);
			
			b.setTag(Integer.valueOf(n));
			b.setOnClickListener(this);
			
			// Zero width with weight 1 splits the bar's width equally among the buttons.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1.0f);
			b.setLayoutParams(params);

			addView(b);
			setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
			buttons.add(b);
		}
		
		// 更新界面
		updateButtonStyles();
	}
	
	/**
	 * 更新按钮的样式
	 */
	public void updateButtonStyles() {
		if(buttons == null) {
			return;
		}
		
		for(int i = 0; i < buttons.size(); i++) {
			// A selectedIndex outside the built range leaves every button unhighlighted.
			if(i == selectedIndex) {
				buttons.get(i).setTextColor(SkinResourcesUtils.getColor(R.color.trade_words_selected_text_color_light));
				buttons.get(i).setBackground(SkinResourcesUtils.getDrawable(R.drawable.market_toolbar_btn_selected_skin_bg));
			} else {
				buttons.get(i).setTextColor(SkinResourcesUtils.getColor(R.color.trade_words_text_color_bg));
				// Resource 0 removes the background from unselected buttons.
				buttons.get(i).setBackgroundResource(0);
			}
		}
		setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
	}
	
	/**
	 * 处理选中切换的事件
	 */
	@Override
	public void onClick(View v) {
		if(!this.clickEnabled){
			return;
		}
		selectedIndex = (Integer)v.getTag();
		
		// 通知监听者选项变化
		if(optionsListener != null) {
			// The listener runs before restyling and before lastSelected changes, so it receives
			// the old selection as its second argument.
			optionsListener.optionsChanged(selectedIndex, lastSelected);
		}
		
		// 刷新工具条样式
		updateButtonStyles();
		
		// 记录当前选中项
		lastSelected = selectedIndex;
	}

	/**
	 * Works like a click but skips the clickEnabled check, and the listener's second argument is
	 * the caller's notification value rather than lastSelected.
	 */
	public void selectAndNotify(int selection, int notification) {
		this.selectedIndex = selection;
		if(optionsListener != null) {
			optionsListener.optionsChanged(selectedIndex, notification);
		}
		updateButtonStyles();
		lastSelected = selectedIndex;
	}
	
	/**
	 * Changes the selection and restyles without calling the listener.
	 */
	public void selectSilently(int selection, int notification) {
		this.selectedIndex = selection;
		updateButtonStyles();
		lastSelected = selectedIndex;
	}

	public void setEnableClick(boolean enableClick){
		this.clickEnabled = enableClick;
	}

}
