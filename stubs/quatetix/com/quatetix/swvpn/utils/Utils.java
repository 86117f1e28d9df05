// Stand-in for the com.quatetix SSL-VPN SDK's helpers (com.quatetix.swvpn.utils, not available):
// the certificate list, validity dates and cache clean-up that SWSSLVPNManager and CCertificateInfoResult use.
package com.quatetix.swvpn.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Utils {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The native list: ids separated by line breaks, ended by a '\0'. */
    public static ArrayList<String> changeCertsToList(byte[] certList) {
        ArrayList<String> list = new ArrayList<>();
        int end = 0;
        while (end < certList.length && certList[end] != 0) {
            end++;
        }
        for (String id : new String(certList, 0, end, StandardCharsets.UTF_8).split("\r?\n")) {
            if (!id.isEmpty()) {
                list.add(id);
            }
        }
        return list;
    }

    /** Null when the text is missing or not a date. */
    public static Date getDatebyString(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** True when time lies within [begin, end]; false if either bound is missing. */
    public static boolean belongCalendar(Date time, Date begin, Date end) {
        if (time == null || begin == null || end == null) {
            return false;
        }
        return !time.before(begin) && !time.after(end);
    }

    public static void deleteFileAll(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileAll(child);
            }
        }
        file.delete();
    }
}
