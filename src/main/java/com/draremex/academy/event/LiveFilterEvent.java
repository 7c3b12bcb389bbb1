package com.draremex.academy.event;

/**
 * Posted after the live filter is saved or reset, so the live tab reloads with it.
 */
public class LiveFilterEvent {
}
