package com.lorretec;

/** A job as a context element, found under KEY; active until it completes. */
public interface TaskJob extends ContextElement {
    ContextKey<TaskJob> KEY = new ContextKey<TaskJob>() {};

    boolean isActive();
}
