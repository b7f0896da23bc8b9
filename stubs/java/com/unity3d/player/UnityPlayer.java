// Stand-in for Unity's player (the engine is not rebuilt here): records each UnitySendMessage
// call so that a run can read and print what the game would receive.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** One recorded call: the scene object, its method and the message. */
    public static final class Message {
        public final String gameObject, method, message;

        Message(String gameObject, String method, String message) {
            this.gameObject = gameObject;
            this.method = method;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + "(" + message + ")";
        }
    }

    private static final List<Message> sent = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sent.add(new Message(gameObject, method, message));
    }

    /** The calls recorded so far, oldest first. */
    public static List<Message> sentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
