package com.draremex.academy.event;

/**
 * Posted by the apply screen's submit button to the form fragment, which checks and sends the form.
 */
public class SubmitEditInfoEvent {
}
