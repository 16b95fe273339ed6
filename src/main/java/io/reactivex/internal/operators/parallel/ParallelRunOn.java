/*
 * Defines the subscribers of a parallel operator that runs work through Runnable. A shared base
 * class keeps upstream, done, error and cancelled flags and uses its AtomicInteger value as a
 * work-in-progress counter. Plain and conditional subclasses each accept a single upstream
 * subscription. Terminal signals are honoured once, items after completion are ignored, and only
 * the call that finds the counter at 0 takes the work path.
 */
package io.reactivex.internal.operators.parallel;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.schedulers.SchedulerMultiWorkerSupport;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class ParallelRunOn<T> extends ParallelFlowable<T> {
    public static final class RunOnConditionalSubscriber<T> extends BaseRunOnSubscriber<T> {
        @Override
        public final void onSubscribe(Subscription s) {
            // validate refuses a second subscription when upstream is already set.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                throw null;
            }
        }

        @Override
        public final void run() {
            throw null;
        }
    }

    public static final class RunOnSubscriber<T> extends BaseRunOnSubscriber<T> {
        @Override
        public final void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                throw null;
            }
        }

        @Override
        public final void run() {
            throw null;
        }
    }

    public abstract static class BaseRunOnSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>,
            Subscription, Runnable {
        public Subscription upstream;
        public volatile boolean done;
        public Throwable error;
        /**
         * Volatile so a cancel on one thread is seen by the thread running the queued work.
         */
        public volatile boolean cancelled;
        public int consumed;

        @Override
        public final void cancel() {
            // The flag makes repeated cancels cancel upstream only once.
            if (!this.cancelled) {
                this.cancelled = true;
                this.upstream.cancel();
                throw null;
            }
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                // Only the caller that moves the counter from 0 continues; later callers just
                // increase it.
                if (getAndIncrement() == 0) {
                    throw null;
                }
            }
        }

        @Override
        public final void onError(Throwable t) {
            // A second error after termination is routed to RxJavaPlugins.onError instead of being
            // delivered.
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            // Error is stored before the volatile done write, so a reader that sees done also sees
            // the error.
            this.error = t;
            this.done = true;
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void onNext(Object t) {
            // Items arriving after done are dropped.
            if (!this.done) {
                throw null;
            }
        }

        @Override
        public final void request(long n) {
            // Non-positive n is rejected by validate; only a positive request reaches the counter
            // check.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(null, n);
                if (getAndIncrement() == 0) {
                    throw null;
                }
            }
        }
    }

    public final class MultiWorkerCallback implements SchedulerMultiWorkerSupport.WorkerCallback {}
}
