// Stand-in for an OkHttp wrapper that no registry serves.
package android.jiang.com.library;

import okhttp3.OkHttpClient;

public class OkHttpTask {

    private static OkHttpTask instance;
    private static boolean debug;
    private static int[] exitLoginCodes;

    private final OkHttpClient client;

    private OkHttpTask(OkHttpClient client) {
        this.client = client;
    }

    public static synchronized OkHttpTask getInstance(OkHttpClient client) {
        if (instance == null) {
            instance = new OkHttpTask(client);
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public static void debug(boolean enabled) {
        debug = enabled;
    }

    public static void exitLoginCode(int... codes) {
        exitLoginCodes = codes;
    }
}
