/*
 * Draws the information panel for one touched K-line item on a Canvas, and adds a few predicates
 * that sort a BaseStockData by its market flags. The five public draw methods share one layout:
 * fill a panel as wide as the touch view and as tall as the callback's info-rect height, put label
 * pairs in two rows across four columns, then draw the item's values beside each label only when
 * touchPos < maxSize. They differ only in what the third and fourth columns hold: turnover, volume
 * and amount with optional auction marks; change with traded figure and amplitude; amplitude
 * alone; volume with open interest; or volume with amplitude. Each draw method changes the
 * caller's paint (color and textSize) in place, so labels are drawn first and the text size is
 * saved and restored around the value cells. Prices use the callback's decimal count, and the
 * percentage, change and amplitude cells are computed against grayPriceW1.
 */
package com.tencent.portfolio.graphics.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.data.GKlineItem
import com.tencent.portfolio.graphics.data.GKlinesData
import com.tencent.portfolio.graphics.utils.CommonHelper
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil
import com.tencent.portfolio.widget.AntiRelativeSizeSpan
import kotlin.math.abs

/**
 * K线绘制辅助类
 * 负责绘制各种K线信息相关方法
 */
internal class VerticalGraphTouchKlineHelper(view: VerticalGraphTouch, paint: Paint) :
        BaseVerticalGraphTouchHelper(view, paint) {

    /**
     * Returns true as soon as any one of the nine market flags on bsd is set, and false only when
     * all nine are false.
     */
    fun isOverseasMarket(bsd: BaseStockData): Boolean {
        return bsd.isHKMarket || bsd.isUSMarket || bsd.isHsNHG || bsd.isWH ||
                bsd.isUKGP || bsd.isHSPT || bsd.isHSZS || bsd.isCsZs || bsd.isHsZqGz
    }

    /**
     * 是否是英股指数
     */
    fun isUkIndex(bsd: BaseStockData): Boolean {
        return bsd.isUKZS || bsd.isFTSE
    }

    /**
     * 是否是期货
     */
    fun isFutures(bsd: BaseStockData): Boolean {
        // True when either the general futures flag or the HK OMDD futures flag is set.
        return bsd.isFutures || bsd.isHkOMDDFutures
    }

    /**
     * 是否是现货
     */
    fun isSpotGoods(bsd: BaseStockData): Boolean {
        return bsd.isSpotGoods
    }

    /**
     * 按标签文字宽度绘制带样式的文字
     */
    private fun drawSpannableText(canvas: Canvas, text: SpannableString, label: String, x: Float, y: Float) {
        // The TextPaint is built from this.paint, the helper's own paint, not from the paint
        // argument the draw methods receive, so the marks get this.paint's size and color.
        val paint: TextPaint = TextPaint(this.paint)
        // The layout width is the plain label measured with this.paint, cut to whole pixels.
        // Normal alignment, a line-spacing multiplier of 1, no extra spacing and includePad false
        // keep the text box as tight as the font allows.
        val staticLayout: StaticLayout = StaticLayout(text, paint
                , this.paint.measureText(label).toInt(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
        // translate moves the origin so the layout's top-left lands at (x, y). save and restore
        // undo that translation, so later drawText calls on the same canvas still use panel
        // coordinates.
        canvas.save()
        canvas.translate(x, y)
        staticLayout.draw(canvas)
        canvas.restore()
    }



    /**
     * 绘制K线信息--换手与量/额，部分标的显示量竞/额竞
     */
    fun drawKlineInfoWithAuction(canvas: Canvas, paint: Paint, unit: String, isNeedHand: Boolean,
                                 graphKLine: GKlinesData, item: GKlineItem, touchPos: Int, maxSize: Int,
                                 mGuestureRectCallback: GraphGestureCallback, mTouchView: VerticalGraphTouch, grayPriceW1: Double) {
        // Decimal count used by formatByPrecision for the open, close, high and low cells.
        val index = mGuestureRectCallback.getDecimalCount()

        // Left margin of the first column. Each column's x position also adds it.
        val leftSpace = 20
        val rectHeight = mGuestureRectCallback.getInfoRectHeight()
        // The panel spans the whole touch-view width from the top of the canvas. It is filled with
        // graphBgColor before any text, so earlier content under it is covered.
        val mKlineInfoRect = Rect(0, 0, mTouchView.width, rectHeight)
        val linePaint: Paint
        paint.color = graphBgColor
        canvas.drawRect(mKlineInfoRect, paint)
        paint.textSize = textSize12
        paint.color = lightGrayColor
        // linePaint is the same object as paint, not a copy. All labels must be drawn here, before
        // the value cells change color and size on that shared object.
        linePaint = paint
        // Column pitch. A width of 1080 gives 1080 / 4.2 = 257.1, cut to 257.
        val halfWidth = (mTouchView.width / 4.2f).toInt()
        // Baseline of the top row. rectHeight / 4 is integer division, plus half the font height.
        // With rectHeight 120 and descent - ascent = 32, that is 30 + 16 = 46.
        val textTop = (rectHeight / 4 + (paint.descent() - paint.ascent()) / 2).toInt()
        // The bottom row sits half the panel height below the top row. In the same example that is
        // 46 + 60 = 106.
        val textBottom = textTop + rectHeight / 2

        // Decides whether the fourth column shows plain 量/额 labels or the spanned 量竞/额竞 marks.
        val kcb: Boolean = isKcbOrCybStock(graphKLine.stockData)

        // With halfWidth 257 the columns start at 20, 277, 534 and 791.
        val secondColumnX = (halfWidth + leftSpace).toFloat()
        val thirdColumnX = (halfWidth * 2 + leftSpace).toFloat()
        // fourthColumn (771 in the example) has no left margin. It is the limit for the percentage
        // shrink loop, while fourthColumnX (791) is where the fourth-column labels start.
        val fourthColumn = halfWidth * 3
        val fourthColumnX = (fourthColumn + leftSpace).toFloat()

        //开 &  收
        canvas.drawText("开", leftSpace.toFloat(), textTop.toFloat(), linePaint)
        canvas.drawText("收", leftSpace.toFloat(), textBottom.toFloat(), linePaint)
        //高 &  低
        canvas.drawText("高", secondColumnX, textTop.toFloat(), linePaint)
        canvas.drawText("低", secondColumnX, textBottom.toFloat(), linePaint)

        //涨幅 & 换手
        canvas.drawText("涨幅", thirdColumnX, textTop.toFloat(), linePaint)
        canvas.drawText("换手", thirdColumnX, textBottom.toFloat(), linePaint)
        // 量  & 额
        val auctionString: SpannableString?
        val handAuctionString: SpannableString?
        if (kcb) {
            // 竞价标记用StaticLayout绘制，起点按ascent上移以对齐文字基线
            val offset_y = paint.ascent()
            // Same x position as fourthColumnX, cut to an int.
            val offset_x = (leftSpace + halfWidth * 3.0f).toInt()
            auctionString = SpannableString("量竞")
            // The span covers index 1 up to 2, so only the second character, 竞, gets
            // AntiRelativeSizeSpan(0.5f).
            auctionString.setSpan(AntiRelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            handAuctionString = SpannableString("额竞")
            handAuctionString.setSpan(AntiRelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // Each mark is laid out as wide as its plain label, and its top is raised by ascent (a
            // negative value), so the first glyph sits on the same baseline as the other labels in
            // that row.
            this.drawSpannableText(canvas, auctionString, "量竞", offset_x.toFloat(), textTop.toFloat() + offset_y)
            this.drawSpannableText(canvas, handAuctionString, "额竞", offset_x.toFloat(), textBottom.toFloat() + offset_y)

        }

        else {
            // 绘制量
            canvas.drawText("量", fourthColumnX, textTop.toFloat(), linePaint)
            // 绘制额
            canvas.drawText("额", fourthColumnX, textBottom.toFloat(), linePaint)
            // 此处不绘制量竞/额竞
            auctionString = null
            // A null here tells the volume and amount cells below to use the plain-label x offset.
            handAuctionString = null
        }

        // When touchPos is not below maxSize, only the background and labels are drawn, and the
        // paint is left at textSize12 and lightGrayColor.
        if (touchPos < maxSize) {

            // Saved so the paint's label size can be restored after the value cells have shrunk
            // it.
            val textSize0 = paint.textSize

            //开
            applyComparisonColor(paint, item.open, grayPriceW1)

            val openText: String = formatByPrecision(index, item.open)
            // Shrinks the font by spacing2Sp while label, the 20 px gap and the value would reach
            // the next column's start, never going below textSize6. The smaller size is not reset,
            // so the close, high and low cells start from it.
            while (paint.textSize > textSize6 &&
                    paint.measureText("开") + leftSpace + 20 + paint.measureText(openText) >= secondColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            // The value starts 20 px after the label, with the label measured at the current,
            // possibly reduced, size.
            canvas.drawText(openText, paint.measureText("开") + leftSpace + 20, textTop.toFloat(), paint)

            //收
            applyComparisonColor(paint, item.close, grayPriceW1)

            // The close price uses the same limit as open: it must end before the second column.
            val dayRangeText: String = formatByPrecision(index, item.close)
            while (paint.textSize > textSize6 &&
                    leftSpace + paint.measureText("收") + 20 + paint.measureText(dayRangeText) >= secondColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(dayRangeText, leftSpace + paint.measureText("收") + 20, textBottom.toFloat(), paint)

            //高
            applyComparisonColor(paint, item.high, grayPriceW1)

            // High and low sit in the second column, so their limit moves to thirdColumnX.
            val highText: String = formatByPrecision(index, item.high)
            while (paint.textSize > textSize6 &&
                    secondColumnX + paint.measureText("高") + 20 + paint.measureText(highText) >= thirdColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(highText, secondColumnX + paint.measureText("高") + 20, textTop.toFloat(), paint)

            //低
            applyComparisonColor(paint, item.low, grayPriceW1)

            val minText: String = formatByPrecision(index, item.low)
            while (paint.textSize > textSize6 &&
                    secondColumnX + paint.measureText("低") + 20 + paint.measureText(minText) >= thirdColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(minText, secondColumnX + paint.measureText("低") + 20, textBottom.toFloat(), paint)

            //绘制涨幅颜色
            applyComparisonColor(paint, item.close, grayPriceW1)

            var swellText = "--"

            // With no reference price there is no percentage. The cell shows "--", and
            // applyTrendColor(paint, 0) replaces the color just set from close.
            if (grayPriceW1 == 0.0) {
                applyTrendColor(paint, 0)
            } else {
                // Percent change against the absolute reference. Close 10.5 with grayPriceW1 10
                // gives 0.5 * 100 / 10 = 5, shown as "+5.00%". A close below the reference already
                // carries its minus sign.
                swellText = formatByPrecision(2, ((item.close - grayPriceW1) * 100 / abs(grayPriceW1)))
                swellText += "%"
                if (item.close - grayPriceW1 > 0) swellText = "+$swellText"
            }

            //控制涨幅的显示
            val textSize1 = paint.textSize
            // This loop measures against fourthColumn and steps down by 2 px with a floor of 2,
            // unlike the price loops. Its start size is kept in textSize1.
            while (thirdColumnX + paint.measureText("涨幅") + 20 + paint.measureText(swellText) >=
                    fourthColumn && paint.textSize > 2) {
                paint.textSize = paint.textSize - 2
            }

            //涨幅
            canvas.drawText(swellText, thirdColumnX + paint.measureText("涨幅") + 20, textTop.toFloat(), paint)

            // Brings back the size from before the percentage shrink. That size still carries any
            // reduction made for the price cells.
            paint.textSize = textSize1
            paint.color = heavyGrayColor

            //换手，类型为6或7时换手率需除以100
            val changeHand: String = if(graphKLine.dataType == 6 || graphKLine.dataType == 7) {
                String.format("%.02f%%", (item.turnoverRate / 100))
            } else {
                String.format("%.02f%%", (item.turnoverRate))
            }

            canvas.drawText(changeHand, (thirdColumnX + paint.measureText("换手") + 20),
                    textBottom.toFloat(), paint)

            //量

            //是否显示成交量单位
            var volText: String = formatLargeNumber(item.volume)
            // Without a unit a formatted "0" becomes "--". With a unit the suffix is always
            // appended, so zero volume reads as "0" followed by the unit.
            volText = if (!isNeedHand) {
                if (volText == "0") "--" else volText
            } else {
                "$volText$unit"
            }

            // With the plain label the value goes 20 px after 量. With the mark it goes only 2 px
            // after the width of the whole 量竞 string measured with this paint.
            canvas.drawText(volText, if (auctionString == null) fourthColumn + leftSpace + paint.measureText("量") + 20
                    else fourthColumn + leftSpace + paint.measureText(auctionString.toString()) + 2, textTop.toFloat(), paint)

            // Same x choice for the amount cell, based on 额 or 额竞.
            val amountX = if (handAuctionString == null) fourthColumn + leftSpace + paint.measureText("额") + 20
                    else fourthColumn + leftSpace + paint.measureText(handAuctionString.toString()) + 2
            // When CommonHelper.shouldShowAmount rejects this data set, the amount cell shows "--"
            // rather than a number.
            if (CommonHelper.shouldShowAmount(graphKLine)) {
                //绘制成交额
                canvas.drawText(formatLargeNumber(item.amount), amountX, textBottom.toFloat(), paint)
            } else {
                canvas.drawText("--", amountX, textBottom.toFloat(), paint)
            }
            // Restores the label size for the caller. The color stays heavyGrayColor from the
            // turnover cell.
            paint.textSize = textSize0
        }
    }

    /**
     * 绘制K线信息--涨幅与涨跌成列，成交与振幅成列
     * 单位为元时成交显示成交额
     */
    fun drawKlineInfoTurnover(canvas: Canvas, paint: Paint, unit: String, isNeedHand: Boolean,
                              graphKLine: GKlinesData, item: GKlineItem, touchPos: Int, maxSize: Int,
                              mGuestureRectCallback: GraphGestureCallback, mTouchView: VerticalGraphTouch, grayPriceW1: Double) {
        // Same grid and label steps as the auction layout. This variant puts change in the third
        // column's bottom row and a traded figure with amplitude in the fourth column.
        val index = mGuestureRectCallback.getDecimalCount()

        val leftSpace = 20
        val rectHeight = mGuestureRectCallback.getInfoRectHeight()
        val mKlineInfoRect = Rect(0, 0, mTouchView.width, rectHeight)

        val linePaint: Paint
        paint.color = graphBgColor
        canvas.drawRect(mKlineInfoRect, paint)
        paint.textSize = textSize12
        paint.color = lightGrayColor
        linePaint = paint
        val halfWidth = (mTouchView.width / 4.2f).toInt()
        val textTop = (rectHeight / 4 + (paint.descent() - paint.ascent()) / 2).toInt()
        val textBottom = textTop + rectHeight / 2

        val secondColumnX = (halfWidth + leftSpace).toFloat()
        val thirdColumnX = (halfWidth * 2 + leftSpace).toFloat()
        val fourthColumn = halfWidth * 3
        val fourthColumnX = (fourthColumn + leftSpace).toFloat()

        //开 &  收
        canvas.drawText("开", leftSpace.toFloat(), textTop.toFloat(), linePaint)
        canvas.drawText("收", leftSpace.toFloat(), textBottom.toFloat(), linePaint)
        //高 &  低
        canvas.drawText("高", secondColumnX, textTop.toFloat(), linePaint)
        canvas.drawText("低", secondColumnX, textBottom.toFloat(), linePaint)

        //涨幅 & 涨跌
        canvas.drawText("涨幅", thirdColumnX, textTop.toFloat(), linePaint)
        // The third column pairs percent change with absolute change instead of turnover.
        canvas.drawText("涨跌", thirdColumnX, textBottom.toFloat(), linePaint)

        // 成交 & 振幅
        canvas.drawText("成交", fourthColumnX, textTop.toFloat(), linePaint)
        canvas.drawText("振幅", fourthColumnX, textBottom.toFloat(), linePaint)

        // Values are drawn only for a valid touch position. Otherwise the panel keeps just the
        // background and labels.
        if (touchPos < maxSize) {

            val textSize0 = paint.textSize

            //开
            applyComparisonColor(paint, item.open, grayPriceW1)

            // Open, close, high and low use the same shrink-to-fit loops as the auction layout,
            // and the reduced size carries from cell to cell.
            val openText = formatByPrecision(index, item.open)
            while (paint.textSize > textSize6 &&
                    paint.measureText("开") + leftSpace + 20 + paint.measureText(openText) >= secondColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(openText, paint.measureText("开") + leftSpace + 20, textTop.toFloat(), paint)

            //收
            applyComparisonColor(paint, item.close, grayPriceW1)

            val dayRangeText = formatByPrecision(index, item.close)
            while (paint.textSize > textSize6 &&
                    leftSpace + paint.measureText("收") + 20 + paint.measureText(dayRangeText) >= secondColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(dayRangeText, leftSpace + paint.measureText("收") + 20, textBottom.toFloat(), paint)

            //高
            applyComparisonColor(paint, item.high, grayPriceW1)

            val highText = formatByPrecision(index, item.high)
            while (paint.textSize > textSize6 &&
                    secondColumnX + paint.measureText("高") + 20 + paint.measureText(highText) >= thirdColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(highText, secondColumnX + paint.measureText("高") + 20, textTop.toFloat(), paint)

            //低
            applyComparisonColor(paint, item.low, grayPriceW1)

            val minText = formatByPrecision(index, item.low)
            while (paint.textSize > textSize6 &&
                    secondColumnX + paint.measureText("低") + 20 + paint.measureText(minText) >= thirdColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(minText, secondColumnX + paint.measureText("低") + 20, textBottom.toFloat(), paint)

            //绘制涨幅颜色
            applyComparisonColor(paint, item.close, grayPriceW1)

            var swellText = "--"
            // With a zero reference the percentage stays "--" and its color comes from
            // applyTrendColor(paint, 0).
            if (grayPriceW1 == 0.0) {
                applyTrendColor(paint, 0)
            } else {
                swellText = formatByPrecision(2, ((item.close - grayPriceW1) * 100 / abs(grayPriceW1)))
                swellText += "%"
                if (item.close - grayPriceW1 > 0) swellText = "+$swellText"
            }

            //控制涨幅的显示
            val textSize1 = paint.textSize
            // Shrinks the percentage in 2 px steps until it ends before fourthColumn, or the size
            // reaches 2.
            while (thirdColumnX + paint.measureText("涨幅") + 20 + paint.measureText(swellText) >= fourthColumn && paint.textSize > 2) {
                paint.textSize = paint.textSize - 2
            }

            //涨幅
            canvas.drawText(swellText, thirdColumnX + paint.measureText("涨幅") + 20, textTop.toFloat(), paint)
            // Resets to the pre-percentage size so the change cell starts its own fitting from
            // there.
            paint.textSize = textSize1

            //绘制涨跌颜色
            applyComparisonColor(paint, item.close, grayPriceW1)

            //涨跌
            var fFallAmp: Double = item.close - grayPriceW1
            // Absolute change at the price precision. With grayPriceW1 0 the value equals close,
            // so the cell shows the close price unsigned, because the "+" needs a positive
            // reference.
            var fFallAmpText = formatByPrecision(index, fFallAmp)
            // The plus sign is added only when both the change and the reference are positive.
            // Negative changes keep their own minus sign.
            if (fFallAmp > 0 && grayPriceW1 > 0)
                fFallAmpText = "+$fFallAmpText"

            //控制涨跌的显示
            while (paint.textSize > textSize6 &&
                    thirdColumnX + paint.measureText("涨跌") + 20 + paint.measureText(fFallAmpText) >= fourthColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            // Second pass measures swellText, not the change text, against fourthColumn. The final
            // size here therefore also depends on the percentage string's width.
            while (thirdColumnX + paint.measureText("涨跌") + 20 + paint.measureText(swellText) >= fourthColumn
                    && paint.textSize > 2) {
                paint.textSize = paint.textSize - 2
            }

            //涨跌
            canvas.drawText(fFallAmpText, thirdColumnX + paint.measureText("涨跌") + 20, textBottom.toFloat(), paint)
            // Returns to textSize1, so the fourth-column cells draw at that size without any
            // fitting of their own.
            paint.textSize = textSize1

            //------绘制第四列
            var volText = ""
            // The unit string picks the figure: with 元 the amount is formatted, otherwise the
            // volume. The label stays 成交 either way.
            if (unit == "元") {
                //成交额
                volText = "$volText${formatLargeNumber(item.amount)}"
            } else {
                //成交量
                volText = "$volText${formatLargeNumber(item.volume)}"
            }
            //是否显示成交量单位
            volText = if (!isNeedHand) {
                // Compares the whole formatted string, so only an exact "0" from formatLargeNumber
                // turns into "--".
                if (volText == "0") "--" else volText
            } else {
                "$volText$unit"
            }
            // Fourth-column values always use heavyGrayColor, not the comparison color.
            paint.color = heavyGrayColor
            canvas.drawText(volText, fourthColumnX + paint.measureText("成交") + 20, textTop.toFloat(), paint)

            //振幅
            var zhenFuText = "--"
            // Amplitude is left as "--" when the reference is zero, which also avoids dividing by
            // it.
            if (grayPriceW1 != 0.0) {
                // High and low ranged against the reference. High 10.8, low 10.2 and reference 10
                // give (1.08 - 1.02) * 100 = 6, shown as "6.00%".
                val zhenFu = (item.high / grayPriceW1 - item.low / grayPriceW1) * 100
                zhenFuText = String.format("%.02f%%", zhenFu)
            }
            paint.color = heavyGrayColor
            canvas.drawText(zhenFuText, fourthColumnX + paint.measureText("振幅") + 20, textBottom.toFloat(), paint)

            // Restores the label size. The color is left at heavyGrayColor.
            paint.textSize = textSize0
        }
    }

    /**
     * 绘制K线信息--第四列只显示振幅
     */
    fun drawKlineInfoAmplitude(canvas: Canvas, paint: Paint, unit: String, isNeedHand: Boolean,
                               graphKLine: GKlinesData, item: GKlineItem, touchPos: Int, maxSize: Int,
                               mGuestureRectCallback: GraphGestureCallback, mTouchView: VerticalGraphTouch, grayPriceW1: Double) {
        // Same grid, labels and first three value columns as drawKlineInfoTurnover. The fourth
        // column carries only amplitude.
        val index = mGuestureRectCallback.getDecimalCount()

        val leftSpace = 20
        val rectHeight = mGuestureRectCallback.getInfoRectHeight()
        val mKlineInfoRect = Rect(0, 0, mTouchView.width, rectHeight)

        val linePaint: Paint
        paint.color = graphBgColor
        canvas.drawRect(mKlineInfoRect, paint)
        paint.textSize = textSize12
        paint.color = lightGrayColor
        linePaint = paint
        val halfWidth = (mTouchView.width / 4.2f).toInt()
        val textTop = (rectHeight / 4 + (paint.descent() - paint.ascent()) / 2).toInt()
        val textBottom = textTop + rectHeight / 2

        val secondColumnX = (halfWidth + leftSpace).toFloat()
        val thirdColumnX = (halfWidth * 2 + leftSpace).toFloat()
        val fourthColumn = halfWidth * 3
        val fourthColumnX = (fourthColumn + leftSpace).toFloat()

        //开 &  收
        canvas.drawText("开", leftSpace.toFloat(), textTop.toFloat(), linePaint)
        canvas.drawText("收", leftSpace.toFloat(), textBottom.toFloat(), linePaint)
        //高 &  低
        canvas.drawText("高", secondColumnX, textTop.toFloat(), linePaint)
        canvas.drawText("低", secondColumnX, textBottom.toFloat(), linePaint)

        //涨幅 & 涨跌
        canvas.drawText("涨幅", thirdColumnX, textTop.toFloat(), linePaint)
        // The fourth column gets a label only in the top row. Its bottom row stays empty in both
        // label and value passes.
        canvas.drawText("涨跌", thirdColumnX, textBottom.toFloat(), linePaint)

        // 振幅 & 空
        canvas.drawText("振幅", fourthColumnX, textTop.toFloat(), linePaint)

        // When the position is out of range, the panel shows just the background and labels.
        if (touchPos < maxSize) {

            val textSize0 = paint.textSize

            //开
            applyComparisonColor(paint, item.open, grayPriceW1)

            val openText = formatByPrecision(index, item.open)
            while (paint.textSize > textSize6 &&
                    paint.measureText("开") + leftSpace + 20 + paint.measureText(openText) >= secondColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(openText, paint.measureText("开") + leftSpace + 20, textTop.toFloat(), paint)

            //收
            applyComparisonColor(paint, item.close, grayPriceW1)

            val dayRangeText = formatByPrecision(index, item.close)
            while (paint.textSize > textSize6 &&
                    leftSpace + paint.measureText("收") + 20 + paint.measureText(dayRangeText) >= secondColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(dayRangeText, leftSpace + paint.measureText("收") + 20, textBottom.toFloat(), paint)

            //高
            applyComparisonColor(paint, item.high, grayPriceW1)

            val highText = formatByPrecision(index, item.high)
            while (paint.textSize > textSize6 &&
                    secondColumnX + paint.measureText("高") + 20 + paint.measureText(highText) >= thirdColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(highText, secondColumnX + paint.measureText("高") + 20, textTop.toFloat(), paint)

            //低
            applyComparisonColor(paint, item.low, grayPriceW1)

            val minText = formatByPrecision(index, item.low)
            while (paint.textSize > textSize6 &&
                    secondColumnX + paint.measureText("低") + 20 + paint.measureText(minText) >= thirdColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(minText, secondColumnX + paint.measureText("低") + 20, textBottom.toFloat(), paint)

            //绘制涨幅颜色
            applyComparisonColor(paint, item.close, grayPriceW1)

            var swellText = "--"
            // A zero reference gives "--" for the percentage, colored through
            // applyTrendColor(paint, 0).
            if (grayPriceW1 == 0.0) {
                applyTrendColor(paint, 0)
            } else {
                swellText = formatByPrecision(2, (item.close - grayPriceW1) * 100 / abs(grayPriceW1))
                swellText += "%"
                if (item.close - grayPriceW1 > 0) swellText = "+$swellText"
            }

            //控制涨幅的显示
            val textSize1 = paint.textSize
            while (thirdColumnX + paint.measureText("涨幅") + 20 + paint.measureText(swellText) >= fourthColumn && paint.textSize > 2) {
                paint.textSize = paint.textSize - 2
            }

            //涨幅
            canvas.drawText(swellText, thirdColumnX + paint.measureText("涨幅") + 20, textTop.toFloat(), paint)
            paint.textSize = textSize1

            //绘制涨跌颜色
            applyComparisonColor(paint, item.close, grayPriceW1)

            //涨跌
            val fFallAmp = item.close - grayPriceW1
            // With a zero reference this shows the close price itself, and no sign is added.
            var fFallAmpText = formatByPrecision(index, fFallAmp)
            if (fFallAmp > 0 && grayPriceW1 > 0)
                fFallAmpText = "+$fFallAmpText"

            //控制涨跌的显示
            while (paint.textSize > textSize6 &&
                    thirdColumnX + paint.measureText("涨跌") + 20 + paint.measureText(fFallAmpText) >= fourthColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            while (thirdColumnX + paint.measureText("涨跌") + 20 + paint.measureText(swellText) >= fourthColumn
                    && paint.textSize > 2) {
                paint.textSize = paint.textSize - 2
            }
            //涨跌
            canvas.drawText(fFallAmpText, thirdColumnX + paint.measureText("涨跌") + 20, textBottom.toFloat(), paint)
            // 恢复原本的字体大小
            paint.textSize = textSize1

            //振幅
            var zhenFuText = "--"
            // Guards the two divisions below against a zero reference.
            if (grayPriceW1 != 0.0) {
                val zhenFu = (item.high / grayPriceW1 - item.low / grayPriceW1) * 100
                zhenFuText = String.format("%.02f%%", zhenFu)
            }
            paint.color = heavyGrayColor
            // Amplitude is drawn in the top row, the only fourth-column row in this layout.
            canvas.drawText(zhenFuText, fourthColumnX + paint.measureText("振幅") + 20, textTop.toFloat(), paint)

            // Leaves the paint at the label size with heavyGrayColor.
            paint.textSize = textSize0
        }
    }

    /**
     * 绘制K线信息--第四列显示成交与持仓
     */
    fun drawKlineInfoHolding(canvas: Canvas, paint: Paint, unit: String, isNeedHand: Boolean,
                             graphKLine: GKlinesData, item: GKlineItem, touchPos: Int, maxSize: Int,
                             mGuestureRectCallback: GraphGestureCallback, mTouchView: VerticalGraphTouch, grayPriceW1: Double) {
        // nDecimal plays the same role as index in the other layouts: the precision for price and
        // change cells.
        val nDecimal = mGuestureRectCallback.getDecimalCount()

        val leftSpace = 20
        val rectHeight = mGuestureRectCallback.getInfoRectHeight()
        val mKlineInfoRect = Rect(0, 0, mTouchView.width, rectHeight)

        val linePaint: Paint
        paint.color = graphBgColor
        canvas.drawRect(mKlineInfoRect, paint)
        paint.textSize = textSize12
        paint.color = lightGrayColor
        linePaint = paint
        val halfWidth = (mTouchView.width / 4.2f).toInt()
        val textTop = (rectHeight / 4 + (paint.descent() - paint.ascent()) / 2).toInt()
        val textBottom = textTop + rectHeight / 2

        val secondColumnX = (halfWidth + leftSpace).toFloat()
        val thirdColumnX = (halfWidth * 2 + leftSpace).toFloat()
        val fourthColumn = halfWidth * 3
        val fourthColumnX = (fourthColumn + leftSpace).toFloat()

        //开 &  收
        canvas.drawText("开", leftSpace.toFloat(), textTop.toFloat(), linePaint)
        canvas.drawText("收", leftSpace.toFloat(), textBottom.toFloat(), linePaint)
        //高 &  低
        canvas.drawText("高", secondColumnX, textTop.toFloat(), linePaint)
        canvas.drawText("低", secondColumnX, textBottom.toFloat(), linePaint)

        //涨幅 & 涨跌
        canvas.drawText("涨幅", thirdColumnX, textTop.toFloat(), linePaint)
        canvas.drawText("涨跌", thirdColumnX, textBottom.toFloat(), linePaint)
        // 成交 & 持仓
        canvas.drawText("成交", fourthColumnX, textTop.toFloat(), linePaint)
        // The fourth column pairs traded volume with open interest.
        canvas.drawText("持仓", fourthColumnX, textBottom.toFloat(), linePaint)

        // Values are drawn only when touchPos < maxSize.
        if (touchPos < maxSize) {

            val textSize0 = paint.textSize

            //开
            applyComparisonColor(paint, item.open, grayPriceW1)

            // Price cells fit into their columns by shrinking, with the size carried from cell to
            // cell as in the other layouts.
            val openText = formatByPrecision(nDecimal, item.open)
            while (paint.textSize > textSize6 &&
                    paint.measureText("开") + leftSpace + 20 + paint.measureText(openText) >= secondColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(openText, paint.measureText("开") + leftSpace + 20, textTop.toFloat(), paint)

            //收
            applyComparisonColor(paint, item.close, grayPriceW1)

            val dayRangeText = formatByPrecision(nDecimal, item.close)
            while (paint.textSize > textSize6 &&
                    leftSpace + paint.measureText("收") + 20 + paint.measureText(dayRangeText) >= secondColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(dayRangeText, leftSpace + paint.measureText("收") + 20, textBottom.toFloat(), paint)

            //高
            applyComparisonColor(paint, item.high, grayPriceW1)

            val highText = formatByPrecision(nDecimal, item.high)
            while (paint.textSize > textSize6 &&
                    secondColumnX + paint.measureText("高") + 20 + paint.measureText(highText) >= thirdColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(highText, secondColumnX + paint.measureText("高") + 20, textTop.toFloat(), paint)

            //低
            applyComparisonColor(paint, item.low, grayPriceW1)

            val minText = formatByPrecision(nDecimal, item.low)
            while (paint.textSize > textSize6 &&
                    secondColumnX + paint.measureText("低") + 20 + paint.measureText(minText) >= thirdColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(minText, secondColumnX + paint.measureText("低") + 20, textBottom.toFloat(), paint)

            //绘制涨幅颜色
            applyComparisonColor(paint, item.close, grayPriceW1)

            var swellText = "--"
            // A zero reference leaves the percentage as "--", colored by applyTrendColor(paint,
            // 0).
            if (grayPriceW1 == 0.0) {
                applyTrendColor(paint, 0)
            } else {
                swellText = formatByPrecision(2, (item.close - grayPriceW1) * 100 / abs(grayPriceW1))
                swellText += "%"
                if (item.close - grayPriceW1 > 0) swellText = "+$swellText"
            }

            //控制涨幅的显示
            val textSize1 = paint.textSize
            while (thirdColumnX + paint.measureText("涨幅") + 20 + paint.measureText(swellText) >= fourthColumn && paint.textSize > 2) {
                paint.textSize = paint.textSize - 2
            }

            //涨幅
            canvas.drawText(swellText, thirdColumnX + paint.measureText("涨幅") + 20, textTop.toFloat(), paint)

            paint.textSize = textSize1

            //绘制涨跌颜色
            applyComparisonColor(paint, item.close, grayPriceW1)

            //涨跌
            val fFallAmp = item.close - grayPriceW1
            // Change at nDecimal precision. The sign rule matches the other layouts: "+" only when
            // both the change and the reference are positive.
            var fFallAmpText = formatByPrecision(nDecimal, fFallAmp)
            if (fFallAmp > 0 && grayPriceW1 > 0)
                fFallAmpText = "+$fFallAmpText"

            //控制涨跌的显示
            while (paint.textSize > textSize6 &&
                    thirdColumnX + paint.measureText("涨跌") + 20 + paint.measureText(fFallAmpText) >= fourthColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            while (thirdColumnX + paint.measureText("涨跌") + 20 + paint.measureText(swellText) >= fourthColumn
                    && paint.textSize > 2) {
                paint.textSize = paint.textSize - 2
            }
            //涨跌
            canvas.drawText(fFallAmpText, thirdColumnX + paint.measureText("涨跌") + 20, textBottom.toFloat(), paint)
            // 恢复原本的字体大小
            paint.textSize = textSize1

            //------绘制第四列

            //量
            var volText: String = formatLargeNumber(item.volume)

            //显示单位，如果单位不显示，同时量为0，就显示 --
            volText = if (!isNeedHand) {
                // Unlike drawKlineInfoTurnover, the unit never switches to amount here. This cell
                // always shows item.volume.
                if (volText == "0") "--" else volText
            } else {
                "$volText$unit"
            }
            paint.color = heavyGrayColor
            // Drawn at the restored textSize1 with no fitting, so a long figure can run toward the
            // panel edge.
            canvas.drawText(volText, fourthColumnX + paint.measureText("成交") + 20, textTop.toFloat(), paint)

            // 持仓量
            val holdingText = StockQuoteZoneTextUtil.getInstance().formatNumber(item.openInterest.toString())
            paint.color = heavyGrayColor
            canvas.drawText(holdingText, fourthColumnX + paint.measureText("持仓") + 20, textBottom.toFloat(), paint)
            // Restores the label size. The color remains heavyGrayColor.
            paint.textSize = textSize0
        }
    }

    /**
     * 绘制K线信息--第四列显示成交量与振幅
     * 涨幅与涨跌成列
     */
    fun drawKlineInfoVolume(canvas: Canvas, paint: Paint, unit: String, isNeedHand: Boolean,
                            graphKLine: GKlinesData, item: GKlineItem, touchPos: Int, maxSize: Int,
                            mGuestureRectCallback: GraphGestureCallback, mTouchView: VerticalGraphTouch, grayPriceW1: Double) {
        // Same grid and three value columns as drawKlineInfoTurnover. The only difference is that
        // the fourth column's top cell always shows volume, whatever the unit.
        val index = mGuestureRectCallback.getDecimalCount()

        val leftSpace = 20
        val rectHeight = mGuestureRectCallback.getInfoRectHeight()
        val mKlineInfoRect = Rect(0, 0, mTouchView.width, rectHeight)

        val linePaint: Paint
        paint.color = graphBgColor
        canvas.drawRect(mKlineInfoRect, paint)
        paint.textSize = textSize12
        paint.color = lightGrayColor
        linePaint = paint
        val halfWidth = (mTouchView.width / 4.2f).toInt()
        val textTop = (rectHeight / 4 + (paint.descent() - paint.ascent()) / 2).toInt()
        val textBottom = textTop + rectHeight / 2

        val secondColumnX = (halfWidth + leftSpace).toFloat()
        val thirdColumnX = (halfWidth * 2 + leftSpace).toFloat()
        val fourthColumn = halfWidth * 3
        val fourthColumnX = (fourthColumn + leftSpace).toFloat()

        //开 &  收
        canvas.drawText("开", leftSpace.toFloat(), textTop.toFloat(), linePaint)
        canvas.drawText("收", leftSpace.toFloat(), textBottom.toFloat(), linePaint)
        //高 &  低
        canvas.drawText("高", secondColumnX, textTop.toFloat(), linePaint)
        canvas.drawText("低", secondColumnX, textBottom.toFloat(), linePaint)

        //涨幅 & 涨跌
        canvas.drawText("涨幅", thirdColumnX, textTop.toFloat(), linePaint)
        canvas.drawText("涨跌", thirdColumnX, textBottom.toFloat(), linePaint)
        // 成交  & 振幅
        canvas.drawText("成交", fourthColumnX, textTop.toFloat(), linePaint)
        canvas.drawText("振幅", fourthColumnX, textBottom.toFloat(), linePaint)

        // Out-of-range touch positions leave only the background and labels drawn.
        if (touchPos < maxSize) {

            val textSize0 = paint.textSize

            //开
            applyComparisonColor(paint, item.open, grayPriceW1)

            val openText = formatByPrecision(index, item.open)
            while (paint.textSize > textSize6 &&
                    paint.measureText("开") + leftSpace + 20 + paint.measureText(openText) >= secondColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(openText, paint.measureText("开") + leftSpace + 20, textTop.toFloat(), paint)

            //收
            applyComparisonColor(paint, item.close, grayPriceW1)

            val dayRangeText = formatByPrecision(index, item.close)
            while (paint.textSize > textSize6 &&
                    leftSpace + paint.measureText("收") + 20 + paint.measureText(dayRangeText) >= secondColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(dayRangeText, leftSpace + paint.measureText("收") + 20, textBottom.toFloat(), paint)

            //高
            applyComparisonColor(paint, item.high, grayPriceW1)

            val highText = formatByPrecision(index, item.high)
            while (paint.textSize > textSize6 &&
                    secondColumnX + paint.measureText("高") + 20 + paint.measureText(highText) >= thirdColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(highText, secondColumnX + paint.measureText("高") + 20, textTop.toFloat(), paint)

            //低
            applyComparisonColor(paint, item.low, grayPriceW1)

            val minText = formatByPrecision(index, item.low)
            while (paint.textSize > textSize6 &&
                    secondColumnX + paint.measureText("低") + 20 + paint.measureText(minText) >= thirdColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            canvas.drawText(minText, secondColumnX + paint.measureText("低") + 20, textBottom.toFloat(), paint)

            //绘制涨幅颜色
            applyComparisonColor(paint, item.close, grayPriceW1)

            var swellText = "--"
            // With a zero reference the percentage cell is "--", and applyTrendColor(paint, 0)
            // sets its color.
            if (grayPriceW1 == 0.0) {
                applyTrendColor(paint, 0)
            } else {
                swellText = formatByPrecision(2, (item.close - grayPriceW1) * 100 / abs(grayPriceW1))
                swellText += "%"
                if (item.close - grayPriceW1 > 0) swellText = "+$swellText"
            }

            //控制涨幅的显示
            val textSize1 = paint.textSize
            while (thirdColumnX + paint.measureText("涨幅") + 20 + paint.measureText(swellText) >= fourthColumn && paint.textSize > 2) {
                paint.textSize = paint.textSize - 2
            }

            //涨幅
            canvas.drawText(swellText, thirdColumnX + paint.measureText("涨幅") + 20, textTop.toFloat(), paint)
            paint.textSize = textSize1

            //绘制涨跌颜色
            applyComparisonColor(paint, item.close, grayPriceW1)

            //涨跌
            var fFallAmp: Double = item.close - grayPriceW1
            // With grayPriceW1 0 the change equals the close price and gets no plus sign.
            var fFallAmpText = formatByPrecision(index, fFallAmp)
            if (fFallAmp > 0 && grayPriceW1 > 0)
                fFallAmpText = "+$fFallAmpText"

            //控制涨跌的显示
            while (paint.textSize > textSize6 &&
                    thirdColumnX + paint.measureText("涨跌") + 20 + paint.measureText(fFallAmpText) >= fourthColumnX) {
                paint.textSize = paint.textSize - spacing2Sp
            }
            while (thirdColumnX + paint.measureText("涨跌") + 20 + paint.measureText(swellText) >= fourthColumn
                    && paint.textSize > 2) {
                paint.textSize = paint.textSize - 2
            }

            //涨跌
            canvas.drawText(fFallAmpText, thirdColumnX + paint.measureText("涨跌") + 20, textBottom.toFloat(), paint)
            paint.textSize = textSize1
            //----绘制第四列

            //成交量
            var volText: String = formatLargeNumber(item.volume)

            //显示单位，如果单位不显示，同时量为0，就显示 --
            volText = if (!isNeedHand) {
                // Without a unit, exact "0" volume becomes "--". With a unit, the unit is appended
                // even to zero.
                if (volText == "0") "--" else volText
            } else {
                "$volText$unit"
            }
            paint.color = heavyGrayColor
            // Volume is placed 20 px after the 成交 label at textSize1, without fitting.
            canvas.drawText(volText, fourthColumnX + paint.measureText("成交") + 20, textTop.toFloat(), paint)

            //振幅
            var zhenFuText = "--"
            // Amplitude needs a non-zero reference. Otherwise "--" is shown in the bottom row.
            if (grayPriceW1 != 0.0) {
                // Example: high 21, low 19 and reference 20 give (1.05 - 0.95) * 100 = 10, shown
                // as "10.00%".
                val zhenFu: Double = (item.high / grayPriceW1 - item.low / grayPriceW1) * 100
                zhenFuText = String.format("%.02f%%", zhenFu)
            }
            paint.color = heavyGrayColor
            canvas.drawText(zhenFuText, fourthColumnX + paint.measureText("振幅") + 20, textBottom.toFloat(), paint)

            // Restores the label size before returning. The paint keeps heavyGrayColor.
            paint.textSize = textSize0
        }
    }
}
