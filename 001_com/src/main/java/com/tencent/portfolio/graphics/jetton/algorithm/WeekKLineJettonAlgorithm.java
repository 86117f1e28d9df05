/*
 * A week variant of the snapshot. It counts week bars with the inherited day limits (scaled volume
 * 3, 21 to 121 bars), splits them into single-unit bars with expandKLines, and runs the range,
 * decaying-weight and level-spreading steps over the expanded list. The keys, flags and close in
 * the result come from the expanded list's endIndex bar, and the period type is 2.
 */
package com.tencent.portfolio.graphics.jetton.algorithm;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;

import java.util.Arrays;

public class WeekKLineJettonAlgorithm extends DayKLineJettonAlgorithm {

    private static final String logTag = WeekKLineJettonAlgorithm.class.getSimpleName();

    @Override
    public JettonBean calculate(GKlinesData data, int targetIdx) {
        try {

        //计算筹码K线根数
        int klineCount = countKLines(data, targetIdx);
            if (klineCount == 0) {
                QLog.w(logTag, "[cal] klinecount = 0");
                return null;
            }

            // Each counted week bar becomes dateKey bars that carry an equal part of its volume;
            // volume 25 with dateKey 5 yields five bars of volume 5.
            GKlinesData expandData = expandKLines(data, targetIdx, klineCount);

            // The walks below start at endIndex, take up to expandCount steps back, and stop
            // before the expanded list's currentIndex.
            int expandIdx = expandData.klines.endIndex();
            int expandCount = expandData.klines.size();


            //计算此筹码K线范围内的最高价、最低价
            float[] highLow = new float[2];
            computeHighLow(expandData, expandIdx, expandCount, highLow);
            float high = highLow[0];

            float low = highLow[1];


            //价格刻度
            float precent[] = new float[101];
            float span = (high - low) / 100.0f;
            for (int i = 0; i < 100; ++i) {
                precent[i] = highLow[1] + i * span;
            }
            precent[100] = highLow[0];

            // The logged tail and head positions belong to the source data, while the target and
            // count are expanded values.
            QLog.d(logTag, "targetPos:" + expandIdx + ", klineCount:" + expandCount + ", High:" + high + ", Low:" + low
                    + ", tailPos:" + data.klines.currentIndex()
                    + ", headPos:" + data.klines.endIndex());

            // Indices here reach expandCount-1, so the expanded list must stay within 606 bars;
            // beyond that the write throws and the catch returns null.
            float ratio[]= new float[606];//最大606根
            float ratiomul[]= new float[606];//最大606根
            // The head bar's scaled volume is its own weight; older expanded bars decay through
            // computeWeight.
            ratio[0]=scalePercent(expandData.klines.get(expandIdx).volume);
            ratiomul[0]=1.0f;

            //计算各个K线所占比重。最后一根K线（吃入剩余的筹码）为固定比例，前面的筹码按前一天筹码和最新成交量计算
            for(int i=expandIdx-1; i>expandIdx-expandCount && i>expandData.klines.currentIndex(); i--){
                ratio[expandIdx - i] = computeWeight(expandData, expandIdx, i, ratiomul);
            }

            // wst and price are reused for every bar: wst is cleared per bar, and
            // findPriceIndexRange rewrites price.
            float wst[]=new float[101];
            int price[]=new int[2];
            //当前这一天已经吃入的，计算他们瓜分的筹码
            float weight[]=new float[101];
            Arrays.fill(weight, 0.0f);

            for(int i=expandIdx; i>expandIdx-expandCount && i>expandData.klines.currentIndex();i--){
                GKlineItem item = expandData.klines.get(i);
                // A null item is skipped and adds no weight.
                if (item==null)
                    continue;
                float op=item.highPrice;
                float cp=item.lowPrice;
                float mid=(op+cp)/2;
                //价格范围 (当前最大吃入能力）。通过一条日K线，判断范围内的筹码瓜分。
                findPriceIndexRange(expandData,i,precent,span,price);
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
                    // Each bar's ratio is split over its levels in proportion to wst, so weight
                    // gains that ratio in total unless wsl is near zero.
                    if (Math.abs(wsl)>0.000001) {
                        float spt=ratio[expandIdx - i]*wst[p]/wsl;
                        weight[p]+=spt;
                    }
                }
            }

            //保存结果
            JettonBean jettonBean = new JettonBean();
            jettonBean.update(high, low, expandData.klines.get(expandIdx).closePrice,getPeriodType(),
                    expandData.klines.get(expandIdx).yearKey,
                    expandData.klines.get(expandIdx).flagsA,
                    expandData.klines.get(expandIdx).flagsB,
                    expandData.klines.get(expandIdx).monthKey,
                    expandData.klines.get(expandIdx).dayKey,
                    expandData.klines.get(expandIdx).hourKey,
                    weight,
                    precent,
                    expandData.priceLabel.upper,
                    expandData.priceLabel.lower);
            return jettonBean;

        }
        catch (Exception e){
            // Any exception above gives a null result.
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public int getPeriodType() {
        return 2;
    }
}
