// Stand-in for the RFix hot-fix SDK's patch loader (com.tencent.rfix.loader.engine.IPatchLoader).
package com.tencent.rfix.loader.engine;

public interface IPatchLoader {
}
