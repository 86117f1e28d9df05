/*
 * Provides a constant banner plus version line, built once at class load and returned unchanged by
 * getVersion; unlike the other version class it has no main method.
 */
package com.quatetix;

public class Version {
	private static final String IMG = "   _____                        ______________\t\n" +
			"  / ____      ___  ______ _    / / ____/ ____/\t\n" +
			"  \\__ | | /| / | |/_/ __ `__  / / /   / __/   \n" +
			" ___/ | |/ |/ _>  </ /_/ / /_/ / /___/ /___   \t\n" +
					"/____/|__/|__/_/|_|\\__,_/\\____/\\____/_____/ \n" +
			"                                              \t\n";

	private static final String SWXAJCE_VERSION = IMG +
			" Version:        <v5.3.3.RELEASE>  Release-5.3.3.26\n";

	static public String getVersion(){
		return SWXAJCE_VERSION;
	}
}
