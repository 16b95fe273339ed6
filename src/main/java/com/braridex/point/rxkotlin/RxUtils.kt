package com.braridex.point.rxkotlin

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Marker class with no members.
 */
class RxUtils : Transformer

/**
 * Shortcut for
 * `subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())`
 *
 * @param T the value type.
 * @return the [io.reactivex.Observable] with that scheduling.
 */
inline fun <reified T : Any> Observable<T>.ioThenMainThread(): Observable<T> {
    // subscribeOn puts the upstream work on the io pool. unsubscribeOn keeps disposal, such as
    // cancelling a Retrofit call, off the main thread.
    return subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Only the delivery thread changes; the upstream stays on whatever scheduler it already uses.
 */
inline fun <reified T : Any> Observable<T>.observeOnMainThread(): Observable<T> {
    return observeOn(AndroidSchedulers.mainThread())
}

/**
 * Shortcut for getting a throwable's error message
 * @param throwable: the throwable from whom we extract an error message
 * @return the error Message
 */
fun errorMessage(throwable: Throwable): String {
    // A null message falls back to a fixed text, so the result is never null.
    val message = throwable.message ?: "There has been an error"
    // For HTTP errors the status code is prefixed, for example "code : 404 HTTP 404 Not Found".
    when (throwable) {
        is HttpException -> { return "code : ${throwable.code()} $message" }
    }
    return message
}

/**
 * A subject or relay seen only as an [Observable], so subscribers can't push into it.
 */
fun <T : Any> Observable<T>.toObservable(): Observable<T> = hide()

/**
 * Disposes every subscription held; later additions are disposed at once.
 */
fun CompositeDisposable.disposeAll() = dispose()
