package io.grpc;

import com.google.android.gms.internal.zzdne;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

/**
 * Provider of name resolvers, found through {@link ServiceLoader} or, on Android, from a known class.
 */
public abstract class NameResolverProvider extends zzbq {
  private static zzd<Integer> zzpos = zzbq.zzpos;

  private static final zzbq zzpou;

  private static final List<NameResolverProvider> zzpot;

  static {
    // ServiceLoader reads its provider list from META-INF/services/io.grpc.NameResolverProvider.
    // This loader serves that name from the HACKED-META-INF path instead.
    ClassLoader classLoader =
        new zzb(NameResolverProvider.class.getClassLoader());
    // On Android, ServiceLoader is skipped and only the built-in DNS provider is tried.
    Iterable<NameResolverProvider> candidates =
        zzaiy()
            ? zzczk()
            : ServiceLoader.load(NameResolverProvider.class, classLoader);

    List<NameResolverProvider> sortedProviders = new ArrayList<>();
    for (NameResolverProvider provider : candidates) {
      sortedProviders.add(provider);
    }

    // Highest-ranked providers come first.
    Collections.sort(sortedProviders, Collections.reverseOrder(new zzbs()));

    // Read-only after class init; zza and zzczx share this one list.
    zzpot = Collections.unmodifiableList(sortedProviders);

    zzpou = new zza(zzpot);
  }

  private static final boolean zzaiy() {
    boolean isAndroid = false;

    try {
      // Passing false checks that the class exists without running its static initializer.
      Class.forName("android.app.Application", false, NameResolverProvider.class.getClassLoader());
      isAndroid = true;
    } catch (Exception ex) {// not on android
    }

    return isAndroid;
  }

  /**
   * Android builds support only the internal DNS Name Resolver.
   *
   * @return DNS Name Resolver Provider
   */
  private static final Iterable<NameResolverProvider> zzczk() {
    List<NameResolverProvider> providers = new ArrayList<NameResolverProvider>();

    // Failing here is ok: the DNS provider class may be missing
    try {
      // A missing class leaves the list empty. A class that exists but cannot be built throws
      // ServiceConfigurationError out of the static initializer, so this class fails to load.
      providers.add(zzl(Class.forName("io.grpc.internal.DnsNameResolverProvider")));
    } catch (ClassNotFoundException ignoreEx) {
    }

    return providers;
  }

  /**
   * Returns a factory that delegates to the loaded providers in their sorted order.
   */
  public static zzbq zzczx() {
    return zzpou;
  }

  /**
   * Instantiates a {@link NameResolverProvider} from the given class.
   *
   * @throws ServiceConfigurationError if the class does not extend NameResolverProvider or cannot
   *     be instantiated
   */
  private static final NameResolverProvider zzl(Class<?> rawClazz) {
    try {
      return rawClazz.asSubclass(NameResolverProvider.class).getConstructor().newInstance();
    } catch (Throwable t) {
        // This also covers a class outside the NameResolverProvider hierarchy and one without a
        // public no-argument constructor.
        throw new ServiceConfigurationError("Provider " + rawClazz.getName()
            + " could not be instantiated: " + t, t);
    }
  }

  static final class zza extends zzbq {
    private final List<NameResolverProvider> zzpot;


    public zza(List<NameResolverProvider> providers) {
      this.zzpot = providers;
    }

    // Fails fast if no providers were found.

    private final void zzczy() {
      zzdne.zza(
          !zzpot.isEmpty(),
          "No NameResolverProviders found via ServiceLoader, including for DNS. This is probably due"
              + " to a broken build. If using ProGuard, check your configuration");
    }

    @Override
    public final zzbp zza(URI targetUri, io.grpc.zza args) {
        // The empty check runs on each call rather than in the static block, so the class still
        // loads with no providers.
        this.zzczy();

        zzbp res = null;

        // The first non-null result wins. If every provider declines, null is returned.
        for (NameResolverProvider provider : zzpot) {
            res = provider.zza(targetUri, args);
            if (res != null)
                break;
        }

        return res;
    }

      /**
       * Always returns the scheme of the first provider.
       */
    @Override
    public final String zzczw() {
        this.zzczy();

        // Index 0 is the highest-ranked provider because of the reverse sort.
        return zzpot.get(0).zzczw();
    }
  }
    /**
     * A ClassLoader that delegates all calls to the parent, but replaces one resource path with a
     * hacked one.
     */
    static final class zzb extends ClassLoader {
        private final String zzpnt;
        private final String zzpnu;

        public zzb(ClassLoader parent) {
            super(parent);

            this.zzpnt = "META-INF/services/io.grpc.NameResolverProvider";
            this.zzpnu = "HACKED-META-INF/services/io.grpc.NameResolverProvider";
        }

        @Override
        protected final URL findResource(String name) {
            URL resource;

            // Only the exact service-file name is redirected; every other name uses the default
            // lookup.
            if (zzpnt.equals(name)) {
                resource = getParent().getResource(zzpnu);
            } else {
                resource = super.findResource(name);
            }

            return resource;
        }

        @Override
        protected final Enumeration<URL> findResources(String name) throws IOException {
            Enumeration<URL> resources;

            if (zzpnt.equals(name)) {
                resources = getParent().getResources(zzpnu);
            } else {
                resources = super.findResources(name);
            }

            return resources;
        }

        @Override
        public final Class<?> loadClass(String name) throws ClassNotFoundException {
            // Classes always come from the parent, so this loader never defines a class itself.
            return getParent().loadClass(name);
        }
    }

    protected abstract int zzczm();
}
