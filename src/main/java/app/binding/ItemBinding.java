/*
 * Inflates a list item layout and wraps its root ConstraintLayout and title TextView; inflate
 * finds the title child by id, fails fast when it is absent and records variant 1.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import Utils.StringDecoder;

public final class ItemBinding {
    public ItemBinding(ConstraintLayout root, TextView titleText, int variant) {
        this.variant = variant;
        this.root = root;
        this.titleText = titleText;
    }

    /**
     * Every variant value, including ones other than 0 and 1, returns the same root field, so the
     * switch never changes the result.
     */
    public final ConstraintLayout getRoot() {
        switch(this.variant) {
            case 0:
            default:
                return this.root;
            case 1:
                return this.root;
        }
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the inflated view is
        // not added to it; the caller must attach the root.
        View view = inflater.inflate(0x7F0C00D9, parent, false);
        TextView titleView = (TextView) StringDecoder.findChildView(view, 0x7F09027E);
        // A missing title child raises NullPointerException whose message ends with the resource
        // name of the missing id.
        if(titleView == null) {
            String resourceName = view.getResources().getResourceName(0x7F09027E);
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(resourceName));
        }
        // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
        // ClassCastException.
        return new ItemBinding(((ConstraintLayout)view), titleView, 1);
    }

    // Tells which layout this binding was built from.
    public final int variant;
    public final ConstraintLayout root;
    public final TextView titleText;
}
