// Stand-in for QMethod (PandoraEx) StringBuilderThreadLocal: one StringBuilder of the given starting capacity per
// thread.
package com.tencent.qmethod.pandoraex.core;

public class StringBuilderThreadLocal extends ThreadLocal<StringBuilder> {
    private final int capacity;

    public StringBuilderThreadLocal(int capacity) {
        this.capacity = capacity;
    }

    @Override
    protected StringBuilder initialValue() {
        return new StringBuilder(capacity);
    }
}
