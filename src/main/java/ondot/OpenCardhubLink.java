/*
 * A no-argument callback that opens the card hub deep link screen from the application context
 * with no payload, then returns Unit.
 */
package ondot;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cylavel.mfm.HiltMfmApp;

import com.cylavel.mfm.deep_link.DeepLinkActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenCardhubLink extends Lambda implements Function0 {

  public final HiltMfmApp app;

  public OpenCardhubLink(HiltMfmApp app) {
    super(0);
    this.app = app;
  }

  @Override
  public final Object invoke() {
    Context context = app;
    Intrinsics.checkNotNullParameter(context, "context");
    Intent deepLinkIntent = new Intent(context.getApplicationContext(), DeepLinkActivity.class);
    deepLinkIntent.setPackage(context.getApplicationContext().getPackageName());
    deepLinkIntent.setData(Uri.parse("mfm://native/ondot-cardhub"));
    deepLinkIntent.putExtra("DEEP_LINK_PAYLOAD", (Bundle) null);
    // Starting an activity from a non-activity context such as the application requires the new
    // task flag, or the platform throws.
    deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(deepLinkIntent);
    return Unit.INSTANCE;
  }
}
