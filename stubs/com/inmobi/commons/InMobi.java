/*
 * Stand-in for the InMobi SDK's entry point (ad services are not rebuilt here).
 */
package com.inmobi.commons;

import android.content.Context;

public class InMobi {

    public static void initialize(Context context, String appId) {
    }
}
