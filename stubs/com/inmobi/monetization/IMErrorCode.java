/*
 * Stand-in for the InMobi SDK's error codes (ad services are not rebuilt here).
 */
package com.inmobi.monetization;

public enum IMErrorCode {
    NO_FILL
}
