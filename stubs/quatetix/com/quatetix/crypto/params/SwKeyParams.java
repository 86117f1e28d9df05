// Stand-in for the crypto SDK's HSM key description (com.quatetix.crypto.params, missing from the tree):
// what a key object tells of the HSM key behind it, index 0 meaning a key held in memory.
package com.quatetix.crypto.params;

public interface SwKeyParams {

    int getKeyIndex();

    int getKeyType();

    int getBits();

    String getHsmIP();
}
