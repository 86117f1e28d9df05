// Stand-in for Tinker (hot-patch SDK): the patch processor that uses ExtendTinker's custom diff
// patcher and dex optimizer. Nothing is applied here.
package com.tencent.tinker.lib.patch;

public class ExtendUpgradePatch extends UpgradePatch {
}
