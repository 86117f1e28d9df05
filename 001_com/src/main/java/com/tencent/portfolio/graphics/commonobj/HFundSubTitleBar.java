/*
 * Draws a one-line fund summary inside rect mode 22: name, net value, change amount and change
 * percent, laid out left to right. The layout is driven by the values array from ScaleProxy. Each
 * drawn item's even slot is passed to drawTextWithLimit and then overwritten with what the call
 * returns. The running x offset then grows by that slot plus the odd slot that follows. The labels
 * between values use one fixed grey.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;

public class HFundSubTitleBar {
  private float[] values;

  private RectF rect = new RectF();
  private Paint paint = null;
  private float textSize = 0;
  private float baseY = 0;

  public HFundSubTitleBar() {
    init();
  }

  // variable initialized
  private void init() {
    // get rect
    rect = ScaleProxy.getRectForMode(22);
    values = ScaleProxy.getScaledFundDashesAlt();
    // constants
    textSize = rect.height() * 0.9f;
    baseY = rect.height() * 0.5f;
    // create paint
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setARGB(255, 0, 0, 0);
  }

  public void draw(Canvas canvas, String fundName, String jingZhi, String diffPrice, String diffPercent) {
    drawItems(canvas, fundName, jingZhi, diffPrice, diffPercent);
  }

  /**
   * 基金名 净值 xxxx 涨跌额 0.9638 涨跌幅 17.35%
   */
  private void drawItems(Canvas canvas, String fundName, String jingZhi, String diffPrice, String diffPercent) {

    // fund name
    values[0] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY,
        fundName, ColorFontStyle.whiteColor, rect, 0, values[0]);
    // The net-value label starts after the name's slot plus the gap in values[1].
    float offset = values[0] + values[1];
    offset += 0;

    // jingzhi
    values[2] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY,
        "净值", -7761512, rect, offset, values[2]);
    offset += values[2] + values[3];
    int color = ColorFontStyle.whiteTextColor;
    // The sign of diffPrice picks the colour. Positive uses the rise colour and puts "+" on both
    // change strings. Negative uses the fall colour and puts "-" on the percent only if it lacks
    // one. Zero stays white.
    try {
      float difValue = Float.valueOf(diffPrice);
      if (difValue > 0) {
        color = ColorFontStyle.riseColor;
        diffPrice = "+" + diffPrice;
        diffPercent = "+" + diffPercent;
      } else if (difValue < 0) {
        color = ColorFontStyle.fallColor;
        if (!diffPercent.startsWith("-")) {
          diffPercent = "-" + diffPercent;
        }

      }
      // The "%" is added inside the try. If diffPrice is null or not a number, the colour stays
      // white and the percent is drawn without "%".
      diffPercent = diffPercent + "%";
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The net value takes the same sign colour as the two change values.
    values[4] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY,
        jingZhi, color, rect, offset, values[4]);
    offset += values[4] + values[5];

    // diff price
    values[6] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY,
        "涨跌额", -7761512, rect, offset, values[6]);
    offset += values[6] + values[7];
    values[8] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY,
        diffPrice, color, rect, offset, values[8]);
    offset += values[8] + values[9];

    // fuDiePercent
    values[10] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY,
        "涨跌幅", -7761512, rect, offset, values[10]);
    offset += values[10] + values[11];
    values[12] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY,
        diffPercent, color, rect, offset, values[12]);
  }


}
