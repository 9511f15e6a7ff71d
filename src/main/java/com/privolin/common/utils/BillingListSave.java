/*
 * Keeps a list of BillingBean records as one JSON string under the preference key
 * LIST_BILLING_DATA, newest first. Each method reads the whole list through getDataList, changes
 * it in memory and writes it back. hasData matches records by in-app signature, so setData
 * replaces a record with the same signature and moves it to the front. Elements are cast to
 * BillingBean, so T has to be BillingBean.
 */
package com.privolin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.privolin.common.sdk.billing.BillingBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingListSave {
    /**
     * volatile so double-checked locking publishes a fully constructed instance.
     */
    public static volatile BillingListSave instance;

    public static BillingListSave getInstance() {
        if (instance == null) {
            synchronized (BillingListSave.class) {
                if (instance == null) {
                    instance = new BillingListSave();
                }
            }
        }
        return instance;
    }

    /**
     * 把 object 放到列表最前面并保存(已有相同签名的先删除)
     */
    public <T> void setData(Context context, T object) {

        List<T> datas = getDataList(context);
        // Example: with [A, B] stored, saving B2 with B's signature removes B and saves [B2, A].
        hasData(datas, object);
        datas.add(0, object);
        String json = FastJson.toJson(datas);
        L.e("-->setData", json);

        SharedPreferenceUtil.savePreference(context, "LIST_BILLING_DATA", json);
    }

    /**
     * 是否包含 object, 包含就删除，返回true，外面接调用一下添加(适用需要排名的数据)
     */
    private <T> boolean hasData(List<T> datas, T object) {
        // A null signature on the passed object throws here.
        String in_app_signature = ((BillingBean) object).getIn_app_signature();

        for (int i = 0; i < datas.size(); i++) {
            BillingBean userInfo = (BillingBean) datas.get(i);
            if (in_app_signature.equals(userInfo.getIn_app_signature())) {
                // Only the first match is removed, then the loop stops.
                datas.remove(userInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * 读取保存的订单列表
     */
    public <T> List<T> getDataList(Context context) {

        List<T> dataList = new ArrayList<>();
        String result = (String) SharedPreferenceUtil.getPreference(context, "LIST_BILLING_DATA", "");
        // Nothing saved, or a list emptied by removeData, yields a new empty list.
        if (TextUtils.isEmpty(result)) {
            return dataList;
        }
        dataList = (List<T>) FastJson.pareseObject(result, BillingBean.class);
        L.e("-->getDataList", dataList.toString());

        return dataList;
    }

    /**
     * 从保存的订单列表中移除 object
     */
    public <T> List<T> removeData(Context context, T object) {

        List<T> objectList =  getDataList(context);
        if (objectList.size() != 0) {
            hasData(objectList, object);
        }

        // An emptied list is saved as an empty string, which getDataList reads back as an empty
        // list.
        if (objectList.size() == 0) {
            SharedPreferenceUtil.savePreference(context, "LIST_BILLING_DATA", "");
        } else {
            SharedPreferenceUtil.savePreference(context, "LIST_BILLING_DATA", FastJson.toJson(objectList));
        }
        return objectList;
    }

    /**
     * Returns null for an empty list or a position out of range.
     */
    public <T> T getData(Context context, int position) {
        List<T> ts = getDataList(context);
        if (ts.size() == 0) {
            return null;
        }
        if (position < 0 || position >= ts.size()) {
            return null;
        }
        return ts.get(position);
    }

    /**
     * Swaps rather than moves: [A, B, C] with position 2 is saved as [C, B, A]. Lists of zero or
     * one item and out-of-range positions are left untouched.
     */
    public <T> void sortList(Activity context, int position) {
        List<T> ts = getDataList(context);
        if (ts.size() == 0 || ts.size() == 1) {
            return;
        }
        if (position < 0 || position >= ts.size()) {
            return;
        }
        Collections.swap(ts, 0, position);
        SharedPreferenceUtil.savePreference(context, "LIST_BILLING_DATA", FastJson.toJson(ts));
    }

}
