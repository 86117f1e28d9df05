/*
 * Draws the intraday minute-chart page for one stock. Each draw looks up the minute data
 * registered under the stock code and render type. While holding that data's lock, it fills the
 * title bar, the sub-title bar for the touched point, the minute graph and the indicator canvas.
 * setViewSize must run before any draw, because it creates those components and the draw helpers
 * skip any that are still null. onTouchMove writes the selected point index into the same shared
 * data under the same lock, and the next draw reads it back. When no drawable data is found, the
 * title bar is filled from the realtime quote instead.
 */
package com.tencent.portfolio.graphics.render.stock;

import android.graphics.RectF;

import com.tencent.portfolio.graphics.commonobj.MinuteGraphCanvas;
import com.tencent.portfolio.graphics.commonobj.StockQuoteSubTitleMinuteBar;
import com.tencent.portfolio.graphics.commonobj.StockQuoteTitleBar;
import com.tencent.portfolio.graphics.commonobj.ZhibiaoGraphCanvas;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GMinutePoint;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.render.BaseRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.Locale;

public class AStockMinuteRender extends BaseRender {
   /**
    * Null until setViewSize builds it; each draw helper checks for null and draws nothing while it
    * is unset.
    */
   private StockQuoteTitleBar titleBar = null;
   private StockQuoteSubTitleMinuteBar subTitleBar = null;
   private MinuteGraphCanvas graphCanvas = null;
   private ZhibiaoGraphCanvas indicatorCanvas = null;
   /**
    * Size from the last setViewSize call, compared with the next call so components are rebuilt
    * only when the size really changes.
    */
   private float viewWidth = 0.0F;
   private float viewHeight = 0.0F;
   /**
    * Set from outside and passed to the minute graph on every draw; it may stay null.
    */
   private GMinuteBreathPoint breathPoint;

   public AStockMinuteRender(int model) {
      super(model);
   }

   public void setBreathPoint(GMinuteBreathPoint point) {
      this.breathPoint = point;
   }

   @Override
   public void draw() {
      boolean dataDrawn = false;
      GMinuteData data = (GMinuteData)GGraphDataRegister.lookup(this.stockData.mStockCode, this.renderType);
      if (data != null) {
         // The lock is held across the whole draw so a concurrent onTouchMove cannot change
         // selectedIndex mid-frame, and finally releases it even when a step throws.
         data.dataLock.lock();

         try {
            // Only state 1 is drawn. Any other state, or an exception in one of the steps below,
            // leaves dataDrawn false so the fallback path runs.
            if (data.state == 1) {
               // Set first, before any of the helpers below ask ScaleProxy for rects.
               ScaleProxy.setLayoutMode(data.layoutMode);
               this.updateTitleBar(data);
               this.updateSubTitleBar(data);
               this.drawMinuteGraph(data);
               this.drawIndicatorCanvas(data);
               dataDrawn = true;
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            data.dataLock.unlock();
         }
      }

      // Without drawable minute data the title bar falls back to the realtime quote
      if (!dataDrawn) {
         // The realtime quote is looked up under the fixed type 6 for the same stock code and is
         // passed on as returned, possibly null.
         StockRealtimeData realtimeData = (StockRealtimeData)GGraphDataRegister.lookup(this.stockData.mStockCode, 6);

         try {
            if (this.titleBar != null) {
               this.titleBar.setStockData(this.stockData, realtimeData, this.stockData.isHSGP_A_KCB() ? 1 : 0);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   private void updateTitleBar(GMinuteData data) {
      if (this.titleBar != null) {
         String price;
         // Status 68 shows a dash. Otherwise scaleType picks 2, 3 or 4 decimals, so scaleType 3
         // turns 12.5 into "12.500"; any other scaleType shows "0".
         if (data.stockData.mStockStatus == 68) {
            price = "--";
         } else if (data.scaleType == 2) {
            price = String.format(Locale.US, "%.2f", Float.valueOf(data.minValue));
         } else if (data.scaleType == 3) {
            price = String.format(Locale.US, "%.3f", Float.valueOf(data.minValue));
         } else if (data.scaleType == 4) {
            price = String.format(Locale.US, "%.4f", Float.valueOf(data.minValue));
         } else {
            price = "0";
         }

         String name = data.stockData.mStockName;
         String volume = GraphDataConverter.formatNumber(data.maxValue, data.pointSpacing, false);
         // Hour and minute are zero-padded, so 9 and 5 become "09:05".
         String time = String.format(Locale.US, "%02d:%02d", new Object[]{Byte.valueOf(data.hour), Byte.valueOf(data.minute)});
         // The last argument is false for UK index and FTSE stocks and true for all others.
         this.titleBar.draw(name, price, data.drawMode, volume, time, data.stockData.isHSGP_A_KCB() ? 1 : 0, !data.stockData.isUKZS() && !data.stockData.isFTSE());
      }

   }

   private void updateSubTitleBar(GMinuteData data) {
      int selectIdx = data.selectedIndex;
      // A negative index means nothing is selected, and the sub-title bar is not drawn.
      if (this.subTitleBar != null && selectIdx >= 0) {
         String time = String.format(Locale.US, "%02d:%02d", new Object[]{Byte.valueOf(data.points[selectIdx].hour), Byte.valueOf(data.points[selectIdx].minute)});
         String price;
         if (data.scaleType == 2) {
            price = String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(data.points[selectIdx].price)});
         } else if (data.scaleType == 3) {
            price = String.format(Locale.US, "%.3f", new Object[]{Float.valueOf(data.points[selectIdx].price)});
         } else if (data.scaleType == 4) {
            price = String.format(Locale.US, "%.4f", new Object[]{Float.valueOf(data.points[selectIdx].price)});
         } else {
            price = "0";
         }

         // A positive change gets an explicit plus sign, a negative one keeps the minus from the
         // format, and zero gets neither: 1.5 gives "+1.50%", -0.25 gives "-0.25%".
         String rate = (data.points[selectIdx].changePercent > 0.0F ? "+" : "") + String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(data.points[selectIdx].changePercent)}) + "%";
         String volume = GraphDataConverter.formatNumber(data.points[selectIdx].volume, data.pointSpacing, false);
         // The average price is formatted with scaleType passed as the decimal argument.
         String amount = CommonHelper.formatDecimal(data.points[selectIdx].averagePrice, data.scaleType);
         this.subTitleBar.draw(time, data.points[selectIdx].priceState, price, rate, volume, amount, data.points[selectIdx].avgPriceState, this.getBreathLevel(data, selectIdx), !data.stockData.isUKZS() && !data.stockData.isFTSE());
      }

   }

   // STAR-market A shares: 2 from 15:06 on, 1 before; every other stock: 0
   private int getBreathLevel(GMinuteData data, int selectIdx) {
      if (data == null) {
         return 0;
      } else {
         if (data.stockData.isHSGP_A_KCB()) {
            // selectIdx is non-negative here, because updateSubTitleBar only calls in with
            // selectIdx >= 0.
            GMinutePoint minutePoint = data.points[selectIdx];
            if (minutePoint.hour == 15 && minutePoint.minute >= 6) {
               return 2;
            }

            return 1;
         }

         return 0;
      }
   }

   private void drawMinuteGraph(GMinuteData data) {
      if (this.graphCanvas != null) {
         // The graph receives the bottom edge of the mode-10 rect, the same rect the indicator
         // canvas is built from.
         RectF bounds = ScaleProxy.getRectForMode(10);
         float canvasBottom = bounds.bottom;
         this.graphCanvas.draw(data, canvasBottom, this.breathPoint);
      }

   }

   private void drawIndicatorCanvas(GMinuteData data) {
      if (this.indicatorCanvas != null) {
         RectF bounds = ScaleProxy.getRectForMode(10);
         // Bounds are refreshed from the mode-10 rect before every minute draw.
         this.indicatorCanvas.updateBoundsBuffers(bounds);
         this.indicatorCanvas.drawMinute(data);
      }

   }

   @Override
   public void setViewSize(int width, int height) {
      // Scale is set on every call, even when the size is unchanged; the components below are
      // rebuilt only when width or height differs from the cached size.
      ScaleProxy.setModeScale(this.getRenderType(), width, height);
      if (width != this.viewWidth || height != this.viewHeight) {
         this.viewWidth = width;
         this.viewHeight = height;
         this.titleBar = new StockQuoteTitleBar();
         this.subTitleBar = new StockQuoteSubTitleMinuteBar();
         this.graphCanvas = new MinuteGraphCanvas();
         RectF titleBarBottom = ScaleProxy.getRectForMode(4);
         // The graph top comes from the top edge of the mode-4 rect.
         this.setGraphTop(titleBarBottom.top);
         RectF canvasBounds = ScaleProxy.getRectForMode(10);
         this.indicatorCanvas = new ZhibiaoGraphCanvas(canvasBounds);
      }

   }

   public void clear() {
   }

   @Override
   public void onTouchMove(float x, float y) {
      GMinuteData data = (GMinuteData)GGraphDataRegister.lookup(this.stockData.mStockCode, this.renderType);
      if (data != null) {
         data.dataLock.lock();

         try {
            // Both coordinates negative is the signal to clear the selection.
            if (x < 0.0F && y < 0.0F) {
               data.selectedIndex = -1;
            } else if (this.graphCanvas != null) {
               float spacing = this.graphCanvas.getPointSpacing();
               // The index is the touch offset from the graph's left edge divided by point
               // spacing, truncated. With left 10, spacing 2 and x 130 this gives 60, which a
               // pointCount of 50 then clamps to 49.
               data.selectedIndex = (int)((x - this.graphCanvas.getGraphRect().left) / spacing);
               // Clamped to 0 .. pointCount-1; with pointCount 0 the result is -1, the same as no
               // selection.
               if (data.selectedIndex < 0) {
                  data.selectedIndex = 0;
               }
               if (data.selectedIndex >= data.pointCount) {
                  data.selectedIndex = data.pointCount - 1;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            data.dataLock.unlock();
         }
      }

   }
}
