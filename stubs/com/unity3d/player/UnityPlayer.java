/*
 * Stand-in for the Unity engine's player class (the engine is not rebuilt here). It holds the
 * current activity and hands each message the SDKs send to the game to whoever plays the game:
 * the example prints them, tests record them.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Whoever plays the game's part receives UnitySendMessage calls here. */
    public interface Game {
        void onMessage(String gameObject, String method, String message);
    }

    public static Game game;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        if (game != null) {
            game.onMessage(gameObject, method, message);
        }
    }
}
