/*
 * Turns decoded or typed barcode content into actions, images and display text. ResultActions
 * encodes text into a barcode bitmap and, when a result is opened, dispatches on its DataType to
 * intents, a text screen, a Wi-Fi connect task, the clipboard or the contact inserter, then asks
 * ActionFinisher to finish the activity. TypeDetection and IconResolver classify raw content,
 * verify check digits, build the ordered action-template list and choose icons, labels and display
 * strings. The smaller objects pull fields out of Wi-Fi, contact, SMS, e-mail and key/value
 * strings. Every nested object exposes one stateless instance, so calls need no set order; the
 * only shared state read here is the default MMKV store and AppUtil's country code.
 */
package app.util2

import receivers.ActivityHelper as ActionFinisher
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.AsyncTask
import androidx.core.content.ContextCompat
import app.android.qrscanner.R
import app.android.qrscanner.common.ui.BaseActivity
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.ui.TextContentActivity
import app.qrcreate.scan.BarcodeFormats
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.tencent.mmkv.MMKV
import java.util.Hashtable
import java.util.Locale
import java.util.regex.Pattern
import typematch.same
import Utils.StringDecoder
import wifi.WifiConnectTask
import wifi.WifiTaskParams

object ResultHandler {
	/**
	 * Single shared instance; ResultActions keeps no fields, so concurrent callers do not
	 * interfere through it.
	 */
	val actions = ResultActions()

	class ResultActions {

		// Returns null rather than throwing: on an empty message or format, on a format name
		// BarcodeFormat.valueOf does not know, and on any Throwable raised while encoding or
		// allocating.
		fun encodeBitmap(
			message: String,
			barcodeFormat: String,
		): Bitmap? {
			return try {
				// BitMatrix class to encode entered text and set Width & Height
				if (message.isNotEmpty() && barcodeFormat.isNotEmpty()) {
					// Hashtable rejects null values, so every hint placed below must be non-null.
					// MARGIN 0 asks the writer for no quiet zone around the symbol.
					val hintMap: MutableMap<EncodeHintType, Any?> =
						Hashtable()
					hintMap[EncodeHintType.CHARACTER_SET] =
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					hintMap[EncodeHintType.ERROR_CORRECTION] =
						ErrorCorrectionLevel.H
					hintMap[EncodeHintType.MARGIN] = 0

					// The format argument must be an exact BarcodeFormat constant name such as
					// "QR_CODE" or "EAN_13"; any other text throws and ends in the catch below.
					val format = BarcodeFormat.valueOf(barcodeFormat)

					// One-dimensional formats get half the height of the 500-pixel width, giving a
					// 500x250 strip; every other format is requested as a 500x500 square.
					val height =
						if (format == BarcodeFormat.EAN_13 ||
							format == BarcodeFormat.EAN_8 ||
							format == BarcodeFormat.CODE_39 ||
							format == BarcodeFormat.CODE_93 ||
							format == BarcodeFormat.CODE_128 ||
							format == BarcodeFormat.UPC_A ||
							format == BarcodeFormat.UPC_E
						) {
							250
						} else {
							500
						}

					// The writer may return a matrix whose size differs from the requested 500 x
					// height, so all sizing below uses the matrix's own width and height.
					val bitMatrix =
						MultiFormatWriter().encode(
							message,
							format,
							500,
							height,
							hintMap,
						)
					// Pixels are stored row by row: with width 500, the module at x = 3, y = 2
					// lands at index 2 * 500 + 3 = 1003.
					val pixels = IntArray(bitMatrix.width * bitMatrix.height)

					for (y in 0 until bitMatrix.height) {
						val offset = y * bitMatrix.width

						for (x in 0 until bitMatrix.width) {
							pixels[offset + x] =
								if (bitMatrix.get(x, y)) {
									Color.BLACK
								} else {
									Color.WHITE
								}
						}
					}
					val bitmap =
						Bitmap.createBitmap(
							bitMatrix.width,
							bitMatrix.height,
							Bitmap.Config.ARGB_8888,
						)
					// The stride passed equals the matrix width, matching the row-major layout
					// filled above, so each row starts exactly where the previous one ended.
					bitmap.setPixels(
						pixels,
						0,
						bitMatrix.width,
						0,
						0,
						bitMatrix.width,
						bitMatrix.height,
					)
					bitmap
				} else {
					null
				}
			} catch (e: Throwable) {
				// Catching Throwable also turns OutOfMemoryError from large bitmaps into a null
				// result.
				null
			}
		}

		// After the branch for the given type has run, the activity is always handed to
		// ActionFinisher at the end. This happens even when a branch's own start attempt threw and
		// was swallowed, and also in branches that already called finish themselves.
		fun openResult(
			activity: Activity,
			dataType: DataType,
			content: String,
		) {
			when (dataType) {
				DataType.BARCODE -> {
					// A barcode result is opened through the action template whose index is stored
					// in MMKV. buildActionItems returns four maps, so the stored index must be
					// between 0 and 3 or the list lookup throws, and that exception is not caught
					// here.
					val actionItems =
						TypeDetection.detector.buildActionItems()
					val defaultItem =
						MMKV.defaultMMKV().decodeInt(
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						)
					// The selected map's value is placed directly in front of the content through
					// string interpolation, so the scanned text becomes the tail of the URI handed
					// to IntentLauncher.
					val action =
						actionItems[defaultItem][
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						]
					IntentLauncher.startActionWithUri(
						activity,
						"$action$content",
					)
				}

				// Plain text and clipboard content are not parsed; they go straight to the text
				// viewer screen.
				DataType.TEXT,
				DataType.CLIPBOARD,
				-> {
					TextContentActivity.Launcher.start(
						activity,
						content,
					)
				}

				DataType.WEBSITE_LINK,
				DataType.YOUTUBE,
				DataType.PAYPAL,
				-> {
					// These types already carry a full URI, so the content is launched as it
					// stands, with no prefix.
					IntentLauncher.startActionWithUri(
						activity,
						content,
					)
				}

				DataType.WIFI_CONNECTION -> {
					// The SSID is read first because it is used twice: as a connect parameter and
					// as the text copied to the clipboard.
					val pattern =
						WifiParser.parser
							.getSsid(content)
					// The WifiManager is looked up on the application context rather than the
					// activity, so the task does not keep the activity's context.
					val connectTask =
						WifiConnectTask(
							activity.applicationContext
								.getSystemService(
									StringDecoder.decode(byteArrayOf(), byteArrayOf()),
								) as WifiManager,
						)
					// The connect task runs on the shared thread-pool executor, so it can run
					// alongside other AsyncTasks instead of queuing behind them. openResult does
					// not wait for it: it continues to the clipboard copy and the finish call
					// while the connection attempt is still running.
					connectTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						WifiTaskParams(
							StringDecoder.decode(byteArrayOf(), byteArrayOf()).let { marker ->
								if (content.isEmpty()) {
									""
								} else {
									// This inline extraction follows the same rules as
									// WifiFieldReader: find the marker, then search for the end
									// marker starting at the marker's own index.
									val startIndex =
										content.indexOf(marker)
									val endIndex =
										content.indexOf(
											StringDecoder.decode(byteArrayOf(), byteArrayOf()),
											startIndex,
											false,
										)
									// The field must be non-empty to be returned. For example, a
									// marker of length 2 found at 5 with the end marker at 12
									// yields substring(7, 12), which is five characters. If the
									// end marker were at 7, the guard would return "" instead.
									if (startIndex < 0 ||
										endIndex < 0 ||
										startIndex + marker.length >=
										endIndex
									) {
										""
									} else {
										content.substring(
											startIndex +
												marker.length,
											endIndex,
										)
									}
								}
							},
							WifiParser.parser
								.getPassword(content),
							pattern,
						),
					)
					// The SSID is copied even if it came back empty. The toast confirming the copy
					// is shown only for activities that extend BaseActivity.
					ClipboardHelper.copyToClipboard(
						activity,
						pattern,
					)
					if (activity is BaseActivity) {
						(activity)
							.showToastResId(R.string.qr_save_copied)
					}
				}

				DataType.CONTACT,
				DataType.MY_CARD,
				-> {
					val actions =
						IntentLauncher.Companion
					// The contact inserter receives the raw field map, so any field whose marker
					// was absent is simply missing from the map rather than present as an empty
					// string.
					actions.insertContact(
						activity,
						KeyValueParser.fieldParser
							.parseFields(content),
					)
				}

				DataType.TEL -> {
					try {
						// The intent action is decoded at runtime, and the raw content is parsed
						// as the intent's URI. Any failure, such as no app able to handle the
						// intent, is swallowed, and the method continues to the final finish call.
						activity.startActivity(
							Intent(
								StringDecoder.decode(byteArrayOf(), byteArrayOf()),
								Uri.parse(content),
							),
						)
						ActionFinisher.instance.finish(activity)
					} catch (_: Throwable) {
					}
				}

				DataType.E_MAIL -> {
					// Everything after the first prefix match becomes the recipient address; if
					// the prefix is absent the address is "", and the intent is still sent.
					val address =
						PrefixStripper.stripper.getTextAfterPrefix(
							content,
						)
					try {
						// with returns its last expression, and putExtra returns the same Intent,
						// so the configured Intent flows on into also(startActivity).
						with(Intent()) {
							data =
								Uri.parse(
									StringDecoder.decode(byteArrayOf(), byteArrayOf()),
								)
							// The recipient is passed as a one-element String array, while the two
							// extras that follow are set to empty strings.
							putExtra(
								StringDecoder.decode(byteArrayOf(), byteArrayOf()),
								arrayOf(address),
							)
							putExtra(
								StringDecoder.decode(byteArrayOf(), byteArrayOf()),
								"",
							)
							putExtra(
								StringDecoder.decode(byteArrayOf(), byteArrayOf()),
								"",
							)
						}.also(activity::startActivity)
						ActionFinisher.instance.finish(activity)
					} catch (_: Throwable) {
					}
				}

				DataType.SMS -> {
					try {
						// The URI is a decoded scheme followed by split field 1 of the content,
						// and the message body is split field 2. Either field is "" when the split
						// yields too few pieces, and the intent is still started.
						activity.startActivity(
							Intent(
								StringDecoder.decode(byteArrayOf(), byteArrayOf()),
								Uri.parse(
									StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
										SmsParser.smsParser
											.getPhoneNumber(content),
								),
							).putExtra(
								StringDecoder.decode(byteArrayOf(), byteArrayOf()),
								SmsParser.smsParser
									.getMessageBody(content),
							),
						)
						ActionFinisher.instance.finish(activity)
					} catch (_: Throwable) {
					}
				}

				// These social types first try the link as it stands, and only fall back to a
				// rebuilt URI if that launch throws. openFallback's Boolean result is ignored
				// here.
				DataType.FACEBOOK,
				DataType.WHATSAPP,
				DataType.TWITTER,
				DataType.INSTAGRAM,
				DataType.VIBER,
				DataType.SPOTIFY,
				-> {
					openFallback(
						activity,
						content,
						dataType,
					)
				}

				else -> {
					// Any type not handled above uses the last action template in the list, index
					// 3 of the four maps built by buildActionItems, as the prefix for the content.
					val actionItems =
						TypeDetection.detector.buildActionItems()
					IntentLauncher.startActionWithUri(
						activity,
						"${actionItems[actionItems.size - 1][
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						]}$content",
					)
				}
			}
			// This final finish call is reached on every path except when an uncaught exception
			// escapes a branch, for example from the list lookups in the barcode and default
			// branches.
			ActionFinisher.instance.finish(activity)
		}

		// Returns true when either the direct link launch or the fallback launch was started. It
		// returns false only when the direct launch threw and the type has no fallback. Only the
		// fallback path calls finish itself; the direct path leaves that to the caller.
		fun openFallback(
			activity: Activity,
			content: String,
			dataType: DataType,
		): Boolean =
			try {
				// The link is first handed to IntentLauncher.openLink with a null third argument;
				// any exception from that call sends control to the fallback below.
				IntentLauncher.openLink(
					activity,
					content,
					null,
				)
				true
			} catch (_: Throwable) {
				val fallbackContent =
					when (dataType) {
						// openResult never routes WEBSITE_LINK here, but a direct caller passing
						// it gets the content retried unchanged through startActionWithUri.
						DataType.WEBSITE_LINK -> content

						// The fallback joins a decoded prefix with formatContent's display form of
						// the content, so it is subject to the MMKV flag that formatContent reads.
						DataType.FACEBOOK -> {
							StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
								DrawableResources.resolver
									.formatContent(
										content,
										dataType,
									)
						}

						// The WhatsApp, Instagram and Viber fallbacks are fixed decoded strings
						// that do not use the content at all.
						DataType.WHATSAPP -> {
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						}

						DataType.TWITTER -> {
							StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
								DrawableResources.resolver
									.formatContent(
										content,
										dataType,
									)
						}

						DataType.INSTAGRAM -> {
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						}

						DataType.VIBER -> {
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						}

						// The Spotify fallback appends the value that parseKeyValue stores under a
						// decoded key. parseKeyValue always fills both of its keys, so a lookup
						// with one of those keys never misses.
						DataType.SPOTIFY -> {
							StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
								PairParser
									.pairParser
									.parseKeyValue(
										content,
									)[
									StringDecoder.decode(byteArrayOf(), byteArrayOf())
								]
						}

						else -> null
					}
				// Types not listed in the when yield null, so nothing is launched and the activity
				// is not finished here.
				if (fallbackContent != null) {
					IntentLauncher.startActionWithUri(
						activity,
						fallbackContent,
					)
					ActionFinisher.instance.finish(activity)
					true
				} else {
					false
				}
			}
	}

	/**
	 * Single shared Detector instance; the class keeps no fields, and each call builds its regexes
	 * and maps afresh.
	 */
	object TypeDetection {
		val detector = Detector()

		class Detector {

			// Returns null when the whole value matches the decoded regex, and a localized error
			// message otherwise. detectContentType treats a null result as a pass.
			fun validateInput(
				context: Context,
				value: String,
			): String? {
				var error: String? = null
				if (!value.matches(
						Regex(
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						),
					)
				) {
					error =
						context.getString(
							R.string.qr_save_doesnt_match,
						)
				}
				return error
			}

			// Takes the first three digits of a 13-digit all-digit code and maps them through the
			// range chain below. A code that is not exactly 13 digits gets the outer fallback
			// string.
			fun getCountryByPrefix(prefix: String): String {
				return if (!prefix.isEmpty() &&
					prefix.length == 13 &&
					isDigits(prefix)
				) {
					// The toInt call here relies on isDigits having accepted the string; leading
					// zeros are fine, so "007" gives 7, which falls in 0..19.
					val threeDigitPrefix = prefix.substring(0, 3)
					val prefixValue = threeDigitPrefix.toInt()
					// Branches are tested top to bottom and the first match wins. For example,
					// "4006381333931" gives 400, which first matches the 400..440 branch.
					if (prefixValue in 0..19 ||
						prefixValue in 30..39 ||
						prefixValue in 60..139
					) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 300..379) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 380) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 383) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 385) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 387) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 484) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 485) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 486) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 487) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 500..509) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 520) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 400..440) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 528) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 450..459 ||
						prefixValue in 490..499
					) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 529) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 460..469) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 530) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 470) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 531) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 535) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 474) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 539) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 475) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 540..549) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 476) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 560) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 477) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 569) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 478) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 570..579) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 479) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 590) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 480) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 594) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 481) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 599) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 600 ||
						prefixValue == 601
					) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 754..755) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 603) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 759) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 608) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 760..769) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 609) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 770) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 611) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 773) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 613) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 775) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 616) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 777) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 621) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 784) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 622) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 786) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 624) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 789..790) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 625) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 800..839) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 626) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 840..849) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 627) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 850) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 628) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 858) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 629) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 859) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 640..649) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 860) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 865) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 700..709) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 867) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 729) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 869) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 730..739) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 870..879) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 740) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 880) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 741) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 884) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 742) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 885) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 743) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 888) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 744) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 890) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 745) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 893) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 746) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 899) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 750) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 900..919) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 930..939) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 940..949) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 955) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 489) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 471) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 958) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 690..695) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 977) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 978 ||
						prefixValue == 979
					) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 980) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue == 981 ||
						prefixValue == 982
					) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 990..999) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 20..29 ||
						prefixValue in 40..49 ||
						prefixValue in 200..299
					) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else if (prefixValue in 50..59) {
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					} else {
						// A three-digit prefix matched by no branch, such as 150, ends here.
						StringDecoder.decode(byteArrayOf(), byteArrayOf())
					}
				} else {
					// Reached when the input is empty, is not exactly 13 characters long, or fails
					// isDigits.
					StringDecoder.decode(byteArrayOf(), byteArrayOf())
				}
			}

			// Computes the standard EAN/UPC check digit for the given digits, excluding the check
			// digit itself. Digits counted from the right, starting with the last, are weighted 3,
			// and the rest are weighted 1. Any character outside 0..9 returns null. An empty
			// string returns "0".
			fun computeCheckDigit(digits: String): String? {
				var index = digits.length - 1
				var sum = 0
				// First pass: sums the last digit and every second digit before it, the positions
				// that receive weight 3.
				while (index >= 0) {
					val digit = digits[index] - '0'
					if (digit !in 0..9) {
						return null
					}
					sum += digit
					index -= 2
				}
				index = digits.length - 2
				// For the body "400638133393", the weight-3 digits sum to 23, so this line starts
				// the total at 69. The second loop adds the other digits (20) to reach 89, and the
				// return line then gives (1000 - 89) % 10 = 1.
				var weightedSum = 3 * sum
				while (index >= 0) {
					val digit = digits[index] - '0'
					if (digit !in 0..9) {
						return null
					}
					weightedSum += digit
					index -= 2
				}
				// The result stays a single digit only while weightedSum is at most 1000. Each
				// pair of digits adds at most 36, so this holds for inputs of up to 55 digits.
				return ((1000 - weightedSum) % 10).toString()
			}

			// Builds a fresh list of four ordered maps on every call. openResult depends on this
			// order: it reads an index stored in MMKV and uses the last item as its default. Each
			// map holds two decoded string entries and one integer entry.
			fun buildActionItems():
				MutableList<MutableMap<String, Any>> {
				val actionMaps: MutableList<MutableMap<String, Any>> =
					ArrayList()

				// Only the integer entries of the second and third maps differ between the two
				// branches; the list size and order are the same either way.
				when (AppUtil.getCountryCode()) {

					StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
						// LinkedHashMap keeps the three entries in insertion order for any caller
						// that iterates a map.
						val telItem:
							MutableMap<String, Any> =
							LinkedHashMap()
						telItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						telItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						telItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = 2131231240
						actionMaps.add(telItem)

						val smsItem:
							MutableMap<String, Any> =
							LinkedHashMap()
						smsItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						smsItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						smsItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = 2131231242
						actionMaps.add(smsItem)

						val emailItem:
							MutableMap<String, Any> =
							LinkedHashMap()
						emailItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						emailItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						emailItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = 2131231244
						actionMaps.add(emailItem)

						val zxingSearchItem:
							MutableMap<String, Any> =
							LinkedHashMap()
						zxingSearchItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						zxingSearchItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						zxingSearchItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = 2131231243
						actionMaps.add(zxingSearchItem)
					}

					else -> {
						val telItem:
							MutableMap<String, Any> =
							LinkedHashMap()
						telItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						telItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						telItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = 2131231240
						actionMaps.add(telItem)

						val smsItem:
							MutableMap<String, Any> =
							LinkedHashMap()
						smsItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						smsItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						smsItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = 2131231241
						actionMaps.add(smsItem)

						val emailItem:
							MutableMap<String, Any> =
							LinkedHashMap()
						emailItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						emailItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						emailItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = 2131231245
						actionMaps.add(emailItem)

						val zxingSearchItem:
							MutableMap<String, Any> =
							LinkedHashMap()
						zxingSearchItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						zxingSearchItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							StringDecoder.decode(byteArrayOf(), byteArrayOf())
						zxingSearchItem[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = 2131231243
						actionMaps.add(zxingSearchItem)
					}
				}

				// The caller owns the returned list; nothing here keeps a reference to it.
				return actionMaps
			}

			// Null and empty input both return false, which makes detectContentType classify such
			// content as BARCODE.
			fun isWhitelisted(content: String?): Boolean =
				if (content.isNullOrEmpty()) {
					false
				} else {
					content in
						BarcodeFormats.extraFormats
				}

			// This is a whole-string match, because matches requires the entire value to fit the
			// regex, not just a part of it.
			fun isDigits(value: String): Boolean =
				value.matches(
					Regex(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					),
				)
		}
	}

	object DrawableResources {
		/**
		 * Single shared instance; IconResolver keeps no fields.
		 */
		val resolver = IconResolver()

		class IconResolver {
			// Compares the type code against each DataType in turn; the first equal code wins.
			// Codes that match no DataType get the QR icon, the same icon as QRCODE itself.
			fun getIconForType(
				context: Context,
				type: Int,
			): Drawable? =
				if (type == DataType.QRCODE.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_qr,
					)
				} else if (type == DataType.BARCODE.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_barcode,
					)
				} else if (type == DataType.CLIPBOARD.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_clipboard,
					)
				} else if (type == DataType.TEXT.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_text,
					)
				} else if (type == DataType.WEBSITE_LINK.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_website,
					)
				} else if (type ==
					DataType.WIFI_CONNECTION.typeInt
				) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_wifi,
					)
				} else if (type == DataType.CONTACT.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_contact,
					)
				} else if (type == DataType.TEL.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_phone,
					)
				} else if (type == DataType.E_MAIL.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_email,
					)
				} else if (type == DataType.SMS.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_sms,
					)
				} else if (type == DataType.MY_CARD.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_mycard,
					)
				} else if (type == DataType.FACEBOOK.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_facebook,
					)
				} else if (type == DataType.YOUTUBE.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_youtube,
					)
				} else if (type == DataType.WHATSAPP.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_whatsapp,
					)
				} else if (type == DataType.PAYPAL.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_paypal,
					)
				} else if (type == DataType.TWITTER.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_twitter,
					)
				} else if (type == DataType.INSTAGRAM.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_instagram,
					)
				} else if (type == DataType.VIBER.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_viber,
					)
				} else if (type == DataType.SPOTIFY.typeInt) {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_spotify,
					)
				} else {
					ContextCompat.getDrawable(
						context,
						R.drawable.dt_icon_qr,
					)
				}

			// Returns the first DataType, in the listed order, for which same(...) is true, and
			// QRCODE if none is. QRCODE is tested first, so input that passes its check is never
			// tested against later types.
			fun detectType(
				context: Context,
				input: String,
			): DataType =
				when {
					same(DataType.QRCODE, context, input) -> DataType.QRCODE

					same(DataType.BARCODE, context, input) -> DataType.BARCODE

					same(DataType.CLIPBOARD, context, input) -> DataType.CLIPBOARD

					same(DataType.TEXT, context, input) -> DataType.TEXT

					same(DataType.WEBSITE_LINK, context, input) -> DataType.WEBSITE_LINK

					same(DataType.WIFI_CONNECTION, context, input) -> DataType.WIFI_CONNECTION

					same(DataType.CONTACT, context, input) -> DataType.CONTACT

					same(DataType.TEL, context, input) -> DataType.TEL

					same(DataType.E_MAIL, context, input) -> DataType.E_MAIL

					same(DataType.SMS, context, input) -> DataType.SMS

					same(DataType.MY_CARD, context, input) -> DataType.MY_CARD

					same(DataType.FACEBOOK, context, input) -> DataType.FACEBOOK

					same(DataType.YOUTUBE, context, input) -> DataType.YOUTUBE

					same(DataType.WHATSAPP, context, input) -> DataType.WHATSAPP

					same(DataType.PAYPAL, context, input) -> DataType.PAYPAL

					same(DataType.TWITTER, context, input) -> DataType.TWITTER

					same(DataType.INSTAGRAM, context, input) -> DataType.INSTAGRAM

					same(DataType.VIBER, context, input) -> DataType.VIBER

					same(DataType.SPOTIFY, context, input) -> DataType.SPOTIFY

					else -> DataType.QRCODE
				}

			// Uses the same test order as detectType, so changing the order in only one of the two
			// can make the icon disagree with the detected type.
			fun getIconForContent(
				context: Context,
				input: String,
			): Drawable? =
				when {
					same(DataType.QRCODE, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_qr,
						)
					}

					same(DataType.BARCODE, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_barcode,
						)
					}

					same(DataType.CLIPBOARD, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_clipboard,
						)
					}

					same(DataType.TEXT, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_text,
						)
					}

					same(DataType.WEBSITE_LINK, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_website,
						)
					}

					same(DataType.WIFI_CONNECTION, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_wifi,
						)
					}

					same(DataType.CONTACT, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_contact,
						)
					}

					same(DataType.TEL, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_phone,
						)
					}

					same(DataType.E_MAIL, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_email,
						)
					}

					same(DataType.SMS, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_sms,
						)
					}

					same(DataType.MY_CARD, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_mycard,
						)
					}

					same(DataType.FACEBOOK, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_facebook,
						)
					}

					same(DataType.YOUTUBE, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_youtube,
						)
					}

					same(DataType.WHATSAPP, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_whatsapp,
						)
					}

					same(DataType.PAYPAL, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_paypal,
						)
					}

					same(DataType.TWITTER, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_twitter,
						)
					}

					same(DataType.INSTAGRAM, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_instagram,
						)
					}

					same(DataType.VIBER, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_viber,
						)
					}

					same(DataType.SPOTIFY, context, input) -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_spotify,
						)
					}

					else -> {
						ContextCompat.getDrawable(
							context,
							R.drawable.dt_icon_qr,
						)
					}
				}

			// QRCODE returns the input itself rather than a label. Every other known type returns
			// its string resource. An unknown type code falls through to QRCODE's resource label,
			// not the input.
			fun getLabelForType(
				context: Context,
				input: String,
				type: Int,
			): String =
				if (type == DataType.QRCODE.typeInt) {
					input
				} else {
					context.getString(
						(
							if (type == DataType.BARCODE.typeInt) {
								DataType.BARCODE
							} else if (type == DataType.CLIPBOARD.typeInt) {
								DataType.CLIPBOARD
							} else if (type == DataType.TEXT.typeInt) {
								DataType.TEXT
							} else if (type == DataType.WEBSITE_LINK.typeInt) {
								DataType.WEBSITE_LINK
							} else if (type == DataType.WIFI_CONNECTION.typeInt) {
								DataType.WIFI_CONNECTION
							} else if (type == DataType.CONTACT.typeInt) {
								DataType.CONTACT
							} else if (type == DataType.TEL.typeInt) {
								DataType.TEL
							} else if (type == DataType.E_MAIL.typeInt) {
								DataType.E_MAIL
							} else if (type == DataType.SMS.typeInt) {
								DataType.SMS
							} else if (type == DataType.MY_CARD.typeInt) {
								DataType.MY_CARD
							} else if (type == DataType.FACEBOOK.typeInt) {
								DataType.FACEBOOK
							} else if (type == DataType.YOUTUBE.typeInt) {
								DataType.YOUTUBE
							} else if (type == DataType.WHATSAPP.typeInt) {
								DataType.WHATSAPP
							} else if (type == DataType.PAYPAL.typeInt) {
								DataType.PAYPAL
							} else if (type == DataType.TWITTER.typeInt) {
								DataType.TWITTER
							} else if (type == DataType.INSTAGRAM.typeInt) {
								DataType.INSTAGRAM
							} else if (type == DataType.VIBER.typeInt) {
								DataType.VIBER
							} else if (type == DataType.SPOTIFY.typeInt) {
								DataType.SPOTIFY
							} else {
								DataType.QRCODE
							}
						).sResId,
					)
				}

			// Rules are checked in order and the first match wins: a prefix that is not
			// whitelisted, then empty input, then the numeric pattern, then the fixed prefixes,
			// then the web-link prefixes, and finally QRCODE.
			fun detectContentType(
				context: Context,
				contentPrefix: String,
				prefixedInput: String,
			): DataType {
				val detector = TypeDetection.detector
				// Because isWhitelisted rejects null and empty, an empty contentPrefix makes
				// everything a BARCODE, whatever the input is.
				return if (!detector.isWhitelisted(contentPrefix)) {
					DataType.BARCODE
				} else if (prefixedInput.isEmpty()) {
					DataType.QRCODE
				} else if (Pattern.matches(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						prefixedInput,
					)
				) {
					// Only 8- and 13-character inputs can become BARCODE here; other lengths that
					// match the pattern fall through to QRCODE.
					if (prefixedInput.length == 8 ||
						prefixedInput.length == 13
					) {
						val checkDigit: String? =
							if (prefixedInput.isBlank()) {
								null
							} else {
								// Recomputes the check digit from all but the last character and
								// compares it, as a string, with the last character. For
								// "4006381333931" both sides are "1", so the code is accepted.
								val withoutLast =
									prefixedInput.substring(
										0,
										prefixedInput.length - 1,
									)
								val digitForCountry =
									detector.computeCheckDigit(
										withoutLast,
									)
								val lastChar =
									prefixedInput.substring(
										prefixedInput.length - 1,
									)
								if (digitForCountry ==
									lastChar
								) {
									digitForCountry
								} else {
									null
								}
							}
						// A wrong check digit can still be accepted if the whole input passes
						// validateInput's regex.
						val isValid =
							checkDigit != null ||
								detector.validateInput(
									context,
									prefixedInput,
								) == null
						if (isValid) {
							return DataType.BARCODE
						}
					}
					// Input that matches the pattern but has the wrong length, or fails both
					// checks, is classified as QRCODE.
					DataType.QRCODE
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					// These prefix comparisons are case-sensitive; only the web-link test below
					// lowercases the input first.
					DataType.WIFI_CONNECTION
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.CONTACT
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.TEL
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.E_MAIL
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.SMS
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.FACEBOOK
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					) ||
					prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.YOUTUBE
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.WHATSAPP
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.PAYPAL
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.TWITTER
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.INSTAGRAM
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.VIBER
				} else if (prefixedInput.startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.SPOTIFY
				} else if (prefixedInput.lowercase(
						Locale.getDefault(),
					).startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					) ||
					prefixedInput.lowercase(
						Locale.getDefault(),
					).startsWith(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
					)
				) {
					DataType.WEBSITE_LINK
				} else {
					DataType.QRCODE
				}
			}

			// When the MMKV flag under the decoded key is true, the input is returned untouched.
			// Otherwise each type is reduced to its display part: the Wi-Fi password, one contact
			// field, the SMS number, or the input with a decoded prefix removed. Types not listed
			// are returned as given.
			fun formatContent(
				input: String,
				dataType: DataType,
			): String =
				if (MMKV.defaultMMKV().decodeBool(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						false,
					)
				) {
					input
				} else {
					when (dataType) {
						DataType.WIFI_CONNECTION -> WifiParser.parser.getPassword(input)

						// A contact with no value for the chosen field yields "" rather than null,
						// through orEmpty.
						DataType.CONTACT,
						DataType.MY_CARD,
						-> KeyValueParser.fieldParser
							.parseFields(input)[
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						].orEmpty()

						DataType.TEL -> {
							removeSubstrings(
								input,
								StringDecoder.decode(byteArrayOf(), byteArrayOf()),
							)
						}

						DataType.E_MAIL -> removeSubstrings(
							input,
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						)

						DataType.SMS -> SmsParser.smsParser.getPhoneNumber(input)

						DataType.FACEBOOK -> removeSubstrings(
							input,
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						)

						// Two substrings are passed here; because removeSubstrings works from the
						// original each time, only the last one present is removed.
						DataType.YOUTUBE -> removeSubstrings(
							input,
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						)

						DataType.WHATSAPP -> removeSubstrings(
							input,
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						)

						DataType.PAYPAL -> removeSubstrings(
							input,
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						)

						DataType.TWITTER -> removeSubstrings(
							input,
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						)

						DataType.INSTAGRAM -> removeSubstrings(
							input,
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						)

						DataType.VIBER -> removeSubstrings(
							input,
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						)

						DataType.SPOTIFY -> removeSubstrings(
							input,
							StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						)

						else -> input
					}
				}

			// Each match is removed from the original value, not from the previous result
			fun removeSubstrings(value: String, vararg substrings: String): String =
				substrings.fold(value) { current, substring ->
					if (value.contains(substring)) {
						// With value "abXcdY" and substrings "X" then "Y", the first step gives
						// "abcdY", but the second replaces in the original value, so the result is
						// "abXcd".
						value.replace(substring, "")
					} else {
						current
					}
				}
		}
	}

	object WifiParser {
		/**
		 * Single shared instance; the reader keeps no fields.
		 */
		val parser = WifiFieldReader()

		class WifiFieldReader {
			// Returns the text between the SSID marker and the next end marker, or "" when the
			// value is empty, a marker is missing or the field is empty.
			fun getSsid(value: String): String {
				if (value.isEmpty()) {
					return ""
				}
				val marker =
					StringDecoder.decode(byteArrayOf(), byteArrayOf())
				val startIndex =
					value.indexOf(marker)
				// The end marker is searched for from the start marker's own index, not from just
				// after it.
				val endIndex =
					value.indexOf(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						startIndex,
						false,
					)
				// For example, a marker of length 2 found at 5 with the end marker at 12 returns
				// substring(7, 12); if the end marker were at 7, the result would be "".
				if (startIndex >= 0 &&
					endIndex >= 0 &&
					startIndex + marker.length < endIndex
				) {
					return value.substring(
						startIndex +
							marker.length,
						endIndex,
					)
				}
				return ""
			}

			// Uses the same rules as getSsid but its own start marker. formatContent shows this
			// value as the display form of Wi-Fi content.
			fun getPassword(value: String): String {
				if (value.isEmpty()) {
					return ""
				}
				val marker =
					StringDecoder.decode(byteArrayOf(), byteArrayOf())
				val startIndex =
					value.indexOf(marker)
				val endIndex =
					value.indexOf(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						startIndex,
						false,
					)
				if (startIndex >= 0 &&
					endIndex >= 0 &&
					startIndex + marker.length < endIndex
				) {
					return value.substring(
						startIndex +
							marker.length,
						endIndex,
					)
				}
				return ""
			}
		}
	}

	object PrefixStripper {
		val stripper = TextAfterPrefix()

		class TextAfterPrefix {
			// Returns everything after the first occurrence of the decoded prefix; for example, a
			// 7-character prefix found at index 3 returns substring(10). If the prefix is missing,
			// the result is "".
			fun getTextAfterPrefix(value: String): String {
				val prefix =
					StringDecoder.decode(byteArrayOf(), byteArrayOf())
				val index = value.indexOf(prefix)
				return if (index < 0) {
					""
				} else {
					value.substring(
						prefix.length + index,
					)
				}
			}
		}
	}

	object KeyValueParser {
		val fieldParser = FieldParser()

		class FieldParser {
			// Reads up to seven fields into a new HashMap. Each field's marker is searched from
			// the start of the value, and its text runs to the next end marker. Fields that are
			// not found are left out of the map rather than stored as empty strings.
			fun parseFields(value: String): MutableMap<String, String> {
				val map: MutableMap<String, String> =
					HashMap()
				val endMarker =
					StringDecoder.decode(byteArrayOf(), byteArrayOf())

				val firstMarker =
					StringDecoder.decode(byteArrayOf(), byteArrayOf())
				val firstStart =
					value.indexOf(firstMarker)
				// The check is strictly greater than zero, so a marker found at index 0 is not
				// read.
				if (firstStart > 0) {
					val firstEnd =
						value.indexOf(endMarker, firstStart, false)
					// The end marker must come after the marker's start. Text is taken from just
					// past the marker up to, but not including, that end marker.
					if (firstEnd > firstStart) {
						map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							value.substring(
								firstMarker.length +
									firstStart,
								firstEnd,
							)
					}
				}

				val secondMarker =
					StringDecoder.decode(byteArrayOf(), byteArrayOf())
				val secondStart =
					value.indexOf(secondMarker)
				if (secondStart > 0) {
					val secondEnd =
						value.indexOf(endMarker, secondStart, false)
					if (secondEnd > secondStart) {
						map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							value.substring(
								secondMarker.length +
									secondStart,
								secondEnd,
							)
					}
				}

				val thirdMarker =
					StringDecoder.decode(byteArrayOf(), byteArrayOf())
				val thirdStart =
					value.indexOf(thirdMarker)
				if (thirdStart > 0) {
					val thirdEnd =
						value.indexOf(endMarker, thirdStart, false)
					if (thirdEnd > thirdStart) {
						map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							value.substring(
								thirdMarker.length +
									thirdStart,
								thirdEnd,
							)
					}
				}

				val fourthMarker =
					StringDecoder.decode(byteArrayOf(), byteArrayOf())
				val fourthStart =
					value.indexOf(fourthMarker)
				if (fourthStart > 0) {
					val fourthEnd =
						value.indexOf(endMarker, fourthStart, false)
					if (fourthEnd > fourthStart) {
						map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							value.substring(
								fourthMarker.length +
									fourthStart,
								fourthEnd,
							)
					}
				}

				val fifthMarker =
					StringDecoder.decode(byteArrayOf(), byteArrayOf())
				val fifthStart =
					value.indexOf(fifthMarker)
				if (fifthStart > 0) {
					val fifthEnd =
						value.indexOf(endMarker, fifthStart, false)
					if (fifthEnd > fifthStart) {
						map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							value.substring(
								fifthMarker.length +
									fifthStart,
								fifthEnd,
							)
					}
				}

				val sixthMarker =
					StringDecoder.decode(byteArrayOf(), byteArrayOf())
				val sixthStart =
					value.indexOf(sixthMarker)
				if (sixthStart > 0) {
					val sixthEnd =
						value.indexOf(endMarker, sixthStart, false)
					if (sixthEnd > sixthStart) {
						map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							value.substring(
								sixthMarker.length +
									sixthStart,
								sixthEnd,
							)
					}
				}

				val seventhMarker =
					StringDecoder.decode(byteArrayOf(), byteArrayOf())
				val seventhStart =
					value.indexOf(seventhMarker)
				if (seventhStart > 0) {
					val seventhEnd =
						value.indexOf(endMarker, seventhStart, false)
					if (seventhEnd > seventhStart) {
						map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
							value.substring(
								seventhMarker.length +
									seventhStart,
								seventhEnd,
							)
					}
				}
				// If two markers write to the same decoded key, the later block's value replaces
				// the earlier one.
				return map
			}
		}
	}

	object SmsParser {
		/**
		 * Single shared instance; the reader keeps no fields.
		 */
		val smsParser = MessageFieldReader()

		class MessageFieldReader {
			// Returns split piece 2, the third piece, or "" when the split yields fewer than three
			// pieces.
			fun getMessageBody(value: String): String {
				val split =
					value.split(
						*arrayOf<String>(),
					)
				return if (split.isNotEmpty() &&
					split.size >= 3
				) {
					split[2]
				} else {
					""
				}
			}

			// Returns split piece 1, the second piece, or "" when the split yields fewer than two
			// pieces. openResult uses it to build the SMS URI, and formatContent uses it as the
			// display form.
			fun getPhoneNumber(value: String): String {
				val split =
					value.split(
						*arrayOf<String>(),
					)
				return if (split.isNotEmpty() &&
					split.size >= 2
				) {
					split[1]
				} else {
					""
				}
			}
		}
	}

	object PairParser {
		val pairParser = PairReader()

		class PairReader {
			// Both decoded keys are always written, so callers can read either one without a null
			// check.
			fun parseKeyValue(value: String): MutableMap<String, String> {
				val parsed: MutableMap<String, String> =
					HashMap()
				// The decoded substring is stripped from the whole value before splitting, so it
				// cannot appear in either stored part.
				val replace =
					value.replace(
						StringDecoder.decode(byteArrayOf(), byteArrayOf()),
						"",
					)
				val split =
					replace.split(
						*arrayOf<String>(),
					)
				val line: String =
					if (split.isNotEmpty()) {
						split[0]
					} else {
						""
					}
				// Pieces after the second are dropped; only the first two are kept.
				val value2 =
					if (split.size > 1) {
						split[1]
					} else {
						""
					}
				parsed[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = line
				parsed[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = value2
				return parsed
			}
		}
	}

	/**
	 * Holds one Holder instance and two integer lists that start empty; they are read-only List
	 * values, so nothing can add to them through these references.
	 */
	object RangeTableHolder {
		val holder = Holder()
		val primaryList: List<Int> = listOf()
		val secondaryList: List<Int> = listOf()

		class Holder
	}
}
