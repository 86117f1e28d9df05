// Stand-in for the Matrix APM entry point (com.tencent.matrix.Matrix): holds the profile whose uuid the
// daily-active report carries.
package com.tencent.matrix;

import java.util.UUID;

public class Matrix {
    private static final Matrix INSTANCE = new Matrix();
    private final Profile profile = new Profile(UUID.randomUUID().toString());

    public static Matrix with() {
        return INSTANCE;
    }

    public Profile getProfile() {
        return profile;
    }

    public static class Profile {
        private final String uuid;

        Profile(String uuid) {
            this.uuid = uuid;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
