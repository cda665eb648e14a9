package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

/** Unity's payload: several activations on one path, answered together. */
public class MultipleSheetListQuery {
    public long pathId;
    public ActivatorPayload[] activators = new ActivatorPayload[0];
}
