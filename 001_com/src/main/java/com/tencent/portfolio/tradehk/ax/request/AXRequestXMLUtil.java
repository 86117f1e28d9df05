package com.tencent.portfolio.tradehk.ax.request;

import java.util.Map;

/**
 * Builds the XML body the broker API takes in its "XML" post field: the function name and one
 * element per parameter (an empty value still gives its element), text escaped.
 */
public class AXRequestXMLUtil {

    public static String buildRequestXml(String function, Map<String, String> params) {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append("<REQUEST><FUNCTION>").append(escape(function)).append("</FUNCTION><PARAMETERS>");
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                xml.append('<').append(entry.getKey()).append('>');
                xml.append(escape(entry.getValue()));
                xml.append("</").append(entry.getKey()).append('>');
            }
        }
        xml.append("</PARAMETERS></REQUEST>");
        return xml.toString();
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
