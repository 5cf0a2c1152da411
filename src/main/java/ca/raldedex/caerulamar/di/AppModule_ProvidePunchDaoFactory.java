/*
 * Dagger factory that produces the PunchDao by handing AppModule.providePunchDao the AppDatabase
 * from its provider.
 */
package ca.raldedex.caerulamar.di;

import ca.raldedex.caerulamar.data.AppDatabase;
import ca.raldedex.caerulamar.data.dao.PunchDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidePunchDaoFactory implements Factory<PunchDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvidePunchDaoFactory(AppModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PunchDao get() {
    // The database provider is asked on each get; in DaggerAppComponent it is cached, so every DAO
    // draws on the same AppDatabase.
    return providePunchDao(module, databaseProvider.get());
  }

  public static AppModule_ProvidePunchDaoFactory create(AppModule module,
      Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvidePunchDaoFactory(module, databaseProvider);
  }

  // Rejects a null DAO from the module with a NullPointerException.
  public static PunchDao providePunchDao(AppModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.providePunchDao(database));
  }
}
