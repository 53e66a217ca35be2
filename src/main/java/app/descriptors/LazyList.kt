/*
 * A LazyBase holding the entries produced by the given computable, kept through the given storage
 * manager.
 */
package app.descriptors

import entries.Entry
import storage.StorageManager

class LazyList(
    storageManager: StorageManager,
    computable: () -> List<Entry>
) : LazyBase(storageManager, computable) {
    override fun isEmpty() = false
}
