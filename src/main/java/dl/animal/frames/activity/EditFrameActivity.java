/*
 * Lets the user place a photo inside a frame and save the combined picture. setCmd dispatches the
 * three buttons. A photo comes from the gallery (request 0, copied into tempPhotoFile) or the
 * camera (request 1, written there), goes through the cropper (3), is decoded into
 * SharedState.currentBitmap and sent to the photo editor (11), and is then shown as a SandboxView
 * in photoContainer. Frame selection (12) sets frameImage and resizes saveLayout. Saving renders
 * saveLayout to a bitmap, writes it as a JPEG and opens ShareActivity with the path in
 * SharedState.sharePath.
 */
package dl.animal.frames.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;

import dl.animal.frames.R;
import dl.animal.frames.math.SandboxView;
import dl.animal.frames.utils.AppListLoader;
import dl.animal.frames.utils.InternalStorageContentProvider;
import dl.animal.frames.utils.SharedState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.json.JSONArray;

public class EditFrameActivity extends Activity {

	/**
	 * Log tag for the camera and gallery failures logged below.
	 */
	static public final String TAG = "Tag";
	/**
	 * Width factor for saveLayout heights in request 12: height = frameHeight * scale /
	 * frameWidth, with integer division. It starts at 0, and with 0 those computed heights are 0.
	 */
	int scale = 0;
	/**
	 * Static, so a loaded frame list is kept for later instances while the process lives. setCmd
	 * opens the frame screen whenever this is non-null.
	 */
	public static JSONArray frameList = null;
	ImageView frameImage;
	/**
	 * Working file for every photo step: the gallery copy, the camera output, and the cropper's
	 * input and result. It stays null when its folder can't be made.
	 */
	private File tempPhotoFile;
	RelativeLayout photoContainer;
	RelativeLayout saveLayout;
	SharedPreferences prefs;
	int screenWidth, screenHeight;

	/**
	 * A view with no measured height is measured, laid out at the origin and drawn at that size. A
	 * measured view is drawn at its current size. ARGB_8888 takes 4 bytes per pixel, so a
	 * 1080x1440 view needs about 6.2 MB.
	 */
	public static Bitmap captureView(View v) {
		Bitmap bitmap;
		if (v.getMeasuredHeight() <= 0) {
			v.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			v.draw(c);
		} else {

			bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			v.draw(c);
		}
		return bitmap;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here.
	 */
	public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
		int length = 0;
		byte[] buffer = new byte[1024];

		while ((length = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, length);
		}
	}

	/**
	 * Built with this activity as context. The resume and pause callbacks below are forwarded to
	 * it.
	 */
	private StartAppAd adHelper = new StartAppAd(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_frame);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		photoContainer = findViewById(R.id.relSetPhoto);
		frameImage = findViewById(R.id.imgSetFrameImage);
		saveLayout = findViewById(R.id.relForSaveLast);

		saveLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));
		File folder;
		// The temp folder's name starts with a dot. It sits on external storage when that is
		// mounted, and in app-private storage otherwise.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			folder = new File(Environment.getExternalStorageDirectory() + "/." + getString(R.string.app_name));
		} else {
			folder = new File(getFilesDir() + "/." + getString(R.string.app_name));
		}
		boolean success = true;
		if (!folder.exists()) {
			success = folder.mkdirs();
		}
		// If mkdirs fails, tempPhotoFile stays null, which showImageSourceDialog checks. A
		// createNewFile failure is only logged and leaves the reference set.
		if (success) {
			tempPhotoFile = new File(folder.getAbsolutePath() + File.separator + "temp_photo.jpg");
			try {
				tempPhotoFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public void showImageSourceDialog() {
		// Without the temp file there is nowhere to put the photo, so nothing is picked.
		if (tempPhotoFile == null) {
			Toast.makeText(this, getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
			return;
		}
		final CharSequence[] items = { getString(R.string.gallery), getString(R.string.camera) };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.makeYourSelection));
		builder.setItems(items, new FrameChoiceDialogListener(this));

		builder.create().show();
	}

	/**
	 * Click handler shared by the three buttons and dispatched on view id. Any other id does
	 * nothing.
	 */
	public void setCmd(View v) {
		switch (v.getId()) {
		case R.id.imgBackgound:
			// A stored "Q_ARRAY_SET" string replaces frameList. If it fails to parse, the
			// exception is logged and the earlier frameList, possibly null, is kept.
			if (prefs.getString("Q_ARRAY_SET", null) != null) {
				try {
					frameList = new JSONArray(prefs.getString("Q_ARRAY_SET", "[]"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// With a list available, the frame screen opens under request 12. Otherwise
			// AppListLoader is started only when the network is up.
			if (frameList != null) {
				startActivityForResult(new Intent(this, FrameActivity.class), 12);
			} else {
				if (SharedState.isNetworkAvailable(this)) {
					new AppListLoader(this, 1).execute();
				} else {
					Toast.makeText(this, getString(R.string.msg_noInternet), Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.imgPhotoStick:
			showImageSourceDialog();
			break;
		case R.id.imgSave:
			if (SharedState.currentBitmap != null) {
				// The white background is painted into the capture, so transparent parts of the
				// frame come out white in the JPEG. onResume puts the transparent background back.
				saveLayout.setBackgroundColor(Color.WHITE);
				if (saveBitmap(captureView(saveLayout))) {
					Toast.makeText(this, getString(R.string.msg_saveToSD), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, getString(R.string.msg_setPhotoBeforeSave), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Returns whether the image was written; a failed write says so in a toast.
	 */
	private boolean saveBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		try {
			// If starting ShareActivity fails, the failure is only logged. The method still
			// returns true, because the file was written.
			File outputFile = writeImage(this, bitmap);
			if (outputFile != null) {
				try {
					SharedState.sharePath = outputFile.getAbsolutePath();
					startActivity(new Intent(this, ShareActivity.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Writes bitmap as <storage>/<app_name>/Image_<ms>.jpg and registers it with the media store.
	 * Returns the file, or null when the folder can't be made.
	 */
	static File writeImage(Context context, Bitmap bitmap) throws IOException {
		File folder;
		// Unlike the temp folder in onCreate, this folder's name has no leading dot, so it is the
		// visible output location.
		if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED)) {
			folder = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name));
		} else {
			folder = new File(context.getFilesDir() + "/" + context.getString(R.string.app_name));
		}

		boolean success = true;
		if (!folder.exists()) {
			success = folder.mkdirs();
		}
		if (!success) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		File outputFile = new File(folder.getAbsolutePath() + File.separator + "Image_" + c.getTimeInMillis() + ".jpg");
		outputFile.createNewFile();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The whole JPEG is built in memory before writing. This is why callers catch
		// OutOfMemoryError.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		FileOutputStream f = new FileOutputStream(outputFile);
		f.write(bytes.toByteArray());
		f.close();
		// Registers the file with the media store so gallery apps list it. The scanner makes
		// the entry, since the media store refuses a file path set by the app.
		MediaScannerConnection.scanFile(context, new String[]{outputFile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
		return outputFile;
	}

	/**
	 * Uses request 1. If no camera app is found, this is only logged, so the user sees no message.
	 */
	final void openCamera() {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			// The camera writes to tempPhotoFile when external storage is mounted, otherwise to
			// InternalStorageContentProvider.CONTENT_URI. Result code 1 then crops that output.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Uri
					.fromFile(tempPhotoFile) : InternalStorageContentProvider.CONTENT_URI);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			Log.d(TAG, "cannot take picture", e);
		}
	}

	/**
	 * Uses request 0. The picked Uri is copied into tempPhotoFile when the result arrives.
	 */
	final void openGallery() {
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 0);
	}

	/**
	 * Uses request 3. The cropper gets tempPhotoFile's path, and case 3 decodes its result from
	 * that same file.
	 */
	private void openCropper() {
		final Intent intent = new Intent(this, CropPhotoActivity.class);
		intent.putExtra("image-path", tempPhotoFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);
		startActivityForResult(intent, 3);
	}

	/**
	 * Results other than RESULT_OK are ignored completely, and super is not called for them
	 * either.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case 0: // Gallery
				// A gallery pick is copied into tempPhotoFile so the cropper works on a local
				// file. Both streams are closed on the error path too.
				try (final InputStream in = getContentResolver().openInputStream(data.getData());
						final OutputStream out = new FileOutputStream(tempPhotoFile)) {
					copyStream(in, out);

					// Closed explicitly so the bytes are on disk before the cropper opens the
					// file. The later try-with-resources close has no further effect.
					out.close();
					in.close();
					openCropper();
				} catch (final Exception e) {
					Log.e(TAG, "Error while creating temp file", e);
				}
				break;
			case 1: // Camera
				openCropper();
				break;
			case 3: // Cropper
				// Without an "image-path" extra the method returns here and skips
				// super.onActivityResult.
				if (data.getStringExtra("image-path") != null) {
					try {
						photoContainer.removeAllViews();
						// decodeFile returns null when the file can't be decoded, which leaves
						// currentBitmap null. An OutOfMemoryError is caught and logged like other
						// failures.
						SharedState.currentBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
						startActivityForResult(new Intent(this, EditPhotoActivity.class), 11);
					} catch (final Exception e) {
						e.printStackTrace();
					} catch (final OutOfMemoryError e) {
						e.printStackTrace();
					}
					break;
				}
				return;
			case 11: // Photo editor
				// The container was emptied in case 3, so the edited photo becomes its only child.
				photoContainer.addView(new SandboxView(this, SharedState.currentBitmap));
				break;
			case 12: // Frame Selection Screen

				// With no frame chosen, the bundled m1 drawable is shown. It is decoded here only
				// to read its size.
				if (SharedState.frameBitmap == null) {
					Bitmap defaultFrame = BitmapFactory.decodeResource(getResources(), R.drawable.m1);
					frameImage.setImageResource(R.drawable.m1);
					// For a 600x800 frame and a scale of 720, the height is 800 * 720 / 600 = 960
					// px.
					saveLayout.getLayoutParams().height = (defaultFrame.getHeight() * scale) / defaultFrame.getWidth();
				} else {
					// Square frames get zero margins and a width equal to the screen height. Other
					// frames get 14 px side margins and a height taken from their aspect ratio.
					if (SharedState.frameBitmap.getWidth() == SharedState.frameBitmap.getHeight()) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT);
						params.setMargins(0, 0, 0, 0);
						saveLayout.setLayoutParams(params);
						saveLayout.getLayoutParams().width = screenHeight;
					} else {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT);
						params.setMargins(14, 0, 14, 0);
						saveLayout.setLayoutParams(params);
						saveLayout.getLayoutParams().height = (SharedState.frameBitmap.getHeight() * scale) / SharedState.frameBitmap.getWidth();
					}
					// The photo view is added only once a photo has been chosen, in place of the
					// one shown before.
					if (SharedState.currentBitmap != null) {
						photoContainer.removeAllViews();
						photoContainer.addView(new SandboxView(this, SharedState.currentBitmap));
					}
					frameImage.setImageBitmap(SharedState.frameBitmap);
				}
				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);

		}

	}

	@Override
	public void onBackPressed() {

		// Passes the back press to StartAppAd before the default handling.
		StartAppAd.onBackPressed(this);
		super.onBackPressed();

	}

	@Override
	public void onResume() {
		// Undoes the white background set before a save, for example when returning from
		// ShareActivity.
		saveLayout.setBackgroundResource(R.drawable.trans);
		super.onResume();
		adHelper.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		adHelper.onPause();
	}
}
