package com.lorretec;

/**
 * Event posted on the EventBus: its type, and the data it carries if any.
 */
public final class RefreshEvent {
    public final int type;
    public final Object obj;

    public RefreshEvent(int type) {
        this(type, null);
    }

    public RefreshEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}
