package com.intellij.jpa.jpb.model.core;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One Key per name and project, so cached values stored under a computed name are found again.
 */
public final class CacheKeyStore {
    private static final Key<CacheKeyStore> STORE = Key.create("CacheKeyStore");

    private final Map<String, Key<?>> keys = new ConcurrentHashMap<>();

    public CacheKeyStore(Project project) {
    }

    public static CacheKeyStore getInstance(Project project) {
        return project.getService(CacheKeyStore.class);
    }

    /**
     * Unchecked: each name must always be used with one value type.
     */
    @SuppressWarnings("unchecked")
    public <T> Key<T> getKey(String name) {
        // Key.create makes a new, distinct key on each call. computeIfAbsent returns the same Key
        // for a name every time.
        return (Key<T>) keys.computeIfAbsent(name, Key::create);
    }

    /** The keys kept with a holder (a project or module), looked up by name. */
    public static Keys getKeys(Project project, UserDataHolder holder) {
        CacheKeyStore store = holder.getUserData(STORE);
        if (store == null) {
            // The project itself shares the project service's store. Any other holder, such as a
            // module, gets its own store, kept in its user data.
            store = holder == project ? getInstance(project) : new CacheKeyStore(project);
            holder.putUserData(STORE, store);
        }
        return new Keys(store);
    }

    /** The keys kept with one holder. */
    public static final class Keys {
        private final CacheKeyStore store;

        private Keys(CacheKeyStore store) {
            this.store = store;
        }

        public <T> Key<T> get(String name) {
            return store.getKey(name);
        }
    }
}
