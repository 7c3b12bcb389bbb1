package com.draremex.academy.event;

/**
 * Posted when a delivery address was changed on the server (set as default, deleted).
 */
public class AddressChangedEvent {
}
