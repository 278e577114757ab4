/*
 * Connects the video-chat root fragment, built on BaseFragment, to a Hilt fragment component.
 * Attaching wraps the host context in a component-aware ContextWrapper, obtains the component
 * through a lazily built FragmentComponentManager and injects this instance, cast to
 * VideoChatRootFragment, once. getContext, the layout inflater and the default ViewModel factory
 * then expose that wrapper or a Hilt-aware factory.
 */
package app.videochat2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import com.cylavel.mfm.video_chat.presentation.VideoChatRootFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltRootFragment extends BaseFragment implements GeneratedComponentManagerHolder {
   public ContextWrapper contextWrapper;
   public boolean contextReady;
   /**
    * Volatile so the lock-free read in componentManager never sees a half-built manager.
    */
   public volatile FragmentComponentManager componentManagerInstance;
   public final Object componentLock = new Object();
   /**
    * Set before injecting so repeated or nested onAttach calls inject only once.
    */
   public boolean injected = false;

   /**
    * Both constructors only forward their argument to BaseFragment.
    */
   public HiltRootFragment(BaseFragment.Config config) {
      super(config);
   }

   public HiltRootFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   public final GeneratedComponentManager componentManager() {
      // Double-checked locking builds exactly one manager even under concurrent first calls.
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
      // Returns null only when there is no host and contextReady is false; otherwise it returns
      // the wrapper, building it first if needed.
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
         // Set once, alongside the wrapper; when true, getContext keeps returning the wrapper
         // after detach.
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameActivity;
      // An existing wrapper must resolve to the activity now attaching; a mismatch means the
      // fragment was retained across hosts, and checkState throws.
      if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((RootFragmentComponent)this.generatedComponent()).injectRootFragment((VideoChatRootFragment)this);
      }
   }

   @Override
   public final void onAttach(Context context) {
      // super.onAttach(context) can route into onAttach(Activity), which injects first; the flag
      // then makes this block a no-op.
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((RootFragmentComponent)this.generatedComponent()).injectRootFragment((VideoChatRootFragment)this);
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Inflated views receive the component-aware wrapper as their context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
