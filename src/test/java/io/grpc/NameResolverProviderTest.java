/*
 * Tests the combined factory that NameResolverProvider.zzczx() returns, and the inner zza class.
 * Ranked gives each provider a fixed rank, scheme and resolver, and it answers only its own
 * scheme. HIGH and LOW are empty markers compared by identity with assertSame. The expected
 * results show three things: the highest rank picks the default scheme, lookups reach whichever
 * provider claims the URI, and an empty provider list fails in both methods with one message.
 */
package io.grpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.net.URI;
import java.util.Collections;

import org.junit.Test;

public class NameResolverProviderTest {
  static final zzbp HIGH = new zzbp() {};
  static final zzbp LOW = new zzbp() {};

  abstract static class Ranked extends NameResolverProvider {
    private final int rank;
    private final String scheme;
    private final zzbp resolver;

    Ranked(int rank, String scheme, zzbp resolver) {
      this.rank = rank;
      this.scheme = scheme;
      this.resolver = resolver;
    }

    @Override
    protected int zzczm() {
      return rank;
    }

    @Override
    public zzbp zza(URI targetUri, io.grpc.zza args) {
      return scheme.equals(targetUri.getScheme()) ? resolver : null;
    }

    @Override
    public String zzczw() {
      return scheme;
    }
  }

  public static class High extends Ranked {
    public High() {
      // Rank 5 beats Low's 1, hence the expected scheme "high".
      super(5, "high", HIGH);
    }
  }

  public static class Low extends Ranked {
    public Low() {
      super(1, "low", LOW);
    }
  }

  @Test
  public void schemeComesFromTheHighestRankedProvider() {
    assertEquals("high", NameResolverProvider.zzczx().zzczw());
  }

  @Test
  public void firstProviderThatAnswersWins() {
    zzbq factory = NameResolverProvider.zzczx();
    assertSame(HIGH, factory.zza(URI.create("high://a"), new io.grpc.zza()));
    assertSame(LOW, factory.zza(URI.create("low://a"), new io.grpc.zza()));
    assertNull(factory.zza(URI.create("other://a"), new io.grpc.zza()));
  }

  @Test
  public void noProviderFailsFast() {
    NameResolverProvider.zza empty = new NameResolverProvider.zza(Collections.emptyList());
    String message = assertThrows(IllegalArgumentException.class, empty::zzczw).getMessage();
    assertEquals(message, assertThrows(IllegalArgumentException.class,
        () -> empty.zza(URI.create("dns:///a"), new io.grpc.zza())).getMessage());
    assertEquals(true, message.startsWith("No NameResolverProviders found via ServiceLoader"));
  }
}
