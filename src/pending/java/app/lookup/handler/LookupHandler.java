/*
 * Contract for gathering functions, properties, constructors and nested classes of a descriptor,
 * plus recording a lookup. Constants holds shared instances built once in its static initializer.
 */
package app.lookup.handler;

import java.util.ArrayList;

import jk.f_2;

import ki.a_2;

import kj.e_2;

import vj.c_2;

import wj.g_2;

public interface LookupHandler {
    /**
     * Reading DEFAULT initializes Constants, whose static block also creates COMPOSITE_HANDLER.
     */
    public static final Constants DEFAULT = Constants.EMPTY;

    final class Constants {
        public static final CompositeLookupHandler COMPOSITE_HANDLER;
        public static final Constants EMPTY;

        static {
            Constants constants = new Constants();
            EMPTY = constants;
            COMPOSITE_HANDLER = new CompositeLookupHandler();
        }
    }

    /**
     * The collect methods return nothing and receive the list as a parameter, while the get
     * methods return a list.
     */
    void collectFunctions(g_2 contextReceiver, e_2 thisDescriptor, f_2 name, ArrayList functions);

    void collectNestedClassNames(g_2 contextReceiver, e_2 thisDescriptor, ArrayList nestedClassNames);

    void collectProperties(g_2 contextReceiver, c_2 thisDescriptor, f_2 name, ArrayList properties);

    ArrayList getConstructors(g_2 contextReceiver, e_2 thisDescriptor);

    ArrayList getNestedClasses(g_2 contextReceiver, e_2 thisDescriptor);

    ArrayList getSyntheticConstructors(g_2 contextReceiver, c_2 thisDescriptor);

    void recordLookup(g_2 contextReceiver, e_2 thisDescriptor, f_2 name, a_2 location);
}
