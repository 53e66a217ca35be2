/*
 * One click listener serves three adapter types, and mode picks the branch. Each branch casts
 * adapter and holder to that type and calls a listener read from the adapter with the clicked
 * row's position or key. The SelectableAdapter and KeySelectionAdapter branches also move a
 * single-selection mark from the row remembered on the adapter to the clicked view.
 */
package app.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class SelectableClickListener implements View.OnClickListener
{
    // 0: SelectableAdapter, 1: SimpleListAdapter, any other value: KeySelectionAdapter
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public SelectableClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int mode)
    {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        switch(this.mode)
        {
            case 0:
            {
                // A mode that does not match the adapter's real type fails here with a
                // ClassCastException.
                SelectableAdapter adapter = (SelectableAdapter)this.adapter;
                RecyclerView.ViewHolder holder = (SelectableAdapter.Holder)this.holder;
                // The previously selected view is cleared before the new one is stored, so
                // clicking rows A then B leaves only B marked selected.
                View selectedView = adapter.selectedView;
                if(selectedView != null)
                    selectedView.setSelected(false);
                adapter.selectedView = view;
                if(view != null)
                    view.setSelected(true);
                ItemClickListener listener = adapter.listener;
                if(listener != null)
                    listener.onItemClick(holder.getAdapterPosition());
                return;
            }
            case 1:
            {
                SimpleListAdapter adapter = (SimpleListAdapter)this.adapter;
                RecyclerView.ViewHolder holder = (SimpleListAdapter.Holder)this.holder;
                ItemClickListener clickListener = adapter.clickListener;
                if(clickListener != null)
                    clickListener.onItemClick(holder.getAdapterPosition());
                return;
            }
            default:
            {
                KeySelectionAdapter adapter = (KeySelectionAdapter)this.adapter;
                RecyclerView.ViewHolder holder = (KeySelectionAdapter.Holder)this.holder;
                // A row with no current position is ignored before any state changes, since
                // values.get would otherwise be called with -1.
                if(holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                // On the first selection rowContainer is null and there is nothing to reset.
                // Otherwise the old row is restyled and expects a TextView at child 0 and an
                // ImageView at child 1.
                ViewGroup rowContainer = adapter.rowContainer;
                if(rowContainer != null)
                {
                    rowContainer.setBackgroundColor(ContextCompat.getColor(adapter.context, android.R.color.white));
                    View label = rowContainer.getChildAt(0);
                    ((TextView)label).setTextColor(ContextCompat.getColor(adapter.context, 2131099717));
                    View icon = rowContainer.getChildAt(1);
                    ((ImageView)icon).setVisibility(8);
                }
                ViewGroup ar = (ViewGroup)view;
                // The clicked row is styled as selected and remembered, so the next click can
                // reset it.
                adapter.updateRowState(ar, true);
                adapter.rowContainer = ar;
                // selectedKey is set before the listener runs, so the listener already sees it on
                // the adapter. For example, a click at position 2 stores values.get(2).key.
                String selectedKey = adapter.selectedKey = adapter.values.get(holder.getAdapterPosition()).key;
                OnTextListener selectionListener = adapter.selectionListener;
                if(selectionListener != null)
                    selectionListener.onText(selectedKey);
                return;
            }
        }
    }

}
