/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.starprotocol.utils;

public class Reserved {
}
