/*
 * Stand-in for the AVOSCloud SDK's row object: the fields of one row of a local JSON table.
 */
package com.avos.avoscloud;

import java.io.File;

import org.json.JSONObject;

public class AVObject {
    private JSONObject fields = new JSONObject();
    private File dataDir;

    void setFields(JSONObject fields, File dataDir) {
        this.fields = fields;
        this.dataDir = dataDir;
    }

    /**
     * A query is made for its subclass (getQuery), which builds its rows: nothing to record.
     */
    public static void registerSubclass(Class<? extends AVObject> subclass) {
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return new AVQuery<T>(className(clazz), clazz);
    }

    static String className(Class<?> clazz) {
        AVClassName name = clazz.getAnnotation(AVClassName.class);
        return name != null ? name.value() : clazz.getSimpleName();
    }

    public String getString(String key) {
        return fields.isNull(key) ? null : fields.optString(key);
    }

    public int getInt(String key) {
        return fields.optInt(key);
    }

    /**
     * A url without a scheme names a file in the data folder, which serves it as a file: url.
     */
    public AVFile getAVFile(String key) {
        JSONObject file = fields.optJSONObject(key);
        if (file == null) {
            return null;
        }
        String url = file.optString("url");
        if (!url.contains(":")) {
            url = new File(dataDir, url).toURI().toString();
        }
        return new AVFile(file.optString("objectId"), url);
    }
}
