/*
 * Dagger factory that produces the UserScheduleDao by passing the AppDatabase from its provider to
 * AppModule.provideUserScheduleDao.
 */
package ca.raldedex.caerulamar.di;

import ca.raldedex.caerulamar.data.AppDatabase;
import ca.raldedex.caerulamar.data.dao.UserScheduleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideUserScheduleDaoFactory implements Factory<UserScheduleDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideUserScheduleDaoFactory(AppModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserScheduleDao get() {
    // A new DAO is requested from the module on each get unless the caller caches this factory, as
    // DaggerAppComponent does with DoubleCheck.
    return provideUserScheduleDao(module, databaseProvider.get());
  }

  public static AppModule_ProvideUserScheduleDaoFactory create(AppModule module,
      Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideUserScheduleDaoFactory(module, databaseProvider);
  }

  public static UserScheduleDao provideUserScheduleDao(AppModule instance, AppDatabase database) {
    // Throws a NullPointerException if the module hands back null instead of a DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideUserScheduleDao(database));
  }
}
