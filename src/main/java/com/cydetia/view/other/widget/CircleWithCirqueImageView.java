/*
 * Draws a stroked circle over the image, after the image itself. The circle is sized to the view's
 * smaller side and coloured by setCircleColor, which redraws at once.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a ring of circleColor around it.
 */
public class CircleWithCirqueImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleWithCirqueImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The ring is always 4dp wide, whatever the screen density, and Paint draws it black until
        // a colour is set.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke straddles the path, so halving the side minus the stroke width keeps the ring
        // inside the view. For example, a 100x80 view at density 2 has an 8px stroke and a radius
        // of 36 about the centre (50, 40).
        float radius = (Math.min(getWidth(), getHeight()) - paint.getStrokeWidth()) / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
