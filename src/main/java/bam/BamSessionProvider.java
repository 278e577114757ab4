/*
 * Maps a BamSession to the session info for it.
 */
package bam;

import com.cylavel.mfm.bam.BamSessionInfo;
import com.cylavel.mfm.bam.api.BamSession;

public interface BamSessionProvider
{
	BamSessionInfo sessionInfo( BamSession session );
}
