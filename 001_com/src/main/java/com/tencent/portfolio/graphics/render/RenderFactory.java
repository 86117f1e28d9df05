/*
 * Maps a numeric chart type to a new renderer instance, with two shorter overloads that forward
 * null for the callback and breath-point arguments. The switch in the three-argument method picks
 * both the renderer class and the type number handed to its constructor, which is not always the
 * requested one, and attaches the optional callback or breath point only to classes that accept
 * it. An unrecognised type yields null, so callers must check the result.
 */
package com.tencent.portfolio.graphics.render;

import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.render.fund.FundKJGuZhiFenShiRender;
import com.tencent.portfolio.graphics.render.fund.FundLeijiShouyiRender;
import com.tencent.portfolio.graphics.render.fund.FundLineRender;
import com.tencent.portfolio.graphics.render.stock.AStockKLineRender;
import com.tencent.portfolio.graphics.render.stock.AStockMinuteRender;
import com.tencent.portfolio.graphics.render.stock.StockShoupanRender;

/*
 *
 * Render 工厂类。
 * 用于创建一个新的 BaseRender 对象
 *
 */
public class RenderFactory {

    /**
     * 普通创建
     *
     * @param renderType 类型
     * @return 一个新的 BaseRender 对象, 如果不能创建则返回 null
     */
    public static BaseRender createRender(int renderType){
        return createRender(renderType, null, null);
    }

    /**
     * 通过设置黄标监听器初始化
     *
     * @param renderType 类型
     * @param jettonCallback 黄标回调
     * @return 一个新的 BaseRender 对象, 如果不能创建则返回 null
     */
    public static BaseRender createRender(int renderType, AStockKLineRender.JettonCallback jettonCallback){
        return createRender(renderType, jettonCallback, null);
    }

    /**
     * 通过设置黄标监听器, 分时呼吸灯相关数据初始化
     *
     * @param renderType 类型
     * @param jettonCallback 黄标回调
     * @param breathInfo 分时呼吸灯相关信息
     * @return 一个新的 BaseRender 对象, 如果不能创建则返回 null
     */
    public static BaseRender createRender(int renderType, AStockKLineRender.JettonCallback jettonCallback, GMinuteBreathPoint breathInfo) {

        BaseRender render = null;

        // Several requested types collapse onto one constructor argument: 3 to 5 all build
        // AStockKLineRender(3), and 28 to 37 build AStockKLineRender(7). Only types 1 and 2 pass
        // the requested value through unchanged.
        switch (renderType){
            case 1:
                render = new AStockMinuteRender(renderType);
                // A null breath point is simply not applied.
                if (breathInfo != null) ((AStockMinuteRender) render).setBreathPoint(breathInfo);
                break;
            case 2:
                render = new AStockMinuteRender(renderType);
                if (breathInfo != null) ((AStockMinuteRender) render).setBreathPoint(breathInfo);
                break;
            case 3:
            case 4:
            case 5:
                render = new AStockKLineRender(3);
                // The callback is attached only for K-line types; every other type ignores the
                // jettonCallback argument.
                if (jettonCallback!= null) ((AStockKLineRender) render).setJettonCallback(jettonCallback);
                break;
            case 16:
                render = new StockShoupanRender(3);
                break;
            case 17:
                render = new StockShoupanRender(4);
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
                render = new AStockKLineRender(7);
                if (jettonCallback!= null) ((AStockKLineRender) render).setJettonCallback(jettonCallback);
                break;
            case 115:
            case 116:
                render = new FundLineRender(10);
                break;
            case 117:
                render = new FundLineRender(5);
                break;

            case 118: //基金逐笔净值估值
                // Type 118 is the only fund type that receives the breath point.
                render = new FundKJGuZhiFenShiRender(5);
                if (breathInfo != null) ((FundKJGuZhiFenShiRender) render).setBreathPoint(breathInfo);
                break;
            case 120:
                render = new FundLineRender(6);
                break;
            case 124:
            case 125:
            case 126:
            case 127:
                // Types 124 to 127 share one renderer built with 11, the only type for which
                // FundLeijiShouyiRender's draw updates its panels.
                render = new FundLeijiShouyiRender(11);
                break;
            // Any other type, e.g. 6 or 119, falls through and null is returned.
            default:
                break;
        }

        return render;
    }
}
