/*
 * Turns the HTTP body of a share request into an int result, choosing the parser by the request
 * tag. Tags 3 and 1 are parsed; any other tag yields -1 without parsing. 0 means success, -3 is
 * passed through from a JSON code, and -1 covers unrecognised content and parse failures. The tag
 * is the shareType given to ShareCallCenter.sendShareRequest.
 */
package com.tencent.portfolio.share.request;

import android.text.TextUtils;
import android.util.Xml;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShareAgentRequest extends TPAsyncRequest {

    public ShareAgentRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int connectioncode, String responsedata) {
        // Stays -1 unless a success or a -3 code is parsed.
        int shareResult = -1;

        // reqTag 3: xml response, reqTag 1: json response
        if (mRequestData != null && ((Integer) mRequestData.reqTag).intValue() == 3) {
            try {
                // 解析是否分享成功 返回xml
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(toByteStream(responsedata), "UTF-8");
                // Walks the tags until the first retcode element whose text is "0", ignoring case,
                // and returns 0 at once. A retcode with other text does not stop the loop, so a
                // later retcode of 0 still counts.
                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String name = parser.getName();

                            if (name.equals("retcode")) {
                                if (parser.nextText().equalsIgnoreCase("0")) {
                                    shareResult = 0;
                                    return shareResult;
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                mRequestData.e = e;
            } catch (Exception e) {
                e.printStackTrace();
                mRequestData.e = e;
            }
        } else if (mRequestData != null && ((Integer) mRequestData.reqTag).intValue() == 1) {
            try {
                JSONObject object = new JSONObject(responsedata);
                if (object.has("code")) {
                    String code = object.optString("code");
                    String msg = object.optString("msg");
                    // Success needs both code "0" and msg "RE_OK". For example, code "0" with msg
                    // "ERR" stays -1, code "-3" gives -3, and any other code stays -1.
                    if (!TextUtils.isEmpty(code) && code.equals("0") &&
                            !TextUtils.isEmpty(msg) && msg.equals("RE_OK")) {
                        shareResult = 0;
                    } else if (!TextUtils.isEmpty(code)) {
                        if (code.equals("-3")) {
                            shareResult = -3;
                        }
                    }
                }
            } catch (Exception e) {
                // A body that is not JSON is reported and still yields -1.
                reportException(e);
            }
        }
        return shareResult;

    }

    /**
     * Wraps the string's ISO-8859-1 bytes in an in-memory stream for the pull parser; a null
     * string throws.
     */
    static public InputStream toByteStream(String input) throws Exception {
        return new ByteArrayInputStream(input.getBytes("ISO-8859-1"));
    }
}
