package com.draremex.academy.event;

/**
 * Posted (sticky) by the course tab: whether the first-visit guide of the module list may show.
 */
public class CanShowLessonTabGuideEvent {

    public boolean isShow;
}
