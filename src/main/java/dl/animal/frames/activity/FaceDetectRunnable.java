/*
 * Turns a CropFaceTask's detection result into highlight boxes, one per detected face or a single
 * centered square when none were found, and then redraws the crop view.
 */
package dl.animal.frames.activity;

import android.widget.Toast;

/** Finishes face detection on the UI thread by rendering crop boxes. */
class FaceDetectRunnable implements Runnable {
    final CropFaceTask detector;

    FaceDetectRunnable(CropFaceTask detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        // Set first so it reflects the face count: true only for two or more faces.
        detector.activity.multiFaceMode = detector.faceCount > 1;
        if (detector.faceCount > 0) {
            for (int i = 0; i < detector.faceCount; i++) {
                detector.cropAroundFace(detector.faces[i]);
            }
        } else {
            detector.cropCenterSquare();
        }

        detector.activity.cropView.invalidate();

        // Focus is given automatically only when the view holds exactly one highlight; with
        // several, none is focused here, and more than one face also shows a help toast.
        if (detector.activity.cropView.highlightViews.size() == 1) {
            detector.activity.activeHighlight = detector.activity.cropView.highlightViews.get(0);
            detector.activity.activeHighlight.setFocus(true);
        }

        if (detector.faceCount > 1) {
            Toast.makeText(detector.activity, "Multi face crop help", Toast.LENGTH_SHORT).show();
        }
    }
}
