/*
 * Reads the bundled endorsement HTML template on the IO dispatcher, fills it from the bank config
 * with ${ and } as delimiters, and publishes the result to the view model's endorsementChoice.
 */
package app.result

import app.config.IwsConfigHolder
import app.text.DispatcherProvider
import app.text.TemplateFormatKt.substituteWithBankInfo
import com.cylavel.mfm.rdc.RdcEndorsementViewModel
import java.io.IOException
import kotlinx.coroutines.withContext
import org.apache.commons.io.IOUtils
import org.apache.commons.lang3.StringUtils

class EndorsementLoader(
    private val dispatcher: DispatcherProvider,
    private val viewModel: RdcEndorsementViewModel,
    private val config: IwsConfigHolder,
) {
    suspend fun load() {
        // Null when the bundled template can't be read
        val htmlTemplate = withContext(dispatcher.io()) {
            try {
                // use closes the asset stream even when reading throws.
                viewModel.context.assets.open("rdc/endorsement.html").use {
                    IOUtils.toString(it, Charsets.UTF_8)
                }
            } catch (ignored: IOException) {
                null
            }
        }
        // A filled template that is only whitespace becomes null here.
        viewModel.endorsementChoice.value = StringUtils.stripToNull(
            substituteWithBankInfo(htmlTemplate, config.config, emptyMap(), "\${", "}", false)
        )
    }
}
