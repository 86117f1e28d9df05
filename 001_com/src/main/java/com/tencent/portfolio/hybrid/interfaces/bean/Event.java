/*
 * One calendar entry; date holds text in the yyyy-MM-dd HH:mm:ss form.
 */
package com.tencent.portfolio.hybrid.interfaces.bean;

public class Event {
    public String title;
    public String content;
    public String date;
}
