package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

/** Unity's payload: a PIN code as the user typed it. */
public class PinCodeListQuery {
    public String code;
}
