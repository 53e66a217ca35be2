package app.create.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import h5.extends__2

import Utils.StringDecoder

class FlagViewModel : ViewModel() {
    val mLiveData: Lazy<MutableLiveData<Map<String, Any>>> = lazy(LiveDataFactory)

    val liveData: MutableLiveData<Map<String, Any>>
        get() = mLiveData.value

    object LiveDataFactory : () -> MutableLiveData<Map<String, Any>> {
        override fun invoke(): MutableLiveData<Map<String, Any>> {
            return MutableLiveData()
        }
    }

    fun postFlag(flag: Boolean) {
        liveData.break__3(
            extends__2.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to flag
            )
        )
    }
}
