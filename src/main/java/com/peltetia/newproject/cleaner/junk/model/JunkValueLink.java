/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.peltetia.newproject.cleaner.junk.model;

public final class JunkValueLink {
}
