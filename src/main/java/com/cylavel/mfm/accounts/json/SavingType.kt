package com.cylavel.mfm.accounts.json

import androidx.annotation.Keep

/**
 * The kind of a savings account (SavingDetails.savingType). No code reads it and the wire values
 * are not named anywhere in the app, so no constant is declared: json.codec's lenient enum
 * deserializer reads any value it is sent as null, which the nullable field allows.
 */
@Keep
enum class SavingType
