// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): its runtime: a background
// thread pool, no GUID service (no provider; the manager has no id) and a start-up that reports
// itself finished.
package tmsdkdualcore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dualsim.common.InitCallback;

public class SdkRuntime {

    public static class ThreadPool {
        private final ExecutorService executor = Executors.newCachedThreadPool();

        public void addTask(Runnable task, String name) {
            executor.execute(task);
        }
    }

    public interface GuidProvider {
        String getGuid();
    }

    public static class GuidManager {
        public String getGuid() {
            return "";
        }
    }

    private static final ThreadPool POOL = new ThreadPool();
    private static final GuidManager GUID_MANAGER = new GuidManager();

    public static ThreadPool getThreadPool() {
        return POOL;
    }

    public static GuidProvider getGuidProvider() {
        return null;
    }

    public static GuidManager getGuidManager() {
        return GUID_MANAGER;
    }

    public static void initShark(InitCallback callback) {
        callback.onInitFinished();
    }
}
