/*
 * Groups a list of secondary items with a single ItemType.
 */
package com.dallatix.vdtbase.dataprovider

data class SecondaryActivityViewModel(val itemList: List<SecondaryItemViewModel>, val type: ItemType)
