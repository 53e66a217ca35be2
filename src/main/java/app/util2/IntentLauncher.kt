/*
 * Starts other activities from one shared companion object: opening a link, firing a decoded
 * action on a URI, and pre-filling a contact insert from a map of fields. Every action, class
 * name, extra key and column key comes from StringDecoder.decode at call time. After startActivity
 * returns, each method passes the context to ActionFinisher.finish if it is an Activity and skips
 * that step for any other Context. openUrl only forwards to openLink.
 */
package app.util2

import Utils.StringDecoder

import receivers.ActivityHelper as ActionFinisher
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract

import java.util.ArrayList

class IntentLauncher {

    companion object {

        // The names the other version's callers (UpdateViewModel, WebActivityClient) use
        val actions get() = this
        fun openUrl(context: Context, link: String, pkg: String?) = openLink(context, link, pkg)

        /**
         * Picks one of two intents by whether the link starts with a decoded prefix. Unlike the
         * other two methods, this one catches nothing, so an exception from startActivity reaches
         * the caller and the finish step is skipped.
         */
        fun openLink(context: Context, link: String, pkg: String?) {
            val visitUri = Uri.parse(link)

            val isPrefixed =
                link.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            if (isPrefixed) {
                val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // Keeps the link from index 19 onward and puts a second decoded prefix in front of
                // it; substring throws if the link is shorter than 19 characters.
                val uri = Uri.parse(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + link.substring(19))
                intent.setData(uri)
                // Sets an explicit package and class, so only that component can receive the
                // intent.
                intent.setClassName(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                context.startActivity(intent)
            } else {
                val browse = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), visitUri)
                // When pkg is null the intent stays unbound and the system picks any matching app;
                // a non-null pkg limits it to that package.
                if (pkg != null) {
                    browse.setPackage(pkg)
                }
                context.startActivity(browse)
            }

            // This is reached only when startActivity returned without throwing.
            if (context is Activity) {
                ActionFinisher.finish(context)
            }
        }

        fun startActionWithUri(context: Context, link: String) {
            // Any Throwable is swallowed, including the case where no activity matches the action;
            // because startActivity is the call that throws, the finish step is skipped as well.
            try {
                val intent = Intent()
                intent.setAction(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                intent.setData(Uri.parse(link))
                context.startActivity(intent)
                if (context is Activity) {
                    ActionFinisher.finish(context)
                }
            } catch (_: Throwable) {
            }
        }

        /**
         * Every value read from result is looked up by a decoded key. A missing key gives null,
         * which is stored as a null extra or column instead of failing.
         */
        fun insertContact(context: Context, result: Map<String, String>) {
            try {
                val intent = Intent(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ContactsContract.Contacts.CONTENT_URI
                )

                intent.putExtra(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    result[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
                )
                intent.putExtra(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    result[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
                )
                intent.putExtra(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    result[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
                )

                // Holds three ContentValues rows in the order they are added; they are attached
                // together later as one list extra.
                val rows = ArrayList<ContentValues>()


                val firstRow = ContentValues()
                firstRow.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                firstRow.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    result[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
                )
                rows.add(firstRow)


                val secondRow = ContentValues()
                secondRow.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // Along with its decoded strings, this row stores the integer 0 under a decoded
                // key; the third row stores 3 in the same way.
                secondRow.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                secondRow.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                secondRow.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    result[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
                )
                rows.add(secondRow)


                val thirdRow = ContentValues()
                thirdRow.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                thirdRow.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 3)
                thirdRow.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    result[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
                )
                rows.add(thirdRow)

                intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), rows)

                intent.putExtra(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    result[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
                )

                context.startActivity(intent)

                if (context is Activity) {
                    ActionFinisher.finish(context)
                }
            } catch (_: Throwable) {
            }
        }

    }

}
