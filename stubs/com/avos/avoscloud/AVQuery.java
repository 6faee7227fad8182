/*
 * Stand-in for the AVOSCloud SDK's query, doing the server's work on local data: the rows of a
 * table are a JSON array in <ClassName>.json in the folder named by the system property
 * avoscloud.dir (default stubs/avoscloud). No file: no rows.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AVQuery<T extends AVObject> {
    private final String className;
    private final Class<T> clazz;
    private final Map<String, Object> equalTo = new HashMap<String, Object>();

    AVQuery(String className, Class<T> clazz) {
        this.className = className;
        this.clazz = clazz;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    /**
     * Keeps the rows whose fields equal every whereEqualTo value; done runs on the main thread.
     */
    public void findInBackground(final FindCallback<T> callback) {
        // The table is read on the calling thread, not in the background as in the SDK; only done
        // is posted.
        List<T> found = null;
        AVException error = null;
        try {
            found = find();
        } catch (Exception e) {
            error = new AVException("can't read table " + className + ": " + e.getMessage(), e);
        }
        final List<T> objects = found;
        final AVException exception = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(objects, exception);
            }
        });
    }

    private List<T> find() throws Exception {
        File dir = new File(System.getProperty("avoscloud.dir", "stubs/avoscloud"));
        File table = new File(dir, className + ".json");
        List<T> result = new ArrayList<T>();
        if (!table.exists()) {
            return result;
        }
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(table.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            boolean matches = true;
            for (Map.Entry<String, Object> entry : equalTo.entrySet()) {
                matches &= String.valueOf(entry.getValue()).equals(row.opt(entry.getKey()) + "");
            }
            if (matches) {
                T object = clazz.newInstance();
                object.setFields(row, dir);
                result.add(object);
            }
        }
        return result;
    }
}
