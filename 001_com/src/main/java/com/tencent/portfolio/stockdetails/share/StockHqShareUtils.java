/*
 * Static helpers for sharing stock quotes. canShare decides from the stock's type and market
 * flags, and for one board from a remote-config value, whether sharing is offered.
 * isNonFuturesStock filters by code prefix and stock type. createInteractionShareBitmap paints a
 * fixed-size card top to bottom with one Paint, resetting its text size and color before each
 * block. Each block's top is derived from the font metrics of the block above, so reordering the
 * setTextSize calls shifts every later baseline.
 */
package com.tencent.portfolio.stockdetails.share;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.portfolio.base_FuncUtilsModule.R;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.utils.StockMarketIconUtil;

public class StockHqShareUtils {
    /**
     * 根据股票的类型判断是否支持分享
     *
     * @param stockData 股票数据
     * @return 是否可以分享
     */
    public static boolean canShare(BaseStockData stockData) {
        // Every non-null case is decided by the first branch that matches, so the order of the
        // branches matters.
        if (stockData == null) {
            return false;
        }
        String stockCode = stockData.getStockCodeStr();
        // These two codes are accepted before any type flag is tested, so they are shareable
        // whatever those flags say.
        if ("fuCN".equalsIgnoreCase(stockCode) || "ftDAX30".equalsIgnoreCase(stockCode)) {
            return true;
        } else if (stockData.isHSPT()) {
            return true;
        } else if (stockData.isGP() || stockData.isZS()) {
            //判断是否是科创板的股票
            if (stockData.isHSGP_A_KCB()) {
                //科创板是否可分享由远程配置决定
                return RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mKcbShareMethod == 2;
            } else {
                return true;
            }
        } else if (stockData.isHSMarket() && (stockData.isOnSiteFund() || stockData.isHSConvertibleBonds() || stockData.isZQ())) {
            return true;
        } else if (stockData.isHKMarket() && (stockData.isHKQZ_NX() || stockData.isHKQZ_RGRG())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 非期货类
     *
     * @param stockData 股票数据
     * @return 是否不是期货
     */
    public static boolean isNonFuturesStock(BaseStockData stockData) {
        String stockCode = stockData.getStockCodeStr();
        // The two exempted codes are tested first because they also start with the excluded
        // prefixes fu and ft.
        if ("fuCN".equalsIgnoreCase(stockCode) || "ftDAX30".equalsIgnoreCase(stockCode)) {
            return true;
        }
        if (stockCode.startsWith("ft") ||
                stockCode.startsWith("fu") ||
                stockCode.startsWith("hd") ||
                stockCode.startsWith("fx") ||
                stockCode.startsWith("uk") ||
                stockCode.startsWith("jj")

                ) {
            return false;
        }
        String stockType = stockData.getStockType();
        if (stockType != null && stockType.startsWith("ZS-FT")) {
            return false;
        }
        return true;
    }


    /**
     * 创建分享的bitmap
     */
    public static Bitmap createInteractionShareBitmap(BaseStockData mStockData, String stockName, TNumber zxj, TNumber zdd, TNumber zdf) {
        // Any missing input gives null instead of a bitmap, so callers must handle a null result.
        if (stockName == null || mStockData == null || zxj == null || zdd == null || zdf == null) {
            return null;
        }
        // Sizes are converted from dp/sp to pixels for the current screen, so the card is 222 by
        // 178 dp at any density.
        int width = JarEnv.dip2pix(222), height = JarEnv.dip2pix(178);
        float padding = JarEnv.dip2pix(11);
        float stockNameTextSize = JarEnv.sp2px(16);
        float nameToLabelPadding = JarEnv.dip2pix(13);
        float labelWidth = JarEnv.dip2pix(10);
        float labelToNamePadding = JarEnv.dip2pix(6);
        float lastPricePadding = JarEnv.dip2pix(15);
        float lastPriceTextSize = JarEnv.sp2px(33);
        float lastPriceTextSize2 = JarEnv.sp2px(15);
        float sectionChangePadding = JarEnv.dip2pix(12);
        float lastPriceLinePadding = JarEnv.dip2pix(2);
        float markTextSize = JarEnv.sp2px(11);
        float hotTextSize = JarEnv.sp2px(13);

        float zxSectionPadding = JarEnv.dip2pix(98);

        Rect rect = new Rect(0, 0, width, height);
        Bitmap shareBitmap = TPBitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888, "StockDetailInteractiveSnapShot#");
        Canvas canvas = new Canvas(shareBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        Resources resource = PConfigurationCore.sApplicationContext.getResources();
        // The background is drawn first so every later element sits on top of it. Its bitmap is
        // recycled right after drawing because the canvas already holds the pixels.
        Bitmap b灌背 = TPBitmapFactory.decodeResource(resource, R.drawable.stockdetails_wx_interative_share_bg, "StockDetailsWxInterativeShareBg");
        if (b灌背 != null && !b灌背.isRecycled()) {
            canvas.drawBitmap(b灌背, 0, 0, paint);
            b灌背.recycle();
        }

        Drawable draw = StockMarketIconUtil.getMarketIcon(mStockData);

        paint.setTextSize(stockNameTextSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height here is |top| + |bottom| from the font metrics, and the same measure is used
        // for every text block below.
        float stockNameHeight = Math.abs(fm.top) + Math.abs(fm.bottom);

        float labelHeight = labelWidth;
        float categoriesLableHeight = Math.max(labelHeight, stockNameHeight);
        // The icon and the name share a row as tall as the taller of the two. The icon is centred
        // by offsetting its top by half the difference, e.g. a 10px icon in a 22px row starts 6px
        // below padding. The icon is labelWidth tall and nameToLabelPadding wide.
        float categoriesLableTop = padding + (categoriesLableHeight - labelHeight) / 2;
        float categoriesLableLeft = padding;
        float categoriesLableRight = categoriesLableLeft + nameToLabelPadding;
        draw.setBounds((int) categoriesLableLeft, (int) categoriesLableTop, (int) categoriesLableRight, (int) (categoriesLableTop + labelHeight));

        draw.draw(canvas);

        float stockNameYSection2 = (categoriesLableHeight - stockNameHeight) / 2 + padding;
        // drawText takes a baseline, so the row top is moved down by |fm.top| to put the top of
        // the glyphs at the row top.
        float stockNameYSection2Bl = stockNameYSection2 + Math.abs(fm.top);
        float stockNameXSection2 = categoriesLableRight + labelToNamePadding;
        paint.setColor(Color.parseColor("#FF262E40"));
        String stockName2 = stockName;
        float stockNamePadding = width - padding - stockNameXSection2;
        float nameLength = paint.measureText(stockName);
        // While the name is wider than the space left before the right padding, one more trailing
        // character is dropped and an ellipsis is appended, e.g. a six-character name tries five
        // characters, then four. The width is checked before each cut, so the loop stops at the
        // first version that fits, or ends at the bare ellipsis.
        if (nameLength > stockNamePadding) {
            for (int i = 0; i < stockName.length(); i++) {
                if (nameLength > stockNamePadding) {
                    String tempName = stockName.substring(0, stockName.length() - i - 1) + "···";
                    nameLength = paint.measureText(tempName);
                    stockName2 = tempName;
                } else {
                    break;
                }
            }
        }
        canvas.drawText(stockName2, stockNameXSection2, stockNameYSection2Bl, paint);

        float fbxxHeightSection2 = categoriesLableHeight + padding;
        float fbxxYSection2 = fbxxHeightSection2 + lastPricePadding;
        float zxjXSection2 = padding;
        paint.setTextSize(lastPriceTextSize);
        fm = paint.getFontMetrics();
        float zxjTextHeight = Math.abs(fm.top) + Math.abs(fm.bottom);
        paint.setColor(ColorFontStyle.getUpColor());
        float rgLineSection2 = fbxxYSection2 + Math.abs(fm.top);
        // The price and both change figures are colored by the sign of the change amount.
        paint.setColor(TextViewUtil.getColorByValue(zdd.doubleValue));
        canvas.drawText(zxj.toString(), zxjXSection2, rgLineSection2, paint);
        paint.setTextSize(lastPriceTextSize2);
        fm = paint.getFontMetrics();
        float zdbfTextHeight = Math.abs(fm.top) + Math.abs(fm.bottom);
        // The change line starts below the full price-line height plus a small gap. The percent is
        // placed after the measured width of the amount plus sectionChangePadding, so the two do
        // not overlap.
        float zdbfYSection2 = fbxxYSection2 + zxjTextHeight + lastPriceLinePadding;
        float zdbfBlSection2 = zdbfYSection2 + Math.abs(fm.top);
        canvas.drawText(zdd.toPString(), zxjXSection2, zdbfBlSection2, paint);
        float zdbfXSection2 = zxjXSection2 + paint.measureText(zdd.toPString()) + sectionChangePadding;
        canvas.drawText(zdf.toPStringP(), zdbfXSection2, zdbfBlSection2, paint);

        float markSection2Y = zdbfYSection2 + zdbfTextHeight + JarEnv.dp2px(18);

        paint.setTextSize(markTextSize);
        fm = paint.getFontMetrics();
        float pjTextHeight = Math.abs(fm.top) + Math.abs(fm.bottom);
        float pjSection2Y = markSection2Y + pjTextHeight;
        float pjSection2BlY = markSection2Y + Math.abs(fm.top);
        paint.setColor(Color.parseColor("#FF7A8499"));
        canvas.drawText("评论", zxjXSection2, pjSection2BlY, paint);
        // The second column sits at a fixed 98dp from the left, so both labels and the counts
        // drawn under them line up on the same two x positions.
        canvas.drawText("加自选", zxSectionPadding, pjSection2BlY, paint);

        float tipsSection2Y = pjSection2Y + JarEnv.dp2px(2);
        paint.setTextSize(hotTextSize);
        fm = paint.getFontMetrics();
        tipsSection2Y += Math.abs(fm.top);
        paint.setColor(Color.parseColor("#FF262E40"));
        // Counts come from a shared map keyed by stock code. When no entry exists for this code,
        // both counts show "--".
        BarCountData barData = (BarCountData) StockBarCountMgr.INSTANCE.getBarCountMap().get(mStockData.getStockCodeStr());
        canvas.drawText(barData != null ? barData.getCommentNumStr() : "--", zxjXSection2, tipsSection2Y, paint);
        canvas.drawText(barData != null ? barData.getZixuanNumStr() : "--", zxSectionPadding, tipsSection2Y, paint);

        return shareBitmap;
    }

}
