package se.synenia.media.reader.utils;

import android.content.Context;

import java.util.HashMap;

import unnamed.AppLogger;

/**
 * Static maps that keep data across activity recreation: one keyed by activity class then data
 * class, one keyed by an arbitrary owner object. Entries stay until replaced or removed, and all
 * access is synchronized on the class.
 */
public class ActivityLifecycleIndependentDataCache {
    private static final String TAG = "ActivityLifecycleIndependentDataCache";

    private static HashMap<Class, HashMap<Class, Object>> sCache = new HashMap<>();
    private static HashMap<Object, Object> sMemberlikeCache = new HashMap<>();


    /**
     * <p>
     * Call from the activity contexts that want to work with the cached data. Will return a data
     * structure from this cache put for the same activity class and with the same cacheKey.
     * If there is nothing in the cache, a new, empty instance of the cacheKey class is created with
     * the default constructor and is then stored in the cache.
     * <p>
     * Later, when another instance of the same activity context is requested this call, it will
     * return the saved state from the earlier context.
     * <p>
     *
     * @param context   The activity context that requests the data
     * @param cacheKey  The class of the data structure that will be returned
     * @param <T>       Return type
     * @return an instance of class cacheKey - either a previously saved one from the same activity context
     * or a newly created one
     */
    public static synchronized <T> T ensure(Context context, Class<T> cacheKey) {
        return ensure(context, cacheKey, cacheKey);
    }


    /**
     * Same ensure semantics, but keyed by an owner object; returns null when no instance can be
     * built with newInstance, for example without a public no-argument constructor.
     */
    public static synchronized <T> T ensureMember(Object cachingMember, Class<T> cacheKey) {
        Object cacheObject = sMemberlikeCache.get(cachingMember);
        if (cacheObject != null) {
            return cacheKey.cast(cacheObject);
        } else {
            try {
                T instance = cacheKey.newInstance();
                sMemberlikeCache.put(cachingMember, instance);
                return instance;
            } catch (Exception e) {
                AppLogger.logException(e);
                return null;
            }
        }
    }


    /**
     * Get cached cacheKey with given the activity context and object cacheKey.
     *
     * @param context   Activity that uses the object
     * @param cacheKey  Class of the data structure
     * @return cached object ore null if nothing was cached with context and cacheKey
     */
    public static synchronized Object get(Context context, Class cacheKey) {
        // Keyed by the activity's class, not the instance, so a recreated activity of the same
        // class finds the data stored by the previous one.
        HashMap<Class, Object> classCache = sCache.get(context.getClass());
        if (classCache == null) {
            return null;
        }


        return classCache.get(cacheKey);
    }


    /**
     * Add a new cache entry
     *
     * @param context   Activity that uses the object
     * @param cacheKey  Class of the object
     * @param cache     The object to be stored
     */
    public static synchronized void put(Context context, Class cacheKey, Object cache) {
        HashMap<Class, Object> classCache = sCache.get(context.getClass());
        if (classCache == null) {
            classCache = new HashMap<>();
            sCache.put(context.getClass(), classCache);
        }

        Object oldObject = classCache.get(cacheKey);
        // A replaced entry that implements Destructable is told to clean up before being dropped;
        // putMember makes no such call.
        if (oldObject instanceof Destructable) {
            ((Destructable) oldObject).onDestruct();
        }

        classCache.put(cacheKey, cache);
    }


    public static synchronized void putMember(Object cachingMember, Object cache) {
        sMemberlikeCache.put(cachingMember, cache);
    }


    /**
     * Get cached object stored for the given caching member.
     *
     * @param cachingMember The object that puts the cache
     * @return cached object or null if nothing was cached for cachingMember
     */
    public static synchronized Object getMember(Object cachingMember) {
        return sMemberlikeCache.get(cachingMember);
    }


    public static synchronized void removeMember(Object cachingMember) {
        sMemberlikeCache.remove(cachingMember);
    }


    /**
     * cacheKey and type may differ so one class key can hold an instance of another type; if
     * creation fails the exception is logged and null is returned.
     */
    public static synchronized <T> T ensure(Context context, Class cacheKey, Class<T> type) {
        Object instance = get(context, cacheKey);
        if (instance == null) {
            try {
                instance = type.newInstance();
                put(context, cacheKey, instance);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
        // A cached object of another class under the same key makes this cast throw
        // ClassCastException.
        return type.cast(instance);
    }


    public interface Destructable {
        void onDestruct();
    }
}
