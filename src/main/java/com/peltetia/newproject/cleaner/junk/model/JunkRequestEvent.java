package com.peltetia.newproject.cleaner.junk.model;

/**
 * A ping to the local service; ProcessCleaner answers it with JunkResponseEvent.
 */
public class JunkRequestEvent {
}
