/*
 * Holds one library grid cell and its thumbnail ImageView, which LibraryAdapter.bindItem uses as
 * the Glide target.
 */
package dl.animal.frames.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import dl.animal.frames.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    final LibraryAdapter adapter;

    public ItemViewHolder(LibraryAdapter libraryAdapter, View itemView) {
        super(itemView);
        this.adapter = libraryAdapter;
        thumbnail = itemView.findViewById(R.id.img_rowgallery);

    }


}
