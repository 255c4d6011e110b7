package com.lorretec;

/** Marks an owner of a coroutine context that coroutines are started in. */
public interface ScopeHandle {}
