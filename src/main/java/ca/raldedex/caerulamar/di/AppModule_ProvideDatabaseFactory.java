/*
 * Dagger factory that hands out the AppDatabase built by AppModule.provideDatabase and needs no
 * other inputs.
 */
package ca.raldedex.caerulamar.di;

import ca.raldedex.caerulamar.data.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  public AppModule_ProvideDatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return provideDatabase(module);
  }

  public static AppModule_ProvideDatabaseFactory create(AppModule module) {
    return new AppModule_ProvideDatabaseFactory(module);
  }

  // Throws a NullPointerException if the module method returns null, because the binding is not
  // nullable.
  public static AppDatabase provideDatabase(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase());
  }
}
