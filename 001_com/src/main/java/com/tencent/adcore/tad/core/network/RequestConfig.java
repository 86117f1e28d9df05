package com.tencent.adcore.tad.core.network;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where one request goes: a full url, or protocol and host; params are added to its query.
 */
public class RequestConfig {
    public String url;
    public String host;
    public String protocol;
    public Map<String, String> params = new LinkedHashMap<String, String>();

    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        if (url != null && url.length() > 0) {
            sb.append(url);
        } else {
            sb.append(protocol == null ? "http" : protocol).append("://").append(host);
        }
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            sb.append(hasQuery ? '&' : '?');
            hasQuery = true;
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
