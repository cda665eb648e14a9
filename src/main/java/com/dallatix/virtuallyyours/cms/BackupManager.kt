/*
 * Copies the downloaded contents directory and the database file to backup locations, copies them
 * back to roll an update back, and deletes the backups. Each call reads its locations from the
 * shared VirtuallyYours configuration, and dbOnly limits the work to the database file.
 * createBackup sets the VIRTUALLY_CMS_UPDATE_STARTED preference and removeBackup clears it, so the
 * flag stays set from a backup until its removal.
 */
package com.dallatix.virtuallyyours.cms

import android.util.Log

import androidx.preference.PreferenceManager

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

object BackupManager {
    const val TAG = "BackupManager"

    fun createBackup(dbOnly: Boolean = false): Boolean {
        Log.d(TAG, "creating Backup")
        val configuration = VirtuallyYours.getInstance().configuration
        var ok = true

        if (configuration.appContentsPath.exists() && !dbOnly) {
            // Overwrites any older backup, and the result sets the initial value of ok.
            ok = configuration.appContentsPath.copyRecursively(configuration.appContentsPathBackup, true)
        }

        if(configuration.databaseFile.exists()) {
            // If the contents copy already failed, the short-circuit skips the database copy and
            // ok stays false.
            ok = ok && configuration.databaseFile.copyRecursively(configuration.databaseFileBackup, true)
        }

        if (!ok) {
            Log.e(TAG, "Error creating backup")
        }
        // The update-started flag is written even when copying failed.
        PreferenceManager.getDefaultSharedPreferences(VirtuallyYours.getInstance().configuration.context)
            .edit()
            .putBoolean(CmsHandler.VIRTUALLY_CMS_UPDATE_STARTED, true)
            .apply()

        return ok
    }

    fun restoreBackup(dbOnly: Boolean = false): Boolean {
        Log.d(TAG, "Restoring Backup")
        val configuration = VirtuallyYours.getInstance().configuration

        // The live contents are replaced only by a contents backup: after a database-only backup
        // the downloaded files stay.
        if(configuration.appContentsPath.exists() && configuration.appContentsPathBackup.exists() && !dbOnly) {
            configuration.appContentsPath.deleteRecursively()
        }
        var ok = true

        if(configuration.appContentsPathBackup.exists() && !dbOnly) {
            ok = configuration.appContentsPathBackup.copyRecursively(configuration.appContentsPath, true)
        }

        // The live database is replaced only by a backup of it.
        if(configuration.databaseFile.exists() && configuration.databaseFileBackup.exists()) {
            configuration.databaseFile.delete()
        }

        if(configuration.databaseFileBackup.exists()) {
            ok = ok && configuration.databaseFileBackup.copyRecursively(configuration.databaseFile, true)
        }
        // Runs after the database file has been handled, also when no database backup existed.
        VirtuallyYours.resetDatabase()

        if (!ok) {
            Log.e(TAG, "Error restoring backup")
        }
        return ok
    }

    fun removeBackup(dbOnly: Boolean = false): Boolean {
        Log.d(TAG, "Removing backup")
        val configuration = VirtuallyYours.getInstance().configuration
        // Starts false, so with dbOnly and no database backup the call reports failure.
        var ok = false
        if (!dbOnly) {
            ok = configuration.appContentsPathBackup.deleteRecursively()
        }
        if (configuration.databaseFileBackup.exists()) {
            // A failed contents delete still reports failure.
            ok = configuration.databaseFileBackup.delete() && (dbOnly || ok)
        }

        PreferenceManager.getDefaultSharedPreferences(VirtuallyYours.getInstance().configuration.context)
            .edit()
            .putBoolean(CmsHandler.VIRTUALLY_CMS_UPDATE_STARTED, false)
            .apply()

        if (!ok) {
            Log.e(TAG, "removeBackup: An error has occurred while removing backup")
        }
        return ok
    }
}
