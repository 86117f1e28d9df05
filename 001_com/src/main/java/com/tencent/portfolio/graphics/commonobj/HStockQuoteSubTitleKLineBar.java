package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;

/**
 * One-line quote bar: the name, then high, open, low, close, change and turnover or open-interest
 * fields. Each field begins where the previous label and gap end.
 */
public class HStockQuoteSubTitleKLineBar {
    private Paint paint = null;
    private float[] positions;
    private RectF rect = new RectF();
    private float textHeight = 0.0F;
    private float gap = 0.0F;

    public HStockQuoteSubTitleKLineBar() {
        initLayout();
    }

    private void initLayout() {
        this.rect = ScaleProxy.getRectForMode(2);

        this.positions = ScaleProxy.getScaledStockDashesAlt();

        this.textHeight = (this.rect.height() * 0.9F);
        this.gap = (this.rect.height() * 0.5F);

        this.paint = new Paint();
        this.paint.setAntiAlias(true);

        this.paint.setARGB(255, 0, 0, 0);
    }

    public void draw(Canvas paramCanvas, boolean paramBoolean, String paramString1, int paramInt, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8) {
        // The layout is fetched again on each draw. Even indices hold the widths returned by
        // drawing; odd indices hold the gaps added after them.
        this.positions = ScaleProxy.getScaledStockDashesAlt();
        RectF localRectF = this.rect;
        this.positions[0] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, paramString1, ColorFontStyle.defaultTextColor, localRectF, 0.0F, this.positions[0]);
        float f1 = this.positions[0] + this.positions[1] + 0.0F;
        this.positions[2] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, "高", -7761512, localRectF, f1, this.positions[2]);

        // Each nibble of paramInt selects a value's color: 2 for rise, 0 for fall, otherwise neutral
        int i = ColorFontStyle.whiteTextColor;
        if ((0xF0000000 & paramInt) == 536870912) i = ColorFontStyle.riseColor;
        else if ((0xF0000000 & paramInt) == 0) i = ColorFontStyle.fallColor;
        float f2 = f1 + (this.positions[2] + this.positions[3]);
        this.positions[4] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, paramString2, i, localRectF, f2, this.positions[4]);
        float f3 = f2 + (this.positions[4] + this.positions[5]);
        this.positions[6] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, "开", -7761512, localRectF, f3, this.positions[6]);

        i = ColorFontStyle.whiteTextColor;
        if ((paramInt & 0xF000000) == 33554432) i = ColorFontStyle.riseColor;
        else if ((paramInt & 0xF000000) == 0) i = ColorFontStyle.fallColor;
        float f4 = f3 + (this.positions[6] + this.positions[7]);
        this.positions[8] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, paramString3, i, localRectF, f4, this.positions[8]);
        float f5 = f4 + (this.positions[8] + this.positions[9]);
        this.positions[10] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, "低", -7761512, localRectF, f5, this.positions[10]);

        i = ColorFontStyle.whiteTextColor;
        if ((paramInt & 0xF00000) == 2097152) i = ColorFontStyle.riseColor;
        else if ((paramInt & 0xF00000) == 0) i = ColorFontStyle.fallColor;
        float f6 = f5 + (this.positions[10] + this.positions[11]);
        this.positions[12] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, paramString4, i, localRectF, f6, this.positions[12]);
        float f7 = f6 + (this.positions[12] + this.positions[13]);
        this.positions[14] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, "收", -7761512, localRectF, f7, this.positions[14]);

        i = ColorFontStyle.whiteTextColor;
        if ((paramInt & 0xF0000) == 131072) i = ColorFontStyle.riseColor;
        else if ((paramInt & 0xF0000) == 0) i = ColorFontStyle.fallColor;
        float f8 = f7 + (this.positions[14] + this.positions[15]);
        this.positions[16] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, paramString5, i, localRectF, f8, this.positions[16]);
        float f9 = f8 + (this.positions[16] + this.positions[17]);
        this.positions[18] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, "涨跌", -7761512, localRectF, f9, this.positions[18]);

        i = ColorFontStyle.whiteTextColor;
        if ((paramInt & 0xF000) == 8192) i = ColorFontStyle.riseColor;
        else if ((paramInt & 0xF000) == 0) i = ColorFontStyle.fallColor;
        float f10 = f9 + (this.positions[18] + this.positions[19]);
        this.positions[20] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, paramString6, i, localRectF, f10, this.positions[20]);
        // The flag shows turnover. Otherwise open interest is shown, but only when its text is not
        // empty.
        if (paramBoolean) {
            float f11 = f10 + (this.positions[20] + this.positions[21]);
            this.positions[22] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, "换手", -7761512, localRectF, f11, this.positions[22]);

            i = ColorFontStyle.whiteTextColor;
            float f12 = this.positions[22] + this.positions[23] + f11;
            this.positions[24] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, paramString7, i, localRectF, f12, this.positions[24]);
        }
        else if (!TextUtils.isEmpty(paramString8)) {
            float f11 = f10 + (this.positions[20] + this.positions[21]);
            this.positions[22] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, "持仓", -7761512, localRectF, f11, this.positions[22]);

            i = ColorFontStyle.whiteTextColor;
            float f12 = f11 + (this.positions[22] + this.positions[23]);
            this.positions[24] = CommonHelper.drawTextWithLimit(paramCanvas, this.paint, this.textHeight, this.gap, paramString8, i, localRectF, f12, this.positions[24]);
        }
    }
}
