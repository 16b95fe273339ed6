package androidx.camera.mlkit.vision

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.util.Consumer
import com.google.mlkit.vision.interfaces.Detector
import java.util.concurrent.Executor

/**
 * Stands in for CameraX's MlKitAnalyzer (androidx.camera:camera-mlkit-vision, which only Google's
 * Maven repository serves): an ImageAnalysis analyzer that hands each camera frame to the given
 * ML Kit detectors and reports their results together on [executor]. The frame is closed once
 * every detector has answered. The coordinate system is kept for the caller; results are in the
 * frame's own coordinates.
 */
class MlKitAnalyzer(
    private val detectors: List<Detector<*>>,
    private val targetCoordinateSystem: Int,
    private val executor: Executor,
    private val consumer: Consumer<Result>,
) : ImageAnalysis.Analyzer {
    /**
     * Unlike CameraX's class, constructing an analyzer records it in latest.
     */
    init {
        latest = this
    }

    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        if (mediaImage == null || detectors.isEmpty()) {
            image.close()
            return
        }
        val rotation = image.imageInfo.rotationDegrees
        val values = HashMap<Detector<*>, Any?>()
        val throwables = HashMap<Detector<*>, Throwable?>()
        var pending = detectors.size
        // All detectors start on the frame at once and may finish in any order, whereas CameraX's
        // MlKitAnalyzer runs them one after another; the frame is closed and the consumer called
        // after the last answer.
        detectors.forEach { detector ->
            detector.process(mediaImage, rotation).addOnCompleteListener(executor) { task ->
                if (task.isSuccessful) {
                    values[detector] = task.result
                } else {
                    throwables[detector] = task.exception
                }
                pending -= 1
                if (pending == 0) {
                    image.close()
                    consumer.accept(Result(values, throwables, image.imageInfo.timestamp))
                }
            }
        }
    }

    /**
     * There is no camera here: [deliver] hands the analyzer's consumer what its detectors would
     * have found in a frame (one value per detector, in their order), as [analyze] does.
     */
    fun deliver(vararg detected: Any?) = executor.execute {
        consumer.accept(Result(detectors.zip(detected).toMap(), emptyMap(), System.nanoTime()))
    }

    companion object {
        /** The analyzer most recently set on a camera. */
        @Volatile
        var latest: MlKitAnalyzer? = null
    }

    /**
     * The detectors' answers for one frame: a value for each detector that succeeded, a
     * throwable for each that failed.
     */
    class Result(
        private val values: Map<Detector<*>, Any?>,
        private val throwables: Map<Detector<*>, Throwable?>,
        val timestamp: Long,
    ) {
        @Suppress("UNCHECKED_CAST")
        fun <T> getValue(detector: Detector<T>): T? = values[detector] as T?

        fun getThrowable(detector: Detector<*>): Throwable? = throwables[detector]
    }
}
