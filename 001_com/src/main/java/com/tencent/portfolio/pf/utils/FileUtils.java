/*
 * Sets permission bits on a file by reflectively calling the platform's non-public
 * android.os.FileUtils.setPermissions.
 */
package com.tencent.portfolio.pf.utils;

public class FileUtils {

	/**
	 * Returns -1 if the reflective call fails or yields no Integer.
	 */
	public static int setPermissions(String file, int mode, int uid, int gid) {
		Object result = ReflectUtil
				.invokeStaticMethod(
						"android.os.FileUtils",
						"setPermissions",
						new Class<?>[] { String.class, int.class, int.class, int.class },
						file, mode, uid, gid);
		int retval = -1;
		if (result != null) {
			if (result instanceof Integer) {
				retval = ((Integer) result).intValue();
			}
		}
		return retval;
	}

	/**
	 * Starts from a fixed base mode, ORs in one extra bit for each of the two low flags of mode,
	 * then every bit of secMode; uid and gid are passed as -1.
	 */
	public static void setFileMode(String path, int mode, int secMode) {
		int fsMode = 0x1B0;
		if ((mode & 0x00001) != 0) {
			fsMode |= 0x00004;
		}
		if ((mode & 0x00002) != 0) {
			fsMode |= 0x00002;
		}

		fsMode |= secMode;

		setPermissions(path, fsMode, -1, -1);
	}

}
