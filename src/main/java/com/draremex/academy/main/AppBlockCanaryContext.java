package com.draremex.academy.main;

/**
 * The app's settings for the BlockCanary block detector (turned on from DevTools); the defaults
 * of the detector are kept.
 */
public class AppBlockCanaryContext {
}
