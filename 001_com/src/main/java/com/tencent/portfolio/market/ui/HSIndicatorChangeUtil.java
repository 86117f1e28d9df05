/*
 * Maps a column id to a field name string; the df and zdf spellings of each price-ratio column map
 * to the same field.
 */
package com.tencent.portfolio.market.ui;

public class HSIndicatorChangeUtil {

    public static String toFieldName(String colId) {

        String fieldName = "priceRatio";

        // colId must not be null, because a switch on a null String throws NullPointerException.
        // Unknown ids fall back to priceRatio: "abc" gives "priceRatio", the same as "zdf".
        switch (colId) {
            case "df":
            case "zdf":
                fieldName  = "priceRatio";
                break;
            case "df5":
            case "zdf5":
                fieldName  = "priceRatioD5";
                break;
            case "df20":
            case "zdf20":
                fieldName  = "priceRatioD20";
                break;
            case "df60":
            case "zdf60":
                fieldName  = "priceRatioD60";
                break;
            case "dfY":
            case "zdfY":
                fieldName  = "priceRatioY";
                break;
            case "df52":
            case "zdf52":
                fieldName  = "priceRatioW52";
                break;
            case "cje":
                fieldName  = "turnover";
                break;
            case "zf":
                fieldName  = "amplitude";
                break;
            case "hsl":
                fieldName  = "exchange";
                break;
            case "lb":
                fieldName  = "volumeRatio";
                break;
            case "zs":
                fieldName  = "speed";
                break;

            case "zljlr":
                fieldName  = "netMainIn";
                break;

            default:
                fieldName  = "priceRatio";
                break;
        }

        return fieldName;

    }

}
