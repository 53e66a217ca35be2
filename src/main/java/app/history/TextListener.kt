package app.history

interface TextListener {
    fun onText(text: String?)
}
