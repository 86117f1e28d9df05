/*
 * Uses Gson to turn JSON text or an HTTP response body into objects of a type the caller gives;
 * callers check the response's Content-Type with isCanParse first.
 */
package com.tencent.foundation.net.http.convert;

import com.google.gson.Gson;
import com.tencent.foundation.net.http.HttpResponse;
import com.tencent.foundation.utility.QLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

/** Json解析器.
 */
public class JsonConvert implements ConvertData {

    private static final String TAG = "JsonConvert";

    /** 支持的Header*/
    private static final String[] CONTENT_TYPES =
            new String[]{"application/json; charset=UTF-8", "text/html; charset=UTF-8"};

    /** Object和Json之间转化的工具类*/
    private Gson gson;

    public JsonConvert() {
        gson = new Gson();
    }

    @Override
    public boolean isCanParse(String contentType) {
        QLog.d(TAG, "响应流的Content-Type为:" + contentType);

        // Matching is exact and case-sensitive, so "application/json;charset=UTF-8" without the
        // space, or a null type, yields false.
        boolean isCan = false;
        for (String type : CONTENT_TYPES) {
            if (type.equals(contentType)) {
                isCan = true;
                break;
            }
        }

        return isCan;
    }

    @Override
    public Object parse(HttpResponse response, Type type) throws IOException {
        // The reader uses the platform default charset, and neither the reader nor the response is
        // closed here.
        InputStreamReader reader = new InputStreamReader(response.getBody());
        return gson.fromJson(reader, type);
    }

    @Override
    public Object parse(String data, Type type) {
        return gson.fromJson(data, type);
    }
}
