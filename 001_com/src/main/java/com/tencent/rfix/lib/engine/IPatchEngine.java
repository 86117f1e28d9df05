/*
 * Engine contract: take a patch by file path, or clean the patch.
 */
package com.tencent.rfix.lib.engine;

public interface IPatchEngine {

    void onPatchReceived(String patchPath);

    void cleanPatch();
}
