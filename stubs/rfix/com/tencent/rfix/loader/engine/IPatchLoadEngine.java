// Stand-in for the RFix hot-fix SDK's load engine contract (com.tencent.rfix.loader.engine.IPatchLoadEngine).
package com.tencent.rfix.loader.engine;

import com.tencent.rfix.loader.entity.RFixLoadResult;

public interface IPatchLoadEngine {
    boolean registerLoader(IPatchLoader loader);

    IPatchLoader getLoader(String loaderName);

    RFixLoadResult tryLoadPatch();
}
