/*
 * Holds one map marker's position, label, selection state, status and tag, plus a free-form
 * behavior map keyed by string, and can be sent between Android components as a Parcel. Icon name,
 * text color and bitmap all come from AppDataProvider, chosen by poiStatus and isSelected.
 * writeToParcel and createFromParcel must use the same field order: id, four doubles, text,
 * selection as an int, status by enum name, tag, then the behavior count followed by key/value
 * pairs.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

data class MarkerViewModel(
    var id: Long,
    var latitude: Double,
    var longitude: Double,
    var x: Double,
    var y: Double,
    var text: String,
    var isSelected: Boolean = false,
    var poiStatus: PoiViewModel.PoiStatus = PoiViewModel.PoiStatus.VISITED,
    var tag: String,
    private var behavior: HashMap<String, Any> = HashMap<String, Any>()
) : Parcelable {

    /**
     * Returns the stored value when the key is present, otherwise defaultValue.
     */
    fun getBehaviorOrDefault(key: String, defaultValue: Any): Any {
        return behavior.getOrDefault(key, defaultValue)
    }

    /**
     * Overwrites any earlier value for the key.
     */
    fun setBehavior(key: String, value: Any) {
        behavior[key] = value
    }

    /**
     * The name depends only on status and selection, so markers with the same pair share a
     * drawable name.
     */
    fun getMarkerDrawableName() =
        AppDataProvider.getMarkerIconNameMap(poiStatus, isSelected)

    /**
     * The bitmap combines the drawable name, the marker's text and a text color that is also
     * picked from status and selection.
     */
    fun getMarkerIconBitmap(context: Context) =
        AppDataProvider.getMarkerIconBitmapMap(
            context,
            getMarkerDrawableName(),
            text,
            AppDataProvider.getMarkerIconTextColorMap(context, poiStatus, isSelected),
            poiStatus,
            isSelected
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkerViewModel) return false
        if (id != other.id) return false
        // Doubles are compared like boxed values (NaN equals NaN, 0.0 differs from -0.0)
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false
        if (text != other.text) return false
        if (isSelected != other.isSelected) return false
        // Identity comparison is enough because each enum constant is a single instance.
        if (poiStatus !== other.poiStatus) return false
        if (tag != other.tag) return false
        // Maps compare by contents, so behavior entries added in a different order still count as
        // equal.
        if (behavior != other.behavior) return false
        return true
    }

    /**
     * Double.hashCode agrees with compareTo, so values that equals treats as equal, such as two
     * NaNs, give the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + poiStatus.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + behavior.hashCode()
        return result
    }

    override fun toString(): String {
        return "MarkerViewModel(id=$id, latitude=$latitude, longitude=$longitude, x=$x, y=$y, text=$text, isSelected=$isSelected, poiStatus=$poiStatus, tag=$tag, behavior=$behavior)"
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeDouble(latitude)
            writeDouble(longitude)
            writeDouble(x)
            writeDouble(y)
            writeString(text)
            // Stored as 1 or 0 and read back as "not zero".
            writeInt(if (isSelected) 1 else 0)
            // Stored by name, so the reader's enumValueOf throws IllegalArgumentException if the
            // name matches no constant.
            writeString(poiStatus.name)
            writeString(tag)
            // The count goes first so the reader knows how many key/value pairs follow.
            writeInt(behavior.size)
            behavior.forEach { key, value ->
                writeString(key)
                // writeValue throws a RuntimeException for values of a type Parcel cannot write.
                writeValue(value)
            }
        }
    }

    /**
     * Android finds the creator through a static field named CREATOR, which this named companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<MarkerViewModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MarkerViewModel {
            val id = parcel.readLong()
            val latitude = parcel.readDouble()
            val longitude = parcel.readDouble()
            val x = parcel.readDouble()
            val y = parcel.readDouble()
            // Throws NullPointerException if a null string was read, so it relies on the writer
            // having stored non-null text.
            val text = parcel.readString()!!
            val isSelected = parcel.readInt() != 0
            val poiStatus = enumValueOf<PoiViewModel.PoiStatus>(parcel.readString()!!)
            val tag = parcel.readString()!!
            // Nullable types match what readString and readValue return; the map is cast unchecked
            // to non-null types below.
            val behavior = HashMap<String?, Any?>()
            val behaviorLength = parcel.readInt()
            for (i in 0 until behaviorLength) {
                // The class loader lets readValue rebuild Parcelable values of app classes.
                behavior[parcel.readString()] = parcel.readValue(MarkerViewModel::class.java.classLoader)
            }
            return MarkerViewModel(
                id, latitude, longitude, x, y, text, isSelected, poiStatus, tag, behavior as HashMap<String, Any>
            )
        }

        override fun newArray(size: Int): Array<MarkerViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
