/*
 * An empty abstract type for the resolvers that zzbq factories return.
 */
package io.grpc;

public abstract class zzbp {
}
