/*
 * Creates its MutableLiveData of string-keyed maps lazily, on the first read of liveData. postFlag
 * publishes a boolean flag into it as a two-entry map.
 */
package app.create.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel


import Utils.StringDecoder

class FlagViewModel : ViewModel() {
    val mLiveData: Lazy<MutableLiveData<Map<String, Any>>> = lazy(LiveDataFactory)

    val liveData: MutableLiveData<Map<String, Any>>
        get() = mLiveData.value

    /**
     * This singleton function object serves as the lazy initializer, so each view model gets its
     * own empty MutableLiveData.
     */
    object LiveDataFactory : () -> MutableLiveData<Map<String, Any>> {
        override fun invoke(): MutableLiveData<Map<String, Any>> {
            return MutableLiveData()
        }
    }

    fun postFlag(flag: Boolean) {
        // setValue must run on the main thread, and it replaces the whole map each time.
        liveData.setValue(
            mapOf(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to flag
            )
        )
    }
}
