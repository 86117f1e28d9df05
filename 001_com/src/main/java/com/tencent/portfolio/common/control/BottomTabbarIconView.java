/*
 * Icon-font text view that swaps between two text resource ids. The swap happens on each drawable
 * state change and depends on whether the current text color equals the skin's selected tab color.
 * Both ids default to 0, so the setters must be called before any state change. The selected color
 * is read once at construction.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.IconfontTextView;

/**
 * 根据当前文字颜色切换图标文字
 * selected 不支持
 */

public class BottomTabbarIconView extends IconfontTextView {

	private          int textNormalResId;
	private          int textPressedResId;

    private int colorSelected = SkinResourcesUtils.getColor(R.color.portfolio_tabbar_btn_selected);

	public BottomTabbarIconView(Context context) {
		this(context, null);
	}

    public BottomTabbarIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public BottomTabbarIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
	}

	public void setTextNormal(int normalResID){
		textNormalResId = normalResID;
	}

	public void setTextPress(int pressResID){
		textPressedResId = pressResID;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		int[] state = getDrawableState();

		if(getCurrentTextColor() == colorSelected){
			setText(textPressedResId);
		}else{
			setText(textNormalResId);
		}
	}
}
