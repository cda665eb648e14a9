/*
 * Mutable data holder for one board entry: id, title, image name and three flags.
 */
package com.dallatix.vdtbase.dataprovider

data class BoardItemViewModel (
    var idBoard:Long,
    var title:String,
    var imageName:String,
    var isBig:Boolean,
    var isPlus:Boolean,
    var isPlaceholder:Boolean
): BaseViewModel()
