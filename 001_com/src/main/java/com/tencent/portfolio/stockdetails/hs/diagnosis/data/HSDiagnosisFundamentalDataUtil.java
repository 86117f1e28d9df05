/*
 * Turns a numeric rating string into one of six enum values, with a fallback for anything outside
 * the accepted range.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

import com.tencent.foundation.utility.TPInteger;

public class HSDiagnosisFundamentalDataUtil {

    public enum HealScoreRating {
        RATING_TYPE_YOUXIU,
        RATING_TYPE_NIANGHAO,
        RATING_TYPE_YIBAN,
        RATING_TYPE_PIANRUO,
        RATING_TYPE_JIAORUO,
        /**
         * Returned by parseRating whenever the parsed number is not between 1 and 5.
         */
        RATING_TYPE_NONE
    }

    // Maps a rating of 1 (best) to 5 (weakest); any other value has no rating.
    public static HealScoreRating parseRating(int type, String value) {
        int rating = TPInteger.parseStrToInteger(value);
        // For example "3" parses to 3 and yields RATING_TYPE_YIBAN, while "0" or "7" fails this
        // check.
        if (rating > 0 && rating <= 5) {
            switch (rating) {
                case 1: return HealScoreRating.RATING_TYPE_YOUXIU;
                case 2: return HealScoreRating.RATING_TYPE_NIANGHAO;
                case 3: return HealScoreRating.RATING_TYPE_YIBAN;
                case 4: return HealScoreRating.RATING_TYPE_PIANRUO;
                case 5: return HealScoreRating.RATING_TYPE_JIAORUO;
            }
        }
        // Reached for zero, negatives and values above 5.
        return HealScoreRating.RATING_TYPE_NONE;
    }

}
