/*
 * A long press on a library item switches the owner into selection mode, swaps the normal bar for
 * the selection bar and toggles the pressed item.
 */
package dl.animal.frames.activity;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final LibraryAdapter adapter;

    ItemLongClickListener(LibraryAdapter libraryAdapter) {
        adapter = libraryAdapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.owner.selectionMode = true;
        adapter.owner.normalBar.setVisibility(View.GONE);
        adapter.owner.selectionBar.setVisibility(View.VISIBLE);
        int pos = adapter.owner.recyclerView.getChildAdapterPosition(v);
        adapter.owner.toggleItem(pos);
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
