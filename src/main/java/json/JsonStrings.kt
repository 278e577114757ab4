package json

import json.codec.JsonMapperUtil

/** This value as JSON in the app's wire form (JsonMapperUtil). */
fun Any.toJsonString(): String? = JsonMapperUtil.toJson(this)
