package com.draremex.academy.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a first-use guide: the view to highlight, how the highlight and the
 * dimmed overlay look, and the components (hint images) placed around it. createGuide builds the
 * Guide; the builder can be used once.
 */
public class GuideBuilder {

    /**
     * Told when the guide appears and when it is closed.
     */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    int alpha = 255;
    int highTargetCorner;
    int highTargetPadding;
    int highTargetGraphStyle = Component.ROUNDRECT;
    boolean overlayTarget;
    boolean outsideTouchable;
    int exitAnimationId = -1;
    View targetView;
    View overTargetView;
    OnVisibilityChangedListener onVisibilityChangedListener;
    final List<Component> components = new ArrayList<>();
    private boolean built;

    /**
     * Overlay opacity, 0-255.
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.highTargetPadding = padding;
        return this;
    }

    /**
     * Component.CIRCLE or Component.ROUNDRECT.
     */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.highTargetGraphStyle = style;
        return this;
    }

    /**
     * True dims the target too instead of cutting it out of the overlay.
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * True lets a tap outside the components close the guide.
     */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * A view drawn over the highlighted area (in place of the cut-out).
     */
    public GuideBuilder setOverTargetView(View overTargetView) {
        this.overTargetView = overTargetView;
        return this;
    }

    public GuideBuilder setExitAnimationId(int exitAnimationId) {
        this.exitAnimationId = exitAnimationId;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        if (component != null) {
            components.add(component);
        }
        return this;
    }

    public Guide createGuide() {
        if (built) {
            throw new IllegalStateException("Already created, rebuild a new one.");
        }
        built = true;
        return new Guide(this);
    }
}
