/*
 * Pads data to a multiple of the block size with bytes that each hold the pad count, and strips
 * them again. Padding always adds 1 to blockSize bytes, so unpadding can read the count from the
 * last byte after checking length.
 */
package com.quatetix.devicev4.padding;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class PKCS5Padding {
    private int blockSize;

    public PKCS5Padding(int blockSize) {
        this.blockSize = blockSize;
    }

    public byte[] padding(byte[] src) throws IllegalBlockSizeException {
        int src_length = src.length;
        // With blockSize 16, 20 bytes get 12 bytes of value 12, for 32 in total. An input of
        // exactly 16 gains a whole extra block of value 16.
        int padding_length = ((src_length / blockSize) + 1) * blockSize
                - src_length;
        byte[] padding_blocks = new byte[src_length + padding_length];

        for (int i = src_length; i < padding_blocks.length; i++) {
            padding_blocks[i] = (byte) padding_length;
        }

        // Data is copied over the front; the tail already holds the pad bytes.
        System.arraycopy(src, 0, padding_blocks, 0, src_length);
        return padding_blocks;
    }

    public byte[] unpadding(byte[] src) throws BadPaddingException,
            IllegalBlockSizeException {
        int src_length = src.length;

        if (src_length % blockSize != 0) {
            throw new IllegalBlockSizeException("Data length[" + src_length
                    + "]" + "Block length[" + blockSize + "]");
        }

        if (src_length == 0) {
            throw new BadPaddingException("Wrong padding format, empty data"
                    + " Block length[" + blockSize + "]");
        }

        // The byte is sign-extended, so stored values 128-255 become negative and fail the range
        // check below.
        int last_bye = src[src_length - 1];
        if (last_bye > blockSize || last_bye < 1) {
            throw new BadPaddingException(
                    "Wrong padding format, the last one [" + last_bye + "]"
                            + "Block length[" + blockSize + "]");
        }

        // For example, 32 bytes ending in 12 leave 20 bytes.
        int resul_length = src_length - last_bye;
        byte[] result = new byte[resul_length];

        System.arraycopy(src, 0, result, 0, resul_length);
        return result;
    }
}
