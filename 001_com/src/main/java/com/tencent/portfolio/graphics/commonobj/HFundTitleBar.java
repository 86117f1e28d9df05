/*
 * Draws the fund title row inside rect mode 21. The fund name is left-aligned in a centred rect,
 * and the price, the change amount and the change percent follow to its right. draw only shows
 * placeholder zeros for the stock's name. drawTitle picks the colour from the sign of diffPrice
 * and hands off to drawRow. drawRow walks the values array the same way as the subtitle bar: each
 * even slot is replaced by the draw call's return value, and the offset then advances past it and
 * the next odd slot.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class HFundTitleBar {
  private float[] values;

  private RectF rect = new RectF();
  private Paint paint = null;
  private float nameTextSize = 0;
  private float valueTextSize = 0;
  private float rowY = 0;

  public HFundTitleBar() {
    init();
  }

  // variable initialized
  private void init() {
    // get rect
    rect = ScaleProxy.getRectForMode(21);

    values = ScaleProxy.getScaledFundDashes();
    // constants
    nameTextSize = rect.height() * 0.9f;
    // Values are drawn at 80% of the row height, a bit smaller than the 90% used for the name.
    valueTextSize = rect.height() * 0.8f;

    rowY = rect.height() * 0.5f;

    // create paint
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setARGB(255, 0, 0, 0);
  }

  public void draw(Canvas canvas, BaseStockData stockData) {
    if (stockData == null) {
      return;
    }
    String name = stockData.mStockName;
    // The placeholder "0.0000" parses to zero, so the row is drawn in white with the percent shown
    // as "0.00%".
    drawTitle(canvas, name, "0.0000", "0.0000", "0.00");
  }

  public void drawTitle(Canvas canvas, String name, String newPrice, String diffPrice, String diffPercent) {
    // Parsing sits inside the try together with drawRow. If diffPrice is not a number, the
    // exception is printed and nothing is drawn.
    try {
      int color = ColorFontStyle.whiteTextColor;
      float difValue = Float.valueOf(diffPrice);
      if (difValue > 0) {
        color = ColorFontStyle.riseColor;
        diffPrice = "+" + diffPrice;
        // Only positive changes get an explicit "+". For a negative change, the input strings must
        // already carry their minus sign.
        diffPercent = "+" + diffPercent + "%";
      } else if (difValue < 0) {
        color = ColorFontStyle.fallColor;
        diffPercent = diffPercent + "%";
      } else {
        color = ColorFontStyle.whiteTextColor;
        diffPercent = diffPercent + "%";
      }
      drawRow(canvas, name, newPrice, color, "涨跌额", diffPrice, color, "涨跌幅", diffPercent, color);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void drawRow(Canvas canvas, String name, String newPrice, int newPriceColor,
                       String diffPriceLabel, String diffPriceValue, int diffPriceColor,
                       String diffPercentLabel, String diffPercentValue, int diffPercentColor) {
    float top = 0;
    float bottom = 0;
    RectF r = rect;

    // draw name -- 基金名字在左
    RectF nameRect = ScaleProxy.getCenteredRect();

    top = r.top;
    bottom = r.bottom;

    nameRect.top = top;
    nameRect.bottom = bottom;
    CommonHelper.drawTextLeft(canvas, paint, nameTextSize, rowY, name,
        nameRect, ColorFontStyle.whiteColor);

    // draw others -- 各项数据在右
    float centered = ScaleProxy.getStockRectRightSlot().right;
    // The data columns start at the right edge of the stock right slot, plus the gap in values[1].
    float offset = centered + values[1] + 0;
    values[2] = CommonHelper.drawTextWithLimit(canvas, paint, valueTextSize, rowY, newPrice,
        newPriceColor, r, offset, values[2]);
    offset += values[2] + values[3];

    SkinResourcesUtils.getColor(R.color.abc_background_cache_hint_selector_material_dark);

    values[4] = CommonHelper.drawTextWithLimit(canvas, paint, valueTextSize, rowY, diffPriceLabel,
        -7761512, r, offset, values[4]);
    offset += values[4] + values[5];
    values[6] = CommonHelper.drawTextWithLimit(canvas, paint, valueTextSize, rowY, diffPriceValue,
        diffPriceColor, r, offset, values[6]);
    offset += values[6] + values[7];
    values[8] = CommonHelper.drawTextWithLimit(canvas, paint, valueTextSize, rowY, diffPercentLabel,
        -7761512, r, offset, values[8]);
    offset += values[8] + values[9];
    values[10] = CommonHelper.drawTextWithLimit(canvas, paint, valueTextSize, rowY, diffPercentValue,
        diffPercentColor, r, offset, values[10]);
  }
}
