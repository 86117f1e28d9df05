/*
 * Pairs an int count with a live id string.
 */
package com.tencent.portfolio.live.data;

import java.io.Serializable;

public class LiveNewsNums implements Serializable {
    public int in_num;
    public String live_id;
}
