/*
 * Groups two ints and one Object in public mutable fields, with no behavior.
 */
package com.tencent.starprotocol.utils;

/**
 * value holder
 */
public class ValueHolder {
    public int first;
    public int second;
    public Object value;
}
