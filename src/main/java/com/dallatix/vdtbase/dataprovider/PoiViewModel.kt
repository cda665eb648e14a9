/*
 * Holds one point of interest and passes it between Android components as a Parcelable. The
 * private Parcel constructor must read fields in exactly the order writeToParcel writes them. That
 * order is the ids, the strings, the image list, a counted list of plus-output items, the
 * favourite tag, the size flag and the status name. Then come two optional ids, each after a
 * presence flag, and last a counted behavior map. The behavior map is private and is reached only
 * through the get, add and remove methods below.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.getOrDefaultCompat

data class PoiViewModel(
    var idPath: Long,
    var idPoi: Long,
    var uuidEntrySheet: String,
    var title: String,
    var subtitle: String,
    var description: String,
    var audioName: String?,
    var images: MutableList<String>,
    var plusOutputList: MutableList<PlusOutputItemViewModel>,
    var favTag: String,
    var isBig: Boolean = false,
    var status: PoiStatus = PoiStatus.VISITED,
    var gameActivatorSheetId: Long?,
    var gameRewardSheetId: Long?,
    private var behavior: HashMap<String, Any> = hashMapOf(),
): Parcelable {

    /**
     * Parceling stores name rather than stringValue and reads it back with valueOf, which throws
     * if the text matches no constant.
     */
    enum class PoiStatus(val stringValue: String) {
        LOCKED("LOCKED"),
        VISITED("VISITED"),
        OBTAINED("OBTAINED"),
    }

    fun getBehaviorOrDefault(key: String, defaultValue: Any): Any {
        return behavior.getOrDefaultCompat(key, defaultValue)
    }

    /**
     * Throws a NullPointerException when the key is absent, so use getBehaviorOrDefault where the
     * key may be missing.
     */
    fun getBehavior(key: String): Any {
        return behavior[key]!!
    }

    fun addBehavior(key: String, value: Any) {
        behavior[key] = value
    }

    fun removeBehavior(key: String): Any? {
        return behavior.remove(key)
    }

    fun addBehaviors(behaviors: HashMap<String, Any>) {
        behavior.putAll(behaviors)
    }

    /**
     * Declared in the class body, so it takes no part in equals, copy or parceling. Every read and
     * write goes to Preferences under favTag, so copies with the same favTag share one state.
     */
    var isFavourite: Boolean
        get() = Preferences.isFavorite(favTag)
        set(value) {
            if (value) {
                Preferences.addFavorite(favTag)
            } else {
                Preferences.removeFavorite(favTag)
            }
        }

    private constructor(parcel: Parcel) : this
            (
        idPath = parcel.readLong(),
        idPoi = parcel.readLong(),
        uuidEntrySheet = parcel.readString()!!,
        title = parcel.readString()!!,
        subtitle = parcel.readString()!!,
        description = parcel.readString()!!,
        audioName = parcel.readString(),
        images = parcel.createStringArrayList()!!,
        plusOutputList = mutableListOf<PlusOutputItemViewModel>().apply {
            // The count written first tells how many times to call PlusOutputItemViewModel's
            // CREATOR, which reads each item from the same parcel in sequence.
            val size = parcel.readInt()
            (0 until size).mapTo(this) {
                PlusOutputItemViewModel.CREATOR.createFromParcel(parcel)
            }
        },
        favTag = parcel.readString()!!,
        isBig = parcel.readInt() != 0,
        status = PoiStatus.valueOf(parcel.readString()!!),
        gameActivatorSheetId = if (parcel.readInt() == 0) null else parcel.readLong(),
        gameRewardSheetId = if (parcel.readInt() == 0) null else parcel.readLong(),
        behavior = parcel.readInt().let { size ->
            // Entries are taken as read, without checking keys or values for null
            @Suppress("UNCHECKED_CAST")
            HashMap<String?, Any?>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcel.readValue(PoiViewModel::class.java.classLoader))
                }
            } as HashMap<String, Any>
        }
    )

    companion object CREATOR : Parcelable.Creator<PoiViewModel> {
        override fun createFromParcel(parcel: Parcel) = PoiViewModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<PoiViewModel>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(idPath)
        dest.writeLong(idPoi)
        dest.writeString(uuidEntrySheet)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(description)
        dest.writeString(audioName)
        dest.writeStringList(images)
        dest.writeInt(plusOutputList.size)
        plusOutputList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(favTag)
        dest.writeInt(if (isBig) 1 else 0)
        dest.writeString(status.name)
        // writeLong cannot carry null, so 0 alone stands for null, while 1 followed by the value
        // marks a present id.
        if(gameActivatorSheetId == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(gameActivatorSheetId!!)
        }
        if(gameRewardSheetId == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(gameRewardSheetId!!)
        }
        // Values are written with writeValue, so each one must be a type Parcel can write, or
        // writing fails at runtime.
        dest.writeInt(behavior.size)
        behavior.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeValue(value)
        }
    }
}
