/*
 * Holds two string constants with a multi-line text banner that starts with a newline. VERSION
 * adds a final line with release identifiers, and IMG is the banner alone.
 */
package com.quatetix.devicev4;

public class CryptoVersion {
    /**
     * Every line ends with a newline so the string prints as separate rows; the backslashes are
     * doubled only to escape them in Java source.
     */
    public static final String VERSION = "\n" +
            "  ____    _    _   _ ____  _____ ____    ____                  _                   \n" +
            " / ___|  / \\  | \\ | / ___|| ____/ ___|  / ___|_ __ _   _ _ __ | |_ ___           \n" +
            " \\___ \\ / _ \\ |  \\| \\___ \\|  _|| |     | |   | '__| | | | '_ \\| __/ _ \\    \n" +
            "  ___) / ___ \\| |\\  |___) | |__| |___  | |___| |  | |_| | |_) | || (_) |         \n" +
            " |____/_/   \\_|_| \\_|____/|_____\\____|  \\____|_|   \\__, | .__/ \\__\\___/     \n" +
            "                                                   |___/|_|                        \n" +
            " Version:        <v5.3.3.RELEASE>  Release-5.3.3.26\n";
    /**
     * Holds the same leading newline and six banner rows as VERSION, without the release line.
     */
    public static final String IMG = "\n"+
            "  ____    _    _   _ ____  _____ ____    ____                  _                   \n" +
            " / ___|  / \\  | \\ | / ___|| ____/ ___|  / ___|_ __ _   _ _ __ | |_ ___           \n" +
            " \\___ \\ / _ \\ |  \\| \\___ \\|  _|| |     | |   | '__| | | | '_ \\| __/ _ \\    \n" +
            "  ___) / ___ \\| |\\  |___) | |__| |___  | |___| |  | |_| | |_) | || (_) |         \n" +
            " |____/_/   \\_|_| \\_|____/|_____\\____|  \\____|_|   \\__, | .__/ \\__\\___/     \n"+
            "                                                   |___/|_|                        \n";

}
