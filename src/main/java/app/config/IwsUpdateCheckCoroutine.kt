/*
 * Sends the activation id and last update time to the server picked for configId as an XML
 * request, then maps the reply's NEEDUPDATE and MANDATORY flags to a CachedConfigState.
 */
package app.config

import app.di.XmlNode

class IwsUpdateCheckCoroutine(
    private val repository: IwsRepository,
    private val configId: String,
    private val currentConfig: AppConfig
) {

    suspend operator fun invoke(): CachedConfigState {

        val activationId = currentConfig.fiActivationId
        val lastUpdate = currentConfig.lastUpdate
        val iwsServerUrl = repository.settings.getString("iwsUrl")
        val formatter = TimestampFormats.TIMESTAMP_FORMAT
        val api = repository.serviceRouter.selectService(configId, iwsServerUrl)
        val xml = api.checkForUpdate(
            """<MFM><HEADRQ><FIACTIVATIONID>$activationId</FIACTIVATIONID><LASTUPDATE>$lastUpdate</LASTUPDATE></HEADRQ></MFM>"""
        )
        val parsed = XmlNode.parseString(xml)

        // Only the exact text "Y" counts, and a missing element reads as false.
        val needsAssertions = parsed.findChild("NEEDUPDATE", false)?.let {
            "Y" == it.text
        } ?: false

        val mandatory = parsed.findChild("MANDATORY", false)?.let {
            "Y" == it.text
        } ?: false

        // NEEDUPDATE wins: N with MANDATORY Y still gives NotRequired, Y/Y gives Idle, and Y/N
        // gives HasUpdate.
        return when {
            !needsAssertions -> CachedConfigState.NotRequired(currentConfig)
            mandatory -> CachedConfigState.Idle.INSTANCE
            else -> CachedConfigState.HasUpdate(currentConfig)
        }

    }

}
