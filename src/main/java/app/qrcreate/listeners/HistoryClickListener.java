/*
 * Handles row clicks in one of two ways, chosen by an integer type fixed at construction. Types 0
 * and 1 mark an item binding as selected or unselected on the edit activity. Any other type makes
 * a SelectableListAdapter behave as a single-choice list. In that case the previously chosen row
 * is restored, the clicked row is highlighted, and the chosen item's issuer is saved as selectedId
 * and sent to the adapter's listener.
 */
package app.qrcreate.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SelectableListAdapter;
import adapters.OnValueSelectListener;

import app.android.qrcreate.ui.QREditActivity;

import app.binding.ItemBinding;

import util.Preconditions;

public final class HistoryClickListener implements View.OnClickListener {
    /**
     * Cast in onClick to QREditActivity for types 0 and 1 and to SelectableListAdapter otherwise;
     * holder is likewise an ItemBinding or a SelectableHolder, so the objects passed must match
     * the type.
     */
    public final Object owner;
    public final Object holder;
    public final int type;

    public HistoryClickListener(Object owner, Object holder, int i) {
        this.type = i;
        this.owner = owner;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                QREditActivity qREditActivity = (QREditActivity) this.owner;
                ItemBinding itemBinding = (ItemBinding) this.holder;
                int i = QREditActivity.d;
                Preconditions.checkNotNull(qREditActivity, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(itemBinding, Preconditions.buildMessage(new byte[0], new byte[0]));
                qREditActivity.setItemSelected(itemBinding, true);
                return;
            case 1:
                QREditActivity qREditActivity2 = (QREditActivity) this.owner;
                ItemBinding itemBinding2 = (ItemBinding) this.holder;
                int i2 = QREditActivity.d;
                Preconditions.checkNotNull(qREditActivity2, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(itemBinding2, Preconditions.buildMessage(new byte[0], new byte[0]));
                qREditActivity2.setItemSelected(itemBinding2, false);
                return;
            default:
                SelectableListAdapter selectableListAdapter = (SelectableListAdapter) this.owner;
                SelectableListAdapter.SelectableHolder selectableHolder = (SelectableListAdapter.SelectableHolder) this.holder;
                Preconditions.checkNotNull(selectableListAdapter, Preconditions.buildMessage(new byte[0], new byte[0]));
                Preconditions.checkNotNull(selectableHolder, Preconditions.buildMessage(new byte[0], new byte[0]));
                // container is the row chosen by the previous click; while it is null, as before
                // any click, there is nothing to restore.
                ViewGroup viewGroup = selectableListAdapter.container;
                if (viewGroup != null) {
                    viewGroup.setBackgroundColor(ContextCompat.getColor(selectableListAdapter.context, android.R.color.white));
                    // Restoring expects the old row's first child to be a TextView and its second
                    // an ImageView; visibility 8 is View.GONE.
                    View childAt = viewGroup.getChildAt(0);
                    Preconditions.checkView(childAt, Preconditions.buildMessage(new byte[0], new byte[0]));
                    ((TextView) childAt).setTextColor(ContextCompat.getColor(selectableListAdapter.context, 2131099712));
                    View childAt2 = viewGroup.getChildAt(1);
                    Preconditions.checkView(childAt2, Preconditions.buildMessage(new byte[0], new byte[0]));
                    ((ImageView) childAt2).setVisibility(8);
                }
                Preconditions.checkView(view, Preconditions.buildMessage(new byte[0], new byte[0]));
                // The clicked view must be a ViewGroup; it is stored as container only after the
                // old row was reset, otherwise the reset would hit the new row.
                ViewGroup viewGroup2 = (ViewGroup) view;
                selectableListAdapter.updateSelection(viewGroup2, true);
                selectableListAdapter.container = viewGroup2;
                // The issuer at the holder's current adapter position is recorded as selectedId
                // even when no listener is set.
                String str = selectableListAdapter.items.get(selectableHolder.getAdapterPosition()).getIssuer();
                selectableListAdapter.selectedId = str;
                OnValueSelectListener onValueSelectListener = selectableListAdapter.listener;
                if (onValueSelectListener != null) {
                    onValueSelectListener.onValueSelected(str);
                    return;
                }
                return;
        }
    }
}
