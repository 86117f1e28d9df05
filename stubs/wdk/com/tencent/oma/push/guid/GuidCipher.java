// Stand-in for the GUID SDK's GuidCipher (the maker's): the cipher a guid is stored under. Its format
// cannot be read from the callers, so the stand-in refuses both ways; a guid is then neither stored nor
// read back.
package com.tencent.oma.push.guid;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

final class GuidCipher {

    private GuidCipher() {
    }

    static String encrypt(String guid) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException("the GUID store cipher is not available");
    }

    static String decrypt(String stored) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException("the GUID store cipher is not available");
    }
}
