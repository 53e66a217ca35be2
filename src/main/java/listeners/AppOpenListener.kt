package listeners

interface AppOpenListener : BaseListener
