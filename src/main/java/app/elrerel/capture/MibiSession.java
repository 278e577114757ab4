/*
 * Accumulates device details, four parameter sections and a timed event log into one JSON object,
 * and serializes it only when every required key is present. The constructor fills fixed device
 * keys, the setters add single string keys, resetSections swaps in empty sections, and buildJson
 * copies the current sections and the log into data before checking keys. data is kept between
 * calls, so keys set earlier stay in every later result. getInstance hands out one lazily created
 * shared object.
 */
package app.elrerel.capture;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MibiSession {
   /**
    * Keys buildJson insists on. The constructor supplies Device and Platform and buildJson adds
    * UXP, so callers must put MiSnapVersion, Document and Autocapture into data first.
    */
   public final HashSet requiredFields;
   public final JSONObject data;

   public JSONObject parameters;
   public JSONObject changedParameters;
   public JSONObject workflowParameters;
   public JSONObject optionalData;

   public final UxpLog uxpLog;

   public static MibiSession instance = null;

   /**
    * The first call creates the object; later calls return it until instance is reassigned.
    */
   public static MibiSession getInstance() {
      if(instance == null) instance = new MibiSession();
      return instance;
   }

   public MibiSession() {
      requiredFields = new HashSet<>(Arrays.asList("MiSnapVersion", "Platform", "Device", "Document", "Autocapture", "UXP"));
      data = new JSONObject();

      // The sections exist from the start, so buildJson works even if resetSections is never
      // called.
      resetSections();

      uxpLog = new UxpLog();

      try {
         data.put("MibiVersion", "1.7");
         data.put("Device", Build.DEVICE);
         data.put("Manufacturer", Build.MANUFACTURER);
         data.put("Model", Build.MODEL);
         data.put("OS", Build.VERSION.RELEASE);
         data.put("Platform", "Android");
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public final void addEntry(int value, String text) {
      uxpLog.addEntry(value, text);
   }

   public final void addMessage(String message) {
      // A -1 value makes the message the log key with only a time, for example {"Start": [20]}.
      uxpLog.addEntry(-1, message);
   }

   public final void addEntry(String message) {
      addMessage(message);
   }

   public final void resetSections(){
      parameters           = new JSONObject();
      changedParameters    = new JSONObject();
      workflowParameters   = new JSONObject();
      optionalData         = new JSONObject();
   }

   public final String buildJson() throws MibiException {
      try {
         data.put("Parameters", parameters);
         data.put("Changed Parameters", changedParameters);
         data.put("Workflow Parameters", workflowParameters);
         data.put("OptionalData", optionalData);

         if(uxpLog != null)
            data.put("UXP", uxpLog.toJsonArray());
      } catch (JSONException e) {
         e.printStackTrace();
      }

      HashSet dataFields = new HashSet();
      HashSet requiredFieldsCopy = new HashSet(requiredFields);

      for(Iterator it = data.keys(); it.hasNext();){
         dataFields.add(it.next());
      }

      // whatever is left over is a required field that was never set
      requiredFieldsCopy.removeAll(dataFields);

      // Example: with Document and Autocapture never set, the message lists both, in the set's own
      // order.
      if(requiredFieldsCopy.size() > 0) {
         StringBuilder missingFields = new StringBuilder();

         missingFields.append("Error, Mibi missing required fields: ");

         for(Iterator it = requiredFieldsCopy.iterator(); it.hasNext(); ){
            missingFields.append(it.next() + ", ");
         }

         String msg = missingFields.toString();
         msg = msg.substring(0, msg.length() - 2);
         throw new MibiException(msg);
      }

      return data.toString();
   }

   public final void setOrientation(String orientation) throws JSONException {
      data.put("Orientation", orientation);
   }

   public final void setTorch(String on) throws JSONException {
      data.put("Torch", on);
   }

   public final void setImageWidth(String width) throws JSONException {
      data.put("ImageWidth", width);
   }
}
