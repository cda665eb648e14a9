// Stand-in for the Unity engine's Android player (com.unity3d.player): an engine whose export is not
// rebuilt here and which no registry serves. Written from this app's caller (UnityLoaderActivity);
// only the members it calls. No scene runs: messages sent to the scene are kept for runs and tests.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public final class UnityPlayer {
    /** A message sent to the scene: method `method` of object `gameObject`, with `message`. */
    public static final class SentMessage {
        public final String gameObject;
        public final String method;
        public final String message;

        SentMessage(String gameObject, String method, String message) {
            this.gameObject = gameObject;
            this.method = method;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + "(" + message + ")";
        }
    }

    private static final List<SentMessage> sentMessages = new ArrayList<>();

    private UnityPlayer() {
    }

    /** Sends a message to a scene object; kept in sentMessages (in the order sent). */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new SentMessage(gameObject, method, message));
        }
    }

    /** Stand-in only: the messages sent so far, for a run or a test to read. */
    public static List<SentMessage> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }

    /** Stand-in only: forgets the messages sent so far. */
    public static void clearSentMessages() {
        synchronized (sentMessages) {
            sentMessages.clear();
        }
    }
}
