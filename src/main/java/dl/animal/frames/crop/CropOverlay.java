/*
 * CropImageView holds these, draws them and sends touches to getHit and handleMotion; configure
 * must run before any of them because it sets the box, the image bounds and the matrix. getHit
 * works in view pixels. handleMotion converts a drag into bitmap pixels by the ratio of the box's
 * two sizes, then either moves the box, clamped to the image, or passes the grabbed edges to
 * growBy. Per axis, growBy uses side, room and start to find the new size and its start, keeping
 * the fixed edge or the centre, MIN_SIZE, the image bounds and, when asked, the starting ratio.
 */
package dl.animal.frames.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One crop box over the crop view. The box is kept in bitmap pixels and drawn through the image
 * matrix; a touch moves it, or resizes it by the edges it grabs, always within the image.
 */
public class CropOverlay {

    /**
     * Bit flags, so a corner hit holds two edges, for example LEFT | TOP = 5; MOVE only ever
     * appears alone.
     */
    static final int NONE = 0;
    static final int LEFT = 1;
    static final int RIGHT = 2;
    static final int TOP = 4;
    static final int BOTTOM = 8;
    static final int MOVE = 16;
    // View pixels on either side of an edge that still grab it.
    private static final float HYSTERESIS = 20F;
    // The smallest side a resize leaves, in bitmap pixels.
    private static final float MIN_SIZE = 16F;

    private final View view;
    private final Paint outlinePaint = new Paint();
    private final Paint dimPaint = new Paint();
    /**
     * Maps bitmap pixels to view pixels; CropImageView copies the image matrix into it on layout.
     */
    final Matrix matrix = new Matrix();
    private Rect imageRect;
    /**
     * The RectF passed to configure is kept and changed in place, not copied, so the caller sees
     * every move and resize.
     */
    private RectF cropRect;
    private boolean keepRatio;
    /**
     * Width over height, fixed when configure runs.
     */
    private float ratio;
    private boolean focused;

    public CropOverlay(View view) {
        this.view = view;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3F);
        // Translucent black for the area outside the focused box.
        dimPaint.setColor(0x99000000);
    }

    /**
     * Sets the image matrix, the image bounds and the box (both in bitmap pixels). With lockAspect
     * or keepRatio, resizing keeps the box's starting ratio.
     */
    public void configure(Matrix imageMatrix, Rect imageRect, RectF cropRect, boolean lockAspect, boolean keepRatio) {
        matrix.set(imageMatrix);
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        // Either flag is enough to keep the ratio.
        this.keepRatio = lockAspect || keepRatio;
        // The box needs a non-zero height, or the ratio becomes infinite or NaN.
        ratio = cropRect.width() / cropRect.height();
    }

    public void setFocus(boolean focus) {
        focused = focus;
    }

    /** The box in bitmap pixels. */
    public Rect getCropRect() {
        // Each edge is rounded separately; for example, left 10.5 and right 20.4 give 11 and 20, a
        // width of 9.
        return new Rect(Math.round(cropRect.left), Math.round(cropRect.top),
                Math.round(cropRect.right), Math.round(cropRect.bottom));
    }

    // The box in view pixels.
    private RectF shownRect() {
        RectF rect = new RectF(cropRect);
        // Maps through the whole matrix, so both the fit and any move apply.
        matrix.mapRect(rect);
        return rect;
    }

    /** The focused box dims the view around it; each box has an outline, orange when focused. */
    void draw(Canvas canvas) {
        RectF r = shownRect();
        if (focused) {
            float width = view.getWidth();
            float height = view.getHeight();
            // Four strips: full width above and below, and side strips only between r.top and
            // r.bottom, so no area is darkened twice.
            canvas.drawRect(0, 0, width, r.top, dimPaint);
            canvas.drawRect(0, r.bottom, width, height, dimPaint);
            canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
            canvas.drawRect(r.right, r.top, width, r.bottom, dimPaint);
        }
        outlinePaint.setColor(focused ? 0xFFFF8800 : Color.WHITE);
        canvas.drawRect(r, outlinePaint);
    }

    /** The edges (LEFT, RIGHT, TOP, BOTTOM flags) near view point x, y; else MOVE inside, NONE outside. */
    int getHit(float x, float y) {
        RectF r = shownRect();
        // The bands reach HYSTERESIS past the box's ends, so a point just outside a corner still
        // grabs both edges.
        boolean alongY = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
        boolean alongX = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
        int edge = NONE;
        // On a box under 40 view pixels wide, LEFT and RIGHT can both be set; side() then takes
        // LEFT, the low edge, and TOP likewise wins over BOTTOM.
        if (alongY && Math.abs(r.left - x) < HYSTERESIS) {
            edge |= LEFT;
        }
        if (alongY && Math.abs(r.right - x) < HYSTERESIS) {
            edge |= RIGHT;
        }
        if (alongX && Math.abs(r.top - y) < HYSTERESIS) {
            edge |= TOP;
        }
        if (alongX && Math.abs(r.bottom - y) < HYSTERESIS) {
            edge |= BOTTOM;
        }
        // Example for a box from x 100 to 300 with y inside it: x 110 gives LEFT, x 200 gives
        // MOVE, and x 330 gives NONE.
        if (edge == NONE && r.contains(x, y)) {
            edge = MOVE;
        }
        return edge;
    }

    /** Moves the box, or the edges in edge, by a motion of dx, dy view pixels. */
    void handleMotion(int edge, float dx, float dy) {
        RectF shown = shownRect();
        // For example, a 500-pixel-wide box shown 250 pixels wide turns a 10-pixel drag into 20
        // bitmap pixels.
        dx *= cropRect.width() / shown.width();
        dy *= cropRect.height() / shown.height();
        if (edge == MOVE) {
            // The move stops at the image's edges.
            dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
        } else {
            growBy(edge, dx, dy);
        }
        view.invalidate();
    }

    // The edges not grabbed stay; on an axis with no edge grabbed, the centre stays.
    private void growBy(int edge, float dx, float dy) {
        int sideX = side(edge, LEFT, RIGHT);
        int sideY = side(edge, TOP, BOTTOM);
        // sideX is -1 for LEFT, so a drag to the left grows the box: width 200, LEFT, dx -20 gives
        // 220. With no side grabbed, the delta is multiplied by 0.
        float width = cropRect.width() + sideX * dx;
        float height = cropRect.height() + sideY * dy;
        float maxWidth = room(sideX, cropRect.left, cropRect.right, imageRect.left, imageRect.right);
        float maxHeight = room(sideY, cropRect.top, cropRect.bottom, imageRect.top, imageRect.bottom);
        if (keepRatio) {
            // A side edge sets the width; a top or bottom edge alone sets the height.
            if (sideX == 0) {
                // Only when no side edge is grabbed does the width follow the height.
                width = height * ratio;
            }
            // Width is held at no less than MIN_SIZE and no more than the room across or the
            // height room times the ratio; height then follows the width, so the ratio holds
            // exactly.
            width = Math.min(Math.min(maxWidth, maxHeight * ratio), Math.max(MIN_SIZE, width));
            height = width / ratio;
        } else {
            // Each axis is clamped on its own; an axis with nothing grabbed keeps its size,
            // centred.
            width = Math.min(maxWidth, Math.max(MIN_SIZE, width));
            height = Math.min(maxHeight, Math.max(MIN_SIZE, height));
        }
        float left = start(sideX, cropRect.left, cropRect.right, width);
        float top = start(sideY, cropRect.top, cropRect.bottom, height);
        cropRect.set(left, top, left + width, top + height);
    }

    // -1 when the low edge is grabbed, 1 for the high edge, 0 for neither.
    private static int side(int edge, int low, int high) {
        return (edge & low) != 0 ? -1 : (edge & high) != 0 ? 1 : 0;
    }

    // The longest side within min..max that keeps the fixed edge, or the centre, in place.
    private static float room(int side, float low, float high, float min, float max) {
        // The low edge moves, so the room reaches from the fixed high edge down to min; for
        // example, right 300 in an image from 0 gives 300.
        if (side < 0) {
            return high - min;
        }
        if (side > 0) {
            return max - low;
        }
        // No edge grabbed keeps the centre: for a box from 100 to 300 in 0 to 350, the centre is
        // 200 and the room is 2 × min(200, 150) = 300.
        float centre = (low + high) / 2;
        return 2 * Math.min(centre - min, max - centre);
    }

    private static float start(int side, float low, float high, float size) {
        // -1 keeps the high edge, 1 keeps the low edge, and 0 keeps the centre; for example, 100
        // to 300 resized to 240 starts at (400 - 240) / 2 = 80.
        return side < 0 ? high - size : side > 0 ? low : (low + high - size) / 2;
    }
}
