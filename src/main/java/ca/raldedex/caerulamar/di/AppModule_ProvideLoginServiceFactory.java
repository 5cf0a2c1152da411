/*
 * Dagger factory that builds the LoginService through AppModule, passing in a Retrofit taken from
 * the injected provider.
 */
package ca.raldedex.caerulamar.di;

import ca.raldedex.caerulamar.api.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideLoginServiceFactory implements Factory<LoginService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideLoginServiceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginService get() {
    // Retrofit is fetched on every get, so sharing depends on that provider; DaggerAppComponent
    // wraps it in DoubleCheck, so one instance serves all calls.
    return provideLoginService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideLoginServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideLoginServiceFactory(module, retrofitProvider);
  }

  // A null service from the module method is rejected with a NullPointerException.
  public static LoginService provideLoginService(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoginService(retrofit));
  }
}
