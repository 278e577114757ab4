package com.cylavel.mfm.analytics.data.mw

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * JSON object holding the screen, action and result of an analytics event,
 * followed by its extra parameters.
 */
class Attributes(
    val screen: String,
    val action: String,
    val result: String,
    val params: Map<String, Any?>

) : ObjectNode(ObjectMapper().nodeFactory) {
    init {
        put("Screen", screen)
        put("Action", action)
        put("Result", result)
        // Params are added after the fixed fields, so a param named Screen, Action or Result
        // replaces that field's value.
        params.forEach { (key, value) ->
            putPOJO(key, value)
        }
    }
}
