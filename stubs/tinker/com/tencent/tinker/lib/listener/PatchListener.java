// Stand-in for Tinker (hot-patch SDK): asked whether a received patch file may be applied.
package com.tencent.tinker.lib.listener;

public interface PatchListener {
    int onPatchReceived(String path);
}
