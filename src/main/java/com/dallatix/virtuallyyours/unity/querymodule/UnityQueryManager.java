/*
 * Turns JSON request payloads from Unity into query objects with Gson, runs the matching lookup,
 * and delivers the result as a string. Each query has two forms. The plain form returns the string
 * to the caller. The Async form does the same work inline on the calling thread and then sends the
 * string through the inherited mIUnityCom, under the controller name below and a Receive* method
 * name. init must have been called before any Async form, because they dereference mIUnityCom.
 * Pin-code lists skip JSON parsing and take the path id directly.
 */
package com.dallatix.virtuallyyours.unity.querymodule;

import com.dallatix.virtuallyyours.core.models.PinCode;
import com.dallatix.virtuallyyours.unity.UnityManager;
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.MapListQuery;
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.PathListQuery;
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.PinCodeListQuery;
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.SheetListQuery;
import com.dallatix.virtuallyyours.unity.querymodule.querymanager.MapKt;
import com.dallatix.virtuallyyours.unity.querymodule.querymanager.PathListStatusKt;
import com.dallatix.virtuallyyours.unity.querymodule.querymanager.SheetKt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityQueryManager extends UnityManager {

    /**
     * Passed as the first argument of every sendMessage, so each reply is addressed to the same
     * receiver.
     */
    private final static String controller = "UnityQueryManager";

    /**
     * Package-private, unlike the other Async forms. It sends the path-list string as
     * "ReceivePathList" instead of returning it.
     */
    void onGetPathListAsync(String payload) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass supplies the target Type. Malformed JSON makes Gson
        // throw, and nothing here catches it.
        PathListQuery pathListInput = gson.fromJson(payload, new TypeToken<PathListQuery>() {
        }.getType());
        mIUnityCom.sendMessage(controller, "ReceivePathList", PathListStatusKt.getPathList(pathListInput));

    }

    public String onGetPathList(String payload) {
        Gson gson = new Gson();
        PathListQuery pathListInput = gson.fromJson(payload, new TypeToken<PathListQuery>() {
        }.getType());
        return PathListStatusKt.getPathList(pathListInput);
    }

    public String onGetSheetList(String payload) {
        Gson gson = new Gson();
        SheetListQuery sheetListInput = gson.fromJson(payload, new TypeToken<SheetListQuery>() {
        }.getType());
        // A null or empty payload makes fromJson return null, so reading pathId throws
        // NullPointerException. The sheet result is converted with toString, while path and map
        // results are already strings.
        return SheetKt.getListSheet(sheetListInput.pathId, sheetListInput.activationType, sheetListInput.activationId).toString();
    }

    public void onGetSheetListAsync(String payload) {
        Gson gson = new Gson();
        SheetListQuery sheetListInput = gson.fromJson(payload, new TypeToken<SheetListQuery>() {
        }.getType());
        mIUnityCom.sendMessage(controller, "ReceiveSheetList", SheetKt.getListSheet(sheetListInput.pathId, sheetListInput.activationType, sheetListInput.activationId).toString());

    }


    public String onGetMapList(String payload) {
        Gson gson = new Gson();
        MapListQuery mapListInput = gson.fromJson(payload, new TypeToken<MapListQuery>() {
        }.getType());
        return MapKt.getListMap(mapListInput.pathId, mapListInput.activationType, mapListInput.activationId);
    }

    public void onGetMapListAsync(String payload) {
        Gson gson = new Gson();
        MapListQuery mapListInput = gson.fromJson(payload, new TypeToken<MapListQuery>() {
        }.getType());
        mIUnityCom.sendMessage(controller, "ReceiveMapList", MapKt.getListMap(mapListInput.pathId, mapListInput.activationType, mapListInput.activationId));

    }

    public String onGetPinCodeIdByCode(String payload) {
        Gson gson = new Gson();
        PinCodeListQuery pinCodeInput = gson.fromJson(payload, new TypeToken<PinCodeListQuery>() {
        }.getType());
        // Looks the pin code up by its code text. A null result means no match, as the next line
        // checks.
        PinCode pinCode = PinCode.QueryManager.INSTANCE.getPincodeFromCode(pinCodeInput.code);
        // No match gives an empty string rather than null or "0", so callers must test for empty.
        // A match with id 42 gives "42".
        return pinCode != null ? String.valueOf(pinCode.getId()) : "";
    }

    public void onGetPinCodeIdByCodeAsync(String payload) {
        Gson gson = new Gson();
        PinCodeListQuery pinCodeInput = gson.fromJson(payload, new TypeToken<PinCodeListQuery>() {
        }.getType());
        PinCode pinCode = PinCode.QueryManager.INSTANCE.getPincodeFromCode(pinCodeInput.code);
        // Uses the same empty-string rule for no match as onGetPinCodeIdByCode.
        mIUnityCom.sendMessage(controller, "ReceivePinCodeIdByCode", pinCode != null ? String.valueOf(pinCode.getId()) : "");
    }

    /**
     * Builds {"pinCodes":[{"id":…,"code":…},…]} for the pin codes linked to the given path.
     */
    public String onGetPinCodeList(int idPath) {
        JSONArray pinCodeArray = new JSONArray();
        // Selects PINCODE rows whose _id is the _idIn of a RELATION row for this path, where that
        // relation's _idTypeIn names an X_TYPE_IN row whose Code matches 'PIN'. LIKE without
        // wildcards acts as an equality test, subject to the database's case rules.
        String pinCodeSQL = "select * from PINCODE where _id in (select _idIn from RELATION where _idPath = ? and _idTypeIn in (select _id from X_TYPE_IN where Code like 'PIN'))";
        // idPath is bound to the ? placeholder as a string argument, not concatenated into the SQL
        // text.
        List<PinCode> pinCodeList = PinCode.QueryManager.INSTANCE.exeQuery(pinCodeSQL, new String[]{String.valueOf(idPath)});

        // An empty result still gives {"pinCodes":[]}.
        for (PinCode pinCode : pinCodeList) {
            JSONObject jsonPinCodeObject = new JSONObject();
            try {
                jsonPinCodeObject.put("id", pinCode.getId());
                jsonPinCodeObject.put("code", pinCode.getCode());
                pinCodeArray.put(jsonPinCodeObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Wraps the array in an object, so the reply is a JSON object rather than a bare array.
        JSONObject jsonPinCodeObject = new JSONObject();
        try {
            jsonPinCodeObject.put("pinCodes", pinCodeArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonPinCodeObject.toString();
    }

    /**
     * Same query and JSON shape as onGetPinCodeList, but the result is sent instead of returned.
     */
    public void onGetPinCodeListAsync(int idPath) {
        JSONArray pinCodeArray = new JSONArray();
        String pinCodeSQL = "select * from PINCODE where _id in (select _idIn from RELATION where _idPath = ? and _idTypeIn in (select _id from X_TYPE_IN where Code like 'PIN'))";
        List<PinCode> pinCodeList = PinCode.QueryManager.INSTANCE.exeQuery(pinCodeSQL, new String[]{String.valueOf(idPath)});
        for (PinCode pinCode : pinCodeList) {
            JSONObject jsonPinCodeObject = new JSONObject();
            try {
                jsonPinCodeObject.put("id", pinCode.getId());
                jsonPinCodeObject.put("code", pinCode.getCode());
                pinCodeArray.put(jsonPinCodeObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonPinCodeObject = new JSONObject();
        try {
            jsonPinCodeObject.put("pinCodes", pinCodeArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The receiver must match this method name exactly as spelled.
        mIUnityCom.sendMessage(controller, "ReceivePinConList", jsonPinCodeObject.toString());
    }


}
