// Stand-in for the Youtu SDK kit's JSON writer (Youtu face/OCR SDK, not available): hands on to Gson.
package com.tencent.youtu.sdkkitframework.common;

import com.google.gson.Gson;

public class WeJson {

    public String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
