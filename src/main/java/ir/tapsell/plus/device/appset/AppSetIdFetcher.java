/*
 * Synchronously gets the app set ID and scope from Google Play services and wraps them in
 * AppSetIdData.
 */
package ir.tapsell.plus.device.appset;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;

public abstract class AppSetIdFetcher {

    public static AppSetIdData fetch(Context context) throws InterruptedException, ExecutionException {
        // Tasks.await blocks the calling thread, so the main thread is refused up front. A failed
        // task surfaces as ExecutionException and an interrupt as InterruptedException, and both
        // propagate to the caller.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Can not await appSetId on Main thread");
        }
        AppSetIdClient client = AppSet.getClient(context);
        Task<AppSetIdInfo> task = client.getAppSetIdInfo();
        AppSetIdInfo info = Tasks.await(task);
        return new AppSetIdData(info.getId(), info.getScope());
    }
}
