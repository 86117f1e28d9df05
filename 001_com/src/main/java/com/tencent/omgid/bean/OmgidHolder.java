/*
 * Mutable pair of the main id record and the other id record, plus a static shared instance slot.
 */
package com.tencent.omgid.bean;

public class OmgidHolder {
	public static volatile OmgidHolder instance = null;
	public OmgIdEntity.OmgIdItem omgId = null;
	public OmgIdEntity.OmgIdItem omgOtherId = null;
}
