package com.lorretec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** App-wide shared state: the in-memory cache. */
public class SharedHolder {
    public final Map<String, CacheEntry> memoryCache = new ConcurrentHashMap<>();
}
