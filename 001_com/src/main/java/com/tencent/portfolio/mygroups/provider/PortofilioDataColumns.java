/*
 * Shared base for the column-key classes, giving each of them the BaseColumns _ID and _COUNT
 * names.
 */
package com.tencent.portfolio.mygroups.provider;

import android.provider.BaseColumns;

public class PortofilioDataColumns implements BaseColumns {
}
