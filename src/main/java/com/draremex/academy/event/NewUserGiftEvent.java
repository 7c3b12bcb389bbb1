package com.draremex.academy.event;

/**
 * Posted when the user has not got the new-user gift yet.
 */
public class NewUserGiftEvent {
}
