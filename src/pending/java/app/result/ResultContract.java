package app.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import bj.k_2;

import vi.j_2;
import vi.n_2;
import vi.y;

public abstract class ResultContract<T extends Result> extends d.a_2 {

    public static final k_2<Object>[] $$delegatedProperties = new k_2[]{y.b(new n_2())};

    public final xi.a_2 requestCode$delegate = new xi.a_2<>();

    @Override
    public final Intent a(ComponentActivity context, Object input) {
        // input must be a Number, or the cast throws; its int value is the request code.
        int requestCode = ((Number) input).intValue();
        j_2.f(context, "context");
        // Stores the request code in its delegate before building the intent.
        k_2<Object> property = $$delegatedProperties[0];
        Integer value = requestCode;
        xi.a_2 delegate = this.requestCode$delegate;
        j_2.f(property, "property");
        j_2.f(value, "value");
        delegate.a = value;
        return createIntent(context, requestCode);
    }

    @Override
    public final Object c(int resultCode, Intent intent) {
        // With no intent the result is always unknown, even when canceled. With an intent, -1
        // (RESULT_OK) goes to handleOk, 0 (RESULT_CANCELED) to handleCanceled, and any other code
        // to handleUnknownResult.
        return intent == null ? handleUnknownResult(resultCode) : resultCode != -1 ? resultCode != 0 ? handleUnknownResult(resultCode) : handleCanceled(resultCode) : handleOk(resultCode, intent);
    }

    public abstract Intent createIntent(ComponentActivity context, int requestCode);

    /**
     * Reads back the code that a(...) last stored in the delegate.
     */
    public final int getRequestCode() {
        return ((Number) this.requestCode$delegate.a(this, $$delegatedProperties[0])).intValue();
    }

    public abstract Result handleUnknownResult(int resultCode);

    public abstract Result handleCanceled(int resultCode);

    public abstract T handleOk(int resultCode, Intent intent);
}
