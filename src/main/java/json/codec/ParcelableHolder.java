/*
 * Passes an object through a Parcel by reference: writeToParcel stores only a binder, and CREATOR
 * casts the binder it reads to HolderBinder to get the same holder back. The cast works only when
 * the reader receives the local Binder object, as within one process; otherwise the
 * ClassCastException is logged at debug and null is returned.
 */
package json.codec;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;


import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ParcelableHolder implements Parcelable {
    public static final Logger LOGGER = LoggerFactory.getLogger(ParcelableHolder.class);
    public static final Parcelable.Creator<ParcelableHolder> CREATOR = new Parcelable.Creator<ParcelableHolder>() {
        @Override
        public final ParcelableHolder createFromParcel(Parcel parcel) {
            ParcelableHolder holder;
            try {
                holder = ((HolderBinder) parcel.readStrongBinder()).getHolder();
            } catch (ClassCastException e) {
                ParcelableHolder.LOGGER.debug(e.getMessage(), e);
                holder = null;
            }
            return holder;
        }

        @Override
        public final ParcelableHolder[] newArray(int size) {
            return new ParcelableHolder[size];
        }
    };
    /**
     * One binder per holder, so every parcel written from this holder leads back to this instance.
     */
    public final HolderBinder binder = new HolderBinder();
    public final Object value;

    public ParcelableHolder(Object value) {

        this.value = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        dest.writeStrongBinder(this.binder);
    }

    public final class HolderBinder extends Binder {
        // Lets a receiver in the same process get back the holder this binder belongs to
        public final ParcelableHolder getHolder() {
            return ParcelableHolder.this;
        }
    }
}
