/*
 * Finds faces in the crop screen's bitmap and places crop overlays on its crop view. run() shrinks
 * the bitmap to at most 256 pixels wide and, when activity.detectFaces is set, lets the platform
 * FaceDetector fill faces and faceCount. It then frees the shrunken copy and posts a
 * FaceDetectRunnable holding this task to activity.handler. The scale and imageMatrix values set
 * in run() are what cropAroundFace later uses to map detector coordinates onto the full-size
 * bitmap and the view.
 */
package dl.animal.frames.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import dl.animal.frames.crop.CropOverlay;

class CropFaceTask implements Runnable {

    final CropPhotoActivity activity;
    Matrix imageMatrix;
    /**
     * Holds at most three detections. faceCount says how many leading slots findFaces filled, and
     * it stays 0 when detection is skipped.
     */
    FaceDetector.Face[] faces;
    int faceCount;
    /**
     * Starts as the downscale factor and is inverted in run(). For a 1024-pixel-wide bitmap it
     * becomes 0.25, then 4.0.
     */
    float scale = 1.0F;

    CropFaceTask(CropPhotoActivity cropPhotoActivity) {
        activity = cropPhotoActivity;
        faces = new FaceDetector.Face[3];
    }

    /**
     * Builds a square crop four eye-distances wide, centred between the eyes, in full-size pixels.
     * With scale 4.0 and a detected eye distance of 20, eyeDistance is 80, length is 160 and the
     * box is 320 by 320. Overlays are added without clearing, so calls for several faces add one
     * overlay each.
     */
    final void cropAroundFace(FaceDetector.Face face) {
        PointF midpoint = new PointF();

        int eyeDistance = (int) (face.eyesDistance() * scale);
        int length = 2 * eyeDistance;
        face.getMidPoint(midpoint);
        midpoint.x *= scale;
        midpoint.y *= scale;
        int centerX = (int) midpoint.x;
        int centerY = (int) midpoint.y;
        CropOverlay cropOverlay = new CropOverlay(activity.cropView);
        int width = activity.bitmap.getWidth();
        int height = activity.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        RectF cropRect = new RectF(centerX, centerY, centerX, centerY);
        cropRect.inset(-length, -length);
        // Each overflow is removed by insetting all four sides by the same amount, which keeps the
        // box square and centred on the face. A left edge of -60 becomes 0, and the right edge
        // moves in by 60 too.
        if (cropRect.left < 0.0F) {
            cropRect.inset(-cropRect.left, -cropRect.left);
        }
        if (cropRect.top < 0.0F) {
            cropRect.inset(-cropRect.top, -cropRect.top);
        }
        if (cropRect.right > imageRect.right) {
            cropRect.inset(cropRect.right - imageRect.right, cropRect.right - imageRect.right);
        }
        if (cropRect.bottom > imageRect.bottom) {
            cropRect.inset(cropRect.bottom - imageRect.bottom, cropRect.bottom - imageRect.bottom);
        }
        cropOverlay.configure(imageMatrix, imageRect, cropRect, activity.lockAspect, (activity.aspectX != 0 && activity.aspectY != 0));
        activity.cropView.addCrop(cropOverlay);
    }

    /**
     * Fallback box, centred and four fifths of the shorter side, narrowed to the requested ratio
     * when both aspect values are non-zero. For a 1000 by 800 bitmap with aspect 4:3 it is 640 by
     * 480 at left 180, top 160.
     */
    final void cropCenterSquare() {
        CropOverlay cropOverlay = new CropOverlay(activity.cropView);
        int width = activity.bitmap.getWidth();
        int height = activity.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);

        int min = 4 * Math.min(width, height) / 5;
        int cropWidth, cropHeight;
        if (activity.aspectX != 0 && activity.aspectY != 0) {
            if (activity.aspectX > activity.aspectY) {
                cropWidth = min;
                cropHeight = min * activity.aspectY / activity.aspectX;
            } else {
                cropHeight = min;
                cropWidth = min * activity.aspectX / activity.aspectY;
            }
        } else {
            cropWidth = min;
            cropHeight = min;
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        RectF cropRect = new RectF(left, top, left + cropWidth, top + cropHeight);
        cropOverlay.configure(imageMatrix, imageRect, cropRect, activity.lockAspect, (activity.aspectX != 0 && activity.aspectY != 0));
        // Existing overlays are cleared so this box is the only one.
        activity.cropView.highlightViews.clear();
        activity.cropView.addCrop(cropOverlay);
    }

    private Bitmap scaleBitmapForDetection() {
        if (activity.bitmap == null)
            return null;
        // Bitmaps 256 pixels wide or narrower keep scale 1.0. createBitmap with an identity matrix
        // may then hand back the source bitmap itself.
        if (activity.bitmap.getWidth() > 256) {
            scale = 256F / activity.bitmap.getWidth();
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        return Bitmap.createBitmap(activity.bitmap, 0, 0,
                activity.bitmap.getWidth(), activity.bitmap.getHeight(), matrix, true);
    }

    @Override
    public void run() {
        imageMatrix = activity.cropView.getImageMatrix();
        Bitmap scaledBitmap = scaleBitmapForDetection();
        scale = 1.0F / scale;
        if (scaledBitmap != null && activity.detectFaces) {
            FaceDetector detector = new FaceDetector(
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    faces.length);
            faceCount = detector.findFaces(scaledBitmap, faces);
        }
        // Only a distinct copy is recycled, because recycling the source would destroy the
        // activity's own bitmap.
        if (scaledBitmap != null && scaledBitmap != activity.bitmap) {
            scaledBitmap.recycle();
        }
        activity.handler.post(new FaceDetectRunnable(this));
    }
}
