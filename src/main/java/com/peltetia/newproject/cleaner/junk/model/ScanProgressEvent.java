package com.peltetia.newproject.cleaner.junk.model;

/**
 * Posted after each scan message so the scan screen refreshes its group lines.
 */
public class ScanProgressEvent {
}
