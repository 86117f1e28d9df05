/*
 * Holds one parsed quote record; the parser stores it in the result map under its code.
 */
package com.tencent.portfolio.commom.qt;

public class QtData
{
    public String code;
    public String name;
    public String open;
    public String prevClose;
    public String price;
    public boolean suspended = false;
}
