/*
 * Describes one alert button: its text, text and fill colors, and any tag.
 */
package com.dallatix.vdtbase.dataprovider

import androidx.annotation.ColorInt
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.support.AppApplication

/**
 * Omitted colors are resolved from app resources at construction.
 */
data class AlertButtonViewModel(val buttonText: String?, @ColorInt val buttonTextColor: Int =  AppApplication.applicationContext().getColor(R.color.colorTextPrimary), @ColorInt val buttonColor: Int =  AppApplication.applicationContext().getColor(R.color.colorPrimary), val buttonTag: Any? = null)
