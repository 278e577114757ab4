/*
 * An analyzer that does no analysis. init succeeds without loading the native library, analyze
 * returns status 1 for every frame, release and setSide do nothing, and analyzeBitmap throws. The
 * orientation argument is ignored.
 */
package iqa;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

public final class NoOpAnalyzer extends IqaAnalyzer {

  public NoOpAnalyzer(FragmentActivity activity, JSONObject config, int side, int orientation) {
    super(activity, config, side);
  }

  @Override
  public final IqaResult analyze(int width, int height, int yuvStride, byte[] buffer) {
    return new IqaResult(1);
  }

  @Override
  public final void release() {
  }

  @Override
  public final boolean init() {
    return true;
  }

  @Override
  public final IqaResult analyzeBitmap(byte[] data) {
    throw new UnsupportedOperationException("NoAnalyzer doesn't support onManualPictureTaken()");
  }

  @Override
  public final void setSide(int side) {
  }
}
