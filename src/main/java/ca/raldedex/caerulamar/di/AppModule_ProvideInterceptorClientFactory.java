/*
 * Dagger factory for the OkHttpClient from AppModule.provideInterceptorClient; each get runs the
 * module method again, so reuse of one client depends on the caller caching it.
 */
package ca.raldedex.caerulamar.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideInterceptorClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public AppModule_ProvideInterceptorClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInterceptorClient(module);
  }

  public static AppModule_ProvideInterceptorClientFactory create(AppModule module) {
    return new AppModule_ProvideInterceptorClientFactory(module);
  }

  // A null return from the module method fails here with a NullPointerException.
  public static OkHttpClient provideInterceptorClient(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptorClient());
  }
}
