package com.peltetia.newproject.cleaner.boost.bean;

import java.io.Serializable;

public class CleanTypes implements Serializable {

    /**
     * Each type is a separate bit, so several types can be OR-ed into one mask.
     */
    public static final int TYPE_PROCESS = 1;
    public static final int TYPE_SERVICE = 1 << 1;

    private static final int[] TYPES = new int[] {
            TYPE_PROCESS,
            TYPE_SERVICE
    };

}
