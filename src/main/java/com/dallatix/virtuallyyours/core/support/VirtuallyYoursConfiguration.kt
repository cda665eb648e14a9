/*
 * Holds the settings for building the library singleton. It covers the context, storage root, API
 * endpoint, locales, app version and optional mock URLs. It also derives database, backup and
 * content file paths once at construction from rootDirectory and the name fields.
 */
package com.dallatix.virtuallyyours.core.support

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * Configuration class used to instance VirtuallyYours library.
 */
class VirtuallyYoursConfiguration(

    var context: Context,

    var rootDirectory: File,

    var apiEndPoint: String,

    val databaseName: String = "virtually_database.db",

    val backupPrefix: String = "backup_",

    val appLocales: List<Locale>,

    val fallbackLocale: Locale,

    val usingAllTypes: Boolean = true,

    val appVersion: Int = 1,

    val mockUrls: MockUrlsViewModel? = null
) {

    /**
     * With the defaults this is "backup_virtually_database.db".
     */
    val databaseBackupName: String = backupPrefix + databaseName

    val appContentsPath: File = File(rootDirectory, "Data")

    val appContentsPathBackup: File = File(rootDirectory, "Backup")

    /**
     * These paths are computed when the object is built; reassigning rootDirectory afterwards does
     * not change them.
     */
    val databaseFile: File = File(rootDirectory, databaseName)

    val databaseFileBackup: File = File(rootDirectory, databaseBackupName)

}
