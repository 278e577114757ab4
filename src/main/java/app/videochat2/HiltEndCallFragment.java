/*
 * Connects the end-call fragment to a Hilt fragment component before the fragment is used. On
 * attach it wraps the host context in a component-aware ContextWrapper, asks the lazily built
 * FragmentComponentManager for the component and triggers injection once. getContext, the layout
 * inflater and the default ViewModel factory then hand out that wrapper or a Hilt-aware factory,
 * so views and view models see the same component.
 */
package app.videochat2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cylavel.mfm.video_chat.presentation.VideoChatEndCallFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltEndCallFragment extends Fragment implements GeneratedComponentManagerHolder {
   public ContextWrapper contextWrapper;
   public boolean contextReady;
   /**
    * Volatile so the unlocked null check in componentManager sees a manager that another thread
    * has fully published.
    */
   public volatile FragmentComponentManager componentManagerInstance;
   public final Object componentLock = new Object();
   /**
    * Set before injection runs, so the two onAttach overloads inject at most once per instance.
    */
   public boolean injected = false;

   public HiltEndCallFragment() {
   }

   public HiltEndCallFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   public final GeneratedComponentManager componentManager() {
      // Double-checked locking: the outer check skips the lock once the manager exists, and the
      // inner check stops two racing threads from each creating one.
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
      // With no host context and contextReady false, null is returned as a plain fragment would;
      // once contextReady is true, the wrapper is returned even when the host is gone.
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
         // Evaluated only once, when the wrapper is first built, so later getContext calls reuse
         // this answer.
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameActivity;
      // A wrapper left from an earlier attach must resolve to this same activity; a different
      // activity means the instance outlived its host, and checkState throws.
      if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         EndCallFragmentComponent component = (EndCallFragmentComponent)this.generatedComponent();
         // The cast fails fast when this base is extended by another fragment class.
         VideoChatEndCallFragment fragment = (VideoChatEndCallFragment)this;
         component.injectEndCallFragment();
      }
   }

   @Override
   public final void onAttach(Context context) {
      // super.onAttach(context) can route into onAttach(Activity), which sets injected first; the
      // flag then turns this branch into a no-op.
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         EndCallFragmentComponent component = (EndCallFragmentComponent)this.generatedComponent();
         VideoChatEndCallFragment fragment = (VideoChatEndCallFragment)this;
         component.injectEndCallFragment();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Cloning puts the component-aware wrapper under every view this fragment inflates.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
