// Stand-in for the support library's RecyclerView: a LinearLayout that holds one child per adapter
// item, made and bound by the adapter, spaced by the item decorations, rebuilt on every change.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        fill();
    }

    /**
     * Ignored here, whereas the support RecyclerView uses it to skip relayout when the contents
     * change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.host = this;
        fill();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Scrolls so that the item at the position is in view. */
    public void smoothScrollToPosition(int position) {
        View child = getChildAt(position);
        if (child != null) {
            boolean horizontal = getOrientation() == HORIZONTAL;
            // Jumps at once instead of animating as the support library does.
            scrollTo(horizontal ? Math.max(0, child.getRight() - getWidth()) : 0,
                    horizontal ? 0 : Math.max(0, child.getBottom() - getHeight()));
        }
    }

    @SuppressWarnings("unchecked")
    void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type is always 0 here, whereas the support library asks getItemViewType and
            // reuses holders instead of making one per item.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                decoration.getItemOffsets(offsets, holder.itemView, this);
            }
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            LayoutParams lp = params == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) : new LayoutParams(params);
            lp.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            addView(holder.itemView, lp);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView host;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (host != null) {
                host.fill();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }
}
