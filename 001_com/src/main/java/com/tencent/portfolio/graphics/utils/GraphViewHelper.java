/*
 * Static helpers for the stock chart views. Most of them classify integer chart-type codes into
 * sets: displayable, selectable, price, volume and the K-line group. remapChartType swaps some
 * codes for variants depending on the stock kind and the K-line mode held by the
 * StockPageRunningStatus singleton. isShownWhileRunning also reads that singleton. mapToCategory
 * turns a code into a data category, which decides whether requestStockData calls
 * StockDataCallCenter's local or server K-line request. The rest is gesture and animation math.
 */
package com.tencent.portfolio.graphics.utils;

import android.view.MotionEvent;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

public class GraphViewHelper {
    /**
     * Both paddings are converted from dip once, when the class initialises, and are not
     * recomputed afterwards.
     */
    public static final float smallPaddingPx = JarEnv.dip2pix(6.0F);
    public static final int defaultPaddingPx = JarEnv.dip2pix(12.0F);
    // 是否沪深股票(排除 HSGPNQ 与 HSGP_A_KCB)
    public static boolean isHsgpStock(BaseStockData stockData) {
        // A null stock counts as not Shanghai/Shenzhen, so callers need no null check of their
        // own.
        if (stockData == null) {
            return false;
        }
        if (stockData.isHSGP() && !stockData.isHSGPNQ() && !stockData.isHSGP_A_KCB()) {
            return true;
        }
        return false;
    }
    /**
     * True only for a qualifying stock whose code is in isPriceChartType's set: 2, 3, 5, 49–52 or
     * 58.
     */
    public static boolean isHsgpStockOfType(BaseStockData stockData,int chartType){
        return isHsgpStock(stockData) && isPriceChartType(chartType);
    }
    public static boolean isHsgpStockOfFundType(BaseStockData stockData,int chartType){
        return isHsgpStock(stockData) && isKlineGroupType(chartType);
    }
    /**
     * Requires both a displayable code and the double indicator zone being shown in the global
     * running status.
     */
    public static boolean isShownWhileRunning(int chartType) {
        return isDisplayableType(chartType) && StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown();
    }
    // ease out 缓动曲线
    public static float easeOut(float t, float b){
        // Returns 1 − (1 − t)^(2b). The b == 1 branch computes the same value without Math.pow.
        // For example, t = 0.5 gives 0.75 with b = 1 and 0.9375 with b = 2. The result runs from 0
        // at t = 0 to 1 at t = 1.
        return (b == 1) ? 1 * (1 - (1-t)*(1-t)) : (float) (1 - Math.pow(1-t, 2*b));
    }
    // 修正显示数据类型
    public static int remapChartType(BaseStockData stockData, int chartType) {
        // stockData must be non-null for the codes switched on here, because it is queried before
        // the mode. Every replacement code falls in the same mapToCategory category as the code it
        // replaces. For example, 2 becomes 1001 or 1004, and all three map to 3. So the routing in
        // requestStockData is unchanged by remapping.
        switch (chartType) {
            case 2:
                // For 2, 3 and 5, both index (ZS) and HSPT stocks keep the plain code.
                if (stockData.isZS() || stockData.isHSPT())
                    return chartType;
                // The mode is read from the singleton on every call. Mode 1 and mode 2 give
                // different codes here, and any other mode keeps the original code.
                switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                    case 1:
                        return 1001;
                    case 2:
                        return 1004;
                    default:
                        return chartType;
                }
            case 3:
                if (stockData.isZS() || stockData.isHSPT())
                    return chartType;
                switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                    case 1:
                        return 1002;
                    case 2:
                        return 1005;
                    default:
                        return chartType;
                }
            case 5:
                if (stockData.isZS() || stockData.isHSPT())
                    return chartType;
                switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                    case 1:
                        return 1003;
                    case 2:
                        return 1006;
                    default:
                        return chartType;
                }
            case 8 :
                // From here on only an index keeps the code, so HSPT stocks are remapped too. For
                // example, code 9 for a non-index stock in mode 2 becomes 1011.
                if (!stockData.isZS()) {
                    switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                        case 1:
                            return 1007;
                        case 2:
                            return 1010;
                        default:
                            return chartType;
                    }
                }
                return chartType;
            case 9 :
                if (!stockData.isZS()) {
                    switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                        case 1:
                            return 1008;
                        case 2:
                            return 1011;
                        default:
                            return chartType;
                    }
                }
                return chartType;
            case 10 :
                if (!stockData.isZS()) {
                    switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                        case 1:
                            return 1009;
                        case 2:
                            return 1012;
                        default:
                            return chartType;
                    }
                }
                return chartType;
            case 103:
                if (stockData.isZS()) {
                    return chartType;
                }
                // Modes 1 and 2 both give 112 for this code. The same holds for 102 → 111 and 108
                // → 117, and for 13/14/15 → 1013/1014/1015 below.
                switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                    case 1:
                        return 112;
                    case 2:
                        return 112;
                    default:
                        return chartType;
                }
            case 102:
                if (stockData.isZS()) {
                    return chartType;
                }
                switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                    case 1:
                        return 111;
                    case 2:
                        return 111;
                    default:
                        return chartType;
                }
            case 13:
                if(stockData.isZS()) {
                    return chartType;
                }else{
                    switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                        case 1:
                        case 2:
                            return 1013;
                        default:
                            return chartType;
                    }
                }
            case 14:
                if(stockData.isZS()) {
                    return chartType;
                }else{
                    switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                        case 1:
                        case 2:
                            return 1014;
                        default:
                            return chartType;
                    }
                }
            case 15:
                if(stockData.isZS()) {
                    return chartType;
                }else{
                    switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                        case 1:
                        case 2:
                            return 1015;
                        default:
                            return chartType;
                    }
                }
            case 108:
                if (stockData.isZS()) {
                    return chartType;
                }
                switch (StockPageRunningStatus.getInstance().getHskLineMode()) {
                    case 1:
                        return 117;
                    case 2:
                        return 117;
                    default:
                        return chartType;
                }
            // Unlisted codes are returned unchanged, and stockData is not read at all for them.
            default:
                return chartType;
        }
    }
    // 计算两指间距离
    public static float getPinchSpan(MotionEvent e) {
        // With fewer than two pointers the span is 1 rather than 0.
        float timeSpan = 1;
        if (e.getPointerCount() >= 2) {
            float xSpan = e.getX(0)-e.getX(1);
            float ySpan = e.getY(0)-e.getY(1);
            // Straight-line distance between the first two pointers. For example, points (0,0) and
            // (3,4) give 5. Two coinciding pointers give 0.
            timeSpan = (float) Math.sqrt(xSpan*xSpan + ySpan*ySpan);
        }
        return Math.abs(timeSpan);
    }
    // - - - - - - - - -   请求数据   - - - - - - - - -
    public static void requestStockData(BaseStockData stockData, StockRealtimeData realtimeData,
                                        int chartType, String counterFlag, StockDataCallCenter.GetStockDataCallback callback) {
        // Codes that mapToCategory does not list fall back to category 3, so they are routed like
        // category-3 codes.
        int indiCategory = mapToCategory(chartType); // 获得类别
        // If the category is in neither group, nothing is requested and this method never invokes
        // the callback.
        if (GGraphDataRegister.isGroupOne(indiCategory)) {
            StockDataCallCenter.getInstance().requestKLineData(stockData, realtimeData, counterFlag, chartType, callback);
        } else if (GGraphDataRegister.isGroupThree(indiCategory)) {
            StockDataCallCenter.getInstance().requestKLineFromServer(stockData, realtimeData, counterFlag, chartType, callback);
        }
    }
    public static void requestFundData(BaseStockData stockData, StockRealtimeData realtimeData,
                                       int chartType, String counterFlag, FundDataCallCenter.GetFundDataCallback callback) {
        // Passes the arguments straight to the fund call centre's date-based request.
        // requestFundDataSecondary below makes the identical call.
        FundDataCallCenter.getInstance().startRequestByDate(stockData, realtimeData, counterFlag, chartType, callback);
    }
    public static void requestFundDataSecondary(BaseStockData stockData, StockRealtimeData realtimeData,
                                                int chartType, String counterFlag, FundDataCallCenter.GetFundDataCallback callback) {
        FundDataCallCenter.getInstance().startRequestByDate(stockData, realtimeData, counterFlag, chartType, callback);
    }
    // 图表类型映射为数据类别
    public static int mapToCategory(int indiId) {
        // Remapped codes from remapChartType, such as 1001–1015, 111, 112 and 117, sit in the same
        // groups as their source codes. For example, 1016 → 3, 58 → 27 and 24 → 8.
        switch (indiId) {
            case 2: case 8: case 13: case 18: case 54: case 137:
            case 102: case 111: case 120: case 166:
            case 1001: case 1004: case 1007: case 1010: case 1013: case 1016:
                return 3;
            case 3: case 9: case 14: case 19: case 55: case 138:
            case 103: case 112: case 121: case 167:
            case 1002: case 1005: case 1008: case 1011: case 1014: case 1017:
                return 4;
            case 5: case 20: case 25: case 31: case 56: case 139:
            case 104: case 113: case 122: case 168:
            case 1003: case 1006: case 1019: case 1025: case 1031: case 1037:
                return 5;
            case 23:
                return 7;
            case 24:
                return 8;
            case 21:
                return 9;
            case 17:
                return 11;
            case 26: case 32: case 140:
            case 105: case 114: case 123: case 169:
            case 1020: case 1026: case 1032: case 1038:
                return 12;
            case 27: case 33: case 141:
            case 106: case 115: case 124: case 170:
            case 1021: case 1027: case 1033: case 1039:
                return 13;
            case 28: case 34: case 142:
            case 107: case 116: case 125: case 171:
            case 1022: case 1028: case 1034: case 1040:
                return 14;
            case 10: case 15: case 143:
            case 108: case 117: case 126: case 172:
            case 1009: case 1012: case 1015: case 1018:
                return 15;
            case 29: case 35: case 144:
            case 109: case 118: case 127: case 173:
            case 1023: case 1029: case 1035: case 1041:
                return 16;
            case 30: case 36: case 145:
            case 110: case 119: case 128: case 174:
            case 1024: case 1030: case 1036: case 1042:
                return 17;
            case 49: case 80:
                return 19;
            case 50: case 81:
                return 20;
            case 51: case 82:
                return 21;
            case 52: case 83:
                return 22;
            case 58: case 79:
                return 27;
            // Any code not listed, including negative ones, gets category 3. Callers therefore
            // cannot tell an unknown code from a real category-3 code.
            default:
                return 3;
        }
    }
    public static boolean isDisplayableType(int chartType) {
        // Only the listed codes are hidden. Every other value, including unknown ones, counts as
        // displayable.
        switch (chartType) {
            case 0: case 1: case 6: case 7: case 11: case 12: case 16: case 17:
            case 21: case 22: case 23: case 24: case 53:
            case 65: case 66: case 67: case 68:
            case 100: case 101: case 135: case 136: case 164: case 165:
                return false;
            default:
                return true;
        }
    }
    /**
     * Whether a pointer drag pans the graph of this request code (the mouse helpers): the K-lines
     * of a day, week, month or minute period, which hold more history than the screen shows; minute
     * lines do not pan.
     */
    public static boolean canDragGraph(int graphType) {
        return StockGraphType.isKline(graphType) || StockGraphType.isPeriodKline(graphType);
    }

    /**
     * Whether a ctrl-wheel zooms the graph of this request code (the mouse helpers): the same
     * K-lines as canDragGraph.
     */
    public static boolean canZoomGraph(int graphType) {
        // Zooming follows dragging exactly, so any change to canDragGraph changes zoom as well.
        return canDragGraph(graphType);
    }

    public static boolean isPriceChartType(int chartType) {
        // The same set decides isHsgpStockOfType.
        switch (chartType) {
            case 2:
            case 3:
            case 5:
            case 58:
            case 49:
            case 50:
            case 51:
            case 52:
                return true;
            default:
                return false;
        }
    }
    public static boolean isVolumeType(int chartType) {
        // Codes 28–32 are also part of isKlineGroupType's set.
        switch (chartType) {
            case 28: case 29: case 30: case 31: case 32:
                return true;
            default:
                return false;
        }
    }
    public static boolean isSelectableType(int chartType) {
        // Every code that mapToCategory puts in category 15 (10, 15, 108, 117, 126, 143, 172,
        // 1009, 1012, 1015, 1018) is listed here, so none of them can be selected.
        switch (chartType) {
            case 0: case 1: case 6: case 7: case 10: case 11: case 12: case 15: case 16:
            case 22: case 53: case 65: case 66: case 67: case 68:
            case 100: case 101: case 108: case 117: case 126: case 135: case 136: case 143:
            case 164: case 165: case 172:
            case 1009: case 1012: case 1015: case 1018:
                return false;
            default:
                return true;
        }
    }
    private static boolean isKlineGroupType(int chartType) {
        // Contains all of isVolumeType's codes plus 3, 4 and 5. It is used only by
        // isHsgpStockOfFundType.
        switch (chartType) {
            case 3: case 4: case 5:
            case 28: case 29: case 30: case 31: case 32:
                return true;
            default:
                return false;
        }
    }
    public interface OnGetHistoryDataListener {
        void onGetHistoryData(Object data, String counterFlag);

    }
}
