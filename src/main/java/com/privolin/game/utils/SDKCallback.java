/*
 * Forwards native SDK results to Unity scripts through UnitySendMessage. The two general channels
 * pack event, code and message into one JSON string and send it to a configurable GameObject and
 * method, both defaulting to GameManager, while image picker results go to a fixed
 * ImagePickerManager object. The targets live in static fields, so a setter call changes where
 * every later callback in the process is delivered.
 */
package com.privolin.game.utils;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCallback {


    private static final String TAG = "Q5MainActivity";
    private static String objectNameOfQSDK = "GameManager";
    private static String methodNameOfQSDK = "OnQSdkCallback";
    private static String objectNameOfQOther = "GameManager";
    private static String methodNameOfQOther = "OnQOtherCallback";


    /**
     * Redirects unityCallback4QSDK; passing null for either argument makes later calls build the
     * JSON but skip sending it.
     */
    public static void SetObjectName(String objectName, String methodName) {
        objectNameOfQSDK = objectName;
        methodNameOfQSDK = methodName;
    }

    public static void SetObjectAndMethodName4QOther(String objectName, String methodName) {
        objectNameOfQOther = objectName;
        methodNameOfQOther = methodName;
    }

    /**
     * For event 1, code 0 and message ok, Unity receives one JSON string holding those three keys
     * and values.
     */
    public static void unityCallback4QSDK(int event, int code, String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("event", event);
            jsonObject.put("code", code);
            jsonObject.put("message", message);
            if (null != objectNameOfQSDK && null != methodNameOfQSDK) {
                Log.d(TAG, "OnQSDkCallback json is: " + jsonObject.toString() + " ObjectName: " + objectNameOfQSDK + " methodName: " + methodNameOfQSDK);
                UnityPlayer.UnitySendMessage(objectNameOfQSDK, methodNameOfQSDK, jsonObject.toString());
            }
        } catch (JSONException e) {
            // A JSON failure is only printed, so Unity receives nothing for this event.
            e.printStackTrace();
        }
    }

    /**
     * Builds the same payload as unityCallback4QSDK, but sends it to the target set by
     * SetObjectAndMethodName4QOther.
     */
    public static void unityCallback4QOther(int event, int code, String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("event", event);
            jsonObject.put("code", code);
            jsonObject.put("message", message);
            if (null != objectNameOfQOther && null != methodNameOfQOther) {
                Log.d(TAG, "OnQOtherCallback json is: " + jsonObject.toString() + " ObjectName: " + objectNameOfQOther + " methodName: " + methodNameOfQOther);
                UnityPlayer.UnitySendMessage(objectNameOfQOther, methodNameOfQOther, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void unityCallback4Picker(int resResult, String resMsg) {
        try {
            // Result 0 routes to OnComplete and any other value, such as -1, to OnFailure; resMsg
            // is passed as is, not wrapped in JSON.
            if (resResult == 0) {
                Log.d(TAG, "unityCallback4Picker SUCCESS is: " + resMsg);
                UnityPlayer.UnitySendMessage("ImagePickerManager", "OnComplete", resMsg);
            } else {
                Log.d(TAG, "unityCallback4Picker Failure is: " + resMsg);
                UnityPlayer.UnitySendMessage("ImagePickerManager", "OnFailure", resMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
