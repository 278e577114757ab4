/*
 * Connects the specialist-list fragment to a Hilt fragment component and fixes its content layout
 * to the specialist list. On attach it wraps the host context in a component-aware ContextWrapper,
 * gets the component from a lazily built FragmentComponentManager, casts it to FragmentInjector
 * and calls inject once. The wrapper also backs getContext and the layout inflater, and a
 * Hilt-aware factory replaces the default ViewModel factory.
 */
package app.videochat2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cylavel.ofxclmobile.catholicfcu.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltSpecialistListFragment extends Fragment implements GeneratedComponentManagerHolder {
   public ContextWrapper contextWrapper;
   public boolean contextReady;
   /**
    * Volatile so the unlocked check in componentManager observes a completely built manager.
    */
   public volatile FragmentComponentManager componentManagerInstance;
   public final Object componentLock = new Object();
   /**
    * Keeps injection to a single run even when both onAttach overloads fire.
    */
   public boolean injected = false;

   public HiltSpecialistListFragment() {
      // The only constructor hard-wires the specialist list layout, so subclasses cannot choose
      // another.
      super(R.layout.fragment_video_chat_specialist_list);
   }

   @Override
   public final GeneratedComponentManager componentManager() {
      // Double-checked locking: the lock is taken only while the manager is still null, and the
      // inner check stops a second creation.
      if (this.componentManagerInstance == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.componentManagerInstance == null) {
               this.componentManagerInstance = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManagerInstance;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Null when there is no host and contextReady is false; otherwise the wrapper is returned,
      // built on first use.
      if (super.getContext() == null && !this.contextReady) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.contextWrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final void initializeComponentContext() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Read once, when the wrapper is created; when true, the wrapper outlives the host
         // context in getContext.
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameActivity;
      // A wrapper from an earlier attach must belong to the same activity, or checkState throws
      // because the instance was retained across hosts.
      if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         // The component has to implement FragmentInjector, or this cast throws.
         FragmentInjector injector = (FragmentInjector)this.generatedComponent();
         // The cast fails fast when this base is extended by another fragment class.
         SpecialistListFragment fragment = (SpecialistListFragment)this;
         injector.inject();
      }
   }

   @Override
   public final void onAttach(Context context) {
      // super.onAttach(context) can pass through onAttach(Activity), which injects first, so the
      // flag skips this block.
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         FragmentInjector injector = (FragmentInjector)this.generatedComponent();
         SpecialistListFragment fragment = (SpecialistListFragment)this;
         injector.inject();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Wraps the inflater's context so inflated views see the fragment's component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
