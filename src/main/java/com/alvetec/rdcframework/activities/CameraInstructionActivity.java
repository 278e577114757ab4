/*
 * Shows one of three capture-instruction pages, chosen by the instruction kind passed in the
 * launching intent, over a footer with a "do not show again" checkbox and a Continue button.
 * onCreate picks the page and styles the footer from the shared AppConfig. For the front and back
 * kinds, it links the checkbox to an inverted boolean in the "RDCSettings" preferences and logs an
 * analytics event on each toggle. Continue and the one handled options item both just finish the
 * activity.
 */
package com.alvetec.rdcframework.activities;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import events.Analytics;
import com.cylavel.ofxclmobile.catholicfcu.R;
import common.InstructionKind;
import app.camera.AppConfig;
import deposit.BackInstructionFragment;
import deposit.FrontInstructionFragment;
import deposit.GeneralInstructionFragment;
import enums.ChoiceUtils;

public class CameraInstructionActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the intent extra. onCreate and the checkbox listener then read it
     * to pick the page, the preference key and the analytics event.
     */
    public int instructionKind;

    @Override
    public final void onCreate(Bundle bundle) {
        // Set before super.onCreate and setContentView, so the window flags are in place before
        // any content is attached.
        getWindow().setFlags(1024, 1024);
        super.onCreate(bundle);
        this.instructionKind = InstructionKind.valueOf(getIntent().getExtras().getString("com.alvetec.deposit.instructionKind"));
        // The theme must be applied before setContentView inflates the layout. A resource id of
        // zero or less keeps the activity's declared theme.
        AppConfig appConfig = AppConfig.DisplayMetricsHolder.ColorResources;
        int themeResId = appConfig.themeResId;
        if (themeResId > 0) {
            setTheme(themeResId);
        }
        setContentView(R.layout.rdc_activity_camera_instruction);
        final View constraintLayout = (ConstraintLayout) findViewById(R.id.cameraInstructions);
        LinearLayout linearLayout = (LinearLayout) constraintLayout.findViewById(R.id.footer);
        linearLayout.setBackgroundColor(appConfig.getFooterColor(this));
        final CheckBox checkBox = (CheckBox) constraintLayout.findViewById(R.id.checkDoNotShow);
        checkBox.setTextColor(appConfig.getTextColor(this));
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the page it already holds, so adding another here would stack a duplicate.
        if (bundle == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Show the instruction page that matches the requested kind
            int kindOrdinal = ChoiceUtils.ordinal(this.instructionKind);
            // Ordinal 0 adds the front page, 1 the back page and 2 the general page. Any other
            // value commits an empty transaction and leaves the container blank.
            if (kindOrdinal != 0) {
                if (kindOrdinal != 1) {
                    if (kindOrdinal == 2) {
                        transaction.add(R.id.fragmentContainer, new GeneralInstructionFragment());
                    }
                } else {
                    transaction.add(R.id.fragmentContainer, new BackInstructionFragment());
                }
            } else {
                transaction.add(R.id.fragmentContainer, new FrontInstructionFragment());
            }
            transaction.commit();
        }
        // The state sets are matched in order and the first match wins, so the first set gets the
        // accent color. The empty set matches every state and acts as the fallback text color.
        CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(new int[][]{new int[]{16842912}, new int[0]}, new int[]{appConfig.getAccentColor(this), appConfig.getTextColor(this)}));
        int kindOrdinal = ChoiceUtils.ordinal(this.instructionKind);
        // Only the front and back kinds keep a stored choice. Ordinal 2 hides the checkbox but
        // keeps its footer space, and any other ordinal leaves it visible with no listener.
        if (kindOrdinal == 0 || kindOrdinal == 1) {
            // The "do not show again" choice is stored separately for the front and back instructions
            final SharedPreferences sharedPreferences = getSharedPreferences("RDCSettings", 0);
            // The preference stores "show", so the box is its inverse, and the default true starts
            // it unchecked. For example, a stored false shows the box checked.
            checkBox.setChecked(!sharedPreferences.getBoolean(this.instructionKind == 1 ? "settings.deposit.showFrontInstruction"
                    : "settings.deposit.showBackInstruction", true));
            // Registered after setChecked, so restoring the saved state does not log an event or
            // rewrite the preference.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    CameraInstructionActivity activity = CameraInstructionActivity.this;
                    if (isChecked) {
                        // Both the event and the key below use the front variant only when
                        // instructionKind is 1, and the back variant otherwise.
                        Analytics.log(activity.instructionKind == 1 ? Analytics.Event.setFrontInstructionDoNotShowOn
                                : Analytics.Event.setBackInstructionDoNotShowOn);
                    } else {
                        Analytics.log(activity.instructionKind == 1 ? Analytics.Event.setFrontInstructionDoNotShowOff
                                : Analytics.Event.setBackInstructionDoNotShowOff);
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(activity.instructionKind == 1 ? "settings.deposit.showFrontInstruction"
                            : "settings.deposit.showBackInstruction", !isChecked);
                    // apply() writes in the background, so toggling never blocks the UI thread on
                    // disk.
                    editor.apply();
                }
            });
        } else if (kindOrdinal == 2) {
            // INVISIBLE keeps the checkbox's space in the footer layout.
            checkBox.setVisibility(View.INVISIBLE);
        }
        Button button = (Button) constraintLayout.findViewById(R.id.buttonContinue);
        button.setTextColor(appConfig.getButtonTextColor(this));
        // Continue closes the screen without setting any result for the caller.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CameraInstructionActivity.this.finish();
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the menu is shown but empty.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only this one item id finishes the activity. Every other id goes to the default
        // handling.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
