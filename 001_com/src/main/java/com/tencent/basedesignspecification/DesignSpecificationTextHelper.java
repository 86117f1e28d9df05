/*
 * Applies design-spec typography to one TextView: a base text size with table-driven line spacing,
 * a weight drawn by stroke width or bold typeface, and an optional fixed layout height. create
 * reads the view's attributes, applies weight and base size, and stores the single-line flag and
 * font gear. It then sets the configured gear style, which re-applies the size so that this last
 * pass sees every setting. Each size pass multiplies spacing and size by a scale chosen from the
 * gear style and from the strategy derived from fontGear. It keeps the unscaled size in wordScale
 * for later passes. AutofitTextView views also get an AutofitHelper bounded by the scaled size and
 * minTextSize.
 */
package com.tencent.basedesignspecification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.config.ConfigAgentComponent;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitTextView;

public class DesignSpecificationTextHelper
{
  private final Context context;
  private TextGearStyle gearStyle = TextGearStyle.GEAR1;
  private int fontGear = 0;
  /**
   * Minimum text size, in sp, that AutofitHelper may shrink to; it is read only when a size is
   * applied.
   */
  private int minTextSize = 6;
  private boolean singleLine = false;
  private int textSize = 10;
  /**
   * Base text size most recently applied; gear changes re-apply this value rather than the scaled
   * one.
   */
  private int wordScale = 10;
  private final TextView view;
  private AutofitHelper autofitHelper;
  
  private DesignSpecificationTextHelper(TextView textView)
  {
    this.view = textView;
    this.context = textView.getContext();
  }
  
  private void applyStrokeWidth(float strokeWidth)
  {
    TextView textView = this.view;
    if (textView != null)
    {
      Paint paint = textView.getPaint();
      paint.setStyle(Paint.Style.FILL_AND_STROKE);
      paint.setStrokeWidth(strokeWidth);
    }
  }
  
  private void applyTextSize(int size)
  {
    // Line spacing in dp for the given text size, before font gear scaling
    float lineSpacing = 1.7421603F;
    // Sizes 11 to 18 pick a spacing from the table; 10 and any other size keep the smallest
    // spacing.
    switch (size)
    {
    default: 
      break;
    case 17: 
    case 18: 
      lineSpacing = 3.4843206F;
      break;
    case 15: 
    case 16: 
      lineSpacing = 3.1358886F;
      break;
    case 14: 
      lineSpacing = 2.7874565F;
      break;
    case 12: 
    case 13: 
      lineSpacing = 2.4390244F;
      break;
    case 11: 
      lineSpacing = 2.0905924F;
    }
    TextView textView = this.view;
    if (textView != null)
    {
      if (this.context == null) {
        return;
      }
      textView.setIncludeFontPadding(false);
      // Example: size 14 with gear style GEAR4 and fontGear 3 gives strategy GEAR12333 and scale
      // 1.1, so 2.7874565 dp becomes about 3.07 dp before conversion to pixels.
      lineSpacing *= getFontScale();
      lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacing, this.context.getResources().getDisplayMetrics());
      this.view.setLineSpacing(lineSpacing, 1.0F);
      // Recording the unscaled size lets later gear or style changes recompute from the base
      // instead of compounding the scale.
      setWordScale(size);
      // Rounded up: 14 scaled by 1.1 is about 15.4, giving 16 sp; with fontGear 0 the size stays
      // 14.
      int scaledSize = (int)Math.ceil(size * getFontScale());
      setTextSize(scaledSize);
      TextView currentView = this.view;
      if ((currentView instanceof AutofitTextView))
      {
        currentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledSize);
        // The AutofitHelper is created once per helper and reused on later size applications.
        if (this.autofitHelper == null) {
          this.autofitHelper = AutofitHelper.create(this.view);
        }
        AutofitHelper autofitHelper = this.autofitHelper;
        autofitHelper.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.view.getTextSize());
        // Setting the maximum to the current pixel size means autofit can only shrink the text,
        // down to minTextSize in sp (TypedValue unit 2).
        autofitHelper.setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, this.view.getTextSize());
        autofitHelper.setMinTextSize(2, this.minTextSize);
      }
      else
      {
        currentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledSize);
      }
      // Single-line is re-applied on each pass, so a flag set after the first pass takes effect on
      // the next one.
      if (this.singleLine) {
        this.view.setSingleLine();
      }
    }
  }
  
  public static DesignSpecificationTextHelper create(TextView textView, AttributeSet attrs, int defStyleAttr)
  {
    DesignSpecificationTextHelper helper = new DesignSpecificationTextHelper(textView);
    int wordScale = helper.getWordScale();
    boolean singleLine = helper.isSingleLine();
    int fontGear = helper.getFontGear();
    int weight;
    if (attrs != null)
    {
      // Attributes that are not present keep the helper's defaults: weight 1, word scale 10, not
      // single line, font gear 0.
      TypedArray typedArray = textView.getContext().obtainStyledAttributes(attrs, R.styleable.DesignSpecificationTextView, 0, 0);
      weight = typedArray.getInt(R.styleable.DesignSpecificationTextView_text_bold_weight, 1);
      helper.setWordScale(typedArray.getInt(R.styleable.DesignSpecificationTextView_text_word_scale, wordScale));
      singleLine = typedArray.getBoolean(R.styleable.DesignSpecificationTextView_is_single_text, singleLine);
      fontGear = typedArray.getInt(R.styleable.DesignSpecificationTextView_enable_font_gear, fontGear);
      typedArray.recycle();
    }
    else
    {
      weight = 1;
    }
    helper.applyWeight(weight, true);
    // This first pass runs while fontGear is still 0, so it uses unit scale; the flags set next
    // act only on the later pass.
    helper.applyTextSize(helper.getWordScale());
    helper.setSingleLine(singleLine);
    helper.setFontGear(fontGear);
    // Must come after setFontGear and setSingleLine, because setting the style re-applies the size
    // and that pass reads both values.
    helper.setFontGearStyle(TextGearParseUtil.parse(getConfiguredFontGear()));
    return helper;
  }
  
  // A font gear of 0 disables gear based scaling
  private float getFontScale()
  {
    if (getFontGear() != 0) {
      return FontGearScaleUtil.getScale(this.gearStyle, TextGearStrategyUtil.parseStrategy(getFontGear()));
    }
    return FontGearScaleUtil.getUnitScale();
  }
  
  private static String getConfiguredFontGear()
  {
    // The configured agent name is used as the gear style key, with fontGear1 as the fallback when
    // no component is registered.
    ConfigAgentComponent component = MDMG.getComponent(ConfigAgentComponent.class);
    if (component != null) {
      return component.getAgentName();
    }
    return "fontGear1";
  }
  
  // Line height in dp for the given text size; 30 marks an unsupported size
  private float getLineHeight(int size)
  {
    float lineHeight = 30.0F;
    switch (size)
    {
    default: 
      break;
    case 18: 
      lineHeight = 26.480837F;
      break;
    case 17: 
      lineHeight = 25.087109F;
      break;
    case 16: 
      lineHeight = 23.344948F;
      break;
    case 15: 
      lineHeight = 21.95122F;
      break;
    case 14: 
      lineHeight = 20.557491F;
      break;
    case 13: 
      lineHeight = 19.163763F;
      break;
    case 12: 
      lineHeight = 17.421604F;
      break;
    case 11: 
      lineHeight = 16.027876F;
      break;
    case 10: 
      lineHeight = 14.634147F;
    }
    return getFontScale() * lineHeight;
  }
  
  public void setFontGear(int fontGear)
  {
    this.fontGear = fontGear;
  }
  
  public int getFontGear()
  {
    return this.fontGear;
  }
  
  public int getWordScale()
  {
    return this.wordScale;
  }
  
  public boolean isSingleLine()
  {
    return this.singleLine;
  }
  
  public void setSingleLine(boolean singleLine)
  {
    this.singleLine = singleLine;
  }
  
  public void setWordScale(int wordScale)
  {
    this.wordScale = wordScale;
  }
  
  public void applyLineHeight()
  {
    float lineHeight = getLineHeight(this.wordScale);
    // Sizes without a table entry leave the layout untouched; the sentinel is compared after the
    // same scale is applied.
    if (lineHeight == getFontScale() * 30.0F) {
      return;
    }
    if (this.view == null) {
      return;
    }
    // Without layout params there is no height to set, so nothing changes.
    ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
    if (layoutParams == null) {
      return;
    }
    this.view.setIncludeFontPadding(false);
    // Fixed height in pixels, truncated: size 14 at unit scale is 20.557491 dp, which at density 2
    // gives 41 px; the text is then centered vertically.
    layoutParams.height = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineHeight, this.view.getResources().getDisplayMetrics()));
    this.view.setLayoutParams(layoutParams);
    this.view.setGravity(Gravity.CENTER_VERTICAL);
  }
  
  public void setFontGearAndApply(int fontGear)
  {
    setFontGear(fontGear);
    applyTextSize(this.wordScale);
  }
  
  public void setFontGearStyle(TextGearStyle style)
  {
    this.gearStyle = style;
    // Unlike setFontGear alone, changing the style re-applies the stored base size at once.
    applyTextSize(this.wordScale);
  }
  
  public void setMinTextSize(int minTextSize)
  {
    this.minTextSize = minTextSize;
  }
  
  public void setTextSize(int textSize)
  {
    this.textSize = textSize;
  }
  
  public void setTextSizeAndHeight(int size)
  {
    applyTextSize(size);
  }
  
  public void setTextSizeStyle(TextSizeStyle style)
  {
    int size;
    // Each numeric and letter style pair maps to the same size, for example F14 and M both give
    // 14; styles not listed give 10.
    switch (style)
    {
    default: 
      size = 10;
      break;
    case F18: 
    case XXL: 
      size = 18;
      break;
    case F17: 
    case XL: 
      size = 17;
      break;
    case F16: 
    case L: 
      size = 16;
      break;
    case F15: 
    case M2: 
      size = 15;
      break;
    case F14: 
    case M: 
      size = 14;
      break;
    case F13: 
    case S2: 
      size = 13;
      break;
    case F12: 
    case S: 
      size = 12;
      break;
    case F11: 
    case XS2: 
      size = 11;
    }
    applyTextSize(size);
  }
  
  public void setTextWeight(int weight)
  {
    applyWeight(weight, false);
    TextView textView = this.view;
    if (textView != null) {
      textView.invalidate();
    }
  }
  
  public void setTextWeightStyle(TextWeightStyle style)
  {
    // Styles not listed stay at weight 1, which, as a non-initial call, clears any earlier stroke
    // and bold typeface.
    int weight = 1;
    switch (style)
    {
    default: 
      break;
    case Bold: 
      weight = 4;
      break;
    case Semibold: 
      weight = 3;
      break;
    case Medium: 
      weight = 2;
    }
    applyWeight(weight, false);
    TextView textView = this.view;
    if (textView != null) {
      textView.invalidate();
    }
  }
  
  // 1 regular, 2 and 3 stroked, 4 bold typeface; the initial regular weight leaves the paint untouched
  private void applyWeight(int weight, boolean initial)
  {
    if (weight != 1)
    {
      if (weight != 2)
      {
        if (weight != 3)
        {
          TextView textView = this.view;
          // Weights outside 1 to 4 change no paint or typeface, but the view is still invalidated
          // below.
          if ((textView != null) && (weight == 4)) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          }
        }
        else
        {
          applyStrokeWidth(2.0F);
        }
      }
      else {
        applyStrokeWidth(1.2F);
      }
    }
    else if (!initial) {
      // A later switch back to regular clears any stroke width and bold typeface set earlier.
      applyStrokeWidth(0.0F);
      if (this.view != null) {
        this.view.setTypeface(Typeface.create(this.view.getTypeface(), Typeface.NORMAL));
      }
    }
    TextView textView = this.view;
    if (textView != null) {
      textView.invalidate();
    }
  }
}
