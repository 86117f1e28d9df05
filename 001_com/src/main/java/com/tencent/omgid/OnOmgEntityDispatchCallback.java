/*
 * Callback interface that receives a dispatch result code with an old id and a needed id.
 */
package com.tencent.omgid;

public interface OnOmgEntityDispatchCallback
{
	void onDispatchResult(int aResult, String oldOmgId, String needOmgId);
}
