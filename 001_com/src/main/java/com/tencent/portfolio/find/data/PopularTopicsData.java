/*
 * Holds one parsed popular topic with its related stocks and turns its creation time into short
 * display text.
 */
package com.tencent.portfolio.find.data;

import com.tencent.foundation.utility.TPTime;

import java.util.ArrayList;
import java.util.Locale;

public class PopularTopicsData {
    public String concept;
    public TPTime createTime;
    public String date;
    public TPTime currentTime;
    public String id;
    public String reason;
    /**
     * Starts empty so the parser can append stocks directly.
     */
    public ArrayList<PopularTopicsStockData> relateStocks = new ArrayList<>();

    // Same day as the current time: "HH:mm"; otherwise "MM-dd"
    public String formatTime() {
        String formated = null;
        // Returns null unless both times are set.
        if (this.createTime != null && this.currentTime != null) {
            // Example: a topic created at 9:05 on the current day gives "09:05", while one created
            // on 7 March of another day gives "03-07", without the year.
            if (this.createTime.year == this.currentTime.year && this.createTime.month == this.currentTime.month && this.createTime.day == this.currentTime.day) {
                formated = String.format(Locale.US, "%02d:%02d", Byte.valueOf(this.createTime.hour), Byte.valueOf(this.createTime.minute));
            } else {
                formated = String.format(Locale.US, "%02d-%02d", Byte.valueOf(this.createTime.month), Byte.valueOf(this.createTime.day));
            }
        }
        return formated;
    }
}
