/*
 * SpinAnimation calls it on the first final frame that finds isDone false.
 */
package com.peltetia.newproject.cleaner.common.view;

/**
 * Told when the circle's spin has finished.
 */
public interface CompletionListener {
    void onComplete();
}
