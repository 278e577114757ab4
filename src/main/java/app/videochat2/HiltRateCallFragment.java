/*
 * Connects the rate-call fragment to a Hilt fragment component before the fragment is used. On
 * attach it wraps the host context in a component-aware ContextWrapper, gets the component from a
 * lazily built FragmentComponentManager and triggers injection once. The same wrapper backs
 * getContext and the layout inflater, and the default ViewModel factory is swapped for a
 * Hilt-aware one, so inflated views and view models share the component.
 */
package app.videochat2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cylavel.mfm.video_chat.presentation.VideoChatRateCallFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltRateCallFragment extends Fragment implements GeneratedComponentManagerHolder {
   public ContextWrapper contextWrapper;
   public boolean contextReady;
   /**
    * Volatile so a manager built on one thread is seen whole by the unlocked check on another.
    */
   public volatile FragmentComponentManager componentManagerInstance;
   public final Object componentLock = new Object();
   /**
    * Guards against double injection when both onAttach overloads run for one attach.
    */
   public boolean injected = false;

   public HiltRateCallFragment() {
   }

   public HiltRateCallFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   public final GeneratedComponentManager componentManager() {
      // Double-checked locking: only the first caller, or racing first callers, take the lock, and
      // exactly one of them builds the manager.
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
      // Null only when there is no host context and contextReady is false; otherwise the
      // component-aware wrapper is built if needed and returned.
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
         // Computed once, together with the wrapper, and later lets getContext keep returning the
         // wrapper after the host is gone.
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameActivity;
      // If a wrapper already exists it must point at this same activity; otherwise checkState
      // throws because the fragment was reused across hosts.
      if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         RateCallFragmentComponent component = (RateCallFragmentComponent)this.generatedComponent();
         // The cast fails fast when this base is extended by another fragment class.
         VideoChatRateCallFragment fragment = (VideoChatRateCallFragment)this;
         component.injectRateCallFragment();
      }
   }

   @Override
   public final void onAttach(Context context) {
      // super.onAttach(context) can reach onAttach(Activity), which injects and sets the flag, so
      // the block below is then skipped.
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         RateCallFragmentComponent component = (RateCallFragmentComponent)this.generatedComponent();
         VideoChatRateCallFragment fragment = (VideoChatRateCallFragment)this;
         component.injectRateCallFragment();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Every view inflated through this inflater sees the component-aware wrapper as its context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
