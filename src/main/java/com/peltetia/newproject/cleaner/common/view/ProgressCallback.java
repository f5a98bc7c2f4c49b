/*
 * Receives integer progress values through its single onProgress callback.
 */
package com.peltetia.newproject.cleaner.common.view;

public interface ProgressCallback {
    void onProgress(int progress);

}
