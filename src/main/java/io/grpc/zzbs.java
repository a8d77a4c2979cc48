/*
 * Compares two providers' zzczm values with Integer.compare, which orders extreme values correctly
 * where subtracting them could overflow.
 */
package io.grpc;

import java.util.Comparator;

/** Orders providers by rank, lowest first. */
final class zzbs implements Comparator<NameResolverProvider> {
  @Override
  public int compare(NameResolverProvider a, NameResolverProvider b) {
    return Integer.compare(a.zzczm(), b.zzczm());
  }
}
