/*
 * Splits text at newline characters into a list that keeps blank-line markers, returning null for
 * null input and an empty list for an empty string.
 */
package com.tencent.portfolio.social.ui;

import java.util.ArrayList;

public class PublishSubjectUtil {
    public static ArrayList<String> splitLines(String str) {
        if( str == null )
            return null;

        String result   = str;
        ArrayList<String> lines = new ArrayList<String>();

        int start   = 0 ;
        int end     = 0 ;
        int verylast= result.length();

        while( start < verylast ) {
            end = result.indexOf("\n", start);
            if( end == -1 ) {
                lines.add(result.substring(start));
                break;
            }

            if( start != end  ) {
                lines.add(result.substring(start,end));
            }

            // Every newline adds an empty entry after any text before it, so "a\n\nb" gives ["a",
            // "", "", "b"] and "a\n" gives ["a", ""].
            lines.add("");

            start = end + 1 ;
        }

        return lines;
    }
}
