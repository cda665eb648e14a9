/*
 * Pairs a fixed language id and code with an editable description.
 */
package com.dallatix.vdtbase.dataprovider

data class LanguageItemViewModel(val id: Long,
                                 val code: String,
							   var description: String) {}
