/*
 * Parses a quote response on the request's worker thread into a map from stock code to QtData. The
 * body is split on ";" into records; each record's key comes from the part before "=" and its
 * fields are separated by "~".
 */
package com.tencent.portfolio.commom.qt;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;

import java.util.HashMap;

public class CommonQtRequest extends TPAsyncRequest
{
    public CommonQtRequest(TPAsyncRequest.TPAsyncRequestCallback callback)
    {
        super(callback);
    }

    public Object inThreadParseResponseData(int reqTag, String content)
    {
        HashMap datas = null;
        try {
            String[] items = content.split(";");
            // The last piece after the final ';' split is never parsed.
            int length = items.length - 1;
            QtData qtData = null;
            datas = new HashMap();
            for (int i = 0; i < length; i++) {
                qtData = new QtData();
                // For example, "s_usxyz__n=..." splits into ["s_usxyz", "n"] and gives the key
                // "usxyz.n", while "s_r_hk00001=..." gives "hk00001" as the part after the last
                // '_'.
                String[] code = items[i].split("=")[0].split("__");
                String key;
                if (code.length > 1) {
                    String[] c2 = code[0].split("_");
                    key = c2[(c2.length - 1)] + "." + code[1];
                } else {
                    String[] c2 = items[i].split("=")[0].split("_");
                    key = c2[(c2.length - 1)];
                }
                if (!TextUtils.isEmpty(items[i])) {
                    String[] values = items[i].split("~");
                    // Records with seven or fewer fields are dropped; fields 1, 3, 4 and 5 fill
                    // the name, price, previous close and open, and "S" in the second-to-last
                    // field marks the stock as suspended.
                    if (values.length > 6) {
                        qtData.name = values[1];
                        qtData.price = values[3];
                        qtData.prevClose = values[4];
                        qtData.open = values[5];
                        qtData.code = key;
                        if ("S".equals(values[(values.length - 2)])) {
                            qtData.suspended = true;
                        }
                        datas.put(key, qtData);
                    }
                }
            }
        } catch (Exception e) {
            reportException(e);
            e.printStackTrace();
        }
        return datas;
    }
}
