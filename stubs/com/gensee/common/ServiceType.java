// Stand-in for the Gensee SDK's com.gensee.common.ServiceType (the SDK cannot be had).
package com.gensee.common;

public enum ServiceType {
    WEBCAST, TRAINING
}
