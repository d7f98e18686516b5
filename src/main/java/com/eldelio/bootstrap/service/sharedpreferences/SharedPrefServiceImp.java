/*
 * Wraps one private preferences file for typed reads and writes. Most writes and several reads go
 * through one RxSharedPreferences built lazily over that file. getBoolean, the two-argument
 * getInt, key checks and removals use the plain SharedPreferences API on the same file. Every save
 * and remove returns true. Removals and clears use apply, which updates memory at once and writes
 * to disk later.
 */
package com.eldelio.bootstrap.service.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPrefServiceImp implements SharedPrefService {
    /**
     * Name of the preferences file that every method reads and writes.
     */
    public static final String SHARED_PREFS_CONNECTION = "SHARED_PREF_CONNECTION";
    /**
     * Static: built from the context of whichever instance asks first, then shared by all
     * instances.
     */
    private static RxSharedPreferences rxSharedPreferences;
    private final Context context;

    public SharedPrefServiceImp(Context context) {
        this.context = context;
    }

    @Override
    public boolean saveString(String key, String value) {
        getRXSharedPreferences().getString(key).set(value);
        return true;
    }

    @Override
    public boolean saveInt(String key, int value) {
        getRXSharedPreferences().getInteger(key).set(value);
        return true;
    }

    @Override
    public boolean saveLong(String key, long value) {
        getRXSharedPreferences().getLong(key).set(value);
        return true;
    }

    @Override
    public boolean saveBoolean(String key, Boolean value) {
        getRXSharedPreferences().getBoolean(key).set(value);
        return true;
    }

    @Override
    public String getString(String key) {
        return getRXSharedPreferences().getString(key).get();
    }

    @Override
    public Boolean getBoolean(String key) {
        // Reads false when the key is absent.
        return context.getSharedPreferences(SHARED_PREFS_CONNECTION, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Override
    public Integer getInt(String key, int defaultValue) {
        return context.getSharedPreferences(SHARED_PREFS_CONNECTION, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    @Override
    public Integer getInt(String key) {
        // An absent key reads as 0; getLong(key) likewise reads 0.
        return getRXSharedPreferences().getInteger(key, 0).get();
    }

    @Override
    public Long getLong(String key) {
        return getRXSharedPreferences().getLong(key, 0L).get();
    }

    @Override
    public Long getLong(String key, long defaultValue) {
        return getRXSharedPreferences().getLong(key, defaultValue).get();
    }

    @Override
    public boolean conatainsKey(String key) {
        return getSharedPreferences().contains(key);
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(SHARED_PREFS_CONNECTION, Context.MODE_PRIVATE);
    }

    @Override
    public RxSharedPreferences getRXSharedPreferences() {
        if (rxSharedPreferences == null) {
            rxSharedPreferences = RxSharedPreferences.create(getSharedPreferences());
        }
        return rxSharedPreferences;
    }

    @Override
    public boolean removeKey(String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_CONNECTION, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        // apply changes the in-memory map at once, so conatainsKey called right after sees the key
        // gone before the disk write finishes.
        editor.apply();
        return true;
    }

    @Override
    public void clearAll() {
        // Removes every key in one edit and one apply, whereas removeAllKeys makes one apply per
        // key.
        getSharedPreferences().edit().clear().apply();
    }

    @Override
    public boolean saveStringSet(String key, Set<String> values) {
        getRXSharedPreferences().getStringSet(key).set(values);
        return true;
    }

    @Override
    public Set<String> getStringSet(String key) {
        return getRXSharedPreferences().getStringSet(key).get();
    }

    @Override
    public void removeAllKeys() {
        // Removal goes through separate editors, so the map returned by getAll is never modified
        // while it is iterated.
        for (Map.Entry<String, ?> e : getSharedPreferences().getAll().entrySet()) {
            removeKey(e.getKey());
        }
    }
}
