package com.tencent.eventtracker.meta;

import android.view.View;

import java.util.ArrayList;

/**
 * The chain of views a click went through, from the root down to the clicked view, with the path
 * string built from it.
 */
public class XPathViewLink {
    public ArrayList<XpathViewElement> elements;
    public View targetView;
    public String original;
}
