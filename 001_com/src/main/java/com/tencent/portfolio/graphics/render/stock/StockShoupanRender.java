/*
 * Draws a line-chart page for one stock from its kline data. Each draw looks up the data
 * registered under the stock code and render type and locks it. It then fills the title bar,
 * indicator canvas, sub-title bar for the selected kline, time labels, line graph, price labels
 * and, depending on the indicator type, the moving-average labels. setViewSize must be called
 * first, since it builds every panel from ScaleProxy rects; the draw helpers skip panels that are
 * still null. onTouchMove maps a touch x to a kline index inside the visible window and stores it
 * as the selected index, which the next draw reads. Without drawable data, the title bar falls
 * back to the realtime quote.
 */
package com.tencent.portfolio.graphics.render.stock;

import android.graphics.RectF;

import com.tencent.portfolio.graphics.commonobj.HorizontalLabelsPanel;
import com.tencent.portfolio.graphics.commonobj.ShoupanLineGraphCanvas;
import com.tencent.portfolio.graphics.commonobj.StockQuoteSubTitleKLineBar;
import com.tencent.portfolio.graphics.commonobj.StockQuoteTitleBar;
import com.tencent.portfolio.graphics.commonobj.VerticalLabelsPanel;
import com.tencent.portfolio.graphics.commonobj.ZhibiaoGraphCanvas;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.render.BaseRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;
import java.util.Locale;

public class StockShoupanRender extends BaseRender {
   /**
    * Null until setViewSize builds it; every helper skips drawing while it is unset.
    */
   private StockQuoteTitleBar titleBar = null;
   private StockQuoteSubTitleKLineBar subTitleBar = null;
   private ShoupanLineGraphCanvas lineCanvas = null;
   private VerticalLabelsPanel volumeLabelsPanel = null;
   private HorizontalLabelsPanel timeLabelsPanel = null;
   private VerticalLabelsPanel maLabelsPanel = null;
   private ZhibiaoGraphCanvas indicatorCanvas = null;
   /**
    * Size from the last setViewSize call, so panels are rebuilt only when the size changes.
    */
   private float viewWidth = 0.0F;
   private float viewHeight = 0.0F;
   /**
    * Spacing handed to the time labels, computed in setViewSize as 0.9 of the mode-6 rect height.
    */
   private float lineSpacing = 0.0F;

   public StockShoupanRender(int model) {
      super(model);
   }

   private void updateTitleBar(GKlinesData data) {
      if (this.titleBar != null) {
         String price;
         // Status 68 shows a dash. Otherwise horizontalPosMode 2 or 3 formats data.scale with two
         // or three decimals, and any other mode shows "0".
         if (data.stockData.mStockStatus == 68) {
            price = "--";
         } else if (data.horizontalPosMode == 2) {
            price = String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(data.scale)});
         } else if (data.horizontalPosMode == 3) {
            price = String.format(Locale.US, "%.3f", new Object[]{Float.valueOf(data.scale)});
         } else {
            price = "0";
         }

         String name = data.stockData.mStockName;
         String volume = GraphDataConverter.formatNumber(data.scaleFactor, data.gap, false);
         // dataType and timeUnit are written as a zero-padded pair, so 9 and 30 give "09:30".
         String time = String.format(Locale.US, "%02d:%02d", new Object[]{Byte.valueOf(data.dataType), Byte.valueOf(data.timeUnit)});
         // The sixth argument is 1 only for STAR-market A shares. The last argument is false for
         // UK index and FTSE stocks.
         this.titleBar.draw(name, price, data.state, volume, time, data.stockData != null && data.stockData.isHSGP_A_KCB() ? 1 : 0, !data.stockData.isUKZS() && !data.stockData.isFTSE());
      }

   }

   private void updateSubTitleBar(GKlinesData data) {
      int selectIdx = data.selectedIndex;
      if (this.subTitleBar != null && selectIdx >= 0) {
         // Either item may come back null; the branches below handle a missing previous item and a
         // missing current item separately.
         GKlineItem prevKlineItem = data.klines.get(selectIdx - 1);
         GKlineItem currKlineItem = data.klines.get(selectIdx);
         // Placeholders that are drawn unchanged when the current item is null.
         String date = "00-00-00";
         String openPrice = "--";
         String highPrice = "--";
         String lowPrice = "--";
         String closePrice = "--";
         String rate = "--";
         String avgPrice = "--";
         // Bit flags marking each value as rising, falling or flat against the previous close
         int mainColor = 0;
         float prevClosePrice;
         if (currKlineItem != null) {
            // The reference price is the previous kline's close, or else the current item's ratio.
            // If that is not positive, the current high is used instead: a first item with ratio 0
            // and high 8.2 compares against 8.2.
            if (prevKlineItem != null) {
               prevClosePrice = prevKlineItem.closePrice;
            } else {
               prevClosePrice = currKlineItem.ratio;
            }

            if (prevClosePrice <= 0.0F) {
               prevClosePrice = currKlineItem.highPrice;
            }

            // Year, month and day are joined by dashes and padded to four, two and two digits.
            date = String.format(Locale.US, "%04d-%02d-%02d", new Object[]{Short.valueOf(currKlineItem.yearKey), Byte.valueOf(currKlineItem.monthKey), Byte.valueOf(currKlineItem.dayKey)});
            // verticalPosMode 2 gives two decimals and 3 gives three; with any other mode the "--"
            // placeholder stays.
            if (data.verticalPosMode == 2) {
               openPrice = String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(currKlineItem.openPrice)});
            } else if (data.verticalPosMode == 3) {
               openPrice = String.format(Locale.US, "%.3f", new Object[]{Float.valueOf(currKlineItem.openPrice)});
               // When horizontalPosMode is 2, a single trailing zero is dropped from the
               // three-decimal form: "1.230" becomes "1.23", while "1.200" only becomes "1.20".
               int length = openPrice.length() - 1;
               if (data.horizontalPosMode == 2 && openPrice.contains(".") && openPrice.charAt(length) == '0') {
                  openPrice = openPrice.substring(0, length);
               }
            }

            // A value above the reference sets the higher bit of its pair, an equal value sets the
            // lower bit, and a lower value sets none. Open, high, low, close and change each use
            // their own pair.
            if (currKlineItem.openPrice > prevClosePrice) {
               mainColor |= 536870912;
            } else if (currKlineItem.openPrice < prevClosePrice) {
               mainColor |= 0;
            } else {
               mainColor |= 268435456;
            }

            if (data.verticalPosMode == 2) {
               highPrice = String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(currKlineItem.highPrice)});
            } else if (data.verticalPosMode == 3) {
               highPrice = String.format(Locale.US, "%.3f", new Object[]{Float.valueOf(currKlineItem.highPrice)});
               int length = highPrice.length() - 1;
               if (data.horizontalPosMode == 2 && highPrice.contains(".") && highPrice.charAt(length) == '0') {
                  highPrice = highPrice.substring(0, length);
               }
            }

            if (currKlineItem.highPrice > prevClosePrice) {
               mainColor |= 33554432;
            } else if (currKlineItem.highPrice < prevClosePrice) {
               mainColor |= 0;
            } else {
               mainColor |= 16777216;
            }

            if (data.verticalPosMode == 2) {
               lowPrice = String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(currKlineItem.lowPrice)});
            } else if (data.verticalPosMode == 3) {
               lowPrice = String.format(Locale.US, "%.3f", new Object[]{Float.valueOf(currKlineItem.lowPrice)});
               int length = lowPrice.length() - 1;
               if (data.horizontalPosMode == 2 && lowPrice.contains(".") && lowPrice.charAt(length) == '0') {
                  lowPrice = lowPrice.substring(0, length);
               }
            }

            if (currKlineItem.lowPrice > prevClosePrice) {
               mainColor |= 2097152;
            } else if (currKlineItem.lowPrice < prevClosePrice) {
               mainColor |= 0;
            } else {
               mainColor |= 1048576;
            }

            if (data.verticalPosMode == 2) {
               closePrice = String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(currKlineItem.closePrice)});
            } else if (data.verticalPosMode == 3) {
               closePrice = String.format(Locale.US, "%.3f", new Object[]{Float.valueOf(currKlineItem.closePrice)});
               int length = closePrice.length() - 1;
               if (data.horizontalPosMode == 2 && closePrice.contains(".") && closePrice.charAt(length) == '0') {
                  closePrice = closePrice.substring(0, length);
               }
            }

            if (currKlineItem.closePrice > prevClosePrice) {
               mainColor |= 131072;
            } else if (currKlineItem.closePrice < prevClosePrice) {
               mainColor |= 0;
            } else {
               mainColor |= 65536;
            }

            float changePercent;
            // A zero reference gives a change of 0 instead of a division. Reference 10 and close
            // 10.5 give 5, which is shown with a plus sign.
            if (prevClosePrice != 0.0F) {
               changePercent = (currKlineItem.closePrice - prevClosePrice) / prevClosePrice * 100.0F;
            } else {
               changePercent = 0.0F;
            }

            String sign;
            if (changePercent > 0.0F) {
               mainColor |= 8192;
               sign = "+";
            } else if (changePercent < 0.0F) {
               mainColor |= 0;
               sign = "";
            } else {
               mainColor |= 4096;
               sign = "";
            }

            rate = sign + CommonHelper.formatDecimal(changePercent, 2) + "%";
            if (data.stockData.isHSGP()) {
               // For HSGP stocks the last field holds the turnover rate with two decimals and a
               // percent sign, so 3.456 becomes "3.46%".
               avgPrice = String.format("%.02f%%", new Object[]{Float.valueOf(currKlineItem.turnoverRate)});
            }
         } else {
            // With no current item all flags are cleared and only the placeholders are drawn.
            mainColor = 0;
         }

         // The turnover field is shown only for HSGP stocks whose labelType is at most 2.
         boolean showAvgPrice = data.stockData.isHSGP() && data.labelType <= 2;
         this.subTitleBar.draw(showAvgPrice, date, mainColor, openPrice, highPrice, lowPrice, closePrice, rate, avgPrice);
      }

   }

   private void drawTimeLabels(GKlinesData data) {
      if (this.timeLabelsPanel != null) {
         RectF bounds = ScaleProxy.getRectForMode(6);
         this.timeLabelsPanel.updateBounds(bounds);
         // Passes the window's left position, the klines' current and end indices, the full show
         // count, the horizontal labels and the lineSpacing from setViewSize.
         this.timeLabelsPanel.drawSpacedLabels(data.labelType, data.wndDataLeftPos, data.klines.currentIndex(), data.klines.endIndex(), data.fullShowCount, data.horizontalLabels, 0, this.lineSpacing);
      }

   }

   private void drawLineCanvas(GKlinesData data) {
      if (this.lineCanvas != null) {
         RectF bounds = ScaleProxy.getRectForMode(4);
         // Bounds are refreshed from the mode-4 rect, the same rect setViewSize used for the graph
         // top.
         this.lineCanvas.updateBounds(bounds);
         this.lineCanvas.draw(data);
      }

   }

   private void drawVolumePanel(GKlinesData data) {
      if (this.volumeLabelsPanel != null) {
         RectF bounds = ScaleProxy.getRectForMode(3);
         this.volumeLabelsPanel.updateBounds(bounds);
         // The tick list and horizontalPosMode are each passed twice, together with the upper and
         // lower price bounds.
         this.volumeLabelsPanel.drawPriceLabels(data.priceLabel.ticks, data.priceLabel.ticks, 0, data.horizontalPosMode, data.horizontalPosMode, 1, data.priceLabel.upper, data.priceLabel.lower);
      }

   }

   private void drawIndicatorCanvas(GKlinesData data) {
      if (this.indicatorCanvas != null) {
         RectF bounds = ScaleProxy.getRectForMode(10);
         this.indicatorCanvas.updateBoundsBuffers(bounds);
         this.indicatorCanvas.drawIndicator(data, 1);
      }

   }

   private void drawMaLabels(GKlinesData data) {
      if (this.maLabelsPanel != null) {
         // Three label and value pairs are added in order, labels 1 to 3 matched with values 1 to
         // 3; the lists grow past their initial capacity of 2.
         ArrayList<String> labels = new ArrayList<>(2);
         ArrayList<Float> colors = new ArrayList<>(2);
         labels.add(data.indicatorLabel1);
         labels.add(data.indicatorLabel2);
         labels.add(data.indicatorLabel3);
         colors.add(data.indicatorValue1);
         colors.add(data.indicatorValue2);
         colors.add(data.indicatorValue3);
         RectF bounds = ScaleProxy.getRectForMode(9);
         this.maLabelsPanel.updateBounds(bounds);
         this.maLabelsPanel.drawStringLabels(labels, colors, 1, 1.0F, 0.0F);
      }

   }

   @Override
   public void draw() {
      boolean dataDrawn = false;
      GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(this.stockData.mStockCode, this.renderType);
      if (data != null) {
         // The lock spans every step so onTouchMove cannot change selectedIndex mid-frame. finally
         // releases it even after an exception.
         data.dataLock.lock();

         try {
            // Only state 1 is drawn. Another state, or an exception before dataDrawn is set, sends
            // the draw to the fallback below.
            if (data.state == 1) {
               // Set first, before any helper asks ScaleProxy for rects.
               ScaleProxy.setLayoutMode(data.layoutMode);
               this.updateTitleBar(data);
               this.drawIndicatorCanvas(data);
               this.updateSubTitleBar(data);
               this.drawTimeLabels(data);
               this.drawLineCanvas(data);
               this.drawVolumePanel(data);
               // Indicator types 256 and 273 (volume, amount) draw labels only when the stock carries
               // them (not forex or a UK index); all other types always draw them.
               if (data.pixelWidth != 256 && data.pixelWidth != 273
                     || data.pixelWidth == 256 && CommonHelper.isNotForexOrUkIndex(data)
                     || data.pixelWidth == 273 && CommonHelper.isNotForexOrUkIndex(data)) {
                  this.drawMaLabels(data);
               }
               dataDrawn = true;
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            data.dataLock.unlock();
         }
      }

      // Without drawable kline data the title bar falls back to the realtime quote
      if (!dataDrawn) {
         // The realtime quote is looked up under the fixed type 6 and passed on as returned,
         // possibly null.
         StockRealtimeData realtimeData = (StockRealtimeData)GGraphDataRegister.lookup(this.stockData.mStockCode, 6);

         try {
            if (this.titleBar != null) {
               this.titleBar.setStockData(this.stockData, realtimeData, 0);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   @Override
   public void setViewSize(int width, int height) {
      // Scale is set on every call; the panels are rebuilt only when width or height differs from
      // the cached size.
      ScaleProxy.setModeScale(this.getRenderType(), width, height);
      if (width != this.viewWidth || height != this.viewHeight) {
         this.viewWidth = width;
         this.viewHeight = height;
         this.titleBar = new StockQuoteTitleBar();
         this.subTitleBar = new StockQuoteSubTitleKLineBar();
         RectF timeLabelsBounds = ScaleProxy.getRectForMode(6);
         // The spacing is 0.9 of the time-label rect height, so a height of 40 gives 36.
         this.lineSpacing = timeLabelsBounds.height() * 0.9F;
         this.timeLabelsPanel = new HorizontalLabelsPanel(timeLabelsBounds);
         RectF lineCanvasBounds = ScaleProxy.getRectForMode(4);
         this.lineCanvas = new ShoupanLineGraphCanvas(lineCanvasBounds);
         this.setGraphTop(lineCanvasBounds.top);
         RectF volumePanelBounds = ScaleProxy.getRectForMode(3);
         // The second argument is a fifteenth of the panel height, so 150 gives 10; the
         // moving-average panel below uses a fifth instead.
         this.volumeLabelsPanel = new VerticalLabelsPanel(volumePanelBounds, volumePanelBounds.height() / 15.0F);
         RectF maLabelPanelBounds = ScaleProxy.getRectForMode(9);
         this.maLabelsPanel = new VerticalLabelsPanel(maLabelPanelBounds, maLabelPanelBounds.height() / 5.0F);
         RectF indicatorCanvasBounds = ScaleProxy.getRectForMode(10);
         this.indicatorCanvas = new ZhibiaoGraphCanvas(indicatorCanvasBounds);
      }

   }

   public void clear() {
   }

   @Override
   public void onTouchMove(float x, float y) {
      GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(this.stockData.mStockCode, this.renderType);
      if (data != null) {
         data.dataLock.lock();

         try {
            // With no klines the method returns at once, and finally still releases the lock.
            if (data.klines.size() == 0) {
               return;
            }

            // Both coordinates negative clears the selection.
            if (x < 0.0F && y < 0.0F) {
               data.selectedIndex = -1;
            } else if (this.lineCanvas != null) {
               // Each slot is the canvas width divided by fullShowCount, and an x left of the
               // canvas is pulled to its left edge so the offset is never negative.
               float itemWidth = this.lineCanvas.getBounds().width() / data.fullShowCount;
               if (x < this.lineCanvas.getBounds().left) {
                  x = this.lineCanvas.getBounds().left;
               }

               // The index is the slot under x plus the window's left position. Width 300,
               // fullShowCount 60, left edge 10 and x 112 give slot 20, so a left position of 100
               // yields 120. With wndShowCount 15 that is capped at 114, the last item in the
               // window.
               data.selectedIndex = (int)((x - this.lineCanvas.getBounds().left) / itemWidth) + data.wndDataLeftPos;
               if (data.selectedIndex >= data.wndDataLeftPos + data.wndShowCount) {
                  data.selectedIndex = data.wndDataLeftPos + data.wndShowCount - 1;
               } else if (data.selectedIndex < 0) {
                  data.selectedIndex = 0;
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
