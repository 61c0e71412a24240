/*
 * Registers hosts with LoadSir and keeps each resulting LoadService in a map, so that status views
 * can be switched later by key. start stores the service under the listener's hash code and
 * records which host it belongs to. sendEvent looks the service up by that key and shows the
 * callback mapped from an event code. stop drops both entries for a host.
 */
package app.task;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.HintCallback;
import com.kingja.loadsir.callback.ProgressCallback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.Convertor;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.HashMap;
import java.util.Map;

public class TaskManager {
    public static TaskManager instance = null;
    public Map<String, LoadService<Integer>> tasks = new HashMap<>();
    /**
     * Maps a host's hash-code string to the listener hash key used in tasks.
     */
    private final Map<String, String> hostKeys = new HashMap<>();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public LoadService<Integer> start(Object host, Callback.OnReloadListener listener) {
        LoadService<Integer> task = LoadSir.getDefault().register(host, listener,
                new Convertor<Integer>() {
                    // Maps an event code to the callback class that is shown for it
                    @Override
                    public Class<? extends Callback> map(Integer event) {
                        // 10000 shows HintCallback, 10001 shows ProgressCallback, and any other
                        // code, including -1, shows SuccessCallback.
                        switch (event) {
                            case 10000:
                                return HintCallback.class;
                            case 10001:
                                return ProgressCallback.class;
                            default:
                                return SuccessCallback.class;
                        }
                    }
                });
        // To reach this service, callers must pass String.valueOf(listener.hashCode()) to
        // sendEvent.
        tasks.put(String.valueOf(listener.hashCode()), task);
        hostKeys.put(String.valueOf(host.hashCode()), String.valueOf(listener.hashCode()));
        return task;
    }

    public void sendEvent(String key, int event) {
        LoadService<Integer> task = tasks.get(key);
        if (task == null) {
            return;
        }
        // The layout's tag, when set, tells whether an event may still be shown; -1 is always shown
        boolean sendEvent = true;
        if (task.getLoadLayout().getTag() != null) {
            sendEvent = (Boolean) task.getLoadLayout().getTag();
        }
        if (event == -1) {
            task.showWithConvertor(event);
        } else if (sendEvent) {
            task.showWithConvertor(event);
        }
        // After one event is shown with a null or true tag, the tag becomes false and later events
        // other than -1 are skipped. For example, 10001 followed by 10000 shows only the progress
        // view, while a later -1 still shows success.
        if (sendEvent) {
            task.getLoadLayout().setTag(false);
        }
    }

    public void stop(Object host) {
        // A host never passed to start leaves both maps unchanged.
        String key = hostKeys.remove(String.valueOf(host.hashCode()));
        if (key != null) {
            tasks.remove(key);
        }
    }
}
