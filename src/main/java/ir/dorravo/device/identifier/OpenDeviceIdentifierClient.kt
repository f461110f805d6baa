/*
 * Fetches the OAID and its tracking-limited flag by binding to an identifier service and reading
 * them over a binder. getOaidInfo reuses the connector when a binder is already queued; otherwise
 * it binds with the connector as the ServiceConnection, whose onServiceConnected fills the
 * one-slot queue. The client waits for that binder, puts it back, and wraps it as an
 * IdentifierService. When binding fails, times out or is interrupted, both fields come back null.
 */
package ir.dorravo.device.identifier

import android.content.Context
import android.content.Intent
import android.os.IBinder
import ir.dorravo.device.OaidInfo
import ir.dorravo.identifier.IdentifierService
import ir.dorravo.internal.log.Mlog
import java.util.concurrent.TimeUnit

/**
 * open device identifier client to get OAID info
 */
internal class OpenDeviceIdentifierClient constructor(
    private val connector: OpenDeviceIdentifierConnector,
    private val context: Context
) {
    fun getOaidInfo(): OaidInfo {
        val oaidConnector = when {
            connector.binders.isNotEmpty() -> connector
            else -> {
                var bindSuccess = false
                try {
                    val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE")
                    intent.setPackage("com.huawei.hwid")
                    // Set before binding so the finally block's unbind() passes its isBound guard
                    // when binding fails or throws.
                    connector.isBound = true
                    bindSuccess = context.bindService(
                        intent, connector, Context.BIND_AUTO_CREATE
                    )
                    if (bindSuccess) connector else null
                } catch (e: Exception) {
                    Mlog.error("Utils", e)

                    null
                } finally {
                    if (!bindSuccess) {
                        connector.unbind()
                    }
                }
            }
        }

        var identifier: IdentifierService? = null

        if (oaidConnector != null) {
            try {
                // Blocks the calling thread for up to 3000 ms; null on timeout.
                val binder: IBinder? =
                    oaidConnector.binders.poll(3000, TimeUnit.MILLISECONDS)

                // Returns the binder to the queue so a later call finds it and skips binding
                // again.
                oaidConnector.offerBinder(binder)

                if (binder != null) {
                    val localInterface = binder.queryLocalInterface(
                        "com.uodis.opendevice.aidl.OpenDeviceIdentifierService"
                    )
                    // Uses the in-process implementation when the binder is local, otherwise a
                    // proxy that makes IPC calls.
                    identifier = if (localInterface is IdentifierService) localInterface
                    else IdentifierService.IdentifierServiceStub.IdentifierServiceProxy(binder)
                }
            } catch (e: InterruptedException) {
                Mlog.error("Utils", e)
            }
        }

        return OaidInfo(
            oaid = identifier?.oaid,
            isLimitedOaidTracking = identifier?.isTrackingLimited
        )
    }
}
