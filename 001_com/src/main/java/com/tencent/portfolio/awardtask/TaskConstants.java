/*
 * Lists the act_tid values known to the award task code; isKnownTask checks membership in the full
 * list of eleven ids.
 */
package com.tencent.portfolio.awardtask;

import java.util.ArrayList;
import java.util.Arrays;

public class TaskConstants {
    private static final ArrayList<String> stockDetailTaskIds = new ArrayList<>(Arrays.asList("2", "22"));
    private static final ArrayList<String> allTaskIds = new ArrayList<>(Arrays.asList("2", "11", "22",
            "49", "51", "46", "56", "61", "60", "64", "69"));

    public static boolean isKnownTask(String actTid) {
        return allTaskIds.contains(actTid);
    }
}
