/*
 * Builds a chip-distribution snapshot for one bar. It decides how many bars back to use, lays a
 * 101-level price grid over their high-low range, gives each bar a volume weight that shrinks for
 * older bars, and spreads each weight over the grid levels that bar covers. countKLines,
 * computeHighLow and computeWeight feed calculate, which packs the result into a JettonBean.
 * Subclasses tune it through the abstract limits, scalePercent and the period type, and can split
 * bars first with expandKLines. Every walk runs from a higher index down and stops before
 * currentIndex.
 */
package com.tencent.portfolio.graphics.jetton.algorithm;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;

import java.util.Arrays;

public abstract class BaseJettonAlgorithm implements IJettonAlgorithm {

    private static final String logTag = BaseJettonAlgorithm.class.getSimpleName();

    /**
     * Divides by 100, so a volume of 25 becomes 0.25; the bar count, the decay factors and each
     * bar's share all use this scale.
     */
    public float scalePercent(float percent) {
        return percent/100.0f;
    }

    public abstract int getMinKLineCount();

    public abstract int getMaxKLineCount();

    public abstract float getMinWeightSum();

    public abstract int getPeriodType();

    /**
     * Price levels a bar's volume is spread over: the base splits the high-low range into 100.
     */
    public int getLevelCount() {
        return 100;
    }



    /**
     * Walks back from targetIdx adding scaled volume. It breaks at the first bar where the sum has
     * reached getMinWeightSum, at least getMinKLineCount bars are counted and the count is still
     * under getMaxKLineCount. With the day limits (3, 21, 121) and volume 20 on every bar, the sum
     * reaches 3 at 15 bars, but the walk goes on to 21. With volume 1 on every bar it never
     * breaks, so it runs to the tail and is then cut to 121. The result is 0 when targetIdx is not
     * above currentIndex.
     */
    public int countKLines(GKlinesData data, int targetIdx) {
        float weight=0.0f;
        int klineCount=0;
        for(int i=targetIdx;i>data.klines.currentIndex();i--){
            weight+=scalePercent(data.klines.get(i).volume);
            klineCount++;
            if(weight>=getMinWeightSum() && klineCount>=getMinKLineCount() && klineCount < getMaxKLineCount()){
                break;
            }
        }
        if(weight<getMinWeightSum() || klineCount<getMinKLineCount() || klineCount > getMaxKLineCount()){
            if (klineCount >= getMaxKLineCount()){
                klineCount = getMaxKLineCount();
            }
        }
        return klineCount;
    }

    /**
     * Writes the highest high into highLow[0] and the lowest low into highLow[1]; with no items
     * they stay at -MAX and MAX.
     */
    public void computeHighLow(GKlinesData data, int startIdx,int klineCount, float[] highLow) {
        if (highLow==null || highLow.length<2){
            return;
        }
        highLow[0]=-Float.MAX_VALUE;
        highLow[1]=Float.MAX_VALUE;
        for(int i=startIdx;i>startIdx-klineCount && i>data.klines.currentIndex();i--){
            GKlineItem item=data.klines.get(i);
            if(item!=null){
                if(highLow[0]<item.highPrice){
                    highLow[0]=item.highPrice;
                }
                if(highLow[1]>item.lowPrice){
                    highLow[1]=item.lowPrice;
                }
            }
        }
    }

    protected GKlinesData expandKLines(GKlinesData copy, int startPos, int klineCount) {
        GKlinesData expandData=new GKlinesData();
        //复制静态信息
        expandData.stockData = copy.stockData;
        expandData.priceLabel = copy.priceLabel;
        int expandCount=0;
        // Each source bar becomes dateKey bars that copy it, with the volume split evenly and
        // dateKey set to 1. For example, volume 30 with dateKey 5 gives five bars of volume 6. A
        // dateKey of zero or less adds nothing for that bar.
        for(int pos = startPos; pos > copy.klines.currentIndex() && expandCount <klineCount; pos --,expandCount++){
            GKlineItem src = copy.klines.get(pos);
            for(int i=0;i<src.dateKey;++i) {
                GKlineItem temp = new GKlineItem();
                temp.copyFrom(src,0);
                //量从源数据标化
                temp.volume = temp.volume/src.dateKey;
                temp.dateKey=1;
                expandData.klines.add(temp);
            }
        }
        return expandData;
    }

    @Override
    public JettonBean calculate(GKlinesData data, int targetIdx){
        try {

            //计算筹码K线根数
        int klineCount = countKLines(data, targetIdx);
        // For the base count this happens only when targetIdx is not above currentIndex.
        if (klineCount==0){
            QLog.w(logTag,"[cal] klinecount = 0");
            return null;
        }

        //计算此筹码K线范围内的最高价、最低价
        float[] highLow=new float[2];
        computeHighLow(data,targetIdx,klineCount,highLow);
            float high = highLow[0];

            float low =highLow[1];

        //价格刻度
        float span = (high - low) / 100.0f;
        // Level i is low + i*span, and level 100 is set to high itself so that rounding cannot
        // leave the top short. For high 11 and low 10, span is 0.01 and level 50 is about 10.5.
        float precent[] = new float[101];
        for (int i = 0; i < 100; ++i) {
            precent[i] = highLow[1] + i * span;
        }
        precent[100] = highLow[0];

        QLog.d(logTag,"targetPos:"+targetIdx+", klineCount:"+klineCount+", High:"+high+", Low:"+low
                    +", tailPos:"+data.klines.currentIndex()
                    +", headPos:"+data.klines.endIndex());

            // ratio[k] is the weight of the bar k steps before targetIdx, so k reaches at most
            // klineCount-1; 122 slots cover a count of 121.
            float ratio[]= new float[122];//分钟最大122根
        float ratiomul[]= new float[122];//分钟最大122根
        ratio[0]=scalePercent(data.klines.get(targetIdx).volume);
        ratiomul[0]=1.0f;

        //计算各个K线所占比重。最后一根K线（吃入剩余的筹码）为固定比例，前面的筹码按前一天筹码和最新成交量计算
        for(int i=targetIdx-1; i>targetIdx-klineCount && i>data.klines.currentIndex(); i--){
            ratio[targetIdx-i]=computeWeight(data,targetIdx,i,ratiomul);
        }
            int price[]=new int[2];
        //当前这一天已经吃入的，计算他们瓜分的筹码
            float weight[]=new float[101];
        Arrays.fill(weight, 0.0f);

        // Each bar adds its ratio, split over the levels inside its low-high range, into weight.
        // The total of weight is therefore the sum of the ratios used, not 1.
        for(int i=targetIdx; i>targetIdx-klineCount && i>data.klines.currentIndex();i--){
            GKlineItem item=data.klines.get(i);
            if(item!=null){
                float op=item.highPrice;
                float cp=item.lowPrice;
                float mid=(op+cp)/2;
                //价格范围 (当前最大吃入能力）。通过一条日K线，判断范围内的筹码瓜分。
                findPriceIndexRange(data,i,precent,span,price);
                // This happens when no grid level lies within the bar's low and high, so the bar
                // adds nothing.
                if(price[0]>price[1]){
                        continue;
                    }
                //近似高斯计算。判断各个价格权重，作为瓜分筹码依据。
                    float wst[]=new float[101];
                Arrays.fill(wst, 0.0f);
                float wsl=0.0f;
                // Each level gets a weight that peaks at the midpoint of the bar's high and low and
                // falls to zero at them; wsl is their total.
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
                    // A total near zero, as when high equals low or only the edge levels are in
                    // range, drops that bar's share. For a bar from 10 to 10.04 on a 0.01 grid,
                    // wst is 0, 0.01, 0.02, 0.01, 0, so with ratio 0.1 the middle level gains
                    // about 0.05.
                    if (Math.abs(wsl)>0.000001) {
                        float spt=ratio[targetIdx - i]*wst[p]/wsl;
                        weight[p]+=spt;
                    }
                }
            }
        }

        //save to jetton
        JettonBean jettonBean = new JettonBean();
        jettonBean.update(high, low,data.klines.get(targetIdx).closePrice,getPeriodType(),
                data.klines.get(targetIdx).yearKey,
                data.klines.get(targetIdx).flagsA,
                data.klines.get(targetIdx).flagsB,
                data.klines.get(targetIdx).monthKey,
                data.klines.get(targetIdx).dayKey,
                data.klines.get(targetIdx).hourKey,
                weight,
                precent,
                data.priceLabel.upper,data.priceLabel.lower);
        return jettonBean;

        }
        catch (Exception e){
            // Any exception above, such as an index outside ratio, gives a null result.
            e.printStackTrace();
        }
        return null;
    }

    public float computeWeight(GKlinesData data, int targetIdx, int
                               idx, float[] ratiomul) {
        // Here k = targetIdx - idx. For k above 0, ratiomul[k] is ratiomul[k-1] times one minus
        // the scaled volume of the next newer bar, and the result is this bar's scaled volume
        // times ratiomul[k]. With volumes 10, 20 and 5 at k = 0, 1, 2, the ratios are 0.1, then
        // 0.2*0.9 = 0.18, then 0.05*0.72 = 0.036. The caller must fill k in rising order.
        if(targetIdx-idx==0){
            return scalePercent(data.klines.get(idx).volume);
        }else{
            ratiomul[targetIdx-idx]=ratiomul[targetIdx-idx-1]*(1.0f-scalePercent(data.klines.get(idx+1).volume));
            return scalePercent(data.klines.get(idx).volume)*ratiomul[targetIdx-idx];
        }
    }

    /**
     * index[0] is the first level at or above low, index[1] the last level at or below high;
     * both default to the full range.
     */
    protected void findPriceIndexRange(GKlinesData data, int i,float[] plist,float pspan,int index[]){
        GKlineItem item = data.klines.get(i);
        if(item==null){
            return ;
        }
        index[0]=0;index[1]=plist.length-1;
        for (int p=0;p<plist.length;p++){
            if(item.lowPrice<= plist[p]){
                index[0]=p;
                break;
            }
        }
        for (int p=plist.length-1;p>=0;p--){
            if(item.highPrice>= plist[p]){
                index[1]=p;
                break;
            }
        }
    }

}
