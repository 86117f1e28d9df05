package com.tencent.eventtracker.page;

import android.text.TextUtils;

/**
 * A page (Activity simple name) as a key of the registry's page index.
 */
public class XPage {
    public String page;

    @Override
    public boolean equals(Object o) {
        return o instanceof XPage && TextUtils.equals(page, ((XPage) o).page);
    }

    @Override
    public int hashCode() {
        return page == null ? 0 : page.hashCode();
    }
}
