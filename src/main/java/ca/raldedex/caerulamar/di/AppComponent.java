/*
 * Singleton Dagger component built from AppModule and ViewModelModule whose only entry point fills
 * MainActivity's injected members.
 */
package ca.raldedex.caerulamar.di;

import ca.raldedex.caerulamar.ui.MainActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules={AppModule.class, ViewModelModule.class})
public interface AppComponent {
    void inject(MainActivity activity);
}
