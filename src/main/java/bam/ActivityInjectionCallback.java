/*
 * Waits for a context to become available on the owning activity, then triggers that activity's
 * inject call.
 */
package bam;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityInjectionCallback implements OnContextAvailableListener
{
	public final InjectableActivity owner;

	public ActivityInjectionCallback( InjectableActivity owner )
	{
		this.owner = owner;
	}

	@Override public final void onContextAvailable( Context context )
	{
		owner.inject();
	}
}
