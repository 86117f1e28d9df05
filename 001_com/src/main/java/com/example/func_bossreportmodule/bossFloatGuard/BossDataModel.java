package com.example.func_bossreportmodule.bossFloatGuard;

public class BossDataModel {
    public String eventId;
    public String eventName;
    public String eventData;
    public String operateTime;
    public boolean isNormalEvent = true;
    /**
     * Set once the row's record button has sent the event; the adapter never resets it, so each
     * event is recorded at most once.
     */
    public boolean isRecorded = false;
    public int type = 0;
    public boolean selected = false;
    /** Whether the event is shown in the floating window (rather than only counted). */
    public boolean floatWindow = false;
    /** How many times the same event id arrived again (statistics). */
    public int count = 0;
    /** Whether an arrival with the same id and time was seen. */
    public boolean repeated = false;
}
