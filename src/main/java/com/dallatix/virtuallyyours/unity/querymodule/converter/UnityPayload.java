/*
 * Static helpers that build JSON for Unity. One builds a VR payload from a Vr record. The others
 * build a {"Type","Payload"} envelope, either around that payload or from a scene's name and extra
 * data.
 */
package com.dallatix.virtuallyyours.unity.querymodule.converter;

import com.dallatix.virtuallyyours.core.models.TypeMedia;
import com.dallatix.virtuallyyours.core.models.UnityScene;
import com.dallatix.virtuallyyours.core.models.Vr;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPayload {

    static public JSONObject getVrPayload(Vr vr, String fileAbsolutePath, String surfaceHexColor, boolean isTablet) {
        JSONObject jsonRes = new JSONObject();
        try {
            jsonRes.put("frameType", vr.getFrameType());
            jsonRes.put("layout3d", vr.getLayout3d());
            jsonRes.put("mappingLayout", vr.getMappingLayout());
            jsonRes.put("mediaType", TypeMedia.QueryManager.getType(vr.getIdTypeMedia()).getCode());
            // Joins the directory and the media file name. With no media file, the child name is
            // empty.
            jsonRes.put("mediaPath", new File(fileAbsolutePath, vr.getMediaFile() != null ? vr.getMediaFile().getFileName() : ""));
            jsonRes.put("mode", vr.getMode());
            jsonRes.put("rotation", vr.getRotation());
            jsonRes.put("isTablet", isTablet);
            jsonRes.put("hexColor", surfaceHexColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRes;
    }

    static public JSONObject getVrController(Vr vr, String fileAbsolutePath, String surfaceHexColor, boolean isTablet) {
        JSONObject jsonRes = new JSONObject();
        try {
            jsonRes.put("Type", "VR");
            // Payload is nested as a string, e.g. {"Type":"VR","Payload":"{\"frameType\":…}"}, so
            // the receiver must parse it twice.
            jsonRes.put("Payload", getVrPayload(vr, fileAbsolutePath, surfaceHexColor, isTablet).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRes;
    }

    static public JSONObject getUnitySceneController(UnityScene unityScene) {
        JSONObject jsonRes = new JSONObject();
        try {
            // Type comes from the scene's name here, not the fixed "VR".
            jsonRes.put("Type", unityScene.getName());
            jsonRes.put("Payload", unityScene.getExtra());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRes;
    }
}
