/*
 * Records events with the milliseconds elapsed since the log was created, and turns them into a
 * JSON array with one single-key object per event, in insertion order. addEntry and addValue both
 * append through the three-argument LogEntry constructor, so the given text becomes the key and
 * textValue stays empty.
 */
package app.elrerel.capture;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UxpLog {

   public ArrayList entries = null;
   public long startTime;

   public UxpLog() {
      entries = new ArrayList();
      startTime = System.currentTimeMillis();
   }

   public final void addEntry(int value, String text) {
      // Example: addEntry(85, "Glare") called 1500 ms after construction stores key Glare, time
      // 1500 and value 85.
      entries.add(new UxpLog.LogEntry(text, System.currentTimeMillis() - startTime, value));
   }

   public final void addValue(int value, String text) {
      addEntry(value, text);
   }

   // each entry becomes { source: [elapsedMillis, value] }
   public final JSONArray toJsonArray() {
      JSONArray jsonArray = new JSONArray();

      for (Iterator it = entries.iterator(); it.hasNext(); ) {
         UxpLog.LogEntry entry = (UxpLog.LogEntry) it.next();
         JSONObject jsonObject = new JSONObject();
         JSONArray nestedJsonArray = new JSONArray();

         int confidence = entry.numericValue;
         String label = entry.textValue;
         String source = entry.source;
         long timestamp = entry.timestamp;

         try {
            // -1 means there is no number: the array holds the time, plus textValue when it is not
            // empty. Otherwise it holds the time and the number, for example {"Glare": [1500,
            // 85]}.
            if(confidence == -1) {

               if(label.equals("")) nestedJsonArray.put(timestamp);
               else {
                  nestedJsonArray.put(timestamp);
                  nestedJsonArray.put(label);
               }

            } else {

               nestedJsonArray.put(timestamp);
               nestedJsonArray.put(entry.numericValue);
            }

            jsonObject.put(source, nestedJsonArray);
         } catch (JSONException e) {
            // A failed put still adds an empty object, so the array length matches the entry
            // count.
            e.printStackTrace();
         }

         jsonArray.put(jsonObject);
      }

      return jsonArray;
   }

   public final class LogEntry {
      public final long timestamp;
      public final String source;
      public final int numericValue;
      public final String textValue;

      public LogEntry(String source, long timestamp, int value) {
         this.timestamp = timestamp;
         this.source = source;
         this.numericValue = value;
         this.textValue = "";
      }

      public LogEntry(long timestamp, String text) {
         this.timestamp = timestamp;
         this.source = "MFC";
         this.numericValue = -1;
         this.textValue = text;
      }

      @Override
      public final String toString() {
         // Integer division truncates, so 1500 ms prints as "Glare at 1s of value 85; ".
         return this.source + " at " + this.timestamp / 1000L + "s of value " + (this.textValue.equals("") ? this.numericValue : this.textValue) + "; ";
      }
   }
}
