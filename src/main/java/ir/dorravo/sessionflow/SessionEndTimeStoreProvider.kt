/*
 * Lazily creates one SessionEndTimeStore over the referrer component's storage on the first get
 * and returns that instance on every later call.
 */
package ir.dorravo.sessionflow

import ir.dorravo.internal.utils.common.di.Provider
import ir.dorravo.di.ComponentHolder

internal object SessionEndTimeStoreProvider : Provider<SessionEndTimeStore> {
    private lateinit var instance: SessionEndTimeStore

    override fun get(): SessionEndTimeStore {
        if (!::instance.isInitialized) {
            instance = SessionEndTimeStore(
                metrixStorage = ComponentHolder.referrerComponent.metrixStorage()
            )
        }
        return instance
    }
}
