/*
 * Builds the month snapshot by splitting the counted month bars into single-unit bars with
 * expandKLines. It then runs the base steps (high-low range, decaying weights and level spreading)
 * over the expanded list. Bars are counted on the month data with scaled volume 6 and at least 25,
 * at most 40 bars, and the result carries period type 3.
 */
package com.tencent.portfolio.graphics.jetton.algorithm;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;

import java.util.Arrays;

public class MonthKLineJettonAlgorithm extends DayKLineJettonAlgorithm {

    private static final String logTag = MonthKLineJettonAlgorithm.class.getSimpleName();

    //计算筹码前先将K线展开，再在展开后的数据上计算
    @Override
    public JettonBean calculate(GKlinesData data, int targetIdx) {
        try{

        //计算筹码K线根数
        int klineCount = countKLines(data, targetIdx);

        if (klineCount==0){
            QLog.w(logTag,"[cal] klinecount = 0");
            return null;
        }

        // expandKLines shares stockData and priceLabel with data, so the priceLabel bounds in the
        // result are the source's.
        GKlinesData monthData = expandKLines(data,targetIdx,klineCount);


        //计算此筹码K线范围内的最高价、最低价
        float[] highLow=new float[2];

            // Result keys and closePrice below come from the expanded head bar.
            int expandIdx = monthData.klines.endIndex();
            // expandCount counts every expanded bar, so the range and weight walks cover the whole
            // expanded list down to its currentIndex.
            int expandCount = monthData.klines.size();

        computeHighLow(monthData,expandIdx,expandCount,highLow);
            float high = highLow[0];

            float low =highLow[1];

        //价格刻度
        float span = (high - low) / 100.0f;
        float precent[] = new float[101];
        for (int i = 0; i < 100; ++i) {
            precent[i] = highLow[1] + i * span;
        }
        precent[100] = highLow[0];

            // These arrays are indexed by steps back from expandIdx, up to expandCount-1, so the
            // expanded list must hold at most 2905 bars. A larger list throws, and the catch below
            // returns null.
            float ratio[]= new float[2905];//最大2905根
        float ratiomul[]= new float[2905];//最大2905根
        // Decay runs per expanded bar, not per month, because computeWeight multiplies in one
        // minus each newer expanded bar's scaled volume.
        ratio[0]=scalePercent(monthData.klines.get(expandIdx).volume);
        ratiomul[0]=1.0f;

        //计算各个K线所占比重。最后一根K线（吃入剩余的筹码）为固定比例，前面的筹码按前一天筹码和最新成交量计算
        for(int i=expandIdx-1; i>expandIdx-expandCount && i>monthData.klines.currentIndex(); i--){
                ratio[expandIdx - i] = computeWeight(monthData, expandIdx, i, ratiomul);
        }
            int price[]=new int[2];
        //当前这一天已经吃入的，计算他们瓜分的筹码
        float weight[]=new float[101];
        Arrays.fill(weight, 0.0f);
        // wst is allocated once and cleared before each bar, so it holds only that bar's level
        // weights.
        float wst[]=new float[101];

        for(int i=expandIdx; i>expandIdx-expandCount && i>monthData.klines.currentIndex();i--){
            GKlineItem item=monthData.klines.get(i);
            if(item!=null){
                float op=item.highPrice;
                float cp=item.lowPrice;
                float mid=(op+cp)/2;
                //价格范围 (当前最大吃入能力）。通过一条日K线，判断范围内的筹码瓜分。
                findPriceIndexRange(monthData,i,precent,span,price);
                if(price[0]>price[1]){
                        continue;
                    }
                //近似高斯计算。判断各个价格权重，作为瓜分筹码依据。
                Arrays.fill(wst, 0.0f);
                float wsl=0.0f;
                for(int p=price[0];p<=price[1];p++) {
                    if (precent[p] >= mid) {
                        wst[p] = op - precent[p];
                    } else {
                        wst[p] = precent[p] - cp;
                    }
                    wsl += wst[p];
                }
                //正式瓜分筹码，更新历史筹码累计。如果量很小，忽略计算。
                for(int p=price[0];p<=price[1];p++){
                    if (Math.abs(wsl)>0.000001) {
                        float spt=ratio[expandIdx - i]*wst[p]/wsl;
                        weight[p]+=spt;
                    }
                }
            }
        }

        //save to jetton
        JettonBean jettonBean = new JettonBean();
        jettonBean.update(high, low,monthData.klines.get(expandIdx).closePrice,getPeriodType(),
                monthData.klines.get(expandIdx).yearKey,
                monthData.klines.get(expandIdx).flagsA,
                monthData.klines.get(expandIdx).flagsB,
                monthData.klines.get(expandIdx).monthKey,
                monthData.klines.get(expandIdx).dayKey,
                monthData.klines.get(expandIdx).hourKey,
                weight,
                precent,
                monthData.priceLabel.upper,monthData.priceLabel.lower);
        return jettonBean;
        } catch (Exception e){
            // Any exception above gives a null result.
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public float getMinWeightSum() {
        // With 6 here, counting breaks only once at least 25 bars have been counted, fewer than
        // 40, and their scaled volumes sum to 6.
        return 6.0f;
    }

    @Override
    public int getMinKLineCount() {
        return 20+5;
    }

    @Override
    public int getMaxKLineCount() {
        return 40;
    }

    @Override
    public int getPeriodType() {
        return 3;
    }
}
