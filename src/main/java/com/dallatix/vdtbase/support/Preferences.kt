/*
 * Wraps the app's default SharedPreferences in a singleton, so intro flags, login strings, the
 * last article date, favorite POI tags, per-sheet POI statuses and found-sheet counters can be
 * read and written as plain properties and functions. Every accessor fetches the preferences
 * through the application context on each call, so nothing is cached here and a value written
 * under a key is seen by the next read of that key. Writes use apply(), which updates the
 * in-memory copy at once and saves to disk in the background. Missing entries read as false, an
 * empty string, an empty set, 0 or null, depending on the accessor.
 */
package com.dallatix.vdtbase.support

import androidx.preference.PreferenceManager

import com.dallatix.vdtbase.dataprovider.PoiViewModel

object Preferences {

    /**
     * Reads false when never saved, so until it is set the flag does not ask for the intro to be
     * skipped.
     */
    var skipIntroActivity: Boolean
        get() {
            return PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext()).getBoolean(
                "DONT_SHOW_AGAIN",
                false
            )
        }
        set(value) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .edit()
                .putBoolean("DONT_SHOW_AGAIN", value)
                .apply()
        }

    /**
     * Uses its own key, separate from skipIntroActivity, so the two flags are set and read
     * independently.
     */
    var skipGameIntroActivity: Boolean
        get() {
            return PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .getBoolean(
                    "DONT_SHOW_AGAIN_GAME_INTRO",
                    false
                )
        }
        set(value) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext()).edit()
                .putBoolean(
                    "DONT_SHOW_AGAIN_GAME_INTRO",
                    value
                )
                .apply()
        }

    /**
     * Reads an empty string when the key was never written; the elvis only covers a null coming
     * back from the platform call.
     */
    var username: String
        get() = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            .getString("USERNAME", "")
            // default should never be used
            ?: ""
        set(value) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .edit()
                .putString("USERNAME", value)
                .apply()
        }
    var userLogin: String
        get() = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            .getString("LOGIN_USERNAME", "")
            // default should never be used
            ?: ""
        set(value) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .edit()
                .putString("LOGIN_USERNAME", value)
                .apply()
        }
    /**
     * Login, token and refresh token live under separate keys, and each setter applies on its own,
     * so setting all three makes three separate writes.
     */
    var userToken: String
        get() = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            .getString("LOGIN_TOKEN", "")
            // default should never be used
            ?: ""
        set(value) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .edit()
                .putString("LOGIN_TOKEN", value)
                .apply()
        }
    var refreshToken: String
        get() = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            .getString("REFRESH_TOKEN", "")
            // default should never be used
            ?: ""
        set(value) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .edit()
                .putString("REFRESH_TOKEN", value)
                .apply()
        }

    /**
     * Kept as the raw string it was saved as; no date parsing happens here, and it is empty until
     * first set.
     */
    var lastArticlePubDate: String
        get() = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            .getString("PREF_LAST_PUB_DATE", "") ?: ""
        set(value) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .edit()
                .putString("PREF_LAST_PUB_DATE", value)
                .apply()
        }

    /**
     * Reads the set directly instead of going through getFavorites; an absent key yields the empty
     * default, so the answer is false.
     */
    fun isFavorite(poiTag: String) : Boolean {
        val favorites = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            .getStringSet("FAVORITES", emptySet())

        return favorites?.contains(poiTag) ?: false
    }

    fun addFavorite(poiTag: String) {
        // Works on a copy because the set returned by SharedPreferences must not be changed in
        // place; a new set is built and written back.
        val mutableFavorites = getFavorites().toMutableList()
        // A tag that is already present causes no write, so the stored set never holds duplicates.
        if (!mutableFavorites.contains(poiTag)) {
            mutableFavorites.add(poiTag)
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .edit()
                .putStringSet("FAVORITES", mutableFavorites.toSet())
                .apply()
        }
    }

    fun removeFavorite(poiTag: String) {
        val mutableFavorites = getFavorites().toMutableList()
        // Nothing is written when the tag is not stored, so removing an unknown tag is a no-op.
        if (mutableFavorites.contains(poiTag)) {
            mutableFavorites.remove(poiTag)
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .edit()
                .putStringSet("FAVORITES", mutableFavorites.toSet())
                .apply()
        }
    }

    /**
     * The list follows the stored set's iteration order, so callers should not rely on insertion
     * order.
     */
    fun getFavorites(): List<String> {
        val favorites =
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .getStringSet(
                    "FAVORITES", emptySet()
                )!!

        return favorites.toList()
    }

    fun addPoiStatus(poiSheetUuid: String, pathUuid: String, poiStatus: PoiViewModel.PoiStatus) {
        // The key joins both ids with a semicolon, e.g. sheet "a1" and path "p9" give "a1;p9",
        // stored in the same file as the other settings.
        val key = "$poiSheetUuid;$pathUuid"
        PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            .edit()
            .putString(key, poiStatus.stringValue)
            .apply()
    }

    fun getPoiStatus(poiSheetUuid: String, pathUuid: String): PoiViewModel.PoiStatus? {
        val key = "$poiSheetUuid;$pathUuid"
        val statusString =
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .getString(key, "")
                ?: ""

        // A missing key gives an empty string, which valueOf rejects, so both an absent entry and
        // a string matching no constant name return null.
        return try {
            PoiViewModel.PoiStatus.valueOf(statusString)
        } catch (ex: IllegalArgumentException) {
            null
        }
    }

    /**
     * The setter replaces the whole set, so callers must pass the complete set, not just new
     * entries.
     */
    var foundSheets: Set<String>
        get() = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            .getStringSet("FOUND_SHEETS", emptySet()) ?: emptySet()
        set(value) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .edit()
                .putStringSet("FOUND_SHEETS", value)
                .apply()
        }
    /**
     * Reads 0 when never saved.
     */
    var lastSendSheetsCount: Int
        get() = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            .getInt("FOUND_POIS_COUNT", 0)
        set(value) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
                .edit()
                .putInt("FOUND_POIS_COUNT", value)
                .apply()
        }
}
