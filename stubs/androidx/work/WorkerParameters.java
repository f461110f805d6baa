/* Stand-in for WorkManager's worker parameters: the request's tags. */
package androidx.work;

import java.util.Set;

public class WorkerParameters {
    final Set<String> tags;

    WorkerParameters(Set<String> tags) {
        this.tags = tags;
    }
}
