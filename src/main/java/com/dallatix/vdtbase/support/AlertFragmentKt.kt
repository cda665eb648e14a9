@file:JvmName("AlertFragmentKt")

package com.dallatix.vdtbase.support

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.AlertButtonViewModel

/**
 * requireAll = false lets layouts omit fitLongButtons; it then arrives as false.
 */
@BindingAdapter(value = ["alertButtons", "fitLongButtons"], requireAll = false)
fun LinearLayout.alertButtons(alertButtons: List<AlertButtonViewModel>, fitLongButtons: Boolean = false){
    for (btnDetail in alertButtons){
        // Inflated without a parent, so the button takes the container's default layout params
        // when added.
        val btnView = LayoutInflater.from(this.context).inflate(R.layout.alert_button, null) as Button
        btnView.text = btnDetail.buttonText
        btnView.setTextColor(btnDetail.buttonTextColor)
        btnView.backgroundTintList = ColorStateList.valueOf(btnDetail.buttonColor)
        btnView.tag = btnDetail.buttonTag
        // Long labels keep their own case and no extra letter spacing.
        if (fitLongButtons){
            btnView.letterSpacing = 0f
            btnView.isAllCaps = false
        }
        this.addView(btnView)
    }
}
