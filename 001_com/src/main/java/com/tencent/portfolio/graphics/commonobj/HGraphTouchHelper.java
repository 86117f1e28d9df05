/*
 * Draws the crosshair for one touched chart point: optional label boxes at the left and right
 * edges, a filled dot, and a vertical and a horizontal line. draw saves the touch coordinates into
 * fields first, because every private helper reads them. The mode fixed at construction decides
 * which ScaleProxy rects hold the labels. A single Paint is shared by all helpers, and each sets
 * its own colour before drawing.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

class HGraphTouchHelper {
  private float touchX;
  private float touchY;

  private RectF leftRect;
  private RectF rightRect;

  /**
   * Skin colours are read once, when the helper is created.
   */
  private final int priceBgColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_bg_color);
  private final int priceTextColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_color);
  private final int dotColor = SkinResourcesUtils.getColor(com.tencent.portfolio.utils.R.color.func_utils_stock_graph_touch_line_color);

  private int mode = 0;
  private Paint paint = null;

  // the mode selects which label rects are used
  public HGraphTouchHelper(final int initMode) {
    super();
    mode = initMode;
    init();
  }

  public void draw(Canvas canvas, float x, float y,
                   float rectLeft, float rectTop, float rectBottom, float rectRight,
                   String contentLeft, String contentRight) {
    touchX = x;
    touchY = y;

    // draw the label of textcontent
    drawLabelBox(canvas, true, contentLeft);
    // A null or empty content string draws no box on that side.
    drawLabelBox(canvas, false, contentRight);

    // draw the point
    drawDot(canvas);

    // draw the lines
    drawLines(canvas, rectLeft, rectTop, rectBottom, rectRight,
        TextUtils.isEmpty(contentLeft), TextUtils.isEmpty(contentRight));
  }

  private void init() {
    // Mode 0 uses rects 7 and 8, mode 1 uses 29 and 30, and any other mode uses 29 and 31.
    if (mode == 0) {
      leftRect = ScaleProxy.getRectForMode(7);
      rightRect = ScaleProxy.getRectForMode(8);
    } else if (mode == 1) {
      leftRect = ScaleProxy.getRectForMode(29);
      rightRect = ScaleProxy.getRectForMode(30);
    } else {
      leftRect = ScaleProxy.getRectForMode(29);
      rightRect = ScaleProxy.getRectForMode(31);
    }

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setARGB(255, 0, 0, 0);
  }

  private void drawLines(Canvas canvas,
                         float rectLeft, float rectTop, float rectBottom, float rectRight,
                         boolean noLeftContent, boolean noRightContent) {
    paint.setColor(ColorFontStyle.touchLineColor);
    paint.setStrokeWidth(2.0f);

    // vertical line
    canvas.drawLine(touchX, rectTop, touchX, rectBottom, paint);

    // horizontal line
    float left = noLeftContent ? rectLeft : leftRect.right;
    float right = noRightContent ? rectRight : rightRect.left;
    canvas.drawLine(left, touchY, right, touchY, paint);
  }

  private void drawLabelBox(Canvas canvas, boolean isLeft, String content) {
    if (TextUtils.isEmpty(content)) {
      return;
    }

    RectF outRect = new RectF();
    if (isLeft) {
      outRect.left = leftRect.left;
      outRect.right = leftRect.right;
      // The box keeps the configured rect's width and height but is centred on touchY. With a
      // height of 30 and touchY of 100, it spans 85 to 115.
      outRect.top = touchY - leftRect.height() / 2;
      outRect.bottom = touchY + leftRect.height() / 2;
    } else {
      outRect.left = rightRect.left;
      outRect.right = rightRect.right;
      outRect.top = touchY - rightRect.height() / 2;
      outRect.bottom = touchY + rightRect.height() / 2;
    }
    // The label text is 80% of the box height.
    float outTextSize = outRect.height() * 0.8f;

    paint.setColor(priceBgColor);
    canvas.drawRect(outRect, paint);
    CommonHelper.drawTextLeft(canvas, paint, outTextSize, -1,
        content, outRect, priceTextColor);
  }

  private void drawDot(Canvas canvas) {
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(dotColor);
    // The dot has a fixed 5 px radius at the touch point and is drawn before the lines, so the
    // lines pass over it.
    canvas.drawCircle(touchX, touchY, 5, paint);
  }

}
