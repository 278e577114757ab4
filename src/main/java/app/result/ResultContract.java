/*
 * Turns an Integer request code into a launch Intent and maps the returned code and Intent to a
 * Result. Subclasses build the Intent and supply the handlers; the base class remembers the
 * request code in a not-null delegate so handlers can read it with getRequestCode once
 * createIntent has run.
 */
package app.result;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public abstract class ResultContract<T extends Result> extends ActivityResultContract<Integer, Result> {

    /**
     * Property metadata passed to the delegate's getValue and setValue calls; index 0 is
     * requestCode.
     */
    public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(ResultContract.class, "requestCode", "getRequestCode()I", 0))};

    public final ReadWriteProperty<Object, Integer> requestCode$delegate = Delegates.INSTANCE.notNull();

    @Override
    public final Intent createIntent(Context context, Integer input) {
        // Unboxing a null input throws here, before the context check.
        int requestCode = ((Number) input).intValue();
        Intrinsics.checkNotNullParameter(context, "context");
        // Stores the request code in its delegate before building the intent.
        KProperty<Object> property = $$delegatedProperties[0];
        Integer value = requestCode;
        ReadWriteProperty<Object, Integer> delegate = this.requestCode$delegate;
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        delegate.setValue(this, property, value);
        // The context is the launching ComponentActivity.
        return createIntent((ComponentActivity) context, requestCode);
    }

    @Override
    public final Result parseResult(int resultCode, Intent intent) {
        // A null Intent always goes to handleUnknownResult; otherwise -1 (RESULT_OK) goes to
        // handleOk, 0 (RESULT_CANCELED) to handleCanceled, and any other code, such as 1, to
        // handleUnknownResult.
        return intent == null ? handleUnknownResult(resultCode) : resultCode != -1 ? resultCode != 0 ? handleUnknownResult(resultCode) : handleCanceled(resultCode) : handleOk(resultCode, intent);
    }

    public abstract Intent createIntent(ComponentActivity context, int requestCode);

    /**
     * Reads back the code that createIntent(...) last stored in the delegate.
     */
    public final int getRequestCode() {
        // Before the first createIntent, the notNull delegate throws IllegalStateException here.
        return ((Number) this.requestCode$delegate.getValue(this, $$delegatedProperties[0])).intValue();
    }

    public abstract Result handleUnknownResult(int resultCode);

    public abstract Result handleCanceled(int resultCode);

    public abstract T handleOk(int resultCode, Intent intent);
}
