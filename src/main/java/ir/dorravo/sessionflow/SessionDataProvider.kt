/*
 * Lazily creates one SessionData backed by the referrer component's storage on the first get, then
 * returns that same instance.
 */
package ir.dorravo.sessionflow

import ir.dorravo.internal.utils.common.di.Provider
import ir.dorravo.di.ComponentHolder

internal object SessionDataProvider : Provider<SessionData> {
    private lateinit var instance: SessionData
    override fun get(): SessionData {
        if (!::instance.isInitialized) {
            instance = SessionData(
                metrixStorage = ComponentHolder.referrerComponent.metrixStorage()
            )
        }
        return instance
    }
}
