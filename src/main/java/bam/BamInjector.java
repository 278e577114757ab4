/*
 * Contract for a component that fills a BamActivity's dependencies.
 */
package bam;

import com.cylavel.mfm.bam.BamActivity;

public interface BamInjector
{
	void inject( BamActivity activity );
}
