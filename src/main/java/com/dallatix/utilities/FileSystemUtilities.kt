package com.dallatix.utilities

import android.os.StatFs
import java.io.File
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

object FileSystemUtilities {

    /**
     * Bytes free for this app on the volume that holds [path]. A folder not created yet is
     * measured on its nearest existing parent.
     */
    fun getAvailableSpace(path: File): Long {
        var existing: File? = path.absoluteFile
        while (existing != null && !existing.exists()) existing = existing.parentFile
        return if (existing == null) 0L else StatFs(existing.path).availableBytes
    }

    /** "1.5 MB" (si: powers of 1000) or "1.4 MiB" (powers of 1024). */
    fun humanReadableByteCount(bytes: Long, si: Boolean): String {
        val unit = if (si) 1000 else 1024
        if (bytes < unit) return "$bytes B"
        val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
        val prefix = (if (si) "kMGTPE" else "KMGTPE")[exp - 1] + if (si) "" else "i"
        return String.format(Locale.US, "%.1f %sB", bytes / unit.toDouble().pow(exp), prefix)
    }
}
