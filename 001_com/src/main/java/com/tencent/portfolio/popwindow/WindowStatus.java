/*
 * Popup lifecycle states that PopWindowsManager stores for each window type.
 */
package com.tencent.portfolio.popwindow;

public enum  WindowStatus {
    INIT, SELF_READY,READY ,SHOWING ,CLOSED, QUIT
}
