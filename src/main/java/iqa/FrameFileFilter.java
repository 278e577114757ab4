/*
 * Accepts directory entries whose names begin with "frame_" followed by the given prefix, for
 * File.listFiles filtering.
 */
package iqa;

import java.io.File;
import java.io.FilenameFilter;

public final class FrameFileFilter implements FilenameFilter {
    public final String prefix;

    public FrameFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String s) {
        return s.startsWith("frame_" + this.prefix);
    }
}
