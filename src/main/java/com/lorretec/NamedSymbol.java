package com.lorretec;

/** A named marker state; shows as its name in angle brackets (the int is unused). */
public final class NamedSymbol {
    private final String symbol;

    public NamedSymbol(String symbol, int unused) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
