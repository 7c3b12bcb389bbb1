package com.draremex.academy.event;

/**
 * Posted when an order push arrives; HomeActivity reloads the pending-order bar.
 */
public class OrderNotifyEvent {
}
