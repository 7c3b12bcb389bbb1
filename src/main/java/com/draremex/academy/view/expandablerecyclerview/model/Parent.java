/*
 * Contract for a tree item: its children and initial expanded flag.
 */
package com.draremex.academy.view.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {

  List<C> getChildList();

  boolean isInitiallyExpanded();
}
