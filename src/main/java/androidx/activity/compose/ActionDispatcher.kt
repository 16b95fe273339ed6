/*
 * One callback class stands in for many library listener interfaces: each instance wraps a
 * captured object as target plus an integer kind, and every interface method casts target to the
 * type it expects before delegating to it. Only execute, accept, apply and then switch on kind;
 * the other methods assume one fixed target type. So the kind passed at construction must agree
 * with the target's real type, or the cast throws ClassCastException. The largest branch, kind 22
 * in accept, drives an install wizard on InstallActivity: each incoming event picks the next
 * fragment, and InstallCompleteEvent closes the session and the activity.
 */
package androidx.activity.compose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.SettableImageProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.LiveDataObservableTask
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.CorePixelDp
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.braridex.point.features.devices.devicedetails.DeviceDetailMoldActivity
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallQrScanCallbacks
import com.braridex.point.features.devices.deviceinstall.wififlow.DeviceInstallDialogClickListener
import com.braridex.point.features.devices.deviceinstall.wififlow.FragmentStateHandler
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallActivity
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallConnectToPointFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallDialogClickListener
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallEnableWifiFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallIntroFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallSelectWifiFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallSensorDataFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallSensorLocationFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallSetNameFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallUpdateNetworkDoneFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallWhereToMountAmarilloFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallWhereToMountFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.events.ConnectToPointFailEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.ConnectToPointSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.EnrollSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallEnableWifiDoneEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallIntroEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallSetNameCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallWhereToMountAmarilloCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallWhereToMountCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.RequestEnrollTokenSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.UpdateNetworkSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.log.FeedbackScreenActivity
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.device.Device
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import kotlin.jvm.internal.Lambda
import timber.log.Timber

// Shared callback object: [kind] selects which behaviour runs, [target] holds the captured object.
class ActionDispatcher(val target: Any, val kind: Int) :
  ActivityResultCallback<Any?>,
  CallbackToFutureAdapter.Resolver<Any?>,
  TextFieldState.NotifyImeListener,
  ObserverHandle,
  CorePixelDp,
  InputConnectionCompat.OnCommitContentListener,
  SupportSQLiteOpenHelper.Factory,
  SynchronizationGuard.CriticalSection<Any?>,
  AccessibilityViewCommand,
  ComponentFactory<Any?>,
  Deferred.DeferredHandler<Any?>,
  Continuation<Any?, Any?>,
  Transformer<Any?, Any?>,
  Consumer<Any?>,
  OnSuccessListener<Any?>,
  OnCompleteListener<Any?>,
  Function<Any?, Any?> {

  /**
   * Fixes kind at 3, which no when branch names, so such an instance takes the else path in
   * execute, accept, apply and then. The cast to Lambda throws ClassCastException if the function
   * is not a Kotlin lambda object.
   */
  constructor(function: Function2<*, *, *>) : this(function as Lambda<*>, 3)

  // ==== ActivityResultCallback ====
  override fun onActivityResult(result: Any?) {
    (target as MutableState<(Any?) -> Any?>).value(result)
  }

  // ==== Resolver ====
  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    // The completer is handed to a LiveDataObservableTask, tagged 4, which runs on the executor
    // from CameraXExecutors.d(); completing the future is left to that task, not this method.
    val liveDataObservable = target as LiveDataObservable<*>
    CameraXExecutors.d().execute(LiveDataObservableTask(4, liveDataObservable, completer))
    // The returned value only labels the future for debugging: the observable's toString plus the
    // uptime at the moment of the fetch, for example "obs [fetch@84210]".
    return "$liveDataObservable [fetch@${SystemClock.uptimeMillis()}]"
  }

  // ==== ObserverHandle ====
  override fun dispose() {
    // The observer to drop is the captured lambda itself, so this handle removes exactly the entry
    // it was created for.
    val observer = target as Lambda<*>
    // List.minus builds a new list without the first matching element, and the field is reassigned
    // under the lock on SnapshotKt.c. A reader still holding the old list keeps seeing the
    // observer, and an absent observer leaves the contents unchanged.
    synchronized(SnapshotKt.c) { SnapshotKt.h = (SnapshotKt.h as List<Any?>).minus(observer) }
  }

  // ==== CorePixelDp ====
  override fun toPixels(dp: Float): Float = (target as State).k.density * dp

  // ==== OnSuccessListener ====
  override fun onSuccess(value: Any?) {
    (target as DeviceInstallQrScanCallbacks).invoke(value)
  }

  // ==== OnCommitContentListener ====
  override fun onCommitContent(
    inputContentInfo: InputContentInfoCompat,
    flags: Int,
    opts: Bundle?
  ): Boolean =
    InputConnectionCompat.a(
        target as View,
        inputContentInfo,
        flags,
        opts
    )

  // ==== Factory ====
  override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
    // The incoming configuration is rebuilt, not passed through. Only name and callback are copied
    // from it, and the context is the captured target instead of the one in the configuration.
    val builder = SupportSQLiteOpenHelper.Configuration.Builder(target as Context)
    builder.name(configuration.name)
    builder.callback(configuration.callback)
    // Both flags are forced true: the database file lives in the no-backup files directory, and it
    // may be deleted and recreated if it cannot be opened.
    builder.noBackupDirectory(true)
    builder.allowDataLossOnRecovery(true)
    return FrameworkSQLiteOpenHelperFactory().create(builder.build())
  }

  // ==== CriticalSection ====
  override fun execute(): Any? =
    when (kind) {
      // Kinds 8 and 9 return the store call's result as the critical section's value. Kind 10 and
      // the fallback run only for side effects and yield null.
      8 -> (target as ClientHealthMetricsStore).c()
      9 -> (target as EventStore).w()
      10 -> {
        (target as Uploader).i.a()
        null
      }
      else -> {
        // The fallback covers every kind other than 8, 9 and 10, including the 3 set by the
        // secondary constructor.
        val workInitializer = target as WorkInitializer
        // Each TransportContext yielded by b.X() is passed to c.a with 1, one call per context; an
        // empty result makes no calls.
        for (context in workInitializer.b.X() as Iterable<TransportContext>) {
          workInitializer.c.a(context, 1)
        }
        null
      }
    }

  // ==== AccessibilityViewCommand ====
  override fun perform(
    view: View,
    arguments: AccessibilityViewCommand.CommandArguments?
  ): Boolean {
    val dragHandleView = target as BottomSheetDragHandleView
    // When the flag s is false, nothing changes and the action reports that it was not handled.
    return if (!dragHandleView.s) false else {
      val behavior = dragHandleView.q
      val out = behavior.o
      // The state defaults to half-expanded. From collapsed or expanded it jumps to the opposite
      // end only when o is true. From any other state it goes to expanded if t is true, otherwise
      // to collapsed. Example: Y collapsed and o false leaves STATE_HALF_EXPANDED.
      var newState = BottomSheetBehavior.STATE_HALF_EXPANDED
      when (behavior.Y) {
        BottomSheetBehavior.STATE_COLLAPSED ->
          if (out) newState = BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.STATE_EXPANDED ->
          if (out) newState = BottomSheetBehavior.STATE_COLLAPSED
        else ->
          newState = if (dragHandleView.t) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
      }
      // The chosen state is passed to behavior.a, and true tells the accessibility framework that
      // the action was handled.
      behavior.a(newState)
      true
    }
  }

  // ==== Consumer ====
  override fun accept(o: Any?) {
    // Kinds 18, 23 and 27 forward o to a function target. Kind 26, and any kind not listed,
    // forward it to a FragmentStateHandler. Kinds 19 and 25 ignore o, and 22 and 24 act only on
    // specific event types.
    when (kind) {
      18 -> {
        (target as (Any?) -> Any?).invoke(o)
      }
      19 -> {
        (target as DeviceDetailMoldActivity).run {
          // The feedback screen gets the question and device ids as extras, and its result returns
          // to DeviceDetailMoldActivity under feedbackRequestCode.
          val i = Intent(this, FeedbackScreenActivity::class.java)
          i.putExtra("FEEDBACK_QUESTION_ID", moldDetectedCorrectlyEvent)
          i.putExtra("FEEDBACK_ITEM_ID", deviceId)
          startActivityForResult(i, feedbackRequestCode)
        }
      }
      22 -> {
        // Event types are tested in order with is checks; an event that matches none of them is
        // ignored without logging.
        if (o is InstallIntroEvent) {
          (target as InstallActivity).run {
            // POINT2 is assigned first and is overwritten only in the UpdateNetwork branch, so
            // both Enroll and the fallback keep it.
            viewModel.deviceType = DeviceType.POINT2
            val configurationType = viewModel.configurationType
            showFragment(
              if (configurationType is ConfigurationType.UpdateNetwork) {
                // The stored device is looked up by the configuration's deviceId. AMARILLO is used
                // when the id is not found or the device's type is null.
                viewModel.deviceType =
                    (devices.devicesById()[configurationType.deviceId] as Device?)?.deviceType
                        ?: DeviceType.AMARILLO
                InstallIntroFragment(
                    viewModel.deviceType,
                    configurationType,
                    viewModel.isManualSsidEntry
                )
              } else if (configurationType is ConfigurationType.Enroll) {
                InstallIntroFragment(
                    DeviceType.POINT2,
                    configurationType,
                    viewModel.isManualSsidEntry
                )
              }
              // Without a concrete configuration, start a fresh enrollment.
              else
                  InstallIntroFragment(
                      DeviceType.POINT2,
                      ConfigurationType.Enroll("", "", ""),
                      viewModel.isManualSsidEntry
                  )
            )
          }
        } else if (o is RequestEnrollTokenSuccessEvent) {
          (target as InstallActivity).run {
            // wifiEnabled stays false if pointConfiguration or its networkHelper is null, so a
            // missing helper sends the user to the enable-Wi-Fi screen, not straight to
            // connecting.
            var wifiEnabled = false
            val pointConfiguration = viewModel.pointConfiguration
            if (pointConfiguration != null) {
              val networkHelper = pointConfiguration.networkHelper
              if (networkHelper != null) {
                wifiEnabled = networkHelper.wifiManager.isWifiEnabled
              }
            }
            if (wifiEnabled) {
              showFragment(InstallConnectToPointFragment())
            } else {
              showFragment(InstallEnableWifiFragment())
            }
          }
        } else if (o is InstallEnableWifiDoneEvent) {
          (target as InstallActivity).showFragment(InstallConnectToPointFragment())
        } else if (o is ConnectToPointSuccessEvent) {
          Timber.c("Connected to Point AP")
          (target as InstallActivity).showFragment(InstallSelectWifiFragment())
        } else if (o is EnrollSuccessEvent) {
          Timber.c(
              "Enroll success event $o  dt ${o.deviceType} id ${o.deviceId}"
          )
          (target as InstallActivity).run {
            // Branching on ordinal ties this mapping to the declaration order of DeviceType.
            // Ordinal 0 goes straight to naming, 1 and 2 to mounting, and 3 to sensor location
            // only while the AMARILLO feature is enabled. Any other ordinal shows no fragment.
            when (o.deviceType.ordinal) {
              0 -> showFragment(InstallSetNameFragment())
              1, 2 -> showFragment(InstallWhereToMountFragment())
              3 -> if (featureAvailability.isEnabled(FeatureName.AMARILLO)) {
                showFragment(InstallSensorLocationFragment())
              } else {
                showFragment(InstallWhereToMountFragment())
              }
            }
          }
        } else if (o is InstallWhereToMountCompleteEvent) {
          (target as InstallActivity).run { showFragment(InstallSetNameFragment()) }
        } else if (o is InstallWhereToMountAmarilloCompleteEvent) {
          (target as InstallActivity).run {
            viewModel.deviceLocation = o.location
            showFragment(InstallWhereToMountAmarilloFragment())
          }
        } else if (o is UpdateNetworkSuccessEvent) {
          (target as InstallActivity).showFragment(InstallUpdateNetworkDoneFragment())
        } else if (o is InstallSetNameCompleteEvent) {
          (target as InstallActivity).showFragment(InstallSensorDataFragment())
        } else if (o is InstallCompleteEvent) {
          (target as InstallActivity).run {
            // The session is closed before finish(), so the statistics are recorded while the
            // activity and its view model are still in place.
            viewModel.sessionStatistics.finishSession()
            finish()
          }
        }
      }
      23 -> {
        (target as (Any?) -> Any?).invoke(o)
      }
      24 -> {
        // Only a connect failure produces a dialog; every other object passed to a kind-24
        // instance is ignored.
        if (o is ConnectToPointFailEvent) {
          val fragment = target as InstallConnectToPointFragment
          val context = fragment.context
          // A fragment that is no longer attached has a null context, and then the failure is
          // dropped without showing anything.
          if (context != null) {
            val builder = MaterialAlertDialogBuilder(context)
            builder.i(2131886863)
            val params = builder.a
            params.f = params.a.getText(2131886855)
            builder.g(2131887852, InstallDialogClickListener(0))
            builder.e(
                2131886727,
                DeviceInstallDialogClickListener(fragment, 0)
            )
            builder.d()
          }
        }
      }
      // Opens the system Wi-Fi settings screen through its public intent action; the emitted value
      // is not used.
      25 -> {
        (target as InstallEnableWifiFragment).startActivity(Intent("android.settings.WIFI_SETTINGS"))
      }
      26 -> {
        (target as FragmentStateHandler).invoke(o)
      }
      27 -> {
        (target as (Any?) -> Any?).invoke(o)
      }
      else -> {
        (target as FragmentStateHandler).invoke(o)
      }
    }
  }

  // ==== Transformer / Function ====
  override fun apply(o: Any?): Any? =
    when (kind) {
      // Kind 17 turns a SessionEvent into the UTF-8 bytes of its encoded string. Every other kind
      // calls the function target, which must return a Boolean, or the cast throws.
      17 -> {
        val event = o as SessionEvent
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
        encoded.toByteArray(Charsets.UTF_8)
      }
      else -> (target as (Any?) -> Any?).invoke(o) as Boolean
    }

  // ==== ComponentFactory ====
  override fun create(container: ComponentContainer): Any? = target

  // ==== DeferredHandler ====
  override fun handle(provider: Provider<Any?>) {
    (target as CrashlyticsNativeComponentDeferredProxy).run {
      // Runs once the deferred provider resolves. The component from provider.get() is stored in
      // b, and the nullable cast lets a null component through.
      Logger.a.b("Crashlytics native component now available.", null)
      b.set(provider.get() as CrashlyticsNativeComponent?)
    }
  }

  // ==== Continuation ====
  @Throws(Exception::class)
  override fun then(task: Task<Any?>): Any? =
    when (kind) {
      // Kind 15 chains work by returning the Callable's own Task as the continuation's result. Any
      // other kind runs the Runnable and returns an already-completed task with a null result.
      // Either way, the incoming task's outcome is not inspected.
      15 -> (target as Callable<*>).call() as Task<*>
      else -> {
        (target as Runnable).run()
        Tasks.forResult(null)
      }
    }

  // ==== OnCompleteListener ====
  override fun onComplete(task: Task<Any?>) {
    (target as SettableImageProxy).close()
  }
}
