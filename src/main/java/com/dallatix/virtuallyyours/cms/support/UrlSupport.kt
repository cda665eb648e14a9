package com.dallatix.virtuallyyours.cms.support

/**
 * The extension of the file a URL names ("png" for ".../cover.png?v=2"), or "" when it has none.
 * MediaFile names and downloaded files are both named "<uuid>.<extension>" with it.
 */
fun String.getExtension(): String {
    val name = substringBefore('?').substringBefore('#').substringAfterLast('/')
    return if (name.contains('.')) name.substringAfterLast('.') else ""
}

@JvmName("getExtensionOf")
fun getExtension(url: String): String = url.getExtension()
