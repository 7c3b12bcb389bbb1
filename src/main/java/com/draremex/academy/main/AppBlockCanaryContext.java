package com.draremex.academy.main;

import com.github.moduth.blockcanary.BlockCanaryContext;

/**
 * The app's settings for the BlockCanary block detector (turned on from DevTools); the defaults
 * of the detector are kept.
 */
public class AppBlockCanaryContext extends BlockCanaryContext {
}
