/*
 * Page transformer that fades each page by its distance from the centre: alpha is 1 minus
 * |position| inside [-1, 1] (0.25 gives 0.75) and 0 outside.
 */
package com.tencent.portfolio.guidepage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadeoutPageTransformer
  implements ViewPager.PageTransformer
{
  @Override
  public void transformPage(View page, float position)
  {
    if (position < -1.0F)
    {
      page.setAlpha(0.0F);
      return;
    }
    if (position <= 1.0F)
    {
      float alpha = 1.0F - Math.abs(position);
      page.setAlpha(alpha);
      return;
    }
    page.setAlpha(0.0F);
  }
}
