package com.peltetia.newproject.cleaner.junk.model;

/**
 * Asks the service engine to scan storage for junk, once the service has answered.
 */
public class ScanLoopDoneEvent {
}
