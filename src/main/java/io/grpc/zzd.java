/*
 * An empty generic final class; zzbq holds one instance typed Integer.
 */
package io.grpc;

public final class zzd<T> {
}
