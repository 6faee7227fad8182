/*
 * Stand-in for the AVOSCloud SDK's query callback; done runs on the main thread.
 */
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {

    public abstract void done(List<T> objects, AVException e);
}
