/*
 * Holds a fixed text banner followed by a version line, printed to standard output by main or
 * returned by getVersion; both calls return the same constant string.
 */
package com.quatetix;

public class JSSEVersion {
	private static final String IMG = "   _____                        _  _____ _____ ______ \t\n" +
			"  / ____|                      | |/ ____/ ____|  ____|\t\n" +
			" | (_____      ___  ____ _     | | (___| (___ | |__    \n" +
			"  \\___ \\ \\ /\\ / \\ \\/ / _` |_   | |\\___ \\___ \\|  __|  \t\n" +
			"  ____) \\ V  V / >  | (_| | |__| |____) ____) | |____  \n" +
			"                                              \t\n";

	/**
	 * Built once at class load by appending the version line to the banner, so getVersion does no
	 * work per call.
	 */
	private static final String VERSION = IMG +
			" Version:        <v1.1.0.RELEASE>  Release-1.1.0\n";

	static public void main(String[] args) {
		System.out.println(VERSION);
	}

	static public String getVersion() {
		return VERSION;
	}
}
