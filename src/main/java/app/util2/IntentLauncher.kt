package app.util2

import Utils.StringDecoder as break__2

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

        fun openLink(context: Context, link: String, pkg: String?) {
            val visitUri = Uri.parse(link)

            val isPrefixed =
                link.startsWith(break__2.while__3(byteArrayOf(), byteArrayOf()))

            if (isPrefixed) {
                val intent = Intent(break__2.while__3(byteArrayOf(), byteArrayOf()))
                val uri = Uri.parse(break__2.while__3(byteArrayOf(), byteArrayOf()) + link.substring(19))
                intent.setData(uri)
                intent.setClassName(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    break__2.while__3(byteArrayOf(), byteArrayOf())
                )
                context.startActivity(intent)
            } else {
                val browse = Intent(break__2.while__3(byteArrayOf(), byteArrayOf()), visitUri)
                if (pkg != null) {
                    browse.setPackage(pkg)
                }
                context.startActivity(browse)
            }

            if (context is Activity) {
                ActionFinisher.finish(context)
            }
        }

        fun startActionWithUri(context: Context, link: String) {
            try {
                val intent = Intent()
                intent.setAction(break__2.while__3(byteArrayOf(), byteArrayOf()))
                intent.setData(Uri.parse(link))
                context.startActivity(intent)
                if (context is Activity) {
                    ActionFinisher.finish(context)
                }
            } catch (_: Throwable) {
            }
        }

        fun insertContact(context: Context, result: Map<String, String>) {
            try {
                val intent = Intent(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    ContactsContract.Contacts.CONTENT_URI
                )

                intent.putExtra(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    result[break__2.while__3(byteArrayOf(), byteArrayOf())]
                )
                intent.putExtra(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    result[break__2.while__3(byteArrayOf(), byteArrayOf())]
                )
                intent.putExtra(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    result[break__2.while__3(byteArrayOf(), byteArrayOf())]
                )

                val rows = ArrayList<ContentValues>()


                val firstRow = ContentValues()
                firstRow.put(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    break__2.while__3(byteArrayOf(), byteArrayOf())
                )
                firstRow.put(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    result[break__2.while__3(byteArrayOf(), byteArrayOf())]
                )
                rows.add(firstRow)


                val secondRow = ContentValues()
                secondRow.put(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    break__2.while__3(byteArrayOf(), byteArrayOf())
                )
                secondRow.put(break__2.while__3(byteArrayOf(), byteArrayOf()), 0)
                secondRow.put(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    break__2.while__3(byteArrayOf(), byteArrayOf())
                )
                secondRow.put(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    result[break__2.while__3(byteArrayOf(), byteArrayOf())]
                )
                rows.add(secondRow)


                val thirdRow = ContentValues()
                thirdRow.put(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    break__2.while__3(byteArrayOf(), byteArrayOf())
                )
                thirdRow.put(break__2.while__3(byteArrayOf(), byteArrayOf()), 3)
                thirdRow.put(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    result[break__2.while__3(byteArrayOf(), byteArrayOf())]
                )
                rows.add(thirdRow)

                intent.putExtra(break__2.while__3(byteArrayOf(), byteArrayOf()), rows)

                intent.putExtra(
                    break__2.while__3(byteArrayOf(), byteArrayOf()),
                    result[break__2.while__3(byteArrayOf(), byteArrayOf())]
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
