package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

/** One activation: the id of an input and its type-in code (BCN, QRC, PIN, ...). */
public class ActivatorPayload {
    public long id;
    public String type;
}
