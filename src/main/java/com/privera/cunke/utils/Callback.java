/*
 * Declares one no-argument, no-result method that implementers run when notified.
 */
package com.privera.cunke.utils;

public interface Callback {
    void callback();
}
