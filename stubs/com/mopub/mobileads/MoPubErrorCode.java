package com.mopub.mobileads;

/** Stand-in for MoPub's error codes (not the real SDK): only the code that the stand-ins give. */
public enum MoPubErrorCode {
    /**
     * The real SDK has many more codes.
     */
    NO_FILL
}
