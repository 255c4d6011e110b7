package com.github.tvbox.osc.bean;

import java.util.Objects;

/**
 * A video site, known by its key, with its search API ("searchable" 0 leaves it out of searches).
 */
public class SourceBean {
    public String key;
    public String api;
    public int searchable = 1;

    public boolean isSearchable() {
        return searchable != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SourceBean && Objects.equals(key, ((SourceBean) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }
}
