/*
 * Immutable data class holding one secondary item's id, type, display text, optional image name
 * and launch Intent.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent

data class SecondaryItemViewModel(
    val sheetItemId: Long,
    val type: ItemType,
    val title: String,
    val subtitle: String,
    val description: String,
    val imageName: String?,
    val intent: Intent
)
