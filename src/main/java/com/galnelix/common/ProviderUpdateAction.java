package com.galnelix.common;

/**
 * Lifecycle events of the app's Activity that the managers forward to every adapter.
 */
public enum ProviderUpdateAction {
    /**
     * Only these two are forwarded; pause and stop never reach the adapters.
     */
    RESUME,
    DESTROY
}
