package com.tencent.portfolio.widget.guideview;

/**
 * Which side of a BubbleLayout the arrow sits on; the *_CENTER kinds centre it on that side.
 * The value is the bl_arrowDirection attribute.
 */
public enum ArrowDirection {
    LEFT(0),
    RIGHT(1),
    TOP(2),
    BOTTOM(3),
    LEFT_CENTER(4),
    RIGHT_CENTER(5),
    TOP_CENTER(6),
    BOTTOM_CENTER(7);

    private final int value;

    ArrowDirection(int value) {
        this.value = value;
    }

    /** LEFT for a value that names no direction. */
    public static ArrowDirection fromInt(int value) {
        for (ArrowDirection direction : values()) {
            if (direction.value == value) {
                return direction;
            }
        }
        return LEFT;
    }

    public int getValue() {
        return value;
    }
}
