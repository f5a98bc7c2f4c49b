/*
 * Holds a private name string with a setter and no getter.
 */
package com.peltetia.newproject.cleaner.junk.model;

public final class JunkNameHolder {
    private String name;

    public final void setName(String name) {
        this.name = name;
    }
}
