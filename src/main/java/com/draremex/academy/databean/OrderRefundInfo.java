package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Refund details of one goods item, handed to the refund path page.
 */
public class OrderRefundInfo implements Serializable {
}
