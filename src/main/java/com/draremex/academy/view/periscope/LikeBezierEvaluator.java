/*
 * Computes a point on a cubic Bézier curve from start to end, bent by two fixed control points,
 * for use as an animator's TypeEvaluator. evaluate returns one reused Point, so a caller must copy
 * a result it keeps.
 */
package com.draremex.academy.view.periscope;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class LikeBezierEvaluator implements TypeEvaluator<Point>{  
    private Point controlPoint1;  
    private Point controlPoint2;  
    		
    public LikeBezierEvaluator(Point controlPoint1, Point controlPoint2) {  
        this.controlPoint1 = controlPoint1;  
        this.controlPoint2 = controlPoint2;  
    }  
  
    private Point point = new Point();  
  
    @Override  
    public Point evaluate(float t, Point startValue, Point endValue) {  
        // Cubic Bernstein weights: t=0 gives start, t=1 gives end, and t=0.5 weights start,
        // control1, control2 and end by 1/8, 3/8, 3/8 and 1/8. The int cast truncates.
        point.x = (int) (startValue.x * (1 - t) * (1 - t) * (1 - t)  
                + 3 * controlPoint1.x * t * (1 - t) * (1 - t)  
                + 3 *controlPoint2.x* (1 - t) * t * t + endValue.x * t * t * t);  
  
        point.y = (int) (startValue.y * (1 - t) * (1 - t) * (1 - t)  
                + 3 *controlPoint1.y* t * (1 - t) * (1 - t)  
                + 3 *controlPoint2.y* (1 - t) * t * t + endValue.y * t * t * t);  
        return point;  
    }  
}
