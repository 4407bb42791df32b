/*
 * Process-wide holder of the app config; observers receive it once a value is set or posted.
 */
package co.belvirex.app.utils.repositories.appconfig

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.appconfig.AppConfig

object AppConfigRepository {
    /** The current app config; no value until it is loaded. */
    val appConfigLiveData = MutableLiveData<AppConfig>()
}
