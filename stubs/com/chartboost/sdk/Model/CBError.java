package com.chartboost.sdk.Model;

/** Stand-in for Chartboost's errors (not the real SDK): only the error that the stand-in gives. */
public final class CBError {
    /**
     * The real SDK defines many more impression errors.
     */
    public enum CBImpressionError {
        NO_AD_FOUND
    }
}
