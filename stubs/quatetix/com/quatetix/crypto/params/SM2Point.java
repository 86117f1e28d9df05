// Stand-in for the crypto SDK's SM2 curve point (com.quatetix.crypto.params, missing from the tree): the
// affine coordinates of a point such as the base point G.
package com.quatetix.crypto.params;

import java.math.BigInteger;

public class SM2Point {
    private BigInteger x;
    private BigInteger y;

    public SM2Point(BigInteger x, BigInteger y) {
        this.x = x;
        this.y = y;
    }

    public BigInteger getX() {
        return x;
    }

    public BigInteger getY() {
        return y;
    }
}
