// Stand-in for the Unity engine's Android player (com.unity3d.player): an engine whose export is not
// rebuilt here and which no registry serves. Written from this app's caller (UnityLoaderActivity);
// only the members it calls. No scene runs: messages sent to the scene are kept for runs and tests.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The activity that would host the Unity player: here a plain black panel. */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout player = new FrameLayout(this);
        player.setBackgroundColor(Color.BLACK);
        setContentView(player);
    }
}
