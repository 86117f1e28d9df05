/*
 * Integer codes for four server environments, from release 0 to dev 3. CommonServerType has source
 * retention, so it exists only at compile time.
 */
package com.tencent.foundation.connection.domain;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DomainCommonServer {
    public static final int SERVER_RELEASE = 0;
    public static final int SERVER_PRERELEASE = 1;
    public static final int SERVER_TEST = 2;
    public static final int SERVER_DEV = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonServerType {}
}
