/*
 * Stand-in for the AVOSCloud SDK's file column: {"objectId": ..., "url": ...} in a table row.
 */
package com.avos.avoscloud;

public class AVFile {
    private final String objectId;
    private final String url;

    AVFile(String objectId, String url) {
        this.objectId = objectId;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getObjectId() {
        return objectId;
    }
}
