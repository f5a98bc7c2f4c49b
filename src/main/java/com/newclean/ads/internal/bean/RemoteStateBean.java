/*
 * Holds one feature state and writes it as "type,start,end" for storage.
 */
package com.newclean.ads.internal.bean;

/**
 * One feature state from the server config: type 0 off, 1 on in the hour window start..end,
 * 2 the user decides. AdConfig parses the string this writes.
 */
public class RemoteStateBean {
    public int type;
    public int start;
    public int end;

    /**
     * Back to 0,0,0, which AdConfig reads as off.
     */
    public void reset() {
        type = 0;
        start = 0;
        end = 0;
    }

    /**
     * For example type 1, start 8 and end 22 gives "1,8,22".
     */
    public String toPrefString() {
        return type + "," + start + "," + end;
    }
}
