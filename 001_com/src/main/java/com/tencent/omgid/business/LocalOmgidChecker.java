/*
 * Checker preset to id type 0, reading whichever storage slot it is given.
 */
package com.tencent.omgid.business;

import com.tencent.omgid.store.UnifiedStorage;

public class LocalOmgidChecker extends LocalIdChecker {
    public LocalOmgidChecker(UnifiedStorage storage, int slot) {
		super(storage, 0, slot);
    }
}
