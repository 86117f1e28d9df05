// Stand-in for the dual-SIM SDK's plug-in interfaces (com.tencent.patchcore, the maker's SDK, not available):
// the type TMSCoreContext holds and hands out; no member of it is called.
package com.tencent.patchcore;

public interface IHttpGetFile {
}
