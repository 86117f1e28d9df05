/*
 * An auto-fitting TextView whose typography setters all forward to a
 * DesignSpecificationTextHelper. The helper is built from the view's attributes in the
 * three-argument constructor, and the shorter constructors chain into it with null attributes and
 * style 0. Each setter copies the helper field into a local and does nothing while it is null.
 */
package com.tencent.basedesignspecification;

import android.content.Context;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

public class DesignSpecificationAutoFitTextView
  extends AutofitTextView
{
  private final DesignSpecificationTextHelper textHelper;
  
  public DesignSpecificationAutoFitTextView(Context context)
  {
    this(context, null);
  }
  
  public DesignSpecificationAutoFitTextView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public DesignSpecificationAutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // Creating the helper immediately applies weight and base text size, so the view is styled
    // before any setter runs.
    this.textHelper = DesignSpecificationTextHelper.create(this, attrs, defStyleAttr);
  }
  
  public void applyLineHeight()
  {
    DesignSpecificationTextHelper helper = this.textHelper;
    if (helper != null) {
      helper.applyLineHeight();
    }
  }
  
  public void setAutoFitTextMinTextSize(int minTextSize)
  {
    DesignSpecificationTextHelper helper = this.textHelper;
    if (helper != null) {
      // Only stored; it takes effect at the next text size application, for example after
      // setFontGear or setTextSizeStyle.
      helper.setMinTextSize(minTextSize);
    }
  }
  
  public void setFontGear(int fontGear)
  {
    DesignSpecificationTextHelper helper = this.textHelper;
    if (helper != null) {
      // Re-applies the last base size with the new gear; for example, gear 3 selects the capped
      // GEAR12333 strategy.
      helper.setFontGearAndApply(fontGear);
    }
  }
  
  /**
   * X2C: the font gear strategy, as setFontGear.
   */
  public void a(int fontGear)
  {
    setFontGear(fontGear);
  }
  
  public void enableTextViewFontGearX2C(int fontGear)
  {
    setFontGear(fontGear);
  }
  
  public void setTextFontGearStyle(TextGearStyle style)
  {
    DesignSpecificationTextHelper helper = this.textHelper;
    if (helper != null) {
      helper.setFontGearStyle(style);
    }
  }
  
  public void setTextSizeAndHeightX2C(int size)
  {
    DesignSpecificationTextHelper helper = this.textHelper;
    if (helper != null) {
      helper.setTextSizeAndHeight(size);
    }
  }
  
  public void setTextSizeStyle(TextSizeStyle style)
  {
    DesignSpecificationTextHelper helper = this.textHelper;
    if (helper != null) {
      helper.setTextSizeStyle(style);
    }
  }
  
  public void setTextWeightStyle(TextWeightStyle style)
  {
    DesignSpecificationTextHelper helper = this.textHelper;
    if (helper != null) {
      helper.setTextWeightStyle(style);
    }
  }
  
  public void setTextWeightX2C(int weight)
  {
    DesignSpecificationTextHelper helper = this.textHelper;
    if (helper != null) {
      // Weight 1 is regular, 2 or 3 is stroked and 4 is bold; the view is invalidated afterwards.
      helper.setTextWeight(weight);
    }
  }
}
