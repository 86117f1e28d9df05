/*
 * Keeps a process-wide list of (name, delegate) observer registrations. addObserver adds a pair
 * unless the same name is already listed with the same delegate object. The three removeObserver
 * overloads drop pairs by name, by name and delegate, or by delegate. dealloc_shared drops the
 * instance, so the next defaultCenter call starts with no observers.
 */
package com.tencent.foundation.framework;

import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;
import java.util.Hashtable;

public class TPNotificationCenter {

    private static TPNotificationCenter sDefaultCenter;

    private TPNotificationCenter() {

    }

    public static TPNotificationCenter defaultCenter() {
        if (sDefaultCenter == null) {
            sDefaultCenter = new TPNotificationCenter();
        }
        return sDefaultCenter;
    }

    public static void dealloc_shared() {
        TPNotificationCenter.sDefaultCenter = null;
    }

    public static class CNotification {
        public String name = null;
        public Object object = null;
        public Hashtable<String, Object> userInfo = null;
    }

    public static interface CNotificationDelegate {
        public void receivedNotification(CNotification notification);
    }

    private class TNotiPair {
        String name = null;
        CNotificationDelegate delegate = null;
    };

    /**
     * Registrations in insertion order; one delegate may appear under several names.
     */
    private ArrayList<TNotiPair> delegates = new ArrayList<TNotiPair>();

    public void addObserver(String name, CNotificationDelegate d) {
        QLog.Assert(name != null, "参数错误");
        QLog.Assert(d != null, "参数错误");

        boolean found = false;
        for (int i = 0; i < delegates.size(); ++i) {
            TNotiPair e = delegates.get(i);
            // Delegates are compared by identity, not equals(), so two equal but distinct objects
            // register separately.
            if (e.name.equals(name) && e.delegate == d) {
                found = true;
                break;
            }
        }

        if (found == false) {
            TNotiPair e = new TNotiPair();
            e.name = name;
            e.delegate = d;
            delegates.add(e);
        }
    }

    /**
     * Removes only the first registration with this name; other delegates under the same name
     * stay.
     */
    public void removeObserver(String name) {
        for (int i = 0; i < delegates.size(); ++i) {
            TNotiPair e = delegates.get(i);
            if (e.name.equals(name)) {
                delegates.remove(i);
                break;
            }
        }
    }

    public void removeObserver(String name, CNotificationDelegate d) {
        for (int i = 0; i < delegates.size(); ++i) {
            TNotiPair e = delegates.get(i);
            if (e.name.equals(name) && e.delegate == d) {
                delegates.remove(i);
                break;
            }
        }
    }

    public void removeObserver(CNotificationDelegate d) {
        // Walking from the end means each removal does not skip the element that would slide into
        // the removed slot, so every registration of this delegate goes.
        for (int i = delegates.size() - 1; i >= 0; --i) {
            TNotiPair e = delegates.get(i);
            if (e.delegate == d) {
                delegates.remove(i);
            }
        }
    }
}
