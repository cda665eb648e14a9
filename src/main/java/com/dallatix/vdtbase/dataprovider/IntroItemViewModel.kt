/*
 * Describes one intro entry: type is required, and every other field defaults to null, so a caller
 * can set only the fields that entry needs.
 */
package com.dallatix.vdtbase.dataprovider

data class IntroItemViewModel(var type: IntroItemType,
                              var title: String? = null,
                              var text: String? = null,
                              var video: String? = null,
                              var mainImageName: String? = null,
                              var imageName2: String? = null,
                              var imageName3: String? = null,
                              var color: String? = null) {
    /**
     * The six entry kinds an IntroItemViewModel can take as its type.
     */
    enum class IntroItemType {
        TESTO,
        TITOLO,
        IMMAGINE,
        VIDEO,
        START,
        DONT_SHOW_AGAIN
    }
}
