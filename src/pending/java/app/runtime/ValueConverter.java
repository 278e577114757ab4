/*
 * Routes values through handlers keyed by string, with a fallback handler for unknown keys. The
 * no-argument constructor fills the map by registering seven w_2 programs, each under the string
 * form of every command number it lists. The convert method returns any input that is not a q_2
 * unchanged. It sends a q_2 call to the handler for its label b, or to the fallback when no key
 * matches. The second constructor instead stores the z_2 database and an identity set in the same
 * two fields.
 */
package app.runtime;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.p_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.internal.measurement.y;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import app.runtime.z_2;

public final class ValueConverter {
    /**
     * Typed Object: it holds a HashMap from the first constructor and the z_2 database from the
     * second, and convert and register cast it to a Map.
     */
    public final Object handlers;
    public final Object seen;

    public ValueConverter() {
        this.handlers = new HashMap();
        this.seen = new d0_2();
        // Registration order matters, because a later program whose command number repeats an
        // earlier key replaces the earlier program in the map.
        register(new v_2(0));
        register(new x_2(0));
        register(new y());
        register(new a0_2());
        register(new c0_2());
        register(new v_2(1));
        register(new x_2(1));
    }
    public ValueConverter(z_2 database) {
        Intrinsics.checkNotNullParameter(database, "database");
        this.handlers = database;
        Set newSetFromMap = Collections.newSetFromMap(new IdentityHashMap());
        Intrinsics.checkNotNullExpressionValue(newSetFromMap, "newSetFromMap(IdentityHashMap())");
        this.seen = newSetFromMap;
    }

    public final p_2 convert(r.c_2 context, p_2 input) {
        androidx.activity.q_2.y(context);
        if (!(input instanceof q_2)) {
            return input;
        }
        q_2 call = (q_2) input;
        ArrayList bindings = call.h;
        Map<String, w_2> handlers = (Map<String, w_2>) this.handlers;
        String label = call.b;
        // A call labelled "7" with no program registered for command 7 goes to the fallback in
        // seen, cast to d0_2.
        w_2 handler = handlers.containsKey(label) ? handlers.get(label) : (d0_2) this.seen;
        return handler.a(label, context, bindings);
    }

    public final void register(w_2 program) {
        ArrayList<e0_2> commands = (ArrayList<e0_2>) program.a;
        for (e0_2 command : commands) {
            // The key is the decimal string of command number b, so command 7 is stored under "7"
            // and matches a call labelled "7".
            String key = Integer.valueOf(command.b).toString();
            Map<String, w_2> handlers = (Map<String, w_2>)this.handlers;
            handlers.put(key, program);
        }
    }
}
