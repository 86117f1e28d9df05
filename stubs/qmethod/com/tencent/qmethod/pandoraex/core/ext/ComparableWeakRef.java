// Stand-in for PandoraEx's weak key (com.tencent.qmethod.pandoraex.core.ext.ComparableWeakRef): a weak reference
// that is equal to another when both hold the same object, so it can key a map.
package com.tencent.qmethod.pandoraex.core.ext;

import java.lang.ref.WeakReference;

public class ComparableWeakRef<T> extends WeakReference<T> {
    private final int hash;

    public ComparableWeakRef(T referent) {
        super(referent);
        hash = System.identityHashCode(referent);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComparableWeakRef)) {
            return false;
        }
        Object mine = get();
        return mine != null && mine == ((ComparableWeakRef<?>) other).get();
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
