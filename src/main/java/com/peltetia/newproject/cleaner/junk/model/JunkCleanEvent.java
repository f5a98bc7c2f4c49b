package com.peltetia.newproject.cleaner.junk.model;

/**
 * Starts the clean of the checked rows on the result screen.
 */
public class JunkCleanEvent {
}
