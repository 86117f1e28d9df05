// Stand-in for the JCE/TAF serialization runtime (com.qq.taf.jce, the maker's library, not available):
// the base type of request and answer structs; only the type is used.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {
}
