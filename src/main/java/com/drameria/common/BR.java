package com.drameria.common;

/**
 * Data binding variable ids, in the order of DataBinderMapper's name list. The misspelled handler
 * names are real variable names used by layouts, so each has its own id.
 */
public class BR {
    public static final int _all = 0;
    public static final int eventHandler = 1;
    public static final int eventHanlder = 2;
    public static final int evnetHandler = 3;
    public static final int itemEventHandler = 4;
    public static final int model = 5;
    public static final int viewHolder = 6;
}
