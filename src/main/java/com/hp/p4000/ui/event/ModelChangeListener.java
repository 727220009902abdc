/*
 * Marker interface that declares no methods for implementers.
 */
package com.hp.p4000.ui.event;

public interface ModelChangeListener {
}
