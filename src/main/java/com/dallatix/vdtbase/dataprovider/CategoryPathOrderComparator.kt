/*
 * Sorts category path view models in ascending order of their order value.
 */
package com.dallatix.vdtbase.dataprovider

class CategoryPathOrderComparator : Comparator<CategoryPathViewModel> {

    override fun compare(a: CategoryPathViewModel, b: CategoryPathViewModel): Int = compareValues(a.order, b.order)

}
