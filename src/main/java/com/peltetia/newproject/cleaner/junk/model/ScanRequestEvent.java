package com.peltetia.newproject.cleaner.junk.model;

/**
 * Asks ProcessCleaner to scan the running apps.
 */
public class ScanRequestEvent {
}
