package com.dallatix.virtuallyyours.core.support

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Database Helper class to interact with database.
 * To use inside the project make a instance of this class and call method open before any db operation
 * and then call close.
 * Create one object of this class and call open and get the object in all the activity.
 */

class DatabaseAccess private constructor(context: Context, databaseName: String, databasePath: String, databaseVersion: Int) {

    /**
     * The helper is created here but not opened; reading database before open() throws
     * UninitializedPropertyAccessException.
     */
    private val openHelper: SQLiteOpenHelper = DatabaseHandler(context, databaseName, databasePath, databaseVersion)
    lateinit var database: SQLiteDatabase
        private set
    /**
     * Open the database connection.
     */
    fun open() {
        this.database = openHelper.writableDatabase
    }

    /**
     * Close the database connection.
     */
    fun close() {
        database.close()
    }

    companion object {

        private var INSTANCE: DatabaseAccess? = null

        /**
         * Return a singleton instance of DatabaseAccess.

         * @param context the Context
         * *
         * @return the instance of DatabaseAccess
         */
        fun init(context: Context, dbName: String, destinationPath: String, dbVersion: Int): DatabaseAccess {
            // Only the first call builds the instance; later calls ignore their arguments.
            if (INSTANCE == null) {
                INSTANCE = DatabaseAccess(context, dbName, destinationPath, dbVersion)
            }
            return INSTANCE!!
        }

        /**
         * Returns null until init or resetInstance has run.
         */
        fun getInstance(): DatabaseAccess? {
            return INSTANCE
        }

        /**
         * Always replaces the instance; the previous one's database is not closed here.
         */
        fun resetInstance(context: Context, dbName: String, destinationPath: String, dbVersion: Int): DatabaseAccess {
            INSTANCE = DatabaseAccess(context, dbName, destinationPath, dbVersion)
            return INSTANCE!!
        }
    }
}
