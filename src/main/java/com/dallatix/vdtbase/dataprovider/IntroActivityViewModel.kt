/*
 * Wraps the list of intro items as a single value.
 */
package com.dallatix.vdtbase.dataprovider

data class IntroActivityViewModel (
    var introList: List<IntroItemViewModel>
)
