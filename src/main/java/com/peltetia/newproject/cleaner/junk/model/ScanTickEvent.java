package com.peltetia.newproject.cleaner.junk.model;

/**
 * The junk screen's ping to the service engine, answered by ScanReadyEvent.
 */
public class ScanTickEvent {
}
