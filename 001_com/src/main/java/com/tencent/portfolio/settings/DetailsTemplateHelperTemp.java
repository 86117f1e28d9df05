/*
 * Maps a BaseStockData to an integer template type by testing its type predicates in a fixed order
 * and returning the code of the first one that matches. The order matters because a record may
 * satisfy several predicates. Null input and a record that matches none of them both give 0.
 */
package com.tencent.portfolio.settings;

import com.tencent.portfolio.common.data.BaseStockData;

public class DetailsTemplateHelperTemp {
    public static int getDetailsTemplateType(BaseStockData stkData) {
        if (stkData == null) {
            return 0;
        }
        // isHSGP_B and isHSGP_A_KCB are tested before isHSGP, so if a specific predicate and the
        // general one were both true, the specific code (22 or 18) wins over 1.
        if (stkData.isHSGP_B()) {
            return 22;
        }
        if (stkData.isJWZS()) {
            return 21;
        }
        if (stkData.isHSGP_A_KCB()) {
            return 18;
        }
        if (stkData.isHSGP()) {
            return 1;
        }
        if (stkData.isHKGP()) {
            return 2;
        }
        // US records are split first on isUS_PS_OTC: the result is 15 when it holds and 3
        // otherwise.
        if (stkData.isUSGP()) {
            if (stkData.isUS_PS_OTC()) {
                return 15;
            }
            return 3;
        } else if (stkData.isUKGP()) {
            return 16;
        } else {
            if (stkData.isUKZS()) {
                return 17;
            }
            if (stkData.isFJ()) {
                return 4;
            }
            if (stkData.isKJ()) {
                return 5;
            }
            if (stkData.isHBJJ()) {
                return 6;
            }
            if (stkData.isHSZS()) {
                return 7;
            }
            if (stkData.isHKZS()) {
                return 8;
            }
            if (stkData.isUSZS()) {
                return 9;
            }
            // isHKQZ_JN comes before isHKQZ for the same reason, so 19 takes precedence over 10.
            if (stkData.isHKQZ_JN()) {
                return 19;
            }
            if (stkData.isHKQZ()) {
                return 10;
            }
            // isHSQZ shares code 1 with isHSGP, so callers cannot tell the two apart from the
            // result alone.
            if (stkData.isHSQZ()) {
                return 1;
            }
            if (stkData.isHSZQ()) {
                return 12;
            }
            if (stkData.isWH()) {
                return 13;
            }
            if (stkData.isPTHY1()) {
                return 24;
            }
            if (stkData.isHSPT()) {
                return 14;
            }
            if (stkData.isFTSE()) {
                return 20;
            }
            if (stkData.isFutures()) {
                return 23;
            }
            // Falls back to 0, the same value returned for null input.
            return 0;
        }
    }
}
