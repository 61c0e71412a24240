/*
 * Holds a static map from storage type keys to lazily created singletons, filled once in the
 * static block. Each LazyProvider takes the next slot index when constructed and caches its
 * instance in the shared slots array on first get. The array is sized only after all three
 * registrations, so the provider indices 0, 1 and 2 match its length of 3. resolve looks a key up
 * in the map and returns that cached instance, or null for an unknown key.
 */
package app.cache.disk;

import app.prefs.SharedPrefUtil;

import java.util.HashMap;

public class ServiceRegistry {

    public interface Provider<T> {
        T get();
    }

    public static final String TYPE_FILE = "file";
    public static final String TYPE_SP = "sp";
    public static final String TYPE_SDCARD = "sdcard";

    public static final HashMap<String, Provider<?>> providers = new HashMap<>();
    /**
     * Counts the providers constructed so far; it also becomes the length of slots.
     */
    public static int slotCount = 0;
    public static Object[] slots;

    public static int allocateSlot() {
        return slotCount++;
    }

    public static Object[] getSlots() {
        return slots;
    }

    /**
     * A provider whose instance lives in the shared slots array at its own index rather than in a
     * field of its own.
     */
    public abstract static class LazyProvider<T> implements Provider<T> {
        public final int slotIndex;

        public LazyProvider() {
            this.slotIndex = allocateSlot();
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            Object[] s = getSlots();
            Object val = s[slotIndex];
            // A create that returns null leaves the slot empty, so create runs again on the next
            // call.
            if (val != null) return (T) val;
            T created = create();
            s[slotIndex] = created;
            return created;
        }

        public abstract T create();
    }

    public static <T> void register(String type, LazyProvider<T> provider) {
        providers.put(type, provider);
    }

    public static Object resolve(String type) {
        Provider<?> p = providers.get(type);
        // An unregistered type gives null rather than an exception.
        return p != null ? p.get() : null;
    }

    static {
        register(TYPE_FILE, new LazyProvider<InternalCacheManager>() {
            @Override public InternalCacheManager create() {
                return InternalCacheManager.getInstance();
            }
        });
        register(TYPE_SP, new LazyProvider<SharedPrefUtil>() {
            @Override public SharedPrefUtil create() {
                return SharedPrefUtil.getInstance();
            }
        });
        register(TYPE_SDCARD, new LazyProvider<DiskCache>() {
            @Override public DiskCache create() {
                return DiskCache.getInstance();
            }
        });
        // One slot per registered provider
        slots = new Object[slotCount];
    }
}
