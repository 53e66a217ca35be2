package app.action2

// Ignores the int argument and just runs the action.
class IntCallback(
    private val action: () -> Unit
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        action.invoke()
    }

}
