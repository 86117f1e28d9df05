/*
 * Checker preset to id type 1, reading whichever storage slot it is given.
 */
package com.tencent.omgid.business;

import com.tencent.omgid.store.UnifiedStorage;

public class LocalOtheridChecker extends LocalIdChecker {
    public LocalOtheridChecker(UnifiedStorage storage, int slot) {
		super(storage, 1, slot);
    }
}
