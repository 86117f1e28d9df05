/*
 * Horizontal slot for the top icon; CENTER uses centre-horizontal gravity.
 */
package com.tencent.portfolio.bannerbubble;

public enum TopIconPosition {
    LEFT,
    CENTER,
    RIGHT
}
