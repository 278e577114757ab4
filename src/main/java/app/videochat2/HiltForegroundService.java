/*
 * Injects the video-chat foreground service from a Hilt service component when the service is
 * created. The component comes from a ServiceComponentManager built lazily under a lock, and the
 * injected flag keeps injection to one run per instance.
 */
package app.videochat2;

import android.app.Service;

import com.cylavel.mfm.video_chat.presentation.VideoChatForegroundService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltForegroundService extends Service implements GeneratedComponentManagerHolder {
   /**
    * Volatile so the unlocked first check in componentManager observes a fully built manager.
    */
   public volatile ServiceComponentManager componentManagerInstance;
   public final Object componentLock = new Object();
   public boolean injected = false;

   @Override
   public final GeneratedComponentManager componentManager() {
      // Double-checked locking ensures only one ServiceComponentManager exists even when threads
      // race here.
      if (this.componentManagerInstance == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.componentManagerInstance == null) {
               this.componentManagerInstance = new ServiceComponentManager(this);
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
   public void onCreate() {
      // Injection runs before super.onCreate, so a subclass onCreate that calls super first finds
      // its fields already set.
      if (!this.injected) {
         this.injected = true;
         ((ForegroundServiceComponent)this.generatedComponent()).injectForegroundService((VideoChatForegroundService)this);
      }

      super.onCreate();
   }
}
