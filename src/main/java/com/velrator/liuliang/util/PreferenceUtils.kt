/*
 * Stores and reads string values in the app's default shared preferences.
 */
package com.velrator.liuliang.util

import android.content.Context
import android.preference.PreferenceManager

object PreferenceUtils {

    /**
     * apply changes the in-memory values at once and writes to disk in the background.
     */
    fun save(context: Context, key: String, value: String?) =
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply()

    /**
     * Returns default when the key has never been saved.
     */
    fun get(context: Context, key: String, default: String): String? =
            PreferenceManager.getDefaultSharedPreferences(context).getString(key, default)
}
