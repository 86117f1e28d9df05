// Stand-in for the crypto SDK's hex encoder (com.quatetix SDK class missing from the tree), laid out
// like BouncyCastle's and handing on to it.
package com.quatetix.util.encoders;

public class Hex extends org.bouncycastle.util.encoders.Hex {
}
