/*
 * Declares the key-value store read and written by string key. It has typed save and get pairs,
 * key removal and clearing, and access to the underlying SharedPreferences and its
 * RxSharedPreferences wrapper.
 */
package com.eldelio.bootstrap.service.sharedpreferences;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import java.util.Set;

/**
 * Key-value settings of the app; SharedPrefServiceImp keeps them in one private preferences file.
 */
public interface SharedPrefService {
    boolean saveString(String key, String value);

    boolean saveInt(String key, int value);

    boolean saveLong(String key, long value);

    boolean saveBoolean(String key, Boolean value);

    String getString(String key);

    Boolean getBoolean(String key);

    Integer getInt(String key, int defaultValue);

    Integer getInt(String key);

    Long getLong(String key);

    Long getLong(String key, long defaultValue);

    boolean conatainsKey(String key);

    /**
     * These two expose the stores themselves, so writes made through them skip the typed methods.
     */
    SharedPreferences getSharedPreferences();

    RxSharedPreferences getRXSharedPreferences();

    boolean removeKey(String key);

    void clearAll();

    boolean saveStringSet(String key, Set<String> values);

    Set<String> getStringSet(String key);

    void removeAllKeys();
}
