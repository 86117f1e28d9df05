/*
 * Holds ad records whose reports failed, together with the user's openId.
 */
package com.tencent.portfolio.bannerbubble.data;

import java.io.Serializable;
import java.util.ArrayList;

public class AdFailedJson implements Serializable {
    public ArrayList<AdBean> mFailedReports = new ArrayList<>();
    public String openId;
}
