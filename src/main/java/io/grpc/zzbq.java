/*
 * Abstract factory contract: a subclass maps a target URI plus args to a zzbp, or to null to
 * decline, and reports a default scheme.
 */
package io.grpc;

import java.net.URI;

/** A factory of name resolvers for target URIs. */
public abstract class zzbq {
  public static final zzd<Integer> zzpos = new zzd<>();

  /** Returns a resolver for the target, or null where this factory declines it. */
  public abstract zzbp zza(URI targetUri, zza args);

  /** Returns the default scheme. */
  public abstract String zzczw();
}
