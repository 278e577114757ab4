/*
 * Activity base that registers an injection callback in its constructor, so inject runs once a
 * context is available; the injected flag limits injection to one time.
 */
package bam;

import com.cylavel.mfm.ThemedActivity;
import com.cylavel.mfm.bam.BamActivity;

public abstract class InjectableActivity extends ThemedActivity
{
	public boolean injected;

	public InjectableActivity()
	{
		injected = false;
		this.addOnContextAvailableListener( new ActivityInjectionCallback( this ) );
	}

	@Override public final void inject()
	{
		if( !injected )
		{
			injected = true;
			BamInjector generatedComponent = (BamInjector)generatedComponent();
			// The cast needs every instance to be a BamActivity.
			generatedComponent.inject( (BamActivity)this );
		}
	}
}
