package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Common base of the server beans (VideoVo, LiveVo) and the reply of requests whose data the
 * app does not read (saveUserInfo, NPS pop records). Serializable so that its subclasses can travel in
 * Intents.
 */
public class BaseInfo implements Serializable {
}
