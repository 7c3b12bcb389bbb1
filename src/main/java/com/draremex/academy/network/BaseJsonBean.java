package com.draremex.academy.network;

import java.io.Serializable;

/**
 * A request field of this type is sent as one JSON parameter (see NetUtils.buildPrimaryMap).
 * Serializable so requests holding one can be stored as FailRequestWrapper.
 */
public class BaseJsonBean implements Serializable {
}
