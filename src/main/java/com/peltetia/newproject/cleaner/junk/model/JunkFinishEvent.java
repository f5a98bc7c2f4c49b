package com.peltetia.newproject.cleaner.junk.model;

/**
 * Posted when the junk scan runs out of time; the service engine stops walking storage.
 */
public class JunkFinishEvent {
}
