/*
 * Passes observed values to the screen held by a PermissionHandler, with each instance bound to
 * one source by the position given at construction. In onChanged, positions 0 and 1 mirror each
 * other for the first and second pages. A List payload replaces that page's items, redraws its
 * adapter and shows its header only when the list is empty. A Map payload is read through a static
 * view model on PermissionHandler for a string and a success flag, shows a toast on failure, and
 * refreshes the page when the string matches one of four expected values, one of which also leaves
 * edit mode and resets the checkboxes. Any other position copies a boolean from the map into the
 * second checkbox's selected state.
 */
package app.billing.purchase;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.ResultViewModel;
import app.viewmodel2.CreateViewModel;
import app.create.viewmodel.HistoryViewModel;

import databinding.ListBinding;

import util.Preconditions;

import app.databinding.ActivityCreateQrBinding;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds no state of its own beyond the two final fields, so the same holder can be observed by
 * several instances that differ only in position.
 */
public final class FilterStateObserver implements androidx.lifecycle.Observer {
    // Selects which of the holder's data sources this observer handles
    public final int position;
    /**
     * Owner of the binding, the fragments list and the toast method that every branch reads or
     * writes; it must not be null, which each branch checks before use.
     */
    public final PermissionHandler holder;

    /**
     * The position picks the branch in onChanged: 0 serves fragments index 0, 1 serves index 1,
     * and any other value falls to the default branch.
     */
    public FilterStateObserver(PermissionHandler permissionHandler, int i) {
        this.position = i;
        this.holder = permissionHandler;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = 2131755348;
        // Zero is the visible state for a view, used below as the header visibility when a page
        // has no items.
        int i2 = 0;
        switch (this.position) {
            case 0:
                PermissionHandler permissionHandler = this.holder;
                PermissionHandler.Companion companion = PermissionHandler.Companion;
                Preconditions.checkNotNullParameter(permissionHandler, Preconditions.decodeString(new byte[]{}, new byte[]{}));
                boolean z = obj instanceof List;
                // A List payload is the page's full item list, which replaces what the page shows.
                if (z) {
                    // The slot may be null before the page is created, in which case the update is
                    // dropped rather than queued.
                    Fragment fragment = permissionHandler.fragments.get(0);
                    if (fragment != null) {
                        HistoryViewPagerFragment firstFragment = (HistoryViewPagerFragment) fragment;
                        Collection collection = (List) obj;
                        Preconditions.checkNotNullParameter(collection, Preconditions.decodeString(new byte[]{}, new byte[]{}));
                        // The selection count is reset together with the items, since earlier
                        // selections refer to rows that are about to be replaced.
                        firstFragment.selectedCount = 0;
                        firstFragment.items.clear();
                        if (!collection.isEmpty()) {
                            firstFragment.items.addAll(collection);
                        }
                        // With no adapter yet, the items are still stored but neither the redraw
                        // nor the header update runs, so both stay stale until something else
                        // refreshes the page.
                        RecyclerView.Adapter adapter = firstFragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            ListBinding listBinding = firstFragment.binding;
                            if (listBinding != null) {
                                // Eight is the gone state for a view, so the header is hidden when
                                // the page has items and shown when it has none; for example, an
                                // empty list gives size 0, so the header gets visibility 0.
                                listBinding.headerLayout.setVisibility(firstFragment.items.size() > 0 ? 8 : i2);
                            } else {
                                // A missing binding at this point is reported and then ends the
                                // call with an exception instead of being skipped.
                                Preconditions.reportNull(Preconditions.decodeString(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        }
                    }
                } else if (obj instanceof Map) {
                    HistoryViewModel createViewModel = PermissionHandler.shortcutPublisher;
                    Map map = (Map) obj;
                    // The map yields a string that names which result arrived and a flag that says
                    // whether it succeeded; both are read before any branching.
                    String saveData = createViewModel.readString(map);
                    boolean saveSucceeded = createViewModel.readBoolean(map);
                    // Only a failed result shows a toast, with the failure message id; a
                    // successful result shows none.
                    if (!saveSucceeded) {
                        i = 2131755270;
                    }
                    if (!saveSucceeded) {
                        permissionHandler.showToast(i);
                    }
                    // The page is looked up again through the holder here, and nothing below runs
                    // if it does not exist yet.
                    HistoryViewPagerFragment firstFragment2 = permissionHandler.getFirstFragment();
                    if (firstFragment2 != null) {
                        // The hash picks a candidate among four expected strings, and equals then
                        // confirms it, so a string that only shares a hash still returns without
                        // effect.
                        int hashCode = saveData.hashCode();
                        if (hashCode != -2130463047) {
                            if (hashCode != -1785516855) {
                                if (hashCode == 1803427515) {
                                    if (!saveData.equals(Preconditions.decodeString(new byte[]{}, new byte[]{}))) {
                                        return;
                                    }
                                } else if (hashCode == 2012838315) {
                                    // This value does more than refresh: it clears the first
                                    // checkbox's selection, takes the page out of edit mode, hides
                                    // the second checkbox and then reloads the history, in that
                                    // order.
                                    if (saveData.equals(Preconditions.decodeString(new byte[]{}, new byte[]{}))) {
                                        ActivityCreateQrBinding binding = permissionHandler.binding;
                                        if (binding == null) {
                                            Preconditions.reportNull(Preconditions.decodeString(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                        ((ImageView) binding.firstCheckbox).setSelected(false);
                                        firstFragment2.changeToEdit(false, false);
                                        ActivityCreateQrBinding binding2 = permissionHandler.binding;
                                        if (binding2 == null) {
                                            Preconditions.reportNull(Preconditions.decodeString(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                        ((ImageView) binding2.secondCheckbox).setVisibility(8);
                                        firstFragment2.refreshHistory();
                                        return;
                                    }
                                    return;
                                } else {
                                    return;
                                }
                            } else if (!saveData.equals(Preconditions.decodeString(new byte[]{}, new byte[]{}))) {
                                return;
                            }
                        } else if (!saveData.equals(Preconditions.decodeString(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        // The other three expected values share this plain history reload with no
                        // change to the checkboxes or edit mode.
                        firstFragment2.refreshHistory();
                        return;
                    }
                    return;
                }
                return;
            // Mirrors position 0 for the second page, using index 1 of the fragments list and the
            // other static view model.
            case 1:
                PermissionHandler permissionHandler2 = this.holder;
                PermissionHandler.Companion companion2 = PermissionHandler.Companion;
                Preconditions.checkNotNullParameter(permissionHandler2, Preconditions.decodeString(new byte[]{}, new byte[]{}));
                boolean z2 = obj instanceof List;
                if (z2) {
                    Fragment fragment2 = permissionHandler2.fragments.get(1);
                    if (fragment2 != null) {
                        CreateViewPagerFragment pagerFragment = (CreateViewPagerFragment) fragment2;
                        Collection collection2 = (List) obj;
                        Preconditions.checkNotNullParameter(collection2, Preconditions.decodeString(new byte[]{}, new byte[]{}));
                        // As on the first page, the checked count is cleared before the items are
                        // swapped so it cannot exceed the new list.
                        pagerFragment.checkedCount = 0;
                        pagerFragment.items.clear();
                        if (!collection2.isEmpty()) {
                            pagerFragment.items.addAll(collection2);
                        }
                        RecyclerView.Adapter adapter2 = pagerFragment.adapter;
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                            ListBinding listBinding2 = pagerFragment.binding;
                            if (listBinding2 != null) {
                                listBinding2.headerLayout.setVisibility(pagerFragment.items.size() > 0 ? 8 : i2);
                            } else {
                                Preconditions.reportNull(Preconditions.decodeString(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        }
                    }
                } else if (obj instanceof Map) {
                    // This view model reads the same string and flag pair from the map, through
                    // its own getter names.
                    CreateViewModel historyViewModel = PermissionHandler.notificationManager;
                    Map map2 = (Map) obj;
                    String saveData2 = historyViewModel.getStringValue(map2);
                    boolean saveSucceeded2 = historyViewModel.getBooleanValue(map2);
                    if (!saveSucceeded2) {
                        i = 2131755270;
                    }
                    if (!saveSucceeded2) {
                        permissionHandler2.showToast(i);
                    }
                    // A null second page means the toast may still have shown but no reload
                    // happens.
                    CreateViewPagerFragment secondFragment = permissionHandler2.getSecondFragment();
                    if (secondFragment != null) {
                        int hashCode2 = saveData2.hashCode();
                        if (hashCode2 != -2130463047) {
                            if (hashCode2 != -1785516855) {
                                if (hashCode2 == 1803427515) {
                                    if (!saveData2.equals(Preconditions.decodeString(new byte[]{}, new byte[]{}))) {
                                        return;
                                    }
                                } else if (hashCode2 == 2012838315) {
                                    // Same reset as the first page: the shared checkboxes on the
                                    // holder's binding are cleared and hidden before this page
                                    // leaves edit mode and reloads.
                                    if (saveData2.equals(Preconditions.decodeString(new byte[]{}, new byte[]{}))) {
                                        ActivityCreateQrBinding binding3 = permissionHandler2.binding;
                                        if (binding3 == null) {
                                            Preconditions.reportNull(Preconditions.decodeString(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                        ((ImageView) binding3.firstCheckbox).setSelected(false);
                                        secondFragment.changeToEdit(false, false);
                                        ActivityCreateQrBinding binding4 = permissionHandler2.binding;
                                        if (binding4 == null) {
                                            Preconditions.reportNull(Preconditions.decodeString(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                        ((ImageView) binding4.secondCheckbox).setVisibility(8);
                                        secondFragment.loadData();
                                        return;
                                    }
                                    return;
                                } else {
                                    return;
                                }
                            } else if (!saveData2.equals(Preconditions.decodeString(new byte[]{}, new byte[]{}))) {
                                return;
                            }
                        } else if (!saveData2.equals(Preconditions.decodeString(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        // The remaining three matches reload the page without touching edit mode.
                        secondFragment.loadData();
                        return;
                    }
                    return;
                }
                return;
            // Any position other than 0 or 1 lands here, with no instanceof check on the payload.
            default:
                PermissionHandler permissionHandler3 = this.holder;
                Map map3 = (Map) obj;
                PermissionHandler.Companion companion3 = PermissionHandler.Companion;
                Preconditions.checkNotNullParameter(permissionHandler3, Preconditions.decodeString(new byte[]{}, new byte[]{}));
                ResultViewModel appLifecycleTracker = PermissionHandler.lifecycleTracker;
                // The map must be non-null, and so must the static view model, before any key is
                // read.
                Preconditions.checkNotNullArgument(map3, Preconditions.decodeString(new byte[]{}, new byte[]{}));
                Objects.requireNonNull(appLifecycleTracker);
                Preconditions.decodeString(new byte[]{}, new byte[]{});
                // The looked-up entry must exist and must be a String; a missing key fails the
                // null check and a wrong type fails the cast.
                Object obj2 = map3.get(Preconditions.decodeString(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(obj2, Preconditions.decodeString(new byte[]{}, new byte[]{}));
                // Only a matching string goes on to the boolean entry; any other value ends the
                // call with no change.
                if (Preconditions.areEqual((String) obj2, Preconditions.decodeString(new byte[]{}, new byte[]{}))) {
                    Preconditions.decodeString(new byte[]{}, new byte[]{});
                    Object obj3 = map3.get(Preconditions.decodeString(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(obj3, Preconditions.decodeString(new byte[]{}, new byte[]{}));
                    // The flag is unboxed after its null check, so a missing entry fails there
                    // instead of at unboxing.
                    boolean booleanValue = (Boolean) obj3;
                    ActivityCreateQrBinding binding5 = permissionHandler3.binding;
                    if (binding5 == null) {
                        Preconditions.reportNull(Preconditions.decodeString(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    ((ImageView) binding5.secondCheckbox).setSelected(booleanValue);
                }
                // Only the selected state of the second checkbox is changed; its visibility and
                // the pages are left as they were.
                return;
        }
    }
}
