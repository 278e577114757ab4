/*
 * Looks up a schema per message class in a concurrent map and, on a miss, builds one from the info
 * the factory returns for that class. The construction depends on info.a(), on whether the class
 * extends w_2, and on whether info.c() returns 1, and classes that extend w_2 and classes that
 * don't get different helper objects.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the schemas of message types, creating and caching them on first request.
 */
public final class z0_2 {
  public static final z0_2 c = new z0_2();
  /**
   * A concurrent map lets several threads look up and insert schemas without outside locking.
   */
  public final ConcurrentHashMap<Class<?>, d1_2<?>> b = new ConcurrentHashMap<Class<?>, d1_2<?>>();
  public final h0_2 a;

  public z0_2() {
    a = new h0_2();
  }

  /** Returns the schema for the given message type. */
  @SuppressWarnings("unchecked")
  public final <T> d1_2<T> a(Class<T> messageType) {
    // A null type fails at once with a NullPointerException whose message is messageType.
    if (messageType == null) {
      throw new NullPointerException("messageType");
    }
    ConcurrentHashMap<Class<?>, d1_2<?>> cache = b;
    d1_2 schema = cache.get(messageType);
    if (schema == null) {
      h0_2 factory = a;
      // A class outside w_2 is rejected unless it is assignable to e1_2.a; when e1_2.a is null the
      // check is skipped.
      if (!w_2.class.isAssignableFrom(messageType)) {
        Class<?> generatedMessageClass = e1_2.a;
        if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
          throw new IllegalArgumentException("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
        }
      }
      n0_2 info = factory.a.a(messageType);
      if (info.a()) {
        if (w_2.class.isAssignableFrom(messageType)) {
          l1_2 unknownFields = e1_2.d;
          q_2 extensions = r_2.a;
          p0_2 defaultInstance = info.b();
          schema = new t0_2<>(unknownFields, extensions, defaultInstance);
        } else {
          j1_2 unknownFields = e1_2.b;
          p_2 extensions = r_2.b;
          // Classes that don't extend w_2 need r_2.b; when it is null no schema can be built, so
          // an IllegalStateException is thrown.
          if (extensions == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          p0_2 defaultInstance = info.b();
          schema = new t0_2<>(unknownFields, extensions, defaultInstance);
        }
      } else {
        boolean isLite = w_2.class.isAssignableFrom(messageType);
        if (isLite) {
          if (info.c() == 1) {
            schema = s0_2.x(info, w0_2.b, f0_2.b, e1_2.d, r_2.a, m0_2.b);
          } else {
            schema = s0_2.x(info, w0_2.b, f0_2.b, e1_2.d, null, m0_2.b);
          }
        } else if (info.c() == 1) {
          u0_2 newInstanceSchema = w0_2.a;
          f0_2.a_2 listFieldSchema = f0_2.a;
          j1_2 unknownFields = e1_2.b;
          p_2 extensions = r_2.b;
          if (extensions == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          schema = s0_2.x(info, newInstanceSchema, listFieldSchema, unknownFields, extensions, m0_2.a);
        } else {
          schema = s0_2.x(info, w0_2.a, f0_2.a, e1_2.c, null, m0_2.a);
        }
      }
      // Two threads may build a schema for the same class at once; putIfAbsent keeps the first one
      // stored and both return it, so each class maps to a single schema.
      d1_2 previous = cache.putIfAbsent(messageType, schema);
      if (previous != null) {
        schema = previous;
      }
    }
    return schema;
  }
}
