/*
 * Parsed JSON reply whose nested data says whether to show a follow bubble, and its text.
 */
package com.tencent.portfolio.find.personalhomepage;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

public class PersonalFollowBubbleData extends TPJSONModelBase {
    BubbleInfo data;
    public static class BubbleInfo
    {
        /**
         * Missing key in the JSON leaves this false.
         */
        @SerializedName("need_show")
        public boolean needShow;
        public String message;
    }
}
