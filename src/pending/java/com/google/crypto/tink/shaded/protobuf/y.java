package com.google.crypto.tink.shaded.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

/**
 * Static helpers plus small list and flag interfaces. Loading this class runs the static check
 * below, so a failure there fails class initialization.
 */
public final class y {
  public static final Charset a = Charset.forName("US-ASCII");
  public static final Charset b = Charset.forName("UTF-8");
  public static final byte[] c;

  static {
    Charset.forName("ISO-8859-1");
    c = new byte[0];
    ByteBuffer.wrap(c);
    // Builds a decoder over the empty array and validates its limit.
    i_2.a_2 emptyDecoder = new i_2.a_2(c, 0, 0, false);
    try {
      if (false) {
        throw (z_2) null;
      }
      emptyDecoder.g(0);
    } catch (z_2 e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Computes the hash code for the given long value.
   */
  public static int a(long n) {
    // Folds the high 32 bits into the low 32 bits, as Long.hashCode does. For example,
    // 0x1_0000_0001 gives 1 ^ 1 = 0.
    return (int) (n ^ n >>> 32);
  }

  /**
   * Merges {@code second} into a builder of {@code first} and returns the built message.
   */
  public static w_2 b(Object first, Object second) {
    // first must be a p0_2. second must be an instance of the builder's b class, or the merge is
    // refused.
    w_2.a_2 builder = ((p0_2) first).h();
    p0_2 other = (p0_2) second;
    if (!builder.b.getClass().isInstance(other)) {
      throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }
    builder.m((w_2) (com.google.crypto.tink.shaded.protobuf.a_2) other);
    return builder.j();
  }

  /**
   * Implementations promise fast indexed access through RandomAccess.
   */
  public interface c_2<E> extends List<E>, RandomAccess {
    void j();

    boolean l();

    c_2<E> m(int capacity);
  }

  public interface b_2 {
    boolean a();
  }

  public interface a_2 {
    int d();
  }
}
