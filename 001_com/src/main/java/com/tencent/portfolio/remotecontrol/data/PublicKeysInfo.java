/*
 * Serializable pair of strings holding public key content and its certificate.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

public class PublicKeysInfo implements Serializable {
	private static final long serialVersionUID = -7395219717671504360L;
	
	public String mPublicKeysContent;
	public String mPublicKeysCert;

}
