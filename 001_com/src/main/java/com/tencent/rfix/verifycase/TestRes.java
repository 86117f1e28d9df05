/*
 * Checks whether an asset file and a string resource both carry the patched marker. It returns
 * true only when the asset's first byte is '1' and the string equals "1".
 */
package com.tencent.rfix.verifycase;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Test case: resources in patch can take effect.
 */
public class TestRes {

    public static boolean isInPatch(Context context) {
        boolean inPatch = false;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("rfix_res_test.txt");
            char firstByteInAssetFile = (char) inputStream.read();
            String isInPatchInStrings = context.getString(R.string.is_in_patch);
            System.out.println("firstByteInAssetFile=" + firstByteInAssetFile);
            System.out.println("isInPatchInStrings="+ isInPatchInStrings);
            if ('1' == firstByteInAssetFile
                    && "1".equals(isInPatchInStrings)) {
                inPatch = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable or absent asset counts as not in the patch, and the finally block
            // still closes any stream that was opened.
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return inPatch;
    }


}
