/*
 * Implements many unrelated single-method callbacks in one class, where the variant chosen at
 * construction selects behaviour inside the methods that check it. Each caller uses only the
 * interface it registered, so an instance answers correctly only for its creator's variant.
 * Methods without a variant check, such as the corner clamp, length counter and report serializer,
 * behave alike for all instances, and unmatched variants take each method's else path.
 */
package androidx.camera.video

import android.content.Context
import android.text.Editable

import androidx.camera.video.internal.encoder.EncoderFactory
import androidx.camera.video.internal.encoder.OutputConfig
import androidx.compose.animation.core.Easing
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseAppLifecycleListener
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

import java.nio.charset.Charset

import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

class e(
    val variant: Int
) : EncoderFactory, OutputConfig, Easing, DoubleFunction, TextInclusionStrategy, VisualTransformation,
    CallbackToFutureAdapter.Resolver<Any>, TransportScheduleCallback, ShapeAppearanceModel.CornerSizeUnaryOperator,
    TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor<Context>, ComponentRegistrarProcessor,
    Deferred.DeferredHandler<Any>, OnFailureListener, Transformer<Any, Any>, ComponentFactory<Any>,
    FirebaseAppLifecycleListener, HttpLoggingInterceptor.Logger {

    /**
     * The listener is not stored; this constructor only yields variant 21, which matches no
     * explicit branch and so takes every else path.
     */
    constructor(listener: CrashlyticsRemoteConfigListener) : this(21)

    private fun attachProvider(provider: Provider<*>) {
    }

    override fun a(registrar: ComponentRegistrar): List<Component<*>> {
        // Components are returned exactly as the registrar lists them, with no filtering.
        return registrar.getComponents()
    }

    override fun apply(p0: Any?): Any {
        val m = p0 as CrashlyticsReport
        // The report is turned into text by CrashlyticsReportJsonTransform.a.b and then encoded as
        // UTF-8 bytes.
        return CrashlyticsReportJsonTransform.a.b(m)
            .toByteArray(Charset.forName("UTF-8")) }

    override fun b(p0: CornerSize): CornerSize {
        // Only absolute sizes are wrapped, in a ClampedCornerSize built from their a value; any
        // other size passes through as the same object.
        return if (p0 is AbsoluteCornerSize) ClampedCornerSize(p0.a) else p0 }

    override fun c(adjust: Rect, current: Rect): Boolean {
        return when (variant) {
            7 -> adjust.j(current)

            else -> current.a(adjust.c())
        }
    }

    override fun d(p0: Editable?): Int {
        // A null Editable counts as length 0, so a missing text and an empty one give the same
        // count.
        if (p0 != null) {
            return p0.length
        }

        return 0
    }

    override fun e(fraction: Float): Float {
        return when (variant) {
            // Bounce-out easing curve
            2 -> if (fraction < 0.36363637f) {
                7.5625f * fraction * fraction
            } else if (fraction < 0.72727275f) {
                // Worked example for 0.5: it falls in this band, shifted is about -0.0455, and
                // 7.5625 times its square plus 0.75 gives about 0.7656. At 1.0 the last band gives
                // 7.5625 times 0.0455 squared plus 0.984375, which is exactly 1.0.
                val shifted = fraction - 0.54545456f
                7.5625f * shifted * shifted + 0.75f
            } else if (fraction < 0.90909094f) {
                val shifted = fraction - 0.8181818f
                7.5625f * shifted * shifted + 0.9375f
            } else {
                val shifted = fraction - 0.95454544f
                7.5625f * shifted * shifted + 0.984375f
            }

            else -> fraction
        }
    }

    override fun f(container: ComponentContainer): Any {
        // Variants 25 and 26 delegate to FirebaseSessionsRegistrar b and a, and 23 to
        // FirebaseInstallationsRegistrar.a; every other variant, 21 included, returns
        // TransportRegistrar.c.
        return when (variant) {
            25 -> FirebaseSessionsRegistrar.b(container)

            26 -> FirebaseSessionsRegistrar.a(container)

            23 -> FirebaseInstallationsRegistrar.a(container)

            else -> TransportRegistrar.c(container)
        }
    }

    override fun g(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        // The completer is failed through d before returning. For a CallbackToFutureAdapter
        // resolver, the returned string only labels the future and is not its result.
        completer.d(IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an " + "implementation for`getForegroundInfoAsync()`"))
        return "default failing getForegroundInfoAsync"
    }

    override fun h(defaultHint: Context): String {
        // Any variant other than 14, 15 and 16 looks up this app's installer package and passes it
        // to FirebaseCommonRegistrar.a, returning an empty string when no installer is recorded.
        return when (variant) {
            // Variants 15 and 14 return the minimum or target SDK as decimal text, or an empty
            // string when applicationInfo is null.
            15 -> defaultHint.applicationInfo?.minSdkVersion?.toString() ?: ""

            14 -> defaultHint.applicationInfo?.targetSdkVersion?.toString() ?: ""

            // Form factors are checked in the order television, watch, automotive, embedded, and
            // the first match wins. A device reporting both television and watch yields tv, and
            // none yields an empty string.
            16 -> if (defaultHint.packageManager.hasSystemFeature("android.hardware.type.television")) {
                "tv"
            } else if (defaultHint.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                "watch"
            } else if (defaultHint.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                "auto"
            } else if (defaultHint.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                "embedded"
            } else {
                ""
            }

            else -> defaultHint.packageManager.getInstallerPackageName(defaultHint.packageName)?.let { installSourcePackageName ->
                    FirebaseCommonRegistrar.a(
                        installSourcePackageName
                    )
                } ?: ""
        }
    }

    override fun i(p0: String) {
        when (variant) {
            27 -> {
                Timber.d().h(p0)
            }

            else -> {
                // JSON messages are pretty-printed before logging
                if (!p0.startsWith("{", false) && !p0.startsWith("[", false)) {
                    // Only the first character is checked, so JSON with leading whitespace is
                    // logged as-is without parsing.
                    Timber.d().h(p0)
                } else try {
                    val gsonBuilder = GsonBuilder()
                    gsonBuilder.k = true
                    val prettyJsonResponse = gsonBuilder.a().h(JsonParser.a(p0))
                    Timber.d().h(prettyJsonResponse)
                } catch (e: JsonSyntaxException) {
                    // Text that only starts like JSON, such as a lone opening brace, fails to
                    // parse and is logged in its original form.
                    Timber.d().h(p0)
                }
            }
        }
    }

    override fun j(deferredSubscriber: Provider<Any>) {
        when (variant) {
            // Variant 19 ignores the provider. Other variants fetch its value, cast it to
            // FirebaseRemoteConfigInterop and call a, logging only after that returns, so a
            // failing cast or call skips the log.
            19 -> {}

            else -> {
                (deferredSubscriber.get() as FirebaseRemoteConfigInterop).a()
                Logger.a.b("Registering RemoteConfig Rollouts subscriber", null)
            }
        }
    }

    override fun k(p0: Exception) {
    }

    override fun l(p0: Double): Double {
        return when (variant) {
            // sRGB decoding curve
            5 -> {
                // Worked example: 0.5 becomes 0.5261 before the power, and raising that to 2.4
                // gives about 0.214. For -0.5 the same path runs on the absolute value and
                // copySign restores the sign, giving about -0.214.
                val absX = if (p0 < 0.0) -p0 else p0
                val magnitudeVal = if (absX >= 0.04045) Math.pow(
                    0.9478672985781991 * absX + 0.05213270142180095,
                    2.4
                ) else 0.07739938080495357 * absX
                Math.copySign(magnitudeVal, p0)
            }

            // sRGB encoding curve
            4 -> {
                val absX = if (p0 < 0.0) -p0 else p0
                // 0.0031308 equals 0.04045 times 0.07739938, so both curves switch pieces at
                // matching points. Feeding 0.214 here returns about 0.5, undoing variant 5.
                val magnitudeVal = if (absX >= 0.0031308049535603718) (Math.pow(
                    absX,
                    0.4166666666666667
                ) - 0.05213270142180095) / 0.9478672985781991 else absX / 0.07739938080495357
                Math.copySign(magnitudeVal, p0)
            }

            else -> p0
        }
    }

    override fun m(p0: Exception) {
        // The exception is logged with its message and is not rethrown.
        Logger.a.c("Error fetching settings.", p0)
    }

    override fun n(p0: AnnotatedString): TransformedText {
        // The text is passed through unchanged, paired with OffsetMapping.a.
        return TransformedText(p0, OffsetMapping.a)
    }
}
