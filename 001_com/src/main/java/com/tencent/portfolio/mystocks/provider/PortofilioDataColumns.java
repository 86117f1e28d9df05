/*
 * Empty base for the column classes; BaseColumns supplies the _ID and _COUNT names.
 */
package com.tencent.portfolio.mystocks.provider;

import android.provider.BaseColumns;

public class PortofilioDataColumns implements BaseColumns {
}
