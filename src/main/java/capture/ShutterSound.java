/*
 * Holds the file URI of the system camera click sound.
 */
package capture;

import android.net.Uri;

public final class ShutterSound
{
	public static final Uri shutterSoundUri = Uri.parse( "file:///system/media/audio/ui/camera_click.ogg" );

}
