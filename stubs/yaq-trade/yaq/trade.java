// Stand-in for the code-protection runtime "yaq.trade": the protected classes hand each call to it
// as (id, kind, receiver/arguments...). The runtime itself is not available; this stand-in answers
// every call with the default value of the call's type.
package yaq;

public class trade {

    public static void getVresult(int id, int kind, Object... args) {
    }

    public static Object getobjresult(int id, int kind, Object... args) {
        return null;
    }

    public static boolean getZresult(int id, int kind, Object... args) {
        return false;
    }

    public static int getIresult(int id, int kind, Object... args) {
        return 0;
    }

    public static long getJresult(int id, int kind, Object... args) {
        return 0L;
    }

    public static float getFresult(int id, int kind, Object... args) {
        return 0f;
    }

    public static double getDresult(int id, int kind, Object... args) {
        return 0d;
    }
}
