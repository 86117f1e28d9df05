/*
 * A tab label text view that shows blue text on a selected background, or mid-gray text on a
 * normal background. The constructor applies a fixed text style and reads the optional selected
 * and tabName XML attributes. It then calls doThemeUpdate, which loads the colors and drawables
 * and applies the stored state through setSelected.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.example.func_widgetmodule.R;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class HangqingTabItemView extends DesignSpecificationTextView {

  /**
   * Current selection state, kept so that doThemeUpdate can restore it after reloading resources.
   */
  private boolean selected = false;
  private int selectedTextColor;
  private int normalTextColor;
  private Drawable selectedBackground;
  private Drawable normalBackground;

  public HangqingTabItemView(Context context) {
    this(context, null, 0);
  }

  public HangqingTabItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HangqingTabItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setTextSizeStyle(TextSizeStyle.S);
    setGravity(Gravity.CENTER);
    setTextWeightStyle(TextWeightStyle.Regular);
    enableTextViewFontGearX2C(3);

    // The code-only constructors pass null attrs, so the tab then starts unselected and without
    // text.
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HangqingTabItemView);
      selected = typedArray.getBoolean(R.styleable.HangqingTabItemView_selected, false);
      String tabName = typedArray.getString(R.styleable.HangqingTabItemView_tabName);
      if (tabName != null) {
        setText(tabName);
      }
      // Releases the TypedArray once both attributes have been read.
      typedArray.recycle();
    }

    doThemeUpdate();
  }

  @Override
  public void setSelected(boolean isSelect) {
    selected = isSelect;
    // If the drawables haven't been loaded yet, doThemeUpdate loads them and calls back here with
    // the stored state.
    if (selectedBackground == null || normalBackground == null) {
      doThemeUpdate();
    } else {
      setBackground(selected ? selectedBackground : normalBackground);
      setTextColor(selected ? selectedTextColor : normalTextColor);
    }
  }

  public void setTabName(String name) {
    setText(name);
  }

  /**
   * Re-reads the colors and drawables from the current skin, so calling it after a theme change
   * repaints the tab with the new resources.
   */
  public void doThemeUpdate() {
    selectedTextColor = DesignSpecificationColorUtil.getColor(TPColor.Blue);
    normalTextColor = DesignSpecificationColorUtil.getColor(TPColor.MidGray);
    selectedBackground = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_tabview_selected_bg);
    normalBackground = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_tabview_normal_bg);
    setSelected(selected);
  }
}
