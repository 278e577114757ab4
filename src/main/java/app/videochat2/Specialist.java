/*
 * Value object for a specialist: id, title, description and availability, with value equality. The
 * constructor rejects nulls, so equals, hashCode and toString can read every field without null
 * checks.
 */
package app.videochat2;

import com.cylavel.mfm.video_chat.json.Availability;

import kotlin.jvm.internal.Intrinsics;

import util.HashCombiner;

public final class Specialist {
   public final Availability availability;
   public final String description;
   public final String specialistId;
   public final String title;

   /**
    * Each argument is checked with checkNotNullParameter, so a null throws before any field is
    * set.
    */
   public Specialist(String id, String titile, String description, Availability availability) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(titile, "titile");
      Intrinsics.checkNotNullParameter(description, "description");
      Intrinsics.checkNotNullParameter(availability, "availability");
      this.specialistId = id;
      this.title = titile;
      this.description = description;
      this.availability = availability;
   }

   @Override
   public boolean equals(Object other) {
      boolean equal = false;
      // Same reference returns true at once; a non-Specialist or null returns false.
      if (this == other) {
         return true;
      } else if (other instanceof Specialist) {
         Specialist specialist = (Specialist)other;
         // The three strings are compared by value, and availability is compared by reference with
         // ==.
         if (Intrinsics.areEqual(this.specialistId, specialist.specialistId)) {
            if (Intrinsics.areEqual(this.title, specialist.title)) {
               if (Intrinsics.areEqual(this.description, specialist.description)) {
                  if (this.availability == specialist.availability) {
                     equal = true;
                  }
               }
            }
         }

         return equal;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // The id hash is multiplied by 31 and then combined with title and description through
      // HashCombiner; the availability hash is added last. All fields are non-null, so no null
      // hash arises.
      return this.availability.hashCode()
         + HashCombiner.combine(this.description, HashCombiner.combine(this.title, this.specialistId.hashCode() * 31, 31), 31);
   }

   @Override
   public String toString() {
      // The output reads like "Specialist(id=7, titile=Advisor, description=Loans,
      // availability=...)", with availability printed through its own toString.
      return "Specialist(id="
         + this.specialistId
         + ", titile="
         + this.title
         + ", description="
         + this.description
         + ", availability="
         + this.availability
         + ")";
   }
}
