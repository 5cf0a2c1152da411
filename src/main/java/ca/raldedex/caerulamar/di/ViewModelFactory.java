/*
 * Lets Android's ViewModelProvider build ViewModels from a Dagger map of class to provider, so
 * each ViewModel arrives with its injected dependencies.
 */
package ca.raldedex.caerulamar.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Hands out the ViewModel that ViewModelModule registered for the class asked for.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> mCreators;

    @Inject
    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        mCreators = creators;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Lookup is by exact class, so a subclass or superclass of a registered ViewModel is not
        // found and ends in the exception below.
        Provider<ViewModel> creator = mCreators.get(modelClass);
        if (creator == null) {
            throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
        }
        return (T) creator.get();
    }
}
