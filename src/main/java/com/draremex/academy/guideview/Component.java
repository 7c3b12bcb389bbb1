package com.draremex.academy.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

	/**
	 * Graph styles for the highlighted target, passed through setHighTargetGraphStyle.
	 */
	int CIRCLE = 1;
	int ROUNDRECT = 0;

	/**
	 * if there are multiple component want to fit together, you can set which
	 * side you want to draw the layout, and change the offset to fit together.
	 *
	 * the side is the guide component area's side, it will like the score : ---
	 * ---------------------------- | | <- top ---------------------- | --> |
	 * right | | <- bottom ---------------------- | <- left |
	 * ---------------------------- which side the guide component located.
	 */
	int ANCHOR_LEFT = 1;
	int ANCHOR_TOP = 2;
	int ANCHOR_RIGHT = 3;
	int ANCHOR_BOTTOM = 4;
	int ANCHOR_OVER = 5;

	//component position = targertView position + anchor
	int getAnchor();

	//if ANCHOR is Right, It is the out boundary. Left is the inner boundary
	int FIT_START = 0x10;
	int FIT_CENTER = 0x20;
	int FIT_END = 0x30;

	//top left right: Parallel; 
	//inner boundary and out boundary: vertical
	int getFitPosition();

	//use for component position = component position + offset
	int getXOffset();
	
	/**
	 * Added to the computed component position, in the same way as getXOffset.
	 */
	int getYOffset();
	
	View getView(LayoutInflater inflater);

}
