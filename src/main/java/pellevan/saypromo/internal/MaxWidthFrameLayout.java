/*
 * Caps a FrameLayout's measured width at the android:maxWidth attribute, read once in the XML
 * constructor; the code-only constructor sets 0, which disables the cap.
 */
package pellevan.saypromo.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import pellevan.saypromo.R;

/**
 * You can add limitation to the dynamic width of the view through {@code android:maxWidth} attribute.
 */
public abstract class MaxWidthFrameLayout extends FrameLayout {

    public final int maxWidth;

    public MaxWidthFrameLayout(Context context) {
        super(context);
        this.maxWidth = 0;
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.sp_max_width_frame_layout, 0, 0);
        // A missing attribute gives 0, which means no limit.
        this.maxWidth = attributes.getDimensionPixelSize(R.styleable.sp_max_width_frame_layout_android_maxWidth, 0);
        // The TypedArray must be recycled once read, since the system reuses these arrays.
        attributes.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = widthMeasureSpec;
        if (maxWidth > 0) {
            int width = View.MeasureSpec.getSize(widthSpec);
            // A width size of 0, as often sent with UNSPECIFIED, is left alone so the cap never
            // turns an open width into a fixed one.
            if (width > 0) {
                // Keeps the parent's mode: AT_MOST 1200 with maxWidth 600 becomes AT_MOST 600, and
                // EXACTLY stays exact at the smaller size.
                widthSpec = View.MeasureSpec.makeMeasureSpec(Math.min(width, maxWidth), View.MeasureSpec.getMode(widthSpec));
            }
        }
        super.onMeasure(widthSpec, heightMeasureSpec);
    }
}
