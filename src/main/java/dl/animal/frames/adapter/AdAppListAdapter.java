/*
 * Fills a list view with one row per element of the JSON array and recycles rows through
 * AdViewHolder tags. getView sets the title and package text, loads the icon from its URL with
 * Universal Image Loader, and picks the button icon. getItem returns null and getItemId returns 0
 * for every position, so rows can't be looked up through them.
 */
package dl.animal.frames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dl.animal.frames.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists apps from a JSON array. Each element is read for "app_name", "p_name" and "icon_url"; a
 * missing key is logged and that field is left empty.
 */
public class AdAppListAdapter extends BaseAdapter {
	/**
	 * Read on every getView call. Its length is the row count.
	 */
	JSONArray apps;
	private LayoutInflater inflater;
	/**
	 * Shared across getView calls and overwritten with the current row's object each time.
	 */
	JSONObject currentItem = null;
	Context context;
	/**
	 * The app-wide Universal Image Loader instance, which must be configured before displayImage
	 * is called.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * constructor
	 * 
	 * @param context
	 * @param apps
	 */
	public AdAppListAdapter(Context context, JSONArray apps) {

		this.apps = apps;
		this.inflater = LayoutInflater.from(context);
		this.context = context;

	}

	public int getCount() {
		return apps.length();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final AdViewHolder holder;
		// Only a fresh row is inflated and its views looked up. A recycled row brings its holder
		// back through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_ad_list_item, null);
			holder = new AdViewHolder(this);
			holder.titleView = convertView.findViewById(R.id.txtAdAppTitle);
			holder.packageView = convertView.findViewById(R.id.txtAdAppPackage);
			holder.iconView = convertView.findViewById(R.id.imgAdAppLogo);
			holder.installButton = convertView.findViewById(R.id.btnAdAppInstall);

			convertView.setTag(holder);
		} else {
			holder = (AdViewHolder) convertView.getTag();
		}

		try {
			currentItem = apps.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			holder.titleView.setText(currentItem.getString("app_name"));
		} catch (JSONException e) {
			e.printStackTrace();
			holder.titleView.setText("");
		}
		try {
			holder.packageView.setText(currentItem.getString("p_name"));
		} catch (JSONException e) {
			e.printStackTrace();
			holder.packageView.setText("");
		}

		String iconUrl = null;
		try {
			iconUrl = currentItem.getString("icon_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Compares against the text just set, so a missing "p_name" gives "" and the download
		// icon. Only this app's own entry gets the star icon.
		if (holder.packageView.getText().toString().equals(context.getPackageName())) {
			holder.installButton.setImageResource(R.drawable.ic_star_rate);
		} else {
			holder.installButton.setImageResource(R.drawable.ic_download);
		}

		imageLoader.displayImage(iconUrl, holder.iconView);

		return convertView;
	}

}
