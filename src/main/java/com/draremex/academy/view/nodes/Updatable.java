/*
 * Single callback that rebinds a row view from its current data.
 */
package com.draremex.academy.view.nodes;

public interface Updatable {
    void update();
}
