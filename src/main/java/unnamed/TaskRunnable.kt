/*
 * Runs one of several deferred actions chosen by mRunType, casting the three untyped constructor
 * arguments to whatever that branch expects. The caller must pair each run type with arguments of
 * the matching types in the matching order. A mismatch shows up only as a ClassCastException when
 * run() executes, not at construction. Branches 0 through 5 each have their own wiring, and every
 * other value, including negatives, falls through to the analytics report.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import androidx.emoji2.text.EmojiCompatInitializer
import com.google.firebase.messaging.EnhancedIntentService
import java.util.concurrent.ThreadPoolExecutor
import se.synenia.domain.model.Article
import se.synenia.domain.model.Issue
import se.synenia.media.reader.adapter.ReaderPagerAdapter
import se.synenia.media.reader.databinding.DialogConnectionErrorBinding
import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.replica.ReplicaAttachmentsView
import se.synenia.media.reader.screens.startpage.StartPageFragment
import se.synenia.media.reader.utils.analytics.Analytics

class TaskRunnable(
    @JvmField val mArg1: Any?,
    @JvmField val mArg2: Any?,
    @JvmField val mArg3: Any?,
    @JvmField val mRunType: Int
) : Runnable {

    override fun run() {
        when (mRunType) {
            0 -> {
                val loader = mArg1 as EmojiCompatInitializer.b
                val callback = mArg2 as androidx.emoji2.text.c.h
                val executor = mArg3 as ThreadPoolExecutor
                try {
                    // A null result is turned into a RuntimeException so that it takes the same
                    // catch path as any other failure in this block.
                    val config = androidx.emoji2.text.a.a(loader.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.a as androidx.emoji2.text.f.b
                    synchronized(metadataLoader.d) {
                        metadataLoader.f_2 = executor
                    }
                    config.a.a(androidx.emoji2.text.d(callback, executor))
                } catch (e: Throwable) {
                    // Because Throwable is caught, a failed cast, the missing config or an
                    // exception from config.a.a all end here. The error goes to callback.a, and
                    // the executor is shut down so it accepts no new tasks.
                    callback.a(e)
                    executor.shutdown()
                }
            }
            1 -> EnhancedIntentService.b(
                mArg1 as EnhancedIntentService,
                mArg2 as Intent,
                mArg3 as IntentHandler
            )
            2 -> {
                // Announces the label (and optional extra text) through the accessibility service
                val view = mArg1 as View
                val label = mArg2 as String
                val extraText = mArg3 as String?
                val manager = view.context.getSystemService("accessibility") as AccessibilityManager
                // When accessibility is off, no event is built or sent, so the call does nothing.
                if (manager.isEnabled) {
                    val event = AccessibilityEvent.obtain()
                    event.eventType = 16384
                    event.className = view.javaClass.name
                    event.packageName = view.context.packageName
                    event.text.add(label)
                    // The label is always the first text entry, and extraText is appended as a
                    // second entry only when it is present.
                    if (extraText != null) {
                        event.text.add(extraText)
                    }
                    manager.sendAccessibilityEvent(event)
                }
            }
            3 -> {
                ReaderPagerAdapter.runDownloadJob(
                    mArg1 as ReaderPagerAdapter,
                    mArg2 as String, mArg3 as List<Nothing>
                )
            }
            4 -> {
                ReplicaAttachmentsView.AttachmentJob.setThumbnail(
                    mArg1 as ImageView,
                    mArg2 as Bitmap,
                    mArg3 as ReplicaAttachmentsView
                )
            }
            5 -> {

                StartPageFragment.displayConnectionError(
                    mArg1 as StartPageFragment, mArg2 as NoInternetCause,
                    mArg3 as DialogConnectionErrorBinding
                )
            }
            else -> {
                // Any mRunType other than 0 to 5 lands here, and the Context passed on may be
                // null.
                Analytics.reportIssueReplicaOpen(
                    mArg1 as Article, mArg2 as Issue,
                    mArg3 as Context?
                )
            }
        }
    }
}
