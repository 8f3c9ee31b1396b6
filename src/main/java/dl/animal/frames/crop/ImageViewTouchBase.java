/*
 * The image matrix is the base followed by the supplementary matrix. fitBase recomputes the base
 * from the current view and bitmap sizes, and center adds a translation to the supplementary; both
 * then set the combined matrix. A bitmap arrives through setImageRotateBitmapResetBase and is
 * fitted again on every layout, so the fit follows size changes. center needs a bitmap shown
 * first, since it reads displayed.
 */
package dl.animal.frames.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fits its bitmap into the view, centred, by its image matrix: the base matrix
 * fits, the supplementary matrix holds what center() moves on top of that.
 */
public class ImageViewTouchBase extends ImageView {

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused by every getImageViewMatrix call instead of being allocated each time.
     */
    private final Matrix displayMatrix = new Matrix();
    private RotateBitmap displayed;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes ImageView draw through the image matrix alone, with no fitting of its own.
        setScaleType(ScaleType.MATRIX);
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
    }

    /** Shows the bitmap fitted to the view; resetSupp drops any move or zoom on top. */
    public void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean resetSupp) {
        displayed = bitmap;
        setImageBitmap(bitmap.getBitmap());
        if (resetSupp) {
            // Without resetSupp, earlier moves stay applied to the new bitmap.
            suppMatrix.reset();
        }
        fitBase();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A bitmap set before the view had its size is fitted again now.
        if (displayed != null) {
            fitBase();
        }
    }

    /** The zoom on top of the fit: 1 while the bitmap just fits. */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Only the x scale is read. The supplementary matrix here is only reset or translated, so
        // this returns 1.
        return values[Matrix.MSCALE_X];
    }

    /** Centres a side of the bitmap that is shorter than the view, or closes a gap at one end. */
    public void center(boolean horizontal, boolean vertical) {
        // displayed is null until a bitmap has been shown, so this must not run before that.
        Bitmap bitmap = displayed.getBitmap();
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float dx = horizontal ? shift(rect.left, rect.right, getWidth()) : 0;
        float dy = vertical ? shift(rect.top, rect.bottom, getHeight()) : 0;
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    private static float shift(float start, float end, float size) {
        // A side shorter than the view is centred: start 10 and end 310 in 400 gives (400 - 300) /
        // 2 - 10 = 40. A longer side with a gap at the start moves by -start, with a gap at the
        // end by size - end, and otherwise stays.
        if (end - start < size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    // The largest scale at which the whole bitmap fits, centred.
    private void fitBase() {
        Bitmap bitmap = displayed.getBitmap();
        // For example, a 2000x1000 bitmap in a 400x600 view: min(0.2, 0.6) = 0.2 shows it at
        // 400x200, with a top offset of (600 - 200) / 2 = 200. Before layout the view is 0x0, so
        // the scale is 0 until onLayout fits it again.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight());
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        setImageMatrix(getImageViewMatrix());
    }

    private Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies the supplementary matrix after the base, so its translations are in
        // view pixels.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }
}
