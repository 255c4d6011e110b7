package com.lorretec;

/** A memory-cache value with its expiry time in epoch ms (-1 never expires). */
public class CacheEntry {
    public final Object value;
    public final long expireTime;

    public CacheEntry(Object value, long expireTime) {
        this.value = value;
        this.expireTime = expireTime;
    }
}
