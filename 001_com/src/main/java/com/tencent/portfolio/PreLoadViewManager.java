/*
 * Defines an enum type that declares no constants and no members.
 */
package com.tencent.portfolio;

public enum PreLoadViewManager {
    ;
}
