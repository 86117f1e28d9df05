/*
 * Converts each price tick of a price label into its fractional change from the previous close,
 * reusing the PercentLabel passed in when one is given.
 */
package com.tencent.portfolio.graphics.utils;

import java.util.LinkedList;

public class PercentLabelHelper {
    public static PercentLabel buildPercentLabel(PercentLabel percentLabel, PriceLabelHelper.PriceLabel priceLabel, float prevClose, boolean pinchMode){
        // With no price label, the passed label comes back untouched, possibly null.
        if(priceLabel == null) return percentLabel;
        percentLabel = (percentLabel == null)?(new PercentLabel()):percentLabel;
        // Old values are cleared so that the list holds exactly one entry per tick.
        percentLabel.percentValues.clear();
        int labelNum = priceLabel.ticks.size();
        for(int i=0; i<labelNum; i++){
            if(pinchMode){
                percentLabel.percentValues.add(0.0f);
            }else{
                float y = priceLabel.ticks.get(i);
                // A ratio, not a percent: tick 11 with prevClose 10 gives 0.1. A prevClose of 0
                // yields an infinite or NaN value.
                float upRatio = ((y-prevClose)/prevClose);
                percentLabel.percentValues.add(upRatio);
            }
        }
        percentLabel.labelType = 2;
        return percentLabel;
    }

    public static class PercentLabel{
        public int labelType;
        public LinkedList<Float> percentValues = new LinkedList<>();
    }
}
