/*
 * Runs one deferred action chosen by kind. The branch for that kind casts target and payload to
 * the types it expects, so a mismatched pair fails with ClassCastException only when run executes.
 * Branches 0 through 11 each take a fixed pair, such as completing a future adapter, attaching
 * camera surfaces to a DualSurfaceProcessor, finishing work or job steps, or notifying constraint
 * listeners. Every other kind, negative ones included, treats the pair as a VDevice and a byte
 * array.
 */
package androidx.camera.core.impl.utils.futures

import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.view.Surface

import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.internal.b_2
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.concurrent.a_2
import androidx.camera.core.processing.util.GLUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.res.ResourcesCompat
import androidx.work.impl.StartStopToken
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.CancelWorkRunnable

import com.google.common.util.concurrent.ListenableFuture
import com.braridex.violetta.violetta.VDevice

class e(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    override fun run() {
        val data = payload
        val task = target

        when (kind) {
            // --- Case 0: CallbackToFutureAdapter ---
            0 -> {
                val completer = task as CallbackToFutureAdapter.Completer<Any>

                // The completer's b is called with null before the payload future is cancelled,
                // and cancel(true) allows a running task to be interrupted.
                completer.b(null)

                val future = data as ListenableFuture<*>
                future.cancel(true)
            }

            // --- Case 1: Output surface registration ---
            1 -> {
                val processor = task as DualSurfaceProcessor
                val output = data as SurfaceOutput
                val executor = processor.c
                // J receives the processor's executor c and a b_2 built from this processor and
                // output. The Surface it returns goes to the renderer's g and is stored in h under
                // the same output key, replacing any earlier entry for that output.
                val videoOut: Surface = output.J(executor, b_2(1, processor, output))
                processor.a.g(videoOut)
                processor.h[output] = videoOut
            }

            // --- Case 2: SurfaceRequest Handling ---
            2 -> {
                val processor = task as DualSurfaceProcessor
                // The count is raised before any GL work, so it still grows if a later step
                // throws.
                processor.e++
                val request = data as SurfaceRequest
                val renderer = processor.a
                // Both GLUtils calls on renderer fields a and c happen before the SurfaceTexture
                // is created on texture n or o.
                GLUtils.d(renderer.a, true)
                GLUtils.c(renderer.c)

                val useFront = request.f
                val glTexture = if (useFront) renderer.n else renderer.o

                val surfaceTexture = SurfaceTexture(glTexture)
                val size = request.b
                // The buffer size comes from request.b, for example 1920 by 1080, and is set
                // before the Surface wraps the texture.
                surfaceTexture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(surfaceTexture)

                request.a(surface, processor.c, a_2(
                    processor,
                    surfaceTexture,
                    surface
                ))

                // Assign based on the request's flag
                if (useFront) {
                    processor.i = surfaceTexture
                } else {
                    processor.j = surfaceTexture
                    // Only the texture stored in j gets a frame-available listener, which is the
                    // processor itself with callbacks delivered through d; the texture stored in i
                    // gets none here.
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.d)
                }
            }

            // --- Case 3: Typeface/Font Callback ---
            3 -> {
                val callback = task as ResourcesCompat.FontCallback
                val typeface = data as Typeface
                ResourcesCompat.FontCallback.a(callback, typeface)
            }

            // --- Case 4: DispatchQueue ---
            4 -> {
                val dispatchQueue = task as androidx.lifecycle.DispatchQueue

                // This path always throws
                throw NullPointerException()
            }

            // --- Case 5: MultiInstanceInvalidationClient ---
            5 -> {
                val observer = task as androidx.room.MultiInstanceInvalidationClient
                val tables = data as Array<String>

                tables.copyOf()
                // This path always throws
                throw NullPointerException()
            }

            // --- Case 6: TransactionExecutor ---
            6 -> {
                val r = task as Runnable
                val executor = data as androidx.room.TransactionExecutor

                try {
                    // finally makes executor.a run after r whether r returns or throws; an
                    // exception from r still propagates once a has run.
                    r.run()
                } finally {
                    executor.a()
                }
            }

            // --- Case 7: WorkManager Time Limit ---
            7 -> {
                val limiter = task as TimeLimiter
                val token = data as StartStopToken
                limiter.b.a(token, 3)
            }

            // --- Case 8: ConstraintTracker ---
            8 -> {
                val listeners = task as List<ConstraintListener>
                val tracker = data as ConstraintTracker

                // Every listener gets tracker.e, read again on each pass, in list order; an empty
                // list does nothing.
                for (listener in listeners) {
                    listener.a(tracker.e)
                }
            }

            // --- Case 9: CancelWorkRunnable (from database) ---
            9 -> {
                val workDatabase = task as androidx.work.impl.WorkDatabase
                // Tags are read once from workDatabase.v().b() before the loop, then each is cast
                // to String and cancelled through the manager in order; an empty result cancels
                // nothing.
                val tags = workDatabase.v().b()
                val manager = data as androidx.work.impl.WorkManagerImpl

                for (tag in tags) {
                    CancelWorkRunnable.a(manager, tag as String)
                }
            }

            // --- Case 10: CancelWorkRunnable (ID) ---
            10 -> {
                val manager = task as androidx.work.impl.WorkManagerImpl
                val id = data as java.util.UUID
                // UUID.toString gives the hyphenated 36-character form, which is the key
                // CancelWorkRunnable.a receives.
                val idStr = id.toString()
                CancelWorkRunnable.a(manager, idStr)
            }

            // --- Case 11: JobInfoSchedulerService ---
            11 -> {
                val companion = com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService.n
                val service = task as com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
                val params = data as JobParameters
                // Passing false tells JobScheduler the job is finished and should not be
                // rescheduled.
                service.jobFinished(params, false)
            }

            // --- Case default: VDevice data ---
            else -> {
                val device = task as VDevice
                val bytes = data as ByteArray
                // This branch also receives every kind outside 0 to 11, and it hands device and
                // bytes straight to the static dispatch method.
                VDevice.dispatchDidReceiveData(device, bytes)
            }
        }
    }

}
