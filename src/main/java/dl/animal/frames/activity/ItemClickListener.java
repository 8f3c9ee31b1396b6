/*
 * Tap handler for one library grid cell. It reads the paths and the selection-mode flag from the
 * adapter and its owning activity.
 */
package dl.animal.frames.activity;

import android.content.Intent;
import android.view.View;

import dl.animal.frames.utils.SharedState;

class ItemClickListener implements View.OnClickListener {
    final LibraryAdapter adapter;
    final ItemViewHolder holder;

    ItemClickListener(LibraryAdapter libraryAdapter, ItemViewHolder itemViewHolder) {
        adapter = libraryAdapter;
        holder = itemViewHolder;
    }

    @Override
    public void onClick(View v) {
        try {
            // Outside selection mode a tap opens ShareActivity with SharedState.sharePath taken
            // from the adapter's paths; in selection mode it toggles the item.
            if (!adapter.owner.selectionMode) {
                SharedState.sharePath = adapter.paths.get(holder.getAdapterPosition());
                Intent i = new Intent(adapter.owner.getApplicationContext(), ShareActivity.class);
                adapter.owner.startActivity(i);
            } else {
                // Selection uses the clicked view's position in the recycler view rather than the
                // holder's.
                int position = adapter.owner.recyclerView.getChildAdapterPosition(v);
                adapter.owner.toggleItem(position);
            }
        } catch (Exception e) {
            // A cell tapped while its position is unresolved can get -1 from getAdapterPosition,
            // which makes paths.get throw. Such failures are printed and the tap is ignored.
            e.printStackTrace();
        }
    }
}
