// Stand-in for the support library's LinearLayoutManager: it only carries the orientation that
// RecyclerView lays its items out in.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void b(int orientation) {
        this.orientation = orientation;
    }
}
