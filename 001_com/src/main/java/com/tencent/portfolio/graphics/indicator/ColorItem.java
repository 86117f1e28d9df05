package com.tencent.portfolio.graphics.indicator;

/**
 * An RGBA colour as the GL chart buffers take it: red a, green b, blue c and alpha d, each from 0
 * to 1.
 */
public class ColorItem {
    public float a;
    public float b;
    public float c;
    public float d;

    public ColorItem(float red, float green, float blue, float alpha) {
        this.a = red;
        this.b = green;
        this.c = blue;
        this.d = alpha;
    }
}
