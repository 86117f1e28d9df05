package com.tencent.eventtracker.resource;

import android.widget.AdapterView;

import com.tencent.eventtracker.meta.XPathViewLink;

/**
 * Stands in front of a list's item click listener and keeps the path of the latest touch on it.
 */
public abstract class ItemClickWrapper implements AdapterView.OnItemClickListener {
    protected final AdapterView.OnItemClickListener wrappedListener;
    protected XPathViewLink currentLink;

    public ItemClickWrapper(AdapterView.OnItemClickListener wrappedListener) {
        this.wrappedListener = wrappedListener;
    }

    public void setLink(XPathViewLink link) {
        this.currentLink = link;
    }
}
