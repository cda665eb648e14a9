/*
 * Pairs a path id with optional highlights and other sheets.
 */
package com.dallatix.vdtbase.dataprovider

data class ExtraPathViewModel(
    var idPath:Long,
    var highlightsViewModel: ExtraSheetViewModel?,
    var otherViewModel: ExtraSheetViewModel?)
