package com.dallatix.virtuallyyours.unity.capabilitiesmodule;

import android.app.Activity;
import android.os.Build;

import com.dallatix.virtuallyyours.unity.UnityManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityCapabilitiesManager extends UnityManager {

    private static String controller = "UnityCapabilitiesManager";

    /**
     * Always sends ReceiveEnableCapabilityStarted first; ReceiveEnableCapabilityEnded then carries
     * capabilityCode and status as JSON from getMessage.
     */
    public void enableCapabilityAsync(String capabilityCode) {
        mIUnityCom.sendMessage(controller, "ReceiveEnableCapabilityStarted", "");
        // Check if Native Ar is supported by the device
        ArCheck.ArSupportStatus arCheckStatus = ArCheck.ArSupportStatus.UNSUPPORTED;
        // Only "nativeAr" runs the AR check; any other code ends at once with status UNSUPPORTED.
        if (capabilityCode.equals("nativeAr")) {
            Activity activity;
            if (mIUnityCom instanceof Activity) {
                activity = (Activity) mIUnityCom;
            } else {
                activity = null;
            }
            // The check runs only when the host is an Activity on API 24 or higher; otherwise the
            // end message says UNSUPPORTED.
            if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mIUnityCom.sendMessage(controller, "ReceiveEnableCapabilityEnded", getMessage(capabilityCode, arCheckStatus.toString()));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Coroutines coroutines = new Coroutines();
                    ArCheck arCheck = new ArCheck();
                    arCheck.checkAr(activity, coroutines.getContinuation((result, exc) -> {
                        System.out.println("Coroutines finished");
                        System.out.println("Result: " + result);
                        System.out.println("Exception: " + exc);
                        // Sent from the continuation, so the end message follows completion of the
                        // asynchronous check.
                        // A check that failed (no result) ends as UNKNOWN.
                        mIUnityCom.sendMessage(controller, "ReceiveEnableCapabilityEnded", getMessage(capabilityCode,
                                result != null ? result.toString() : ArCheck.ArInstallStatus.UNKNOWN.toString()));
                    }));

                }
            }
        } else {
            mIUnityCom.sendMessage(controller, "ReceiveEnableCapabilityEnded", getMessage(capabilityCode, arCheckStatus.toString()));
        }
    }

    String getMessage(String capabilityCode, String status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("capabilityCode", capabilityCode);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

}
