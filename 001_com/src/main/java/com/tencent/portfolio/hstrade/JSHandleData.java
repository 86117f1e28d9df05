/*
 * Pairs a JS handle event name with its string value; toString prints both in quotes for logging.
 */
package com.tencent.portfolio.hstrade;

public class JSHandleData {

    public String event;
    public String value;

    public JSHandleData(String event, String value) {
        this.event = event;
        this.value = value;
    }

    /**
     * Leaves both fields null.
     */
    public JSHandleData() {
        super();
    }

    @Override
    public String toString() {
        return "JSHandleData{" +
                "event='" + event + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
