/*
 * Checks the app's JSON mapping through JsonMapperUtil. A request with a date is written with
 * PascalCase keys, a day-only date and no null field, and reads back equal. A call item is read
 * with keys in any letter case, a lenient enum value, nested ratings and an unknown key, which is
 * ignored.
 */
package json.codec

import app.date.MillisDate
import com.cylavel.mfm.accounts.json.TransactionsRequest
import com.cylavel.mfm.video_chat.json.Availability
import com.cylavel.mfm.video_chat.json.CallItem
import com.cylavel.mfm.video_chat.json.Rating
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonCodecTest {
    @Test
    fun roundTripsDataClassWithDatesInTheServersCase() {
        // Pins the default zone to UTC so 1709596800000 ms (2024-03-05T00:00Z) formats as
        // 2024-03-05 on any machine. The setting is not restored afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val request = TransactionsRequest("S01", MillisDate(1709596800000L), null)

        val json = JsonMapperUtil.toJson(request)

        assertEquals("{\"AccountKey\":\"S01\",\"StartDate\":\"2024-03-05\"}", json)
        assertEquals(request, JsonMapperUtil.fromJson(TransactionsRequest::class.java, json))
    }

    @Test
    fun readsEnumsLenientlyAndIgnoresUnknownProperties() {
        val json = "{\"specialistId\":\"7\",\"SPECIALISTNAME\":\"Ann\",\"callDateUtc\":\"2024-03-05T10:15:00.000Z\"," +
            "\"specialistAvailability\":\"on_call\",\"ratings\":[{\"rating\":5}],\"unknown\":1}"

        val item = JsonMapperUtil.fromJson(CallItem::class.java, json) as CallItem

        // 1709633700000 ms is 2024-03-05T10:15:00Z, the callDateUtc above. The absent third value
        // and the rating's missing second value read as null.
        assertEquals(CallItem("7", "Ann", null, Date(1709633700000L), Availability.OnCall, listOf(Rating(5, null))), item)
        // A number in place of the availability name gives Offline instead of an error.
        assertEquals(Availability.Offline, (JsonMapperUtil.fromJson(CallItem::class.java, json.replace("\"on_call\"", "2")) as CallItem).specialistAvailability)
        // Empty input gives null rather than throwing.
        assertTrue(JsonMapperUtil.fromJson(CallItem::class.java, "") == null)
    }
}
