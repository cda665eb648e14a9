/*
 * Stores rows of the RELATION table, each linking an input (type and id) on a path and POI to an
 * output (type and id), with an optional restriction pair. Relation objects are built from cursor
 * rows and written back through insert, update and delete on the shared VirtuallyYours.database.
 * The nested QueryManager runs selects and turns each result row into a Relation, TypeOut or
 * TypeMedia. The companion's inputFound, inputForced and getEntryPoint look up relations for an
 * input, ask OutputToOrder which output comes next, and hand the chosen relation to
 * activateCallback. activateCallback calls the RelationListener method that matches the relation's
 * output type code.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.cms.jsonmodels.UuidMapper
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class Relation {

    /**
     * -1 means not yet loaded or assigned; update and delete match on _id, so on a new object they
     * only reach a row whose _id is -1.
     */
    var id: Long = -1
    var idPath: Long = -1
    var idPoi: Long = -1
    var idIn: Long = -1
    var idTypeIn: Long = -1
    var idOut: Long = -1
    var idTypeOut: Long = -1
    var idRestriction: Long = -1
    var idTypeRestriction: Long = -1

    /**
     * Leaves every field at -1; getRelationFromId returns such an object when no row matches.
     */
    constructor() {}

    /* Cursor and SQL */
    constructor(cursor: Cursor) {
        // Reads the cursor's current row without moving it, so the query must return every column
        // named here, as SELECT * on RELATION does.
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.idPath = cursor.getLong(cursor.getColumnIndex("_idPath"))
        this.idPoi = cursor.getLong(cursor.getColumnIndex("_idPoi"))
        this.idIn = cursor.getLong(cursor.getColumnIndex("_idIn"))
        this.idTypeIn = cursor.getLong(cursor.getColumnIndex("_idTypeIn"))
        this.idOut = cursor.getLong(cursor.getColumnIndex("_idOut"))
        this.idTypeOut = cursor.getLong(cursor.getColumnIndex("_idTypeOut"))
        this.idRestriction = cursor.getLong(cursor.getColumnIndex("_idRestriction"))
        this.idTypeRestriction = cursor.getLong(cursor.getColumnIndex("_idTypeRestriction"))
    }


    // Inserts the row unless an identical one exists; returns the id of the row either way.
    fun insert(): Long {
        Log.d("Db_Query", "Inserting: " + this)

        // The same eight columns serve as the new row's values and as the duplicate test below; id
        // is left out so SQLite assigns it.
        val values = ContentValues()
        values.put("_idPath", idPath)
        values.put("_idPoi", idPoi)
        values.put("_idIn", idIn)
        values.put("_idTypeIn", idTypeIn)
        values.put("_idOut", idOut)
        values.put("_idTypeOut", idTypeOut)
        values.put("_idRestriction", idRestriction)
        values.put("_idTypeRestriction", idTypeRestriction)

        // The update writes identical values onto rows that already hold them, so it changes no
        // data and only counts the matches; zero matches leads to a real insert, whose returned
        // row id is not stored in this.id.
        return if (VirtuallyYours.database.update(TABLE_NAME, values,
                        "_idPath = ? AND _idPoi = ? AND _idIn = ? AND _idTypeIn = ? AND _idOut = ? AND _idTypeOut = ? AND _idRestriction = ? AND _idTypeRestriction = ?",
                        arrayOf(idPath.toString(),
                                idPoi.toString(),
                                idIn.toString(),
                                idTypeIn.toString(),
                                idOut.toString(),
                                idTypeOut.toString(),
                                idRestriction.toString(),
                                idTypeRestriction.toString())) == 0) {
            VirtuallyYours.database.insert(TABLE_NAME, null, values)
        } else {
            // Example: an identical row with _id 17 already exists, so the update counts 1 and
            // this select returns 17; if several identical rows exist, the first one the cursor
            // yields is used.
            val cursor = VirtuallyYours.database.rawQuery(
                    "SELECT _id FROM " + TABLE_NAME + " WHERE _idPath = ? AND _idPoi = ? AND _idIn = ? AND _idTypeIn = ? AND _idOut = ? AND _idTypeOut = ? AND _idRestriction = ? AND _idTypeRestriction = ?",
                    arrayOf(idPath.toString(),
                            idPoi.toString(),
                            idIn.toString(),
                            idTypeIn.toString(),
                            idOut.toString(),
                            idTypeOut.toString(),
                            idRestriction.toString(),
                            idTypeRestriction.toString()))

            // The update just reported at least one match, so the cursor has a first row to read.
            cursor.moveToFirst()
            val id = cursor.getLong(0)

            cursor.close()
            id
        }
    }


    /**
     * Targets the row by id alone, so id must come from a cursor or from
     * checkForPlaceholderRelation; returns true only when at least one row was affected.
     */
    fun update(): Boolean {
        Log.d("Db_Query", "Updating: " + this)

        val values = ContentValues()
        values.put("_idPath", idPath)
        values.put("_idPoi", idPoi)
        values.put("_idIn", idIn)
        values.put("_idTypeIn", idTypeIn)
        values.put("_idOut", idOut)
        values.put("_idTypeOut", idTypeOut)
        values.put("_idRestriction", idRestriction)
        values.put("_idTypeRestriction", idTypeRestriction)

        return VirtuallyYours.database.update(TABLE_NAME, values,
                "_id = ?",
                arrayOf(id.toString())) != 0
    }


    /**
     * Deletes by id and ignores the number of rows removed.
     */
    fun delete() {
        Log.d("Db_Query", "Deleting: " + this)

        VirtuallyYours.database.delete(TABLE_NAME,
                "_id = ?",
                arrayOf(id.toString()))
    }

    // Takes over output and id of an existing relation with the same input, either with the same output type or a PATH output.
    fun checkForPlaceholderRelation() {
        // The second output-type argument is the PATH type id from UuidMapper.typeOutMapper; there
        // is no ORDER BY, so with several matches the row taken as list[0] depends on the
        // database's order.
        val list = QueryManager.exeQuery("SELECT * FROM " + TABLE_NAME + " WHERE _idPath = ? AND _idPoi = ? AND _idTypeIn = ? AND _idIn = ? AND (_idTypeOut = ? OR _idTypeOut = ?)", arrayOf(idPath.toString(), idPoi.toString(), idTypeIn.toString(), idIn.toString(), idTypeOut.toString(), UuidMapper.typeOutMapper["PATH"].toString()))
        if (list.isNotEmpty()) {
            val placeholderRelation = list[0]
            this.idTypeOut = placeholderRelation.idTypeOut
            this.idOut = placeholderRelation.idOut
            // Taking the existing id means a following update() rewrites that row instead of the
            // caller creating a new one.
            this.id = placeholderRelation.id
        }
    }

    /**
     * Used by the Db_Query and error log lines to show every field.
     */
    override fun toString(): String {
        return "Relation{" +
                "id=" + id +
                ", idPath=" + idPath +
                ", idPoi=" + idPoi +
                ", idIn=" + idIn +
                ", idTypeIn=" + idTypeIn +
                ", idOut=" + idOut +
                ", idTypeOut=" + idTypeOut +
                ", idRestriction=" + idRestriction +
                ", idTypeRestriction=" + idTypeRestriction +
                '}'
    }

    /**
     * Every method reads all matching rows into a new list and closes its cursor before returning.
     */
    object QueryManager {
        /**
         * The query must select every RELATION column that the Cursor constructor reads.
         */
        fun exeQuery(query: String, selectionArgs: Array<String>): ArrayList<Relation> {
            val relations = ArrayList<Relation>()

            val cursor = VirtuallyYours.database.rawQuery(query, selectionArgs)

            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                relations.add(Relation(cursor))
                cursor.moveToNext()
            }
            cursor.close()

            return relations
        }

        /**
         * Matches on output only, across all paths and POIs.
         */
        fun getRelationsFromOutput(idTypeOut: Long, idOut: Long): ArrayList<Relation> {
            return exeQuery("SELECT * FROM " + TABLE_NAME + " WHERE _idTypeOut = ? AND _idOut = ?",
                    arrayOf(idTypeOut.toString(),
                            idOut.toString()))
        }

        fun getRelations(idPath: Long): ArrayList<Relation> {
            return exeQuery("SELECT * FROM " + TABLE_NAME + " WHERE _idPath = ?",
                    arrayOf(idPath.toString()))
        }

        /**
         * Argument order in the array follows the placeholders: type, input id, then path.
         */
        fun getRelations(idTypeIn: Long, idInput: Long, idPath: Long): ArrayList<Relation> {
            return exeQuery("SELECT * FROM RELATION WHERE _idTypeIn = ? AND _idIn = ? AND _idPath = ?",
                    arrayOf(idTypeIn.toString(),
                            idInput.toString(),
                            idPath.toString()))
        }

        /**
         * Entry points are relations whose input type is the TypeIn row with code EPT.
         */
        fun getEntryPoint(idPath: Long): ArrayList<Relation> {
            val idType = TypeIn.QueryManager.getType(TYPE_ENTRYPOINT).id
            return exeQuery("SELECT * FROM RELATION WHERE _idPath = ? AND _idTypeIn = ?",
                    arrayOf(idPath.toString(),
                            idType.toString()))
        }

        fun getAllInputFromOutput(idPath: Long, codeTypeOut: String, idOut: Long): ArrayList<Relation> {
            // Converts the output type code to its id before matching.
            val idTypeOut = TypeOut.QueryManager.getType(codeTypeOut).id
            return exeQuery("SELECT * FROM RELATION WHERE _idPath = ? AND _idTypeOut = ? AND _idOut = ?",
                    arrayOf(idPath.toString(),
                            idTypeOut.toString(),
                            idOut.toString()))
        }

        fun getRelationsFromPoi(idPath: Long, idPoi: Long): ArrayList<Relation> {
            return exeQuery("SELECT * FROM RELATION WHERE _idPath = ? AND _idPoi = ?",
                    arrayOf(idPath.toString(),
                            idPoi.toString()))
        }

        fun getTypeOutFromPoi(idPath: Long, idPoi: Long): ArrayList<TypeOut> {
            val types = ArrayList<TypeOut>()
            // Returns each matching X_TYPE_OUT row once, because the outer IN ignores duplicate
            // type ids; a POI without an enabled POI_TO_ORDER row yields an empty list.
            val cursor = VirtuallyYours.database.rawQuery(
                    "SELECT * FROM X_TYPE_OUT WHERE _id IN (SELECT _idTypeOut FROM RELATION WHERE _idPath = ? AND _idPoi IN (SELECT _idPoi FROM POI_TO_ORDER WHERE IsEnabled = 1 AND _idPoi = ?))",
                    arrayOf(idPath.toString(), idPoi.toString()))

            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                types.add(TypeOut(cursor))
                cursor.moveToNext()
            }

            cursor.close()
            return types
        }

        fun getTypeMediaFromPoi(idPath: Long, idPoi: Long): ArrayList<TypeMedia> {
            val typeList = ArrayList<TypeMedia>()
            // Walks from the POI's relations whose output type has code GLR, to the galleries they
            // point to, to their items' media types; idPoi is bound twice because two placeholders
            // need it.
            val cursor = VirtuallyYours.database.rawQuery(
                    "SELECT * FROM X_TYPE_MEDIA WHERE _id IN (SELECT _idTypeMedia FROM GALLERY_ITEM WHERE _idGallery IN (SELECT _idOut FROM RELATION WHERE _idPath = ? AND _idPoi = ? AND _idTypeOut IN (SELECT _id FROM X_TYPE_OUT WHERE Code = 'GLR') AND _idPoi IN (SELECT _idPoi FROM POI_TO_ORDER WHERE _idPoi = ? AND IsEnabled = 1)))",
                    arrayOf(idPath.toString(), idPoi.toString(), idPoi.toString()))

            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                typeList.add(TypeMedia(cursor))
                cursor.moveToNext()
            }

            cursor.close()
            return typeList

        }

        /**
         * Returns a default Relation with every field at -1 instead of null when the id is
         * unknown, so callers must check id to detect a miss.
         */
        fun getRelationFromId(idRelation: Long): Relation {
            val items = exeQuery("SELECT * FROM RELATION WHERE _id = ? ", arrayOf(idRelation.toString()))
            return if (items.size > 0) items[0]
            else Relation()
        }
    }

    companion object {
        private val TABLE_NAME = "RELATION"
        /**
         * Code of the input type that marks a path's entry points, used by
         * QueryManager.getEntryPoint.
         */
        const val TYPE_ENTRYPOINT = "EPT"

        /**
         * Builds the DDL text on each access; _id is an AUTOINCREMENT primary key and the other
         * columns are plain integers with no constraints, so duplicates are only avoided by
         * insert's check.
         */
        val create: String
            get() = "create table " +
                   TABLE_NAME +
                   " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                   "_idPath INTEGER," +
                   "_idPoi INTEGER," +
                   "_idTypeIn INTEGER," +
                   "_idIn INTEGER," +
                   "_idTypeOut INTEGER," +
                   "_idOut INTEGER," +
                   "_idRestriction INTEGER," +
                   "_idTypeRestriction INTEGER)"

        /**
         * Empties the whole table.
         */
        val delete: String
            get() = "DELETE FROM " + TABLE_NAME

        /**
         * Every failed check returns without calling the listener, so callers get no signal that
         * an input was ignored.
         */
        fun inputFound(idInput: Long, codeTypeIn: String, idPath: Long, listener: RelationListener) {
            val idType = TypeIn.QueryManager.getType(codeTypeIn).id
            val relationList = QueryManager.getRelations(idType, idInput, idPath)
            if (relationList.isEmpty()) return

            // On an ordered path only the POI that comes next may react; only the first relation's
            // POI is checked, so the others are assumed to share it.
            if (PoiToOrder.QueryManager.isOrdered(idPath)) {
                if (!PoiToOrder.QueryManager.isNextPOI(idPath, relationList[0].idPoi)) return
            }

            if (!PoiToOrder.QueryManager.isEnablePOI(idPath, relationList[0].idPoi)) return

            // The relation ids let OutputToOrder choose which of these relations' outputs is next;
            // a null answer ends the call.
            val relationsId = getIdListFromRelations(relationList)

            val output = OutputToOrder.QueryManager.getNextOutput(relationsId) ?: return

            // Picks the relation whose id equals output.idRelation; a null result is dropped by
            // activateCallback.
            val relation = getFirstOutput(relationList, output)
            activateCallback(relation, listener)

        }

        /**
         * Same flow as inputFound but skips the ordered-path and enabled-POI checks, so the input
         * fires even for a POI that is out of turn or disabled.
         */
        fun inputForced(idInput: Long, codeTypeIn: String, idPath: Long, listener: RelationListener) {
            val idType = TypeIn.QueryManager.getType(codeTypeIn).id
            val relationList = QueryManager.getRelations(idType, idInput, idPath)
            if (relationList.isEmpty()) return

            val relationsId = getIdListFromRelations(relationList)

            val output = OutputToOrder.QueryManager.getNextOutput(relationsId) ?: return

            val relation = getFirstOutput(relationList, output)
            activateCallback(relation, listener)

        }

        /**
         * Keeps the relations' order, so the ids line up with the list passed to getFirstOutput.
         */
        private fun getIdListFromRelations(relations: ArrayList<Relation>): ArrayList<Long> {
            val orderIds = ArrayList<Long>()
            for (rel in relations) {
                orderIds.add(rel.id)
            }
            return orderIds
        }

        /**
         * Returns null when OutputToOrder names a relation outside this list.
         */
        private fun getFirstOutput(relations: ArrayList<Relation>, output: OutputToOrder): Relation? {
            for (rel in relations) {
                if (rel.id == output.idRelation) return rel
            }
            return null
        }

        /**
         * Unlike the input handlers, this fires the callback for every entry-point relation of the
         * path, in query order, with no ordering check.
         */
        fun getEntryPoint(idPath: Long, listener: RelationListener) {
            val relations = QueryManager.getEntryPoint(idPath)
            if (relations.isEmpty()) return

            for (rel in relations) {
                activateCallback(rel, listener)
            }
        }

        // In lite mode the listener gets empty placeholder objects instead of loading them from the database.
        private fun activateCallback(relation: Relation?, listener: RelationListener) {
            // A null relation, as from getFirstOutput, produces no callback.
            if (relation == null) return
            if (listener.liteMode) {
                // Output type codes not listed here fall through silently with no callback.
                when (TypeOut.QueryManager.getType(relation.idTypeOut).code) {
                    "VR" -> {
                        val result = Vr()
                        listener.activateVr(result, relation)
                    }
                    "POI" -> {
                        val result = Poi()
                        listener.activatePoi(result, relation)
                    }
                    "US_AC" -> {
                        val result = UnityScene()
                        listener.activateUnityScene(result, relation)
                    }
                    "SHT" -> {
                        val result = Sheet()
                        listener.activateSheet(result, relation)
                    }
                    "MAP" -> {
                        // Map here is this package's model class, which takes priority over
                        // kotlin.collections.Map, and it has its own QueryManager below.
                        val result = Map()
                        listener.activateMap(result, relation)
                    }
                    "GLR" -> {
                        val result = Gallery()
                        listener.activateGallery(result, relation)
                    }
                    "PATH" -> {
                        val result = Path()
                        listener.activatePath(result, relation)
                    }
                    "PATH_STATUS" -> {
                        val result = PathListStatus()
                        listener.activatePathStatus(result, relation)
                    }
                }
            } else {
                // Each branch loads the target object by relation.idOut; a missing object logs an
                // error and returns without calling the listener.
                when (TypeOut.QueryManager.getType(relation.idTypeOut).code) {
                    "VR" -> {
                        val result = Vr.QueryManager.getVr(relation.idOut)
                        if (result == null) {
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation)
                            return
                        }
                        listener.activateVr(result, relation)
                    }
                    "POI" -> {
                        val result = Poi.QueryManager.getPoi(relation.idOut)
                        if (result == null) {
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation)
                            return
                        }
                        listener.activatePoi(result, relation)
                    }
                    "US_AC" -> {
                        val result = UnityScene.QueryManager.getUnityScene(relation.idOut)
                        if (result == null) {
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation)
                            return
                        }
                        listener.activateUnityScene(result, relation)
                    }
                    "SHT" -> {
                        val result = Sheet.QueryManager.getSheet(relation.idOut)
                        if (result == null) {
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation)
                            return
                        }
                        listener.activateSheet(result, relation)
                    }
                    "MAP" -> {
                        val result = Map.QueryManager.getMap(relation.idOut)
                        if (result == null) {
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation)
                            return
                        }
                        listener.activateMap(result, relation)
                    }
                    "GLR" -> {
                        val result = Gallery.QueryManager.getGallery(relation.idOut)
                        if (result == null) {
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation)
                            return
                        }
                        listener.activateGallery(result, relation)
                    }
                    "PATH" -> {
                        // PATH output means the relation leads to another path, loaded by idOut
                        // like any other target.
                        val result = Path.QueryManager.getPath(relation.idOut)
                        if (result == null) {
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation)
                            return
                        }
                        listener.activatePath(result, relation)
                    }
                    "PATH_STATUS" -> {
                        val result = PathListStatus.QueryManager.getPathListStatus(relation.idOut)
                        if (result == null) {
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation)
                            return
                        }
                        listener.activatePathStatus(result, relation)
                    }
                }
            }
        }
    }


}
