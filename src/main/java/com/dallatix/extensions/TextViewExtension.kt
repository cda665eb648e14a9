package com.dallatix.extensions

import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter

fun getFromHtml(html: String): Spanned? = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

/** Shows [html] as styled text, or nothing when it is null. */
@BindingAdapter("htmlText")
fun TextView.setHtmlText(html: String?) {
    text = html?.let { getFromHtml(it) } ?: ""
}

/** Hides the view when [text] is null or empty. */
@BindingAdapter("goneIfNullOrEmpty")
fun TextView.goneIfNullOrEmpty(text: String?) {
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
