/*
 * Stand-in for the support library's RecyclerView.Adapter (obfuscated ed): b creates a holder, a
 * binds it to a position, a() counts the items; c, e and f tell of a changed item, a removed item
 * and a whole new set. It hands on to a platform BaseAdapter that the RecyclerView stand-in shows.
 */
package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ed {

    final BaseAdapter gridAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return a();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            fk holder = convertView == null ? b(parent, 0) : (fk) convertView.getTag();
            holder.position = position;
            holder.a.setTag(holder);
            a(holder, position);
            return holder.a;
        }
    };

    public abstract fk b(ViewGroup parent, int viewType);

    public abstract void a(fk holder, int position);

    public abstract int a();

    public final void c(int position) {
        gridAdapter.notifyDataSetChanged();
    }

    public final void e(int position) {
        gridAdapter.notifyDataSetChanged();
    }

    public final void f() {
        gridAdapter.notifyDataSetChanged();
    }
}
