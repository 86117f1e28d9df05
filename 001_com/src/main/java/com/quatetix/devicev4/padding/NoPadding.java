/*
 * Passes data through unchanged in both directions, only checking that its length is a whole
 * multiple of the block size. The same array is returned, not a copy.
 */
package com.quatetix.devicev4.padding;

import javax.crypto.IllegalBlockSizeException;

public class NoPadding {

    private int blockSize;

    public NoPadding(int blockSize) {
        this.blockSize = blockSize;
    }

    public byte[] padding(byte[] data) throws IllegalBlockSizeException {
        int src_blocks_length = data.length;
        // An empty array passes, since 0 % blockSize is 0; a blockSize of 0 throws
        // ArithmeticException here.
        if (src_blocks_length % blockSize != 0) {
            throw new IllegalBlockSizeException("Data length ["
                    + src_blocks_length + "] Block length[" + blockSize + "]");
        }

        return data;
    }

    public byte[] unpadding(byte[] data) throws IllegalBlockSizeException {
        int src_length = data.length;
        if (src_length % blockSize != 0) {
            throw new IllegalBlockSizeException("Data length [" + src_length
                    + "] Block length[" + blockSize + "]");
        }

        return data;
    }

}
