package galaxy.photomixercollage.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Filled once when a row is inflated and reused each time the row is recycled.
 */
class AppViewHolder { /* ViewHolder for Holding View Items that will be used in Adapter */

    ImageView icon;
    TextView name;
}
