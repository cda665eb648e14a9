/*
 * Gathers what an alert screen shows: a background, an optional floating icon, a hero image name
 * or URL, an icon, a label, a title, a description and its buttons as AlertButtonViewModel
 * entries. Every field has a default, so callers can pass only the fields they need, by name or
 * through copy.
 */
package com.dallatix.vdtbase.dataprovider

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.support.AppApplication

/**
 * Each omitted color default is read through the application context at the moment the object is
 * built; the button list starts empty.
 */
data class AlertViewModel(
    @DrawableRes val screenBackground: Int? = null,

    @ColorInt val alertBackgroundColor: Int =  AppApplication.applicationContext().getColor(android.R.color.white),
    val floatingIconImage: Drawable? = null,
    @ColorInt val floatingIconBackgroundColor: Int? = null,
    val heroImageNameOrUrl: String? = null,
    val iconImage: Drawable? = null,
    @ColorInt val iconBackgroundColor: Int? = null,
    val labelText: String? = null,
    @ColorInt val labelColor: Int =  AppApplication.applicationContext().getColor(R.color.colorPrimary),
    val titleText: String? = null,
    @ColorInt val titleColor: Int =  AppApplication.applicationContext().getColor(android.R.color.black),
    val descriptionText: String? = null,
    @ColorInt val descriptionColor: Int =  AppApplication.applicationContext().getColor(R.color.colorTextPrimaryDark),
    val alertButtonViewModels: List<AlertButtonViewModel> = listOf(),
    val fitLongButtons: Boolean = false
)
