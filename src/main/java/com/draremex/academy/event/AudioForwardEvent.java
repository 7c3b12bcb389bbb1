package com.draremex.academy.event;

/**
 * Posted by the lock screen after a 15 s jump in the audio service; the audio fragment restarts
 * its watch timer from the new position (ms).
 */
public class AudioForwardEvent {

    public boolean isForward;

    public long position;
}
