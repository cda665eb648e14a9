/*
 * Holds the messaging channel that subclasses send through: init sets it and cleanUp clears it.
 */
package com.dallatix.virtuallyyours.unity;

public class UnityManager {

    protected IUnityCom mIUnityCom;

    protected void init(IUnityCom iUnityCom) {
        mIUnityCom = iUnityCom;
    }

    protected void cleanUp() {
        mIUnityCom = null;
    }
}
