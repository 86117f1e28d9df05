/*
 * Name of the tracked index and the jump_code paired with it.
 */
package com.tencent.portfolio.stockdetails.fj.data.profile;

public class FjProfileTrackingIndex {
    public String name;
    public String jump_code;
}
