/*
 * Reports a click on an ItemAdapter row to one of the adapter's two item click listeners, chosen
 * by mode, passing the holder's current adapter position.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ClickListener implements View.OnClickListener
{
    // 0 reports to the adapter's primary click listener, any other value to the secondary one
    public final int mode;
    public final ItemAdapter adapter;
    public final ItemAdapter.Holder holder;

    public ClickListener(ItemAdapter adapter, ItemAdapter.Holder holder, int mode)
    {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        switch(this.mode)
        {
            case 0:
            {
                // The listener is read from the adapter on every click, so one set on the adapter
                // later still takes effect; while it is null the click is ignored.
                ItemAdapter adapter = this.adapter;
                RecyclerView.ViewHolder holder = this.holder;
                ItemClickListener primaryClickListener = adapter.primaryClickListener;
                if(primaryClickListener != null)
                    primaryClickListener.onItemClick(holder.getAdapterPosition());
                return;
            }
            // Any mode other than 0, such as 1 or -3, ends up here.
            default:
            {
                ItemAdapter adapter = this.adapter;
                RecyclerView.ViewHolder holder = this.holder;
                ItemClickListener secondaryClickListener = adapter.secondaryClickListener;
                if(secondaryClickListener != null)
                    secondaryClickListener.onItemClick(holder.getAdapterPosition());
                return;
            }
        }
    }

}
