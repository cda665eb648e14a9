/*
 * Hosts the Unity player and acts as its IUnityCom bridge. Outgoing messages pass straight to
 * UnityPlayer.UnitySendMessage. When onReady fires, the activity applies an orientation taken from
 * the launching intent and sends two Configure messages to MainController; onExit finishes the
 * activity and ends the process.
 */
package com.dallatix.vdtbase.activities;

import android.util.Log;

import com.dallatix.vdtbase.support.handlers.UnityOrientationHandler;
import com.dallatix.virtuallyyours.core.support.VirtuallyYours;
import com.dallatix.virtuallyyours.unity.IUnityCom;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityLoaderActivity extends UnityPlayerActivity implements IUnityCom {


    /**
     * Static, so it holds the value read by the most recent onReady; it is null when the intent
     * has no startController extra.
     */
    private static String startController;

    @Override
    public void sendMessage(String go, String func, String msg) {
        Log.d("UnityPlayerActivity", "SendMessage: " + go + " " + func + " " + msg);
        UnityPlayer.UnitySendMessage(go, func, msg);
    }

    @Override
    public void onReady() {
        startController = getIntent().getStringExtra("startController");
        UnityOrientationHandler unityOrientationHandler = new UnityOrientationHandler();
        unityOrientationHandler.setUnityOrientation(this, startController);
        // The language JSON goes first and the startController string second, both to the same
        // Configure method; startController is passed unchanged.
        UnityPlayer.UnitySendMessage("MainController", "Configure", getLanguageUnity().toString());
        UnityPlayer.UnitySendMessage("MainController", "Configure", startController);
    }


    /**
     * Builds {"Type":"language","Payload":<code>} from the current language. A JSONException is
     * only printed, so the caller still gets the object with whatever keys were set before the
     * failure.
     */
    public static JSONObject getLanguageUnity() {

        JSONObject object = new JSONObject();
        try {
            object.put("Type", "language");
            object.put("Payload", VirtuallyYours.Companion.getCurrentLanguage().getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onExit() {
        finish();
        // finish() alone only closes this activity; System.exit(0) also ends its process, which the
        // manifest keeps apart (":unity"), so the app and the caller's result live on.
        System.exit(0);
    }
}
