/*
 * Mutable pair of an event name and a string value; toString puts each field in single quotes and
 * prints a null field as the word null.
 */
package com.tencent.portfolio.tradex.middleware.hstrade;

public class JSHandleData {
    public String event;
    public String value;

    public JSHandleData(String event, String value) {
        this.event = event;
        this.value = value;
    }

    public JSHandleData() {
    }

    @Override
    public String toString() {
        return "JSHandleData{" +
                "event='" + event + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
