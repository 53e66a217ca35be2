/*
 * Marks app-open listeners in this package by extending the base AppOpenStateListener, adding no
 * members.
 */
package listeners

import appopen.AppOpenStateListener as BaseListener

interface AppOpenListener : BaseListener
