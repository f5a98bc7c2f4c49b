package com.peltetia.newproject.cleaner.junk.model;

/**
 * ProcessCleaner's answer to JunkRequestEvent: the local service is up.
 */
public class JunkResponseEvent {
}
