package app.viewmodel2

import Utils.StringDecoder as else__2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ResultViewModel : ViewModel() {

    val result: MutableLiveData<Map<String, Any?>>
            by lazy { MutableLiveData<Map<String, Any?>>() }

    fun setResult(flag: Boolean) {
        result.value = mapOf(
            else__2.const__3(byteArrayOf(), byteArrayOf()) to else__2.const__3(byteArrayOf(), byteArrayOf()),
            else__2.const__3(byteArrayOf(), byteArrayOf()) to flag

        )
    }
}
