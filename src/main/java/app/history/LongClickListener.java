/*
 * Turns a long press on an ItemAdapter row into a call to the adapter's
 * AdapterView.OnItemLongClickListener, with a null parent and an id of -1.
 */
package app.history;

import android.view.View;
import android.widget.AdapterView;

public final class LongClickListener
    implements View.OnLongClickListener
{
    public final ItemAdapter adapter;
    public final ItemAdapter.Holder holder;

    public LongClickListener(ItemAdapter adapter, ItemAdapter.Holder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        AdapterView.OnItemLongClickListener longClickListener = adapter.longClickListener;
        // With no listener set this returns false, so the press is not consumed.
        if(longClickListener != null)
            return longClickListener.onItemLongClick(null, view, holder.getAdapterPosition(), -1L);
        else
            return false;
    }

}
