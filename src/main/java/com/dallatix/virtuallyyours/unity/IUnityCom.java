package com.dallatix.virtuallyyours.unity;

/**
 * The host of the Unity player: the managers send their answers through it, and the scene
 * reports that it is ready or has exited.
 */
public interface IUnityCom {
    void sendMessage(String gameObject, String functionName, String message);

    void onReady();

    void onExit();
}
