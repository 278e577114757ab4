package bam;

public final class ActivityInjectionCallback implements c.b_2
{
	public final InjectableActivity owner;

	public ActivityInjectionCallback( InjectableActivity owner )
	{
		this.owner = owner;
	}

	/**
	 * Forwards to the owner. The owner's guard keeps injection to a single run.
	 */
	@Override public final void a()
	{
		owner.inject();
	}
}
