/*
 * Declares a single callback, onFinished, taking no arguments and returning nothing.
 */
package com.peltetia.newproject.cleaner.lock.view;

public interface SplashViewCallback {

    public void onFinished();
}
