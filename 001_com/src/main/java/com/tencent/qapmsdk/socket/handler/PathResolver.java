/*
 * Keeps a process-wide, replaceable resolver that shortens request paths; the default drops a
 * leading "/cgi-bin/" or "/" and any query string.
 */
package com.tencent.qapmsdk.socket.handler;

import android.text.TextUtils;

public class PathResolver {

    public static final IPathResolver DEFAULT = new DefaultPathResolver();
    private static IPathResolver sPathResolver = DEFAULT;

    /**
     * The new resolver takes effect for every later getPathResolver caller.
     */
    public static void setPathResolver(IPathResolver pathResolver) {
        sPathResolver = pathResolver;
    }

    public static IPathResolver getPathResolver() {
        return sPathResolver;
    }

    private static class DefaultPathResolver implements IPathResolver {

        @Override
        public String resolve(String requestPath) {
            // Null or empty input is returned as is.
            if (TextUtils.isEmpty(requestPath)) {
                return requestPath;
            }

            // Checked before the plain "/" case so the whole prefix goes; "/cgi-bin/getinfo?x=1"
            // yields "getinfo", 9 being the prefix length.
            if (requestPath.startsWith("/cgi-bin/")) {
                int end = requestPath.indexOf("?");
                if (end != -1) {
                    requestPath = requestPath.substring(9, requestPath.indexOf("?"));
                } else {
                    requestPath = requestPath.substring(9);
                }
                return requestPath;
            }

            if (requestPath.startsWith("/")) {
                int end = requestPath.indexOf("?");
                if (end != -1) {
                    // "/api/list?p=2" yields "api/list".
                    requestPath = requestPath.substring(1, requestPath.indexOf("?"));
                } else {
                    requestPath = requestPath.substring(1);
                }
                return requestPath;
            }

            // Paths without a leading slash keep any query string.
            return requestPath;
        }
    }
}
