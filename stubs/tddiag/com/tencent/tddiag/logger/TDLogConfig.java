// Stand-in for the TDDiag diagnostics SDK (the maker's): settings of its file logger.
package com.tencent.tddiag.logger;

import android.content.Context;
import android.util.Log;

public class TDLogConfig {

    final Context context;
    /** Lowest android.util.Log priority written. */
    int level = Log.INFO;
    /** Whether lines also go to logcat. */
    boolean console;
    /** Folder the hourly log files go to. */
    String logDir;

    TDLogConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static class Builder {
        private final TDLogConfig config;

        public Builder(Context context) {
            config = new TDLogConfig(context);
        }

        /** Lowest priority written (android.util.Log.VERBOSE ... ASSERT). */
        public Builder a(int level) {
            config.level = level;
            return this;
        }

        /** Also print to logcat. */
        public Builder a(boolean console) {
            config.console = console;
            return this;
        }

        /** Folder of the log files. */
        public Builder a(String logDir) {
            config.logDir = logDir;
            return this;
        }

        public TDLogConfig a() {
            if (config.logDir == null || config.logDir.isEmpty()) {
                config.logDir = config.context.getFilesDir().getAbsolutePath() + "/tdlog";
            }
            return config;
        }
    }
}
