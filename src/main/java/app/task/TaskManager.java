package app.task;

import d.m.a.d.d_2;
import d.m.a.d.f_2;
import d.m.a.d.g_2;
import d.m.a.e.b_2;
import d.m.a.e.c_2;

import java.util.HashMap;
import java.util.Map;

public class TaskManager {
    public static TaskManager instance = null;
    public Map<String, b_2> tasks = new HashMap<>();

    /**
     * Created on first call; synchronized so two threads cannot each create their own instance.
     */
    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public b_2 start(Object host, d.m.a.d.a_2.b_2 listener) {
        b_2 task = c_2.b().a(host, listener,
                new d.m.a.e.a_2<Integer>() {
                    // Maps an event code to the callback class that is shown for it
                    @Override
                    public Class<? extends d.m.a.d.a_2> a(Integer event) {
                        switch (event) {
                            case 10000:
                                return d_2.class;
                            case 10001:
                                return f_2.class;
                            default:
                                return g_2.class;
                        }
                    }
                });
        // Tasks are keyed by the listener's hash code as a decimal string, so sendEvent must be
        // given that same string; a later start with an equal hash replaces the earlier task.
        tasks.put(String.valueOf(listener.hashCode()), task);
        return task;
    }

    public void sendEvent(String key, int event) {
        b_2 task = tasks.get(key);
        if (task == null) {
            return;
        }
        // The layout's tag, when set, tells whether an event may still be shown; -1 is always shown
        boolean sendEvent = true;
        if (task.b().getTag() != null) {
            sendEvent = (Boolean) task.b().getTag();
        }
        if (event == -1) {
            task.a(event);
        } else if (sendEvent) {
            task.a(event);
        }
        // After an event passes the check the tag becomes false, so later events other than -1 are
        // dropped until the tag is set back to true.
        if (sendEvent) {
            task.b().setTag(false);
        }
    }

    public void stop(Object host) {
        tasks.remove(String.valueOf(host.hashCode()));
    }
}
