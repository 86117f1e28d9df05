/*
 * Package-private base giving every column class the BaseColumns _ID and _COUNT names.
 */
package com.tencent.portfolio.groups.db.data;

import android.provider.BaseColumns;

class PortofilioDataColumns implements BaseColumns {}
