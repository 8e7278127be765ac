/*
 * Keeps a map from task key to an integer id in one shared-preferences entry, stored as a JSON
 * object string. Every read and write loads and parses the whole map. A write changes one key and
 * commits the full JSON back synchronously. A failed read, a failed parse or an empty entry wipes
 * the preferences file and yields an empty map, so stored data is dropped without being reported.
 */
package com.valderen.sdk.advertisement.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskStorage {

    private static Map<String, Integer> loadTaskMap(Context context) {
        SharedPreferences sp = context.getSharedPreferences("valderen.task", Context.MODE_PRIVATE);
        String str = "";
        try {
            str = sp.getString("task.ready", "");
        } catch(Exception ex) {
            ex.printStackTrace();
            // The value falls back to the empty default, so the check below also returns an empty
            // map.
            clearTasks(context);
        }

        Map<String, Integer> t;
        if(TextUtils.isEmpty(str)) {
            clearTasks(context);
            t = new HashMap<>();
        } else {
            try {
                t = parseTaskMap(new JSONObject(str));
            } catch (Exception ex) {
                ex.printStackTrace();
                clearTasks(context);
                t = new HashMap<>();
            }
        }
        return t;
    }

    private static Map<String, Integer> parseTaskMap(JSONObject said) {
        Map<String, Integer> ti = new HashMap<>();
        Iterator<String> keys = said.keys();
        while(keys.hasNext()){
            String key = keys.next();
            // optInt yields 0 for a value that is not numeric, so {"a":"x"} loads as a=0.
            ti.put(key, said.optInt(key));
        }
        return ti;
    }

    private static JSONObject toJson(Map<String, Integer> tasks) throws JSONException {
        JSONObject sais = new JSONObject();
        for(Map.Entry<String, Integer> e : tasks.entrySet()) {
            sais.put(e.getKey(), e.getValue());
        }
        return sais;
    }

    public static void removeTask(Context context, String taskKey) {
        SharedPreferences sp = context.getSharedPreferences("valderen.task", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Map<String, Integer> tasks = loadTaskMap(context);
        // Removing a key that is not present still rewrites the entry with the unchanged map.
        tasks.remove(taskKey);
        try {
            editor.putString("task.ready", toJson(tasks).toString());
            // commit writes synchronously on the calling thread; its result is not checked.
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void saveTask(Context context, String taskKey, int placeId) {
        SharedPreferences sp = context.getSharedPreferences("valderen.task", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Map<String, Integer> tasks = loadTaskMap(context);
        // An existing key is overwritten, so each task key holds one id.
        tasks.put(taskKey, placeId);
        try {
            editor.putString("task.ready", toJson(tasks).toString());
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static int getTaskValue(Context context, String taskKey, int defValue) {
        Map<String, Integer> tasks = loadTaskMap(context);
        // A stored value is returned even when it is 0; defValue is used only when the key is
        // absent.
        return tasks.containsKey(taskKey) ? tasks.get(taskKey) : defValue;
    }

    private static void clearTasks(Context context) {
        SharedPreferences sp = context.getSharedPreferences("valderen.task", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears every key in the "valderen.task" file, not only the task entry.
        editor.clear();
        editor.commit();
    }
}
