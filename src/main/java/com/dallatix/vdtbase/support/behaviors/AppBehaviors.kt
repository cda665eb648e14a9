/*
 * Chooses what a received notification should open: when the data provider has a feed path uuid
 * whose view model is a feed, the intent of that feed's first item is returned.
 */
package com.dallatix.vdtbase.support.behaviors

import android.content.Intent
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.ItemType

object AppBehaviors : Behaviors() {
    override fun onNotificationReceived(intent: Intent): Intent? {
        val feedPathUuid = AppDataProvider.getFeedPathUuid()
        if (feedPathUuid != null) {
            val secondaryActivityViewModel = AppDataProvider.getSecondaryActivityViewModel(feedPathUuid)
            if (secondaryActivityViewModel.type == ItemType.TYPE_FEED) {
                // Show details of first item
                val itemViewModel = secondaryActivityViewModel.itemList
                    .firstOrNull()
                // A missing uuid, a non-feed type or an empty item list all fall through to null.
                itemViewModel?.let {
                    return it.intent
                }
            }
        }
        return null
    }
}
