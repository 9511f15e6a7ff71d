/*
 * Keeps a most-recent-first list of LoginBean records as JSON under the shared preference key
 * list_login_bean. Each method reads the whole list, changes it in memory and writes all of it
 * back, so nothing is cached between calls; setData puts a record first and keeps at most five.
 */
package com.privolin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.privolin.common.entity.LoginBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListSave {

    public static volatile ListSave instance;

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static ListSave getInstance() {
        if (instance == null) {
            synchronized (ListSave.class) {
                if (instance == null) {
                    instance = new ListSave();
                }
            }
        }
        return instance;
    }

    /**
     * Example: stored [A,B,C,D,E] plus F gives [F,A,B,C,D,E] and index 5, E, is dropped; if F
     * shares B's open_id, B is removed first and nothing more is dropped.
     */
    public <T> void setData(Context context, T t) {

        List<T> list = getDataList(context);

        // drop an existing entry with the same open_id so the new one moves to the front
        hasData(list, t);

        LoginBean bean = (LoginBean) t;
        bean.getType();

        list.add(0,t);

        if (list.size() > 5){
            list.remove(5);
        }

        String json = FastJson.toJson(list);
        SharedPreferenceUtil.savePreference(context, "list_login_bean", json);
    }

    /**
     * Removes only the first record with an equal open_id; a null open_id on t throws
     * NullPointerException.
     */
    private <T> boolean hasData(List<T> list, T t) {
        String openId = ((LoginBean) t).getOpen_id();
        for (int i = 0; i < list.size(); i++) {
            LoginBean loginBean = (LoginBean) list.get(i);
            if (openId.equals(loginBean.getOpen_id())) {
                list.remove(loginBean);
                return true;
            }
        }
        return false;
    }

    public <T> List<T> getDataList(Context context) {

        List<T> list = new ArrayList<>();
        String listJson = SharedPreferenceUtil.getPreference(context, "list_login_bean", "");
        if (TextUtils.isEmpty(listJson)) {
            return list;
        }

        return FastJson.pareseObject(listJson, LoginBean.class);
    }

    /**
     * An index outside 0..size-1 on a non-empty list throws IndexOutOfBoundsException; an emptied
     * list is stored as an empty string, which getDataList reads back as an empty list.
     */
    public <T> List<T> removeData(Context context, int index) {

        List<T> list = getDataList(context);
        if (list.size() != 0) {
            list.remove(index);
        }

        if (list.size() == 0) {
            SharedPreferenceUtil.savePreference(context, "list_login_bean", "");
        } else {
            String json = FastJson.toJson(list);
            SharedPreferenceUtil.savePreference(context, "list_login_bean", json);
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
     * Swaps rather than shifts: [A,B,C] with index 2 becomes [C,B,A].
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
        SharedPreferenceUtil.savePreference(context, "list_login_bean", json);
    }

}
