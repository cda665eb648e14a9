/*
 * Sets up the library's shared state: HTTP networking (optionally routed through a mock
 * interceptor), the SQLite database handle and the stored language settings. The private
 * constructor runs once through the companion's singleton holder and does its work in init. It
 * opens the database before any AppStatus read. It seeds languages and type codes only when the
 * stored app version or device language has changed. Companion members then work on the shared
 * `database` field and on the current language code kept in AppStatus. Null-to-sentinel extensions
 * for numbers and booleans close the file.
 */
package com.dallatix.virtuallyyours.core.support

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import com.androidnetworking.AndroidNetworking
import com.dallatix.utilities.SingletonHolder
import com.dallatix.virtuallyyours.cms.MockCmsInterceptor
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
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
import java.util.Locale
import okhttp3.OkHttpClient

/**
 * Main class for the library. It should be instanced as a Singleton
 * inside the Application class by calling its .getInstance's method.
 */
class VirtuallyYours private constructor(val configuration: VirtuallyYoursConfiguration) {

    /**
     * The companion doubles as the singleton holder, passing the private constructor as the
     * factory that builds the one instance from a configuration.
     */
    companion object : SingletonHolder<VirtuallyYours, VirtuallyYoursConfiguration>(::VirtuallyYours) {

        const val databaseVersion = 2

        /**
         * The INVALID_* constants are -1 sentinels returned by the orInvalid extensions for
         * missing numbers.
         */
        const val INVALID_INT = -1

        const val INVALID_LONG = -1L

        const val INVALID_DOUBLE = -1.0

        /**
         * Assigned in init and again by resetDatabase; reading it before either has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var database: SQLiteDatabase

        private var _currentLanguage: Language? = null

        var currentLanguage: Language
            get() {
                // No code here assigns a non-null value to the cache, so each read looks up the
                // stored CURRENT_LANGUAGE code; the `!!` throws if no Language row has that code.
                return _currentLanguage
                    ?: Language.QueryManager.getLanguage(AppStatus().get(AppStatus.CURRENT_LANGUAGE) ?: "")!!
            }
            set(value) {
                // Clears the cache and persists only the code, so the next get resolves the
                // Language from the stored code.
                _currentLanguage = null
                AppStatus().set(AppStatus.CURRENT_LANGUAGE, value.code)
            }

        fun terminate() {
            // The safe call makes terminate do nothing when no DatabaseAccess instance exists.
            DatabaseAccess.getInstance()?.close()
        }

        fun resetDatabase() {
            VirtuallyYours.terminate()
            // Rebuilds the access object from the same configuration (name, parent folder of
            // databaseFile, version) after closing the old one, then re-points the shared
            // `database` field at the new connection.
            val databaseAccess = DatabaseAccess.resetInstance(
                getInstance().configuration.context,
                getInstance().configuration.databaseName,
                getInstance().configuration.databaseFile.parent!!,
                databaseVersion
            )
            databaseAccess.open()
            VirtuallyYours.database = databaseAccess.database
        }

        /**
         * Runs each model's delete statement on the shared database. With keepCoreInfo true,
         * AppStatus, Language and the three type tables survive, so the language settings and type
         * codes need no reseeding.
         */
        fun clearDatabase(keepCoreInfo: Boolean) {
            database.execSQL(Beacon.delete)

            database.execSQL(CategoryPath.delete)
            database.execSQL(CategoryPoi.delete)

            database.execSQL(Favourite.delete)
            database.execSQL(Gallery.delete)
            database.execSQL(GalleryItem.delete)
            database.execSQL(Gps.delete)
            database.execSQL(Map.delete)
            database.execSQL(MapItem.delete)
            database.execSQL(MediaFile.delete)
            database.execSQL(OutputToOrder.delete)
            database.execSQL(Path.delete)
            database.execSQL(PathCategoryPath.delete)
            database.execSQL(PathListStatus.delete)
            database.execSQL(PinCode.delete)
            database.execSQL(Poi.delete)
            database.execSQL(PoiCategoryPoi.delete)
            database.execSQL(PoiToOrder.delete)
            database.execSQL(QrCode.delete)
            database.execSQL(Relation.delete)
            database.execSQL(Sheet.delete)
            database.execSQL(SheetItem.delete)
            database.execSQL(ToLanguage.delete)
            database.execSQL(UnityScene.delete)
            database.execSQL(Vr.delete)

            if (!keepCoreInfo) {
                database.execSQL(AppStatus.delete)
                database.execSQL(Language.delete)
                database.execSQL(TypeIn.delete)
                database.execSQL(TypeMedia.delete)
                database.execSQL(TypeOut.delete)
            }
        }

        /**
         * A replaceable lambda; by default it returns the ids of path statuses whose language
         * equals the current language code.
         */
        var languageBehavior: () -> List<Long> = {
            PathListStatus.QueryManager.getAllPathsListStatus()
                .filter { it.language == VirtuallyYours.currentLanguage.code }
                .map { it.id }
        }

        /**
         * The current language's path statuses that are checked last: the intro, extra and
         * secondary paths, by the tag of their stored json.
         */
        fun getAllPathsLastToBeChecked(): List<Long>? =
            PathListStatus.QueryManager.getAllPathsListStatus(currentLanguage.code)
                .filter { status ->
                    val tag = PathJson.fromJson(status.json)?.tag ?: ""
                    // Substring match, so a tag such as "path-intro-2" also qualifies; a status
                    // whose json yields no tag gets an empty string and is left out.
                    listOf("path-intro", "path-extra", "path-secondary").any { tag.contains(it) }
                }
                .map { it.id }

        fun updateAppStatusVirtuallyVersion() {
            // Overwrites the stored VIRTUALLY_VERSION with a fixed string on every call.
            AppStatus().set(AppStatus.VIRTUALLY_VERSION, "3.5")
        }
    }

    object Types {
        /**
         * Registers fixed media, input and output type codes; each one is stored with the same
         * string as both its code and its name.
         */
        fun usingAllTypes() {
            usingTypeMedia("AUD", "IMG", "VID", "IMG360", "VID360", "VIDT", "CLT")
            usingTypeIn   ("BCN", "MAP_ITM", "EPT", "GPS", "QRC", "SHT_ITM", "PIN")
            usingTypeOut  ("MAP", "SHT", "GLR", "VR", "POI", "US_AC", "PATH", "PATH_STATUS")
        }

        fun usingTypeMedia(vararg typeMediaList: String) {
            for (typeMedia in typeMediaList) {
                TypeMedia(typeMedia, typeMedia).insert()
            }
        }

        /**
         * The List overloads insert prebuilt objects as given, keeping any name that differs from
         * the code.
         */
        fun usingTypeMedia(typeMediaList: List<TypeMedia>) {
            for (typeMedia in typeMediaList) {
                typeMedia.insert()
            }
        }

        fun usingTypeIn(vararg typeInList: String) {
            for (typeIn in typeInList) {
                TypeIn(typeIn, typeIn).insert()
            }
        }

        fun usingTypeIn(typeInList: List<TypeIn>) {
            for (typeIn in typeInList) {
                typeIn.insert()
            }
        }

        fun usingTypeOut(vararg  typeOutList: String) {
            for (typeOut in typeOutList) {
                TypeOut(typeOut, typeOut).insert()
            }
        }

        fun usingTypeOut(typeOutList: List<TypeOut>) {
            for (typeOut in typeOutList) {
                typeOut.insert()
            }
        }
    }

    init {
        // With mockUrls set, requests pass through MockCmsInterceptor built from the API endpoint;
        // otherwise networking uses its default client.
        if (configuration.mockUrls != null) {
            val client = OkHttpClient().newBuilder()
                .addNetworkInterceptor(MockCmsInterceptor(configuration.apiEndPoint, configuration.mockUrls))
                .build()
            AndroidNetworking.initialize(configuration.context.applicationContext, client)
        } else {
            AndroidNetworking.initialize(configuration.context.applicationContext)
        }

        val databaseAccess = DatabaseAccess.init(
            configuration.context,
            configuration.databaseName,
            configuration.databaseFile.parent!!,
            databaseVersion
        )
        databaseAccess.open()

        // Published before the AppStatus reads below, which follow the open connection.
        database = databaseAccess.database

        var languagesAlreadyInit = false
        // Seeding is skipped only when both the stored app version and the stored device language
        // match. For example, a stored "1" against appVersion 2 reseeds, and so does a device
        // switch from "en" to "it".
        if (AppStatus().get(AppStatus.APP_VERSION) == configuration.appVersion.toString()) {
            if (getCurrentLocale().language == (AppStatus().get(AppStatus.LAST_DEVICE_LANGUAGE) ?: "")) {
                languagesAlreadyInit = true
            }
        }

        if (!languagesAlreadyInit) {
            AppStatus().set(AppStatus.LAST_DEVICE_LANGUAGE, getCurrentLocale().language)
            setLanguages(configuration.appLocales, configuration.fallbackLocale)
            if (configuration.usingAllTypes) {
                Types.usingAllTypes()
            }
            // The app version is written last, so the skip condition only holds once the
            // languages, and the types when requested, have been inserted.
            AppStatus().set(AppStatus.APP_VERSION, configuration.appVersion.toString())
        }
    }

    private fun setLanguages(appLocales: List<Locale>, fallbackLocale: Locale) {
        for (locale in appLocales) {
            // Stores each locale's language code with its name in that language, e.g.
            // Locale.ITALIAN gives ("it", "italiano").
            Language(locale.language, locale.getDisplayLanguage(locale)).insert()
        }
        // The fallback must resolve to a stored Language, normally one of appLocales; otherwise
        // construction fails with IllegalStateException.
        val fallbackLanguage = Language.QueryManager.getLanguage(fallbackLocale.language)
            ?: throw IllegalStateException(
                "Fallback language is not part of appLocales!"
            )

        AppStatus().set(AppStatus.FALLBACK_LANGUAGE, fallbackLanguage.code)
        // The current language becomes the device language when it is stored, else the fallback.
        AppStatus().set(
            AppStatus.CURRENT_LANGUAGE,
            getLanguageFromLocale()?.code ?: fallbackLanguage.code
        )
    }

    private fun getLanguageFromLocale(): Language? {
        return Language.QueryManager.getLanguage(getCurrentLocale().language)
    }

    private fun getCurrentLocale(): Locale {
        // API 24+ takes the first entry of the locale list; older versions read the deprecated
        // single locale. A null result falls back to the JVM default.
        @Suppress("DEPRECATION")
        val currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.context.resources.configuration.locales[0]
        } else {
            configuration.context.resources.configuration.locale
        }

        return currentLocale ?: Locale.getDefault()
    }
}

/**
 * Null maps to -1, e.g. `(null as Int?).orInvalid()` gives -1 while 5 stays 5.
 */
fun Int?.orInvalid(): Int = this ?: VirtuallyYours.INVALID_INT

fun Long?.orInvalid(): Long = this ?: VirtuallyYours.INVALID_LONG

fun Double?.orInvalid(): Double = this ?: VirtuallyYours.INVALID_DOUBLE

fun Boolean?.orFalse() : Boolean = this ?: false

fun Int?.orZero() : Int = this ?: 0
