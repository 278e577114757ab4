/*
 * Lets a generated component inject the card hub fragment's dependencies.
 */
package ondot;

import com.cylavel.mfm.ondot.presentation.OndotCardhubFragment;

public interface FragmentInjector {
  void injectFragment(OndotCardhubFragment fragment);
}
