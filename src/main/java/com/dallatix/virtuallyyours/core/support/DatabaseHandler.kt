/*
 * Opens the app's SQLite file at a chosen folder and builds every model table on first creation.
 * DatabaseAccess wraps this helper, and its open call reaches onCreate through writableDatabase.
 * The helper is built with schema version 1, and dbVersion is only range-checked.
 */
package com.dallatix.virtuallyyours.core.support

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dallatix.virtuallyyours.core.AppStatus
import com.dallatix.virtuallyyours.core.models.Beacon
import com.dallatix.virtuallyyours.core.models.CategoryPath
import com.dallatix.virtuallyyours.core.models.CategoryPoi
import com.dallatix.virtuallyyours.core.models.Favourite
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.GalleryItem
import com.dallatix.virtuallyyours.core.models.Gps
import com.dallatix.virtuallyyours.core.models.Language
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.models.MapItem
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.OutputToOrder
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathCategoryPath
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.PinCode
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.PoiCategoryPoi
import com.dallatix.virtuallyyours.core.models.PoiToOrder
import com.dallatix.virtuallyyours.core.models.QrCode
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.SheetItem
import com.dallatix.virtuallyyours.core.models.ToLanguage
import com.dallatix.virtuallyyours.core.models.TypeIn
import com.dallatix.virtuallyyours.core.models.TypeMedia
import com.dallatix.virtuallyyours.core.models.TypeOut
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.models.Vr
import java.io.File

/**
 * An absolute path as the name makes SQLiteOpenHelper open that file, not one in the app's default
 * database folder. For example, folder "/x" and name "a.db" give "/x/a.db".
 */
class DatabaseHandler(context: Context, dbName: String, destinationPath: String, dbVersion: Int) : SQLiteOpenHelper(context, File(destinationPath, dbName).absolutePath, null, 1) {

    init {
        // Runs after the superclass constructor, which does not open the file. A value of 0 or
        // less throws IllegalArgumentException here.
        require(dbVersion >= 1) { "Version must be >= 1, was $dbVersion" }
    }

    override fun getDatabaseName(): String {
        // Prints the resolved path to standard output with no newline, then returns the same
        // value.
        System.out.print(super.getDatabaseName())
        return super.getDatabaseName()
    }

    /**
     * Runs once, when the file has no schema yet. SQLiteOpenHelper wraps it in a transaction, so
     * if any create statement throws, no table is kept. Each model's create getter supplies its
     * own CREATE TABLE text.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(AppStatus.create)
        db.execSQL(Beacon.create)
        db.execSQL(CategoryPath.create)
        db.execSQL(CategoryPoi.create)
        db.execSQL(Favourite.create)
        db.execSQL(Gallery.create)
        db.execSQL(GalleryItem.create)
        db.execSQL(Gps.create)
        db.execSQL(Language.create)
        db.execSQL(Map.create)
        db.execSQL(MapItem.create)
        db.execSQL(MediaFile.create)
        db.execSQL(OutputToOrder.create)
        db.execSQL(Path.create)
        db.execSQL(PathCategoryPath.create)
        db.execSQL(PathListStatus.create)
        db.execSQL(PinCode.create)
        db.execSQL(Poi.create)
        db.execSQL(PoiCategoryPoi.create)
        db.execSQL(PoiToOrder.create)
        db.execSQL(QrCode.create)
        db.execSQL(Relation.create)
        db.execSQL(Sheet.create)
        db.execSQL(SheetItem.create)
        db.execSQL(ToLanguage.create)
        db.execSQL(TypeIn.create)
        db.execSQL(TypeMedia.create)
        db.execSQL(TypeOut.create)
        db.execSQL(UnityScene.create)
        // The VR table uses an AUTOINCREMENT _id, which Vr.insert reads back after an update.
        db.execSQL(Vr.create)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }


}
