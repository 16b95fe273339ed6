/*
 * Handles the three callbacks of the remote logging tree: an upload response, an upload failure
 * and a loaded user. Both upload callbacks end by setting the tree's sending flag to false and its
 * pending weight to 0. A response also deletes the sent file, named by sendingFileName, from the
 * app's files directory. The user callback sets loggingEnabled from the user's roles.
 */
package com.braridex.point.managers;

import android.util.Log;

import com.braridex.point.base.ApplicationState;
import com.braridex.point.base.BaseApplication;
import com.braridex.point.datamodels.User;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Response;

public final class RemoteLogUploadCallback implements Function1 {
    public final int classId;
    public final MinutAppRemoteLoggingTree tree;

    public RemoteLogUploadCallback(MinutAppRemoteLoggingTree minutAppRemoteLoggingTree, int i) {
        this.classId = i;
        this.tree = minutAppRemoteLoggingTree;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MinutAppRemoteLoggingTree minutAppRemoteLoggingTree = this.tree;
        switch (this.classId) {
            case 0:
                Response response = (Response) obj;
                String str = minutAppRemoteLoggingTree.sendingFileName;
                try {
                    ApplicationState applicationState = BaseApplication.applicationState;
                    // A failed delete, including a missing app context, is logged and still lets
                    // the reset below run; File.delete on a missing file returns false without
                    // throwing.
                    new File(BaseApplication.Companion.getAppContext().getFilesDir(), str).delete();
                } catch (Exception e) {
                    Log.e("Remote_logging", "Failed to delete file " + e);
                }
                // The response's status and body are not checked, so an error status is treated
                // the same as success.
                minutAppRemoteLoggingTree.sending = false;
                minutAppRemoteLoggingTree.pendingWeight = 0;
                return unit;
            case 1:
                Throwable th = (Throwable) obj;
                MinutAppRemoteLoggingTree companion = MinutAppRemoteLoggingTree.Companion;
                Log.e("Remote_logging", "Failed to send log data: " + th);
                minutAppRemoteLoggingTree.sending = false;
                minutAppRemoteLoggingTree.pendingWeight = 0;
                return unit;
            default:
                User user = (User) obj;
                MinutAppRemoteLoggingTree companion2 = MinutAppRemoteLoggingTree.Companion;
                List roles = user.getRoles();
                // A null role list, or one without this exact role, leaves logging off; for
                // example, roles [admin] give false.
                minutAppRemoteLoggingTree.loggingEnabled = roles != null && roles.contains("send-remote-debug-logs");
                return unit;
        }
    }
}
