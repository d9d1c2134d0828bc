/*
 * Draws an ImageView with rounded corners by erasing pixels after the image renders: each frame
 * builds the region between the view rectangle and a rounded rectangle and clears it with a
 * DST_OUT paint. The hardware layer set in each constructor gives the erase its own offscreen
 * buffer, so only this view's pixels are cleared. The radius comes from android:radius, or 0 from
 * the code-only constructor, which leaves square corners.
 */
package pellevan.saypromo.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import pellevan.saypromo.R;

/**
 * You can add corner radius through {@code android:radius} attribute.
 */
public abstract class RoundedImageView extends ImageView {

    public final Paint cutoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path outerPath = new Path();
    public final Path innerPath = new Path();
    public final float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
        this.cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Without an offscreen layer the DST_OUT erase would act on whatever is already drawn
        // beneath, not just this image.
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.cornerRadius = 0.f;
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.sp_rounded_image_view, 0, 0);
        this.cornerRadius = attributes.getDimension(R.styleable.sp_rounded_image_view_android_radius, 0.f);
        attributes.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paths are reused fields, reset on each draw to avoid allocating inside onDraw.
        outerPath.reset();
        innerPath.reset();

        float left = 0;
        float top = 0;
        float right = getWidth();
        float bottom = getHeight();

        outerPath.addRect(left, top, right, bottom, Path.Direction.CW);
        innerPath.addRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, Path.Direction.CW);
        // DIFFERENCE leaves only the four corner wedges outside the rounded rectangle; with radius
        // 0 the result is empty and nothing is erased.
        outerPath.op(innerPath, Path.Op.DIFFERENCE);

        // DST_OUT clears the destination where the path is drawn, making the corners transparent
        // rather than painting a color over them.
        canvas.drawPath(outerPath, cutoutPaint);
    }
}
