// Stand-in for the GUID SDK's running mode (the maker's): POSITIVE applies for a guid itself, PASSIVE
// only stores the guid bound to it.
package com.tencent.oma.push.guid;

public enum Mode {
    PASSIVE,
    POSITIVE
}
