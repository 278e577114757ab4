/*
 * Binder contract for Room's multi-instance invalidation: a client registers a callback with a
 * name and gets back an integer id, then broadcasts invalidated table names under that id. Stub
 * decodes incoming transactions, using 1 to register, 2 to unregister and 3 to broadcast, and
 * hands each one to the service's MultiInstanceInvalidationService$a subclass. Proxy is the
 * calling side, which writes the same parcels and sends them over the remote IBinder. Both sides
 * must agree on the codes, the argument order and the descriptor token.
 */
package app.runtime;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService;
import androidx.room.MultiInstanceInvalidationService$a;

import kotlin.jvm.internal.Intrinsics;

import app.runtime.i_2;

public interface IMultiInstanceInvalidationService extends IInterface {
    /**
     * Returns the id assigned to the callback; Proxy reads it from the reply after the remote
     * call.
     */
    int registerCallback(i_2 callback, String name);
    /**
     * Sent one-way by Proxy, so the caller gets no reply and no remote exception.
     */
    void broadcastInvalidation(int tableId, String[] tables) throws RemoteException;

    abstract class Stub extends Binder implements IMultiInstanceInvalidationService {
        public static final int interfaceCodeBase;

        static {
            interfaceCodeBase = 0;
        }

        /**
         * Token that is checked on incoming calls and written back for descriptor queries; it must
         * equal the string that Proxy writes.
         */
        private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationService";


        public Stub() {
            // Lets queryLocalInterface on this binder return this object for the descriptor, so
            // in-process callers can skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Calls in this code range carry the interface token ahead of their arguments, so the
            // token is checked before anything is read; a mismatch makes enforceInterface throw a
            // SecurityException.
            if (1 <= code && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            i_2 callback = null;
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        // Codes other than 1, 2 and 3 get Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                    }
                    // Reads in the order Proxy.broadcastInvalidation writes: the id, then the
                    // table array. Nothing is written to the reply, which matches the one-way
                    // call.
                    int callbackId = data.readInt();
                    String[] tables = data.createStringArray();
                    ((MultiInstanceInvalidationService$a) this).broadcastInvalidation(callbackId, tables);
                    return true;
                }
                // Code 2: if the binder is null, callback stays null and checkNotNullParameter
                // below throws.
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                    // A callback living in this process is used directly; any other binder is
                    // wrapped in i_2.a_2.a_3.
                    if (localInterface == null || !(localInterface instanceof i_2)) {
                        callback = new i_2.a_2.a_3(binder);
                    } else {
                        callback = (i_2) localInterface;
                    }
                }
                int clientId = data.readInt();
                // unregisters the callback directly on the owning service
                MultiInstanceInvalidationService$a binderStub = (MultiInstanceInvalidationService$a) this;
                Intrinsics.checkNotNullParameter(callback, "callback");
                MultiInstanceInvalidationService service = binderStub.this$0;
                // The callback list i and the id-to-name map h change under the same lock, with
                // the client id read above as the map key.
                synchronized (service.i) {
                    service.i.unregister(callback);
                    String removedName = (String) service.h.remove(Integer.valueOf(clientId));
                }
                // Writing the no-exception marker lets the caller's readException return normally.
                reply.writeNoException();
                return true;
            }
            // Code 1 reads the callback binder and then the client name, in the order
            // Proxy.registerCallback writes them. The assigned id is written after the
            // no-exception marker.
            IBinder callbackBinder = data.readStrongBinder();
            if (callbackBinder != null) {
                IInterface localInterface = callbackBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                if (localInterface == null || !(localInterface instanceof i_2)) {
                    callback = new i_2.a_2.a_3(callbackBinder);
                } else {
                    callback = (i_2) localInterface;
                }
            }
            String clientName = data.readString();
            int clientId = ((MultiInstanceInvalidationService$a) this).registerCallback(callback, clientName);
            reply.writeNoException();
            reply.writeInt(clientId);
            return true;
        }

        public static final class Proxy implements IMultiInstanceInvalidationService {
            public final IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final int registerCallback(i_2 callback, String clientName) {
                try {
                    Parcel request = Parcel.obtain();
                    Parcel response = Parcel.obtain();
                    try {
                        request.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                        request.writeStrongInterface(callback);
                        request.writeString(clientName);
                        this.remote.transact(1, request, response, 0);
                        response.readException();
                        return response.readInt();
                    } finally {
                        // Both parcels are recycled in finally, after the id has been read, so
                        // they are returned on the failure paths too.
                        response.recycle();
                        request.recycle();
                    }
                } catch (Throwable e) {
                    // A RemoteException from transact leaves this method unchecked, because the
                    // interface method does not declare it.
                    throw rethrowUnchecked(e);
                }
            }

            @Override
            public final void broadcastInvalidation(int clientId, String[] tables) throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    request.writeInt(clientId);
                    request.writeStringArray(tables);
                    // Flag 1 makes the call one-way: there is no reply parcel, and transact
                    // returns without waiting for the service.
                    this.remote.transact(3, request, null, 1);
                } finally {
                    request.recycle();
                }
            }

            // passes RemoteException on without declaring it
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
