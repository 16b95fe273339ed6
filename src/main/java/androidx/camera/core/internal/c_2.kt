/*
 * Acts as a screen-flash listener: under the wrapper's lock b it logs an error when d is null,
 * then calls c in either case.
 */
package androidx.camera.core.internal

import androidx.camera.core.ImageCapture
import androidx.camera.core.Logger

class c_2(val mWrapper: ScreenFlashWrapper) : ImageCapture.ScreenFlashListener {
    override fun a() {
        synchronized(mWrapper.b) {
            if (mWrapper.d == null) {
                Logger.e("ScreenFlashWrapper", "apply: pendingListener is null!")
            }

            mWrapper.c()
        }
    }
}
