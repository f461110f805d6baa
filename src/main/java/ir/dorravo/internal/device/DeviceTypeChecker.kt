package ir.dorravo.internal.device

import android.content.res.Configuration
import ir.dorravo.internal.di.AppContextProvider

/**
 * The masked size runs from 1 (small) to 4 (extra large), so ">= LARGE" takes 3 and 4. An
 * undefined size (0) is not a tablet.
 */
internal object DeviceTypeChecker {
    /**
     * A large or extra-large screen counts as a tablet.
     */
    fun isTablet() = (AppContextProvider.get().resources.configuration.screenLayout and
        Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
