package com.peltetia.newproject.cleaner.junk.model;

/**
 * Posted when the junk results are shown.
 */
public class JunkResultsShownEvent {
}
