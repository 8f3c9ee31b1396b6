/*
 * Boxes arrive through addCrop. On layout each box gets a copy of the image matrix so it stays
 * aligned with the photo, and the boxes are drawn after the photo. onTouchEvent reads
 * multiFaceMode and activeHighlight from the CropPhotoActivity that must be its context. On a down
 * it either picks a box or records which part of the focused box was hit; moves drag that part by
 * the change since the last event, and any other action ends the drag.
 */
package dl.animal.frames.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import dl.animal.frames.activity.CropPhotoActivity;

import java.util.ArrayList;

/**
 * The crop screen's image view: draws its crop boxes over the photo and passes touches to them.
 * While several boxes wait to be picked, a tap on one focuses it; after that, touches move or
 * resize the focused box.
 */
public class CropImageView extends ImageViewTouchBase {

    public ArrayList<CropOverlay> highlightViews = new ArrayList<>();
    /**
     * What the current drag grabbed, as CropOverlay flags; while it is NONE, moves are ignored.
     */
    private int motionEdge = CropOverlay.NONE;
    /**
     * The previous event's point, so each move applies only the change since then.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCrop(CropOverlay overlay) {
        highlightViews.add(overlay);
        // Redraws so the new box appears at once.
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The boxes follow the image when its fit changes.
        for (CropOverlay overlay : highlightViews) {
            overlay.matrix.set(getImageMatrix());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropOverlay overlay : highlightViews) {
            overlay.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast requires the view to live in a CropPhotoActivity; any other context throws
        // ClassCastException.
        CropPhotoActivity activity = (CropPhotoActivity) getContext();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                motionEdge = CropOverlay.NONE;
                if (activity.multiFaceMode) {
                    // A tap outside every box changes nothing: the pick stays pending and
                    // motionEdge stays NONE, so no drag starts.
                    pick(activity, x, y);
                } else if (activity.activeHighlight != null) {
                    motionEdge = activity.activeHighlight.getHit(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionEdge != CropOverlay.NONE) {
                    activity.activeHighlight.handleMotion(motionEdge, x - lastX, y - lastY);
                }
                break;
            default:
                // Up, cancel and extra pointers all end the drag.
                motionEdge = CropOverlay.NONE;
        }
        // Stored on every event, down included, so the first move is measured from the touch
        // point.
        lastX = x;
        lastY = y;
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    // Focuses the box under x, y, if any, and ends the wait for a pick.
    private void pick(CropPhotoActivity activity, float x, float y) {
        for (CropOverlay overlay : highlightViews) {
            if (overlay.getHit(x, y) != CropOverlay.NONE) {
                for (CropOverlay other : highlightViews) {
                    // Exactly one box ends up focused; the rest lose the dimming and the orange
                    // outline.
                    other.setFocus(other == overlay);
                }
                activity.activeHighlight = overlay;
                activity.multiFaceMode = false;
                invalidate();
                return;
            }
        }
    }
}
