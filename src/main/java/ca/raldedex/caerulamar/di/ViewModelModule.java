/*
 * Dagger bindings that expose ViewModelFactory as ViewModelProvider.Factory and add MainViewModel
 * to the class-keyed ViewModel map that DaggerAppComponent builds.
 */
package ca.raldedex.caerulamar.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ca.raldedex.caerulamar.ui.MainViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;

@dagger.Module
abstract class ViewModelModule {
    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory factory);

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel.class)
    abstract ViewModel provideMainViewModel(MainViewModel viewModel);
}
