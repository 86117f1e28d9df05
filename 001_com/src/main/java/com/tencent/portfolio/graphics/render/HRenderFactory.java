/*
 * Maps an integer type code to a canvas render and attaches an optional JettonCallback or breath
 * point. The shorter overloads pass null for what they omit.
 */
package com.tencent.portfolio.graphics.render;

import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.render.fund.HFundLineRender;
import com.tencent.portfolio.graphics.render.stock.HStockKLineRender;
import com.tencent.portfolio.graphics.render.stock.HStockMinuteRender;
import com.tencent.portfolio.graphics.render.stock.HStockShoupanRender;

public class HRenderFactory {

    public static HBaseRender createRender(int type) {
        return createRender(type, null, null);
    }

    public static HBaseRender createRender(int type, HStockKLineRender.JettonCallback jc) {
        return createRender(type,jc,null);
    }

    public static HBaseRender createRender(int type, HStockKLineRender.JettonCallback jc,GMinuteBreathPoint breathPoint) {
        HBaseRender render = null;

        // Several codes share one render class and internal type, and the code passed in is not
        // kept.
        switch (type) {

            // Codes 3 to 5 build an HStockKLineRender of type 3; the callback is set only when
            // non-null.
            case 3:
            case 4:
            case 5:
                render = new HStockKLineRender(3);
                if (jc != null) ((HStockKLineRender) render).setJettonCallback(jc);
                break;
            case 13:
            case 14:
            case 15:
                render = new HStockKLineRender(4);
                if (jc != null) ((HStockKLineRender) render).setJettonCallback(jc);
                break;
            // Minute renders alone take the breath point and ignore jc.
            case 1:
                render = new HStockMinuteRender(1);
                if(breathPoint != null){
                    ((HStockMinuteRender) render).setBreathPoint(breathPoint);
                }

                break;
            case 2:
                render = new HStockMinuteRender(2);
                if(breathPoint != null){
                    ((HStockMinuteRender) render).setBreathPoint(breathPoint);
                }
                break;
            // The ten codes 28 to 37 all build type 7.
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
                render = new HStockKLineRender(7);
                if (jc != null) ((HStockKLineRender) render).setJettonCallback(jc);
                break;
            // Shoupan and fund renders get neither callback nor breath point.
            case 16://shoup
                render = new HStockShoupanRender(3);
                break;
            case 17://shoup
                render = new HStockShoupanRender(4);
                break;
            case 120://fund line
                render = new HFundLineRender(6);
                break;
            // Any unlisted code, 0 included, falls back to a type 1 minute render without the
            // breath point.
            default:
                render = new HStockMinuteRender(1);
                break;
        }

        return render;
    }
}
