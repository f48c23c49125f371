package com.velvirio.core.bus;

/**
 * Marker for events posted through {@link EventCenter}.
 */
public interface IEvent {
}
