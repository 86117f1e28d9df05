// Stand-in for the OMA log library's LevelFilter (the maker's): lets through lines at or above a level.
package com.tencent.oma.log.core;

public class LevelFilter {
    private final Level level;

    public LevelFilter(Level level) {
        this.level = level;
    }

    boolean accept(Level lineLevel) {
        return lineLevel.compareTo(level) >= 0;
    }
}
