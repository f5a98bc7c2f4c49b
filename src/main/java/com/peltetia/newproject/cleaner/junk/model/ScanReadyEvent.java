package com.peltetia.newproject.cleaner.junk.model;

/**
 * The service engine's answer to ScanTickEvent: it is ready to scan storage.
 */
public class ScanReadyEvent {
}
