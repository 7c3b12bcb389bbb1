package com.draremex.academy.event;

/**
 * Posted when a player opened from the work room (source 602) closes.
 */
public class WorkRoomVideoEvent {
}
