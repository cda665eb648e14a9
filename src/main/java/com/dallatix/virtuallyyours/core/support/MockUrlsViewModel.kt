/*
 * Holds two editable URL strings, one for a list and one for details.
 */
package com.dallatix.virtuallyyours.core.support

data class MockUrlsViewModel (
	var mockListUrl:String,
	var mockDetailsUrl:String
)
