/*
 * Package-private presenter contract: per-position item titles, removal and selection, intent and
 * request-tag handling, content observer registration, and start and stop hooks.
 */
package com.tencent.portfolio;

import android.content.ContentResolver;
import android.content.Intent;

interface IQQStockPresenter {
    String getItemTitle(int position);

    void handleIntent(Intent intent);

    void onRequestResult(int tag);

    void onStart();

    void registerContentObserver(ContentResolver contentResolver);

    void removeItem(int position);

    void selectItem(int position);

    void stop();
}
