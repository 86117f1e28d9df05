// Stand-in for Tinker (hot-patch SDK): the patch processor. There is no patch engine here: nothing
// is applied.
package com.tencent.tinker.lib.patch;

public class UpgradePatch {
}
