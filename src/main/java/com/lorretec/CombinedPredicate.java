package com.lorretec;

import java.util.List;

/** Holds when every one of its predicates holds, tried in list order. */
public class CombinedPredicate implements ElementPredicate {
    final List<ElementPredicate> components;

    public CombinedPredicate(List<ElementPredicate> components, Object unused) {
        this.components = components;
    }

    @Override
    public boolean apply(Object o) {
        for (ElementPredicate p : components) {
            if (!p.apply(o)) {
                return false;
            }
        }
        return true;
    }
}
