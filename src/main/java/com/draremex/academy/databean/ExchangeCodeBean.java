package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Reply of activating a study card (CheckExchangeCodeRequest); only success or failure is read.
 */
public class ExchangeCodeBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
