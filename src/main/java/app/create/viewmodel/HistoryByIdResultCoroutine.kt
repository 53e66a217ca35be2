package app.create.viewmodel

import app.android.qrscanner.db.entity.HistoryInfoEntity
import Utils.StringDecoder

inline fun HistoryViewModel.HistoryByIdResultCoroutine(entity: HistoryInfoEntity?) {
    // Publishes a tagged result map together with the looked-up entity
    val retMap = mapOf(
        Pair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf())),
        Pair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), entity)
    )
    result.value = retMap
}
