/*
 * Keeps per-subscription state for a flowable operator: the upstream subscription, a volatile done
 * flag, a stored error, and the AtomicInteger base used as a work-in-progress counter. Terminal
 * signals are accepted once. A later onError goes to RxJavaPlugins.onError, and a later onComplete
 * or onNext is dropped. Both terminal paths record done, then call drain. Setup failures in b are
 * reported to the subscriber through EmptySubscription.error.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class FlowableScanSeed<T, R> extends AbstractFlowableWithUpstream<T, R> {
    public static final class ScanSeedSubscriber<T, R> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
        public Subscription upstream;
        public volatile boolean done;
        public Throwable error;

        @Override
        public final void onSubscribe(Subscription s) {
            // validate refuses a second subscription while upstream is set, so upstream is
            // assigned at most once.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                throw null;
            }
        }

        @Override
        public final void onNext(Object t) {
            if (this.done) {
                return;
            }

            try {
                throw null;
            } catch (Throwable ex) {
                // throwIfFatal rethrows errors RxJava treats as fatal. For any other error,
                // upstream is cancelled first so no more items arrive, then the stream ends
                // through onError.
                Exceptions.throwIfFatal(ex);
                this.upstream.cancel();
                onError(ex);
            }
        }

        @Override
        public final void onError(Throwable t) {
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            // Error is written before the volatile done flag, so any thread that reads done as
            // true also sees the error.
            this.error = t;
            this.done = true;
            drain();
        }

        @Override
        public final void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;
            drain();
        }

        @Override
        public final void request(long n) {
            // validate accepts only n greater than zero.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(null, n);
                throw null;
            }
        }

        @Override
        public final void cancel() {
            this.upstream.cancel();
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        public final void drain() {
            // Only the caller that finds the counter at 0 goes on; concurrent callers just raise
            // it, so at most one drain runs at a time.
            if (getAndIncrement() == 0) {
                throw null;
            }
        }
    }

    @Override
    public final void b(FlowableSubscriber subscriber) {
        try {
            throw null;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // Signals onSubscribe with an empty subscription and then onError, so the subscriber
            // still gets a well-formed start before the failure.
            EmptySubscription.error(e, subscriber);
        }
    }
}
