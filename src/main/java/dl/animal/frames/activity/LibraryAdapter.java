/*
 * Backs the library grid. paths is the list of image file paths shown, one cell each, and selected
 * records which adapter positions are chosen in selection mode. LibraryScanTask fills paths
 * through clearPaths and addPath and then notifies. bindItem loads each thumbnail with Glide and
 * attaches click and long-click listeners that call back into the owning activity.
 */
package dl.animal.frames.activity;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import dl.animal.frames.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LibraryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    final LibraryActivity owner;
    List<String> paths = new ArrayList<>();
    /**
     * Only selected positions are stored as keys, so its size is the selection count.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();


    public LibraryAdapter(LibraryActivity libraryActivity) {
        this.owner = libraryActivity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_grid_item, parent, false);
        return new ItemViewHolder(this, view);
    }

    public void bindItem(final ItemViewHolder holder, int position) {
        // This is set on every bind because a recycled view would otherwise keep another
        // position's activated state.
        holder.itemView.setActivated(selected.get(position, false));
        String path = paths.get(position);
        File imageFile = new File(path);
        String thumbPath = imageFile.getAbsolutePath();

        Glide.with(owner.getApplicationContext())
                .load("file://" + thumbPath)
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.ic_stub)
                .into(holder.thumbnail);

        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));

        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this));
    }

    void addPath(String path) {
        // No change is signalled here; the scan task notifies once when it finishes.
        paths.add(path);
    }

    void clearPaths() {
        paths.clear();
    }

    public void removeAt(int position) {
        paths.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Unselecting deletes the key instead of storing false, which keeps getSelectedCount exact.
     * Only the changed cell is rebound.
     */
    public void toggleSelection(int pos) {
        if (selected.get(pos, false)) {
            selected.delete(pos);
        } else {
            selected.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * Positions come out in ascending order, because SparseBooleanArray keeps its keys sorted.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList<Integer>(selected.size());
        for (int i = 0; i < selected.size(); i++) {
            items.add(selected.keyAt(i));
        }
        return items;
    }

}
