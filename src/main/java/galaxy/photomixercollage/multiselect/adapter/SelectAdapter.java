package galaxy.photomixercollage.multiselect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base for list adapters over an ArrayList of items. Subclasses make the holders and bind each
 * item in bindItem.
 */
public abstract class SelectAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private ArrayList items = new ArrayList();

    public SelectAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Keeps the list itself, not a copy, and redraws every item.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);
}
