package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * NPS survey state of the user (getNpsInfo).
 */
public class NpsInfoBean implements Serializable {
}
