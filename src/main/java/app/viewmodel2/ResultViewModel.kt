package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ResultViewModel : ViewModel() {

    val result: MutableLiveData<Map<String, Any?>>
            by lazy { MutableLiveData<Map<String, Any?>>() }

    fun setResult(flag: Boolean) {
        result.value = mapOf(
            y2.else__2.const__3(byteArrayOf(), byteArrayOf()) to y2.else__2.const__3(byteArrayOf(), byteArrayOf()),
            y2.else__2.const__3(byteArrayOf(), byteArrayOf()) to flag

        )
    }
}
