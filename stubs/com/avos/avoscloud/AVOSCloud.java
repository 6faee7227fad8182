/*
 * Stand-in for the AVOSCloud SDK's entry point (the cloud server can't be had here). The tables
 * are JSON files in a local data folder, see AVQuery; no application id or key is needed.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    /**
     * Ignores both keys, whereas the SDK keeps them to authenticate its server requests.
     */
    public static void initialize(Context context, String applicationId, String clientKey) {
    }
}
