/*
 * An empty final class, passed as the args of resolver lookups.
 */
package io.grpc;

public final class zza {
}
