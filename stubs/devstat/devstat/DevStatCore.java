// Stand-in for the native device-statistics library (devstat.DevStatCore): plain, the native collector is not
// present, so no statistics bytes are gathered.
package devstat;

public final class DevStatCore {
    public static byte[] getStatBytes(int first, int second) {
        return new byte[0];
    }
}
