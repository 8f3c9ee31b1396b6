/*
 * Supplies a Gallery with square thumbnails of drawable resources, one per entry of imageIds, each
 * imageSize pixels on a side and center-cropped to fill it.
 */
package dl.animal.frames.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class FrameGalleryAdapter extends BaseAdapter {

	private Context context;
	private int[] imageIds = null;
	private int imageSize = 0;

	public FrameGalleryAdapter(Context context, int[] imageIds, int imageSize) {
		this.imageIds = imageIds;
		this.context = context;
		this.imageSize = imageSize;
	}

	public int getCount() {
		return imageIds.length;
	}

	/**
	 * Both item and id are the position itself, so a selection listener receives the index into
	 * imageIds.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new ImageView is built on every call and convertView is never reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView face = new ImageView(context);
		face.setImageResource(imageIds[position]);
		face.setLayoutParams(new Gallery.LayoutParams(imageSize, imageSize));
		face.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return face;
	}
}
