// Stand-in for the crypto SDK's bundled JSON array (com.quatetix.net.json, missing from the tree):
// hands on to org.json; iterating gives nested objects as this package's JSONObject.
package com.quatetix.net.json;

import java.util.Iterator;

public class JSONArray implements Iterable<Object> {

    private final org.json.JSONArray array;

    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public boolean isEmpty() {
        return array.length() == 0;
    }

    @Override
    public Iterator<Object> iterator() {
        return new Iterator<Object>() {
            private int i;

            @Override
            public boolean hasNext() {
                return i < array.length();
            }

            @Override
            public Object next() {
                Object o = array.opt(i++);
                if (o instanceof org.json.JSONObject) {
                    return new JSONObject((org.json.JSONObject) o);
                }
                if (o instanceof org.json.JSONArray) {
                    return new JSONArray((org.json.JSONArray) o);
                }
                return o;
            }
        };
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
