/*
 * Stand-in for the AVOSCloud SDK's error: a table that can't be read or parsed.
 */
package com.avos.avoscloud;

public class AVException extends Exception {

    public AVException(String message, Throwable cause) {
        super(message, cause);
    }
}
