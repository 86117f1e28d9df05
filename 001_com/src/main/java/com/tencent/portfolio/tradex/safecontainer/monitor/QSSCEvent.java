/*
 * Pairs an event type from QSSCEventType with a free-text description. The enum gives each type a
 * snake_case key and a Chinese display name, and all accessors forward to yaq.trade.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

import yaq.trade;

public class QSSCEvent {

    private QSSCEventType eventType;
    private String eventDesc;

    /**
     * Chains to the two-argument constructor with an empty description, so this path never leaves
     * eventDesc null. The other constructor stores whatever it is given, null included.
     */
    public QSSCEvent(QSSCEventType eventType) {
        this(eventType, "");
    }

    public QSSCEvent(QSSCEventType eventType, String eventDesc) {
        this.eventType = eventType;
        this.eventDesc = eventDesc;
    }

    public String getEventDesc() {
        return (String) trade.getobjresult(137, 0, this);
    }

    public QSSCEventType getEventType() {
        return (QSSCEventType) trade.getobjresult(138, 0, this);
    }

    public void setEventDesc(String eventDesc) {
        trade.getVresult(139, 0, this, eventDesc);
    }

    public void setEventType(QSSCEventType eventType) {
        trade.getVresult(140, 0, this, eventType);
    }

    public enum QSSCEventType{
        APPLET_START("applet_start","应用启动"),
        DATA_DISCLOSURE("data_disclosure","数据泄露"),
        APPLET_CRASH("applet_crash", "应用崩溃"),
        SANDBOX_CRASH("sandbox_crash", "安全沙箱崩溃"),
        OPERATION_EXCEPTION("operation_exception", "运维异常"),
        ACCESS_EXCEPTION("access_exception", "无法访问业务内容"),
        START_FAIL("start_fail", "启动失败");

        private String type;

        private String name;

        QSSCEventType(String type, String name) {
            this.type = type;
            this.name = name;
        }

        /**
         * Separate from Enum.name(), which returns the constant name such as APPLET_START. This
         * accessor goes through trade instead.
         */
        public String getName() {
            return (String) trade.getobjresult(143, 0, this);
        }

        public String getType() {
            return (String) trade.getobjresult(144, 0, this);
        }


    }

}
