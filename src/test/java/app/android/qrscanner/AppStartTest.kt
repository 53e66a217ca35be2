/*
 * Drives the app's screens under Robolectric, where each test builds its own activities and pumps
 * the main looper so that posted and delayed work runs. The start test follows intents: it reads
 * each started intent's component, checks it, and then builds that activity from the same intent
 * so it receives the extras its predecessor set. Every test calls HiddenNames.serve() before it
 * builds any activity. Private helpers poll for the next started activity, gather the texts a user
 * can see, and draw the main screen to a PNG without ever failing the test.
 */
package app.android.qrscanner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.android.qrscanner.ui.guide.GuideFragmentActivity
import app.android.qrscanner.ui.main.AppFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start, as the README's start command runs it: the Application from the manifest, the
 * manifest's launcher, the first-run guide, then the main screen, whose texts it prints and whose
 * picture it writes to target/main-screen.png where Robolectric's native graphics run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun startGoesFromTheLauncherThroughTheGuideToTheMainScreenWithItsTabs() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        HiddenNames.serve()
        shadowOf(app).grantPermissions("")
        // The launcher is taken from the manifest rather than named here, so the test follows
        // whichever activity the manifest declares, and the !! fails the test if none is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The unchecked cast is needed because the class is known only by name. setup() takes the
        // activity through create, start, resume and visible.
        val launcher = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        val guideIntent = nextStarted(launcher)
        assertEquals(GuideFragmentActivity::class.java.name, guideIntent.component!!.className)

        val guide = Robolectric.buildActivity(GuideFragmentActivity::class.java, guideIntent).setup().get()
        guide.findViewById<View>(2131296576).performClick()
        val mainIntent = nextStarted(guide)
        assertEquals(AppFragmentActivity::class.java.name, mainIntent.component!!.className)

        val main = Robolectric.buildActivity(AppFragmentActivity::class.java, mainIntent).setup().get()
        // Runs everything queued on the main looper, so fragments committed during setup are
        // attached before their texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        val texts = visibleTexts(main.window.decorView)
        println("Screen: " + main.javaClass.name)
        texts.forEach { println("  " + it) }
        assertTrue(texts.containsAll(listOf("Scan", "Create", "Settings", "History")))
        screenshot(main.window.decorView)
    }

    @Test
    fun theGuideGoesOnToTheMainScreenWhenNoAdIsAtHand() {
        HiddenNames.serve()
        (RuntimeEnvironment.getApplication() as MyApplication).clearCache()
        val guide = Robolectric.buildActivity(GuideFragmentActivity::class.java).setup().get()
        guide.findViewById<View>(2131296576).performClick()
        assertEquals(AppFragmentActivity::class.java.name, nextStarted(guide).component!!.className)
    }

    @Test
    fun tappingATabShowsItsFragmentAndHidesTheOthers() {
        HiddenNames.serve()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        val main = Robolectric.buildActivity(AppFragmentActivity::class.java).setup().get()
        main.binding.tabHistory.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, main.activeTab)
        assertTrue(main.fragmentCache[3]!!.isVisible)
        assertTrue(main.fragmentCache[0]!!.isHidden && main.fragmentCache[1]!!.isHidden)
    }

    private fun nextStarted(activity: Activity): Intent {
        // Each of up to 100 rounds advances the looper's clock by 100 ms, so a start delayed by up
        // to about 10 s of simulated time is still seen. The real 20 ms sleep lets background
        // threads post their work.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The non-local return leaves nextStarted with the first intent it finds. Reading
            // nextStartedActivity removes that intent, so a later call waits for the next one.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing started from " + activity.javaClass.name)
    }

    private fun visibleTexts(view: View): List<String> = when {
        // A view that isn't visible hides its whole subtree, so the recursion stops here.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun screenshot(root: View) {
        try {
            // coerceAtLeast(1) keeps createBitmap from throwing when the root reports a width or
            // height of 0.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/main-screen.png")
        } catch (e: Throwable) {
            println("No screenshot: " + e)
        }
    }
}
