package com.draremex.academy.event;

/**
 * Posted when the live chat list is touched, so the live input view hides the soft keyboard.
 */
public class CloseKeyBoardEvent {
}
