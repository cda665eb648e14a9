package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

/**
 * Unity's payload: the outputs that an activation (a type-in code and its id) opens on a path.
 */
public class SheetListQuery {
    public long pathId;
    public String activationType;
    public long activationId;
}
