/*
 * Holds one complaint option's label, arrow flag and click-event string.
 */
package com.tencent.portfolio.widget.complaint;

import java.io.Serializable;

public class ComplaintItemData implements Serializable {
    public String title = "";
    public boolean enableforward = false;
    public String clickEvent = "";
}
