/*
 * Keeps a newest-first list of PurchaseParams as JSON under the shared preference key
 * list_purchase_params; each method reads the whole list, changes it in memory and writes it all
 * back. Entries are matched by in_app_signature and the list has no size limit. setData and
 * getDataList also pass the JSON to L.e, so while L.isDebug is on the stored data shows in the log
 * at error level.
 */
package com.privolin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.privolin.common.sdk.billing.PurchaseParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseParamsListSave {

    public static volatile PurchaseParamsListSave instance;

    public static PurchaseParamsListSave getInstance() {
        if (instance == null) {
            synchronized (PurchaseParamsListSave.class) {
                if (instance == null) {
                    instance = new PurchaseParamsListSave();
                }
            }
        }
        return instance;
    }

    /**
     * T must be a PurchaseParams, or the cast in hasData throws ClassCastException; a record whose
     * signature is already stored replaces the old one and moves to the front.
     */
    public <T> void setData(Context context, T t) {

        List<T> list = getDataList(context);

        // drop an existing entry with the same signature so the new one moves to the front
        hasData(list, t);

        list.add(0,t);

        String json = FastJson.toJson(list);
        L.e("-->setDataP",json);
        SharedPreferenceUtil.savePreference(context, "list_purchase_params", json);
    }

    /**
     * Removes at most one entry, the first whose signature equals that of t; a null signature on t
     * throws NullPointerException.
     */
    private <T> boolean hasData(List<T> list, T t) {
        String in_app_signature = ((PurchaseParams) t).getIn_app_signature();
        for (int i = 0; i < list.size(); i++) {
            PurchaseParams purchaseParams = (PurchaseParams) list.get(i);
            if (in_app_signature.equals(purchaseParams.getIn_app_signature())) {
                list.remove(purchaseParams);
                return true;
            }
        }
        return false;
    }

    public <T> List<T> getDataList(Context context) {

        List<T> list = new ArrayList<>();
        String listJson = (String) SharedPreferenceUtil.getPreference(context, "list_purchase_params", "");
        if (TextUtils.isEmpty(listJson)) {
            return list;
        }

        List<T> list2 = (List<T>) FastJson.pareseObject(listJson, PurchaseParams.class);
        L.e("-->getDataListP",list2.toString());
        return list2;
    }

    /**
     * Removes by signature, not by index, so t only needs the same in_app_signature as the stored
     * entry; if none matches, the list is written back unchanged.
     */
    public <T> List<T> removeData(Context context, T t) {

        List<T> list = getDataList(context);
        if (list.size() != 0) {
            hasData(list,t);
        }

        if (list.size() == 0) {
            SharedPreferenceUtil.savePreference(context, "list_purchase_params", "");
        } else {
            String json = FastJson.toJson(list);
            SharedPreferenceUtil.savePreference(context, "list_purchase_params", json);
        }

        return list;
    }

    public <T> T getData(Context context, int index) {
        List<T> list = getDataList(context);
        if (list.size() == 0) {
            return null;
        }

        if (index < 0 || index >= list.size()) {
            return null;
        }

        return list.get(index);
    }

    /**
     * Swaps position 0 with index, e.g. [A,B,C] and index 1 give [B,A,C]; sizes 0 or 1 and
     * out-of-range indexes return without writing.
     */
    public <T> void sortList(Activity context, int index) {
        List<T> list = getDataList(context);
        if (list.size() == 0 || list.size() == 1) {
            return;
        }
        if (index < 0 || index >= list.size()) {
            return;
        }

        Collections.swap(list,0,index);

        String json = FastJson.toJson(list);
        SharedPreferenceUtil.savePreference(context, "list_purchase_params", json);
    }

}
