/*
 * Factory that takes the AppDatabase from its provider and returns that database's UserDao through
 * AppModule.provideUserDao.
 */
package ca.raldedex.caerulamar.di;

import ca.raldedex.caerulamar.data.AppDatabase;
import ca.raldedex.caerulamar.data.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideUserDaoFactory(AppModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    // The database provider is asked on each get(), so the DAO belongs to whichever database that
    // provider returns. With a scoped provider, all DAOs share one database.
    return provideUserDao(module, databaseProvider.get());
  }

  public static AppModule_ProvideUserDaoFactory create(AppModule module,
      Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideUserDaoFactory(module, databaseProvider);
  }

  public static UserDao provideUserDao(AppModule instance, AppDatabase database) {
    // Null is refused here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserDao(database));
  }
}
