/*
 * One entry of a more-items reply; qtoken is true unless the reply gives a number other than 1.
 */
package com.tencent.portfolio.match.data;

public class MoreInfoData {
    public String type;
    public String target;
    public boolean qtoken;
}
