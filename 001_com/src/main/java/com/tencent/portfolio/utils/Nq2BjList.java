/*
 * Maps a fixed set of codes starting with "nq" to the same code with "bj" in its place. Both
 * public methods lowercase the input and rewrite it only when it is in the set. toBjCode returns
 * any other input unchanged, while toBjCodeOrEmpty returns an empty string instead.
 */
package com.tencent.portfolio.utils;

import java.util.Arrays;
import java.util.HashSet;

public class Nq2BjList {
    /**
     * Entries are all lowercase, so lookups must lowercase first.
     */
    final static HashSet<String> nqCodes = new HashSet<>(Arrays.asList(
            "nq430047",
            "nq430090",
            "nq430198",
            "nq430418",
            "nq430489",
            "nq430510",
            "nq830799",
            "nq830832",
            "nq830839",
            "nq830946",
            "nq830964",
            "nq831010",
            "nq831039",
            "nq831305",
            "nq831370",
            "nq831445",
            "nq831726",
            "nq831768",
            "nq831856",
            "nq831961",
            "nq832000",
            "nq832089",
            "nq832225",
            "nq832278",
            "nq832317",
            "nq832566",
            "nq832735",
            "nq832885",
            "nq833266",
            "nq833427",
            "nq833509",
            "nq833523",
            "nq833819",
            "nq833874",
            "nq833994",
            "nq834021",
            "nq834415",
            "nq834475",
            "nq834599",
            "nq834682",
            "nq834765",
            "nq835174",
            "nq835184",
            "nq835185",
            "nq835305",
            "nq835368",
            "nq835508",
            "nq835640",
            "nq835670",
            "nq836077",
            "nq836149",
            "nq836239",
            "nq836263",
            "nq836433",
            "nq836675",
            "nq836826",
            "nq836892",
            "nq837212",
            "nq837242",
            "nq837344",
            "nq838030",
            "nq838163",
            "nq838275",
            "nq838924",
            "nq839167",
            "nq839729",
            "nq839946",
            "nq871396",
            "nq871553",
            "nq871642",
            "nq872925"
    ));

    /**
     * Lets mapping run even when isMappingEnabled is false; since that method returns true, every
     * call reaches the lookup either way.
     */
    public static boolean forceMapping;

    private static boolean isMappingEnabled() {
        return true;
    }

    public static String toBjCodeOrEmpty(String code) {
        if (!isMappingEnabled() && !forceMapping) {
            return "";
        }
        if (code != null) {
            String lcCode = code.toLowerCase();
            // For example, "NQ430047" becomes "bj430047" in lowercase, while null or a code not in
            // the set gives an empty string.
            if (lcCode.startsWith("nq") && nqCodes.contains(lcCode)) {
                // replace swaps every "nq", but each set entry is "nq" followed by digits, so only
                // the prefix changes.
                return lcCode.replace("nq", "bj");
            }
        }
        return "";
    }

    public static String toBjCode(String code) {
        if (!isMappingEnabled() && !forceMapping) {
            return code;
        }
        if (code != null) {
            String lcCode = code.toLowerCase();
            if (lcCode.startsWith("nq") && nqCodes.contains(lcCode)) {
                return lcCode.replace("nq", "bj");
            }
        }
        // Unmatched or null input is returned as given, keeping its original case.
        return code;
    }
}
