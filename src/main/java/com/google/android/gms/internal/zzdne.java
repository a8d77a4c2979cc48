/*
 * One static precondition check; the message object becomes text only on failure, so a null
 * message reads "null".
 */
package com.google.android.gms.internal;

public final class zzdne {
  /** Throws IllegalArgumentException with the message where the condition is false. */
  public static void zza(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }
}
