// Stand-in for the OMA log library's Level (the maker's): log levels, lowest first.
package com.tencent.oma.log.core;

public enum Level {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
