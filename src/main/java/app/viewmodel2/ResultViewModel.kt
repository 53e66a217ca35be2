/*
 * View model holding a map-valued LiveData result, which setResult fills with a decoded-key map
 * carrying a boolean flag.
 */
package app.viewmodel2

import Utils.StringDecoder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ResultViewModel : ViewModel() {

    /**
     * Created on first access, so observers and setResult share one instance.
     */
    val result: MutableLiveData<Map<String, Any?>>
            by lazy { MutableLiveData<Map<String, Any?>>() }

    fun setResult(flag: Boolean) {
        result.value = mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to flag

        )
    }
}
