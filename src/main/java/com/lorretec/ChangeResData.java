package com.lorretec;

/**
 * A pending change step: another parser, another play flag or another site, with its data.
 */
public final class ChangeResData {
    public static final int PARSE_TYPE = 0;
    public static final int FLAG_TYPE = 1;
    public static final int SITE_TYPE = 2;
    public final int type;
    public final Object data;

    public ChangeResData(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
