/*
 * Extension that maps a billing SkuDetails plus a purchase flag into an IAPViewModel.
 */
package com.dallatix.vdtbase.dataprovider

import com.android.billingclient.api.SkuDetails

fun SkuDetails.toIAPViewModel(isPurchased: Boolean) =
    IAPViewModel(title, description, price, sku, isPurchased)
