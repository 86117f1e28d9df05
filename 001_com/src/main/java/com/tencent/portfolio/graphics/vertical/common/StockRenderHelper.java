/*
 * Updates the vertical K-line window kept in a registered GKlinesData during pinch zoom and
 * horizontal drag, so the chart can be redrawn over a new range of candles. Each method looks the
 * data up by stock code and line type, holds its dataLock, rewrites the shown count, the left
 * position or the left padding, and clamps the left position between klines.currentIndex() + 1 and
 * klines.endIndex(). The int[] arguments are one-slot in/out baselines. A negative value (zoom) or
 * zero (drag) means the current state is captured, so the first call of a gesture records its
 * starting point and later calls work from it. A false result means nothing changed. An exception
 * raised after locking is printed and also gives false.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.graphics.Rect;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlinesData;

/**
 * 渲染k线局部刷新
 */
public class StockRenderHelper {

    /**
     * 缩放日k、周k、月k数据
     * @param scaleFactor 缩放系数
     * @param pinchX 按压点相对视图的X坐标
     * @param stock 股票数据
     * @param type 线类型
     * @param graphArea 图形区域
     * @param fullShowCountRef k线完全显示数量[in,out]
     * @param fullIndexRef 按压点相对显示区域的索引[in,out]
     * @param leftPosRef 显示区域左侧位置[in,out]
     * @param updateConfig 是否更新配置
     * @return 执行结果；true: 显示出局部刷新的区域内容；false: 没有可重绘的区域
     */
    public static boolean zoomKLineData(float scaleFactor,
                                        float pinchX,
                                        BaseStockData stock,
                                        int type,
                                        Rect graphArea,
                                        int[] fullShowCountRef,
                                        int[] fullIndexRef,
                                        int[] leftPosRef,
                                        boolean updateConfig) {
        // These checks run before the lock is taken, so missing data or an empty baseline array
        // returns false without changing any state.
        GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(stock.mStockCode, type);
        if (klinesData == null) {
            return false;
        }
        if (fullShowCountRef == null || fullShowCountRef.length == 0) {
            return false;
        }
        if (fullIndexRef == null || fullIndexRef.length == 0) {
            return false;
        }
        if (leftPosRef == null || leftPosRef.length == 0) {
            return false;
        }
        klinesData.dataLock.lock();
        try {
            // While the load status is 0, zooming does nothing; the finally block still releases
            // the lock.
            if (klinesData.verticalHistoryDataLoadStatus == 0) {
                return false;
            }
            // A negative slot marks the start of a pinch. The count and left position are captured
            // once, and each later scale factor in the same gesture is applied to this baseline
            // rather than compounded on the previous step.
            if (fullShowCountRef[0] < 0) {
                fullShowCountRef[0] = klinesData.verticalFullShowCount;
            }
            if (leftPosRef[0] < 0) {
                leftPosRef[0] = klinesData.verticalWndDataLeftPos;
            }
            // Finds the candle slot under the pinch point. For example, width 600 with 60 candles
            // gives an interval of 10, and pinchX - left = 235 gives slot 23.
            if (fullIndexRef[0] < 0) {
                float interval = (float) graphArea.width() / fullShowCountRef[0];
                fullIndexRef[0] = (int) ((pinchX - graphArea.left) / interval);
            }
            // The baseline 60 with scaleFactor 1.5 gives 40 (zoom in), and with 0.5 gives 120. The
            // int cast truncates.
            int newShowCount = (int) (fullShowCountRef[0] / scaleFactor);
            // 放大数据到了极限,不再进行绘图
            // 缩小数据到了极限,不再进行绘图
            if (klinesData.verticalFullShowCount == GKlinesData.MinWindVisibleCount
                    && newShowCount < GKlinesData.MinWindVisibleCount) {
                // Already at a limit and asked to go past it: there is nothing new to draw.
                return false;
            }
            if (klinesData.verticalFullShowCount == GKlinesData.MaxVisibleCount
                    && newShowCount > GKlinesData.MaxVisibleCount) {
                return false;
            }
            // 更新数量
            klinesData.verticalFullShowCount = newShowCount;
            // A count that passes a limit is clamped, and scaleFactor is recomputed as baseline /
            // limit so that the left-position shift below matches the clamped count.
            if (klinesData.verticalFullShowCount < GKlinesData.MinWindVisibleCount) {
                klinesData.verticalFullShowCount = GKlinesData.MinWindVisibleCount;
                scaleFactor = (float)fullShowCountRef[0] / GKlinesData.MinWindVisibleCount;
            }
            if (klinesData.verticalFullShowCount > GKlinesData.MaxVisibleCount) {
                klinesData.verticalFullShowCount = GKlinesData.MaxVisibleCount;
                scaleFactor = (float)fullShowCountRef[0] / GKlinesData.MaxVisibleCount;
            }
            // 更新左起位置
            float centerX = fullIndexRef[0];
            // centerX becomes the shift, in candles, that keeps the pinched slot in place. Slot 23
            // at scale 1.5 gives 23/1.5 - 23 ≈ -7.67, which truncates to -7, so the left position
            // moves 7 candles to higher indexes.
            centerX = centerX / scaleFactor - fullIndexRef[0];
            klinesData.verticalWndDataLeftPos = leftPosRef[0] - (int)centerX;
            // The window may not start at or before currentIndex(); it is pushed to currentIndex()
            // + 1.
            if (klinesData.verticalWndDataLeftPos <= klinesData.klines.currentIndex()) {
                klinesData.verticalWndDataLeftPos = klinesData.klines.currentIndex() + 1;
            }
            // 根据数据总量和完整显示数,当前显示数
            klinesData.verticalWndShowCount = klinesData.verticalFullShowCount;
            // The window cannot show more candles than klines holds.
            if (klinesData.verticalWndShowCount > klinesData.klines.size()) {
                klinesData.verticalWndShowCount = klinesData.klines.size();
            }
            // Pulls the window back so its last candle is endIndex(). For example, endIndex 499,
            // count 40 and left 470 become left 460, covering 460..499.
            if (klinesData.verticalWndDataLeftPos + klinesData.verticalWndShowCount > klinesData.klines.endIndex()) {
                klinesData.verticalWndDataLeftPos = klinesData.klines.endIndex() - klinesData.verticalWndShowCount + 1;
            }
            // 标记缩放状态
            if (!klinesData.verticalLoading) {
                klinesData.verticalLoading = true;
            }
            // 如果有缩放,则重置当前缩放值，所在位置
            if (updateConfig) {
                // The remembered default count uses its own 20..180 range, separate from the
                // Min/Max visible limits. The current window size and start are saved as
                // verticalOffset and horizontalOffset.
                klinesData.verticalDefaultCount = klinesData.verticalFullShowCount;
                if (klinesData.verticalFullShowCount < 20) {
                    klinesData.verticalDefaultCount = 20;
                }
                if (klinesData.verticalFullShowCount > 180) {
                    klinesData.verticalDefaultCount = 180;
                }
                klinesData.verticalOffset = klinesData.verticalWndShowCount;
                klinesData.horizontalOffset = klinesData.verticalWndDataLeftPos;
            }
            // Labels are rebuilt and the data is re-registered under the same key while the lock
            // is still held.
            klinesData.buildHorizontalLabels();
            GGraphDataRegister.register(stock.mStockCode, type, klinesData);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception after locking reports false, and the finally block still unlocks.
            return false;
        } finally {
            klinesData.dataLock.unlock();
        }
        return true;
    }

    /**
     * 拖拽日k、周k、月k数据
     * @param startX 开始拖拽点X坐标
     * @param endX 结束拖拽点X坐标
     * @param stock 股票数据
     * @param type 线类型
     * @param posRef 拖拽开始时的左侧位置[in,out]
     * @param graphArea 图形区域
     * @return 执行结果；true: 显示出局部刷新的区域内容；false: 没有可重绘的区域
     */
    public static boolean dragKLineData(float startX,
                                        float endX,
                                        BaseStockData stock,
                                        int type,
                                        int[] posRef,
                                        Rect graphArea) {
        GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(stock.mStockCode, type);
        if (klinesData == null) {
            return false;
        }
        // Only an empty posRef is rejected before locking.
        if (posRef.length == 0) {
            return false;
        }
        klinesData.dataLock.lock();
        try {
            if (klinesData.verticalHistoryDataLoadStatus == 0) {
                return false;
            }
            // Both coordinates at 0 end the gesture. The baseline slot is reset to 0 so the next
            // drag captures a fresh left position.
            if (startX == 0 && endX == 0) {
                posRef[0] = 0;
                return false;
            }
            // A 0 slot means a new drag, so the current left position becomes the baseline. Each
            // later move is measured from it using the total finger offset.
            if (posRef[0] == 0) {
                posRef[0] = klinesData.verticalWndDataLeftPos;
            }
            if (!klinesData.horizontalLoading) {
                klinesData.horizontalLoading = true;
            }
            // 每根k线所占宽度
            float interval = (float) graphArea.width() / klinesData.verticalFullShowCount;
            // 拖动个数近似到个一个数量
            int offsetCount = Math.round((endX - startX) / (interval * 1.0f));
            // With interval 10, a drag of +34px rounds to 3, so the window moves 3 candles toward
            // lower indexes.
            klinesData.verticalWndDataLeftPos = posRef[0] - offsetCount;
            if (klinesData.verticalWndDataLeftPos <= klinesData.klines.currentIndex()) {
                // Overshoot past currentIndex() becomes left padding, stored both as a candle
                // count and in pixels, before the position is clamped. For example, currentIndex
                // 100 and left 95 give 5 padding candles and 5 × interval pixels.
                klinesData.verticalGraphPaddingLeftPos = klinesData.klines.currentIndex() - klinesData.verticalWndDataLeftPos;
                klinesData.verticalGraphPaddingLeft = interval * (klinesData.klines.currentIndex() - klinesData.verticalWndDataLeftPos);
                klinesData.verticalWndDataLeftPos = klinesData.klines.currentIndex() + 1;
            }
            // Same end clamp as zoom. Dragging leaves verticalWndShowCount unchanged.
            if (klinesData.verticalWndDataLeftPos + klinesData.verticalWndShowCount > klinesData.klines.endIndex()) {
                klinesData.verticalWndDataLeftPos = klinesData.klines.endIndex() - klinesData.verticalWndShowCount + 1;
            }
            klinesData.buildHorizontalLabels();
            GGraphDataRegister.register(stock.mStockCode, type, klinesData);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            klinesData.dataLock.unlock();
        }
        return true;
    }

    /**
     * 拖拽日k、周k、月k数据(含边缘计算)
     * @param startX 开始按压点X坐标
     * @param endX 结束按压点X坐标
     * @param stock 股票数据
     * @param type 线类型
     * @param posRef 拖拽开始时的左侧位置[in,out]
     * @param graphArea 图形区域
     * @return 执行结果；true: 显示出局部刷新的区域内容；false: 没有可重绘的区域
     */
    public static boolean dragKLineBackData(float startX,
                                            float endX,
                                            BaseStockData stock,
                                            int type,
                                            int[] posRef,
                                            Rect graphArea) {
        GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(stock.mStockCode, type);
        if (klinesData == null) {
            return false;
        }
        // The reset check runs before the lock, so ending a gesture never touches klinesData.
        if (startX == 0 && endX == 0) {
            posRef[0] = 0;
            return false;
        }
        klinesData.dataLock.lock();
        try {
            // The baseline subtracts the padding candle count, so the dragged position includes
            // any earlier overshoot.
            if (posRef[0] == 0) {
                posRef[0] = klinesData.verticalWndDataLeftPos - klinesData.verticalGraphPaddingLeftPos;
            }
            // 每根k线所占宽度
            float interval = (float)graphArea.width() / klinesData.verticalFullShowCount;
            // 拖动个数近似到个一个数量
            int offsetCount = (int)(endX / interval);
            // 更新当前结束位置
            klinesData.verticalWndDataLeftPos = posRef[0] - offsetCount;
            // offsetCount comes from endX alone and is truncated rather than rounded; with
            // interval 10, endX -25 gives -2. Padding is recomputed only when offsetCount is zero
            // or negative. A positive overshoot keeps the earlier padding and only clamps the
            // position.
            if (klinesData.verticalWndDataLeftPos <= klinesData.klines.currentIndex()) {
                if (offsetCount <= 0) {
                    klinesData.verticalGraphPaddingLeft = interval * (klinesData.klines.currentIndex() - klinesData.verticalWndDataLeftPos);
                    klinesData.verticalGraphPaddingLeftPos = klinesData.klines.currentIndex() - klinesData.verticalWndDataLeftPos;
                }
                klinesData.verticalWndDataLeftPos = klinesData.klines.currentIndex() + 1;
            }
            // With a load status of 0, at least KLineGraphics.loadingTextWidth of blank space is kept on
            // the left, and its candle count is derived from the same interval.
            if (klinesData.verticalHistoryDataLoadStatus == 0) {
                // 左侧留白不小于最小值
                if (klinesData.verticalGraphPaddingLeft < KLineGraphics.loadingTextWidth) {
                    // For example, a minimum width of 120 with interval 10 gives 12 padding
                    // candles.
                    klinesData.verticalGraphPaddingLeft = KLineGraphics.loadingTextWidth;
                    klinesData.verticalGraphPaddingLeftPos = (int)(klinesData.verticalGraphPaddingLeft / interval);
                }
            }
            // Unlike the other two methods, this one ends after the end clamp, without rebuilding
            // labels or re-registering the data.
            if (klinesData.verticalWndDataLeftPos + klinesData.verticalWndShowCount > klinesData.klines.endIndex()) {
                klinesData.verticalWndDataLeftPos = klinesData.klines.endIndex() - klinesData.verticalWndShowCount + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            klinesData.dataLock.unlock();
        }
        return true;
    }

}
