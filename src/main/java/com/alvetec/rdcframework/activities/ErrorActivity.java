/*
 * Displays the image errors and warnings of one deposit item as a scrolling list. onCreate applies
 * the configured theme and toolbar, then observes the deposit in DepositViewModel. On each update
 * it builds an ErrorAdapter for the item whose index arrives in the launching intent. The adapter
 * computes a flat list of row types once, at construction, and records in frontBoundary how many
 * leading rows belong to the front side. Binding uses only a row's position and frontBoundary to
 * decide the side, which error to show, and how to word, colour and label it.
 */
package com.alvetec.rdcframework.activities;

import util.ViewInflater;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavel.ofxclmobile.catholicfcu.R;

import app.camera.AppConfig;
import app.camera.CheckImageViewHolder;
import app.camera.FooterHolder;
import app.camera.HeaderHolder;
import app.camera.IconUtils;
import app.camera.InfoViewHolder;
import app.camera.TextViewHolder;

import app.deposit2.DepositItem;
import app.deposit2.DepositModel;
import app.deposit2.DepositCheck;
import app.deposit2.ErrorMessages;

import viewmodel.DepositViewModel;

import java.util.ArrayList;

public class ErrorActivity extends AppCompatActivity {

    /**
     * View type codes. The info row uses the bare value 2, and the retake-text rows use 4 and 5,
     * which onCreateViewHolder maps to the same text layout.
     */
    private static final int HEADER = 0;
    private static final int FOOTER = 1;
    private static final int CHECK_IMAGE = 3;
    public AppConfig appConfig;
    public RecyclerView recyclerView;
    public ErrorAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = AppConfig.Holder.instance;
        // The theme is applied before setContentView so the inflated layout picks it up. A zero or
        // negative id keeps the theme declared for the activity.
        if (appConfig.themeResId > 0) {
            setTheme(appConfig.themeResId);
        }
        setContentView(R.layout.rdc_activity_deposit_errors);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        IconUtils.styleToolbar(this, toolbar);
        setTitle(getResources().getString(R.string.rdc_image_errors_warnings));

        // The observer runs on every deposit update and builds a fresh adapter each time. A null
        // deposit leaves the list as it was.
        new ViewModelProvider(this).get(DepositViewModel.class).getDeposit().observe(this, value -> {
            DepositCheck deposit = (DepositCheck) value;
            if (deposit != null) {
                // The item is chosen by the index passed in the launching intent's extras under
                // the selectedItemIndex key.
                DepositItem depositItem = (DepositItem) deposit.items.get(this.getIntent().getExtras().getInt("com.alvetec.deposit.selectedItemIndex"));
                adapter = new ErrorAdapter(depositItem);
                recyclerView = (RecyclerView) findViewById(R.id.error_recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the Up button is handled. Returning false lets any other menu item go to default
        // handling.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return false;
    }

    /**
     * The row sequence is fixed when the adapter is built. onBindViewHolder recomputes each row's
     * side and error index from its position alone, so this list and that index arithmetic must be
     * changed together.
     */
    public final class ErrorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final DepositItem depositItem;
        public final ArrayList<Integer> viewTypes;
        // Number of leading rows that belong to the front side of the check
        public int frontBoundary = 0;

        public ErrorAdapter(DepositItem depositItem) {
            this.depositItem = depositItem;
            viewTypes = new ArrayList<>();
            // The front section is a header, an image, one info row per error, then a retake row,
            // so frontBoundary ends at 3 plus the error count. Example: two front errors give rows
            // 0 header, 1 image, 2 and 3 info, and 4 text, so frontBoundary is 5.
            if (depositItem.frontErrors.size() > 0) {
                viewTypes.add(HEADER);
                viewTypes.add(CHECK_IMAGE);
                frontBoundary = 2;
                for (String error : depositItem.frontErrors) {
                    viewTypes.add(2);
                    frontBoundary++;
                }
                // Type 4 or 5 records which retake text applies, but both bind through
                // TextViewHolder, where the text is chosen again from isFront.
                viewTypes.add(depositItem.isFront() ? 4 : 5);
                frontBoundary++;
            }
            // The back section gets an image and a retake row only when a retake is required. With
            // no front errors, frontBoundary stays 0, so every row counts as back.
            if (depositItem.backErrors.size() > 0) {
                viewTypes.add(HEADER);
                if (depositItem.isRetakeRequired()) {
                    viewTypes.add(CHECK_IMAGE);
                }
                for (String error : depositItem.backErrors) {
                    viewTypes.add(2);
                }
                if (depositItem.isRetakeRequired()) {
                    viewTypes.add(4);
                }
            }
            // The footer is always last, so an item with no errors on either side yields a single
            // row.
            viewTypes.add(FOOTER);
        }

        @Override
        public final int getItemCount() {
            return viewTypes.size();
        }

        @Override
        public final int getItemViewType(int position) {
            return viewTypes.get(position);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Unknown codes throw, so every value placed in viewTypes needs a case here.
            switch (viewType) {
                case HEADER:
                    view = ViewInflater.inflate(parent, R.layout.rdc_list_header, parent, false);
                    return new HeaderHolder(view);
                case FOOTER:
                    view = ViewInflater.inflate(parent, R.layout.rdc_list_footer, parent, false);
                    return new FooterHolder(view);
                case 2:
                    view = ViewInflater.inflate(parent, R.layout.rdc_error_info, parent, false);
                    return new InfoViewHolder(view);
                case CHECK_IMAGE:
                    view = ViewInflater.inflate(parent, R.layout.rdc_error_img, parent, false);
                    return new CheckImageViewHolder(view);
                case 4:
                case 5:
                    view = ViewInflater.inflate(parent, R.layout.rdc_list_row_text, parent, false);
                    return new TextViewHolder(view);
                default:
                    throw new IllegalArgumentException("unexpected viewType " + viewType);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof HeaderHolder) {
                HeaderHolder holder = (HeaderHolder) viewHolder;
                // The side is decided by comparing the position with frontBoundary. The front
                // header sits at 0, and the back header, when present, sits at frontBoundary.
                String header = (position < frontBoundary) ? "FRONT" : "BACK";
                holder.titleView.setText(header);
            } else if (viewHolder instanceof CheckImageViewHolder) {
                CheckImageViewHolder holder = (CheckImageViewHolder) viewHolder;
                boolean isFront = (position < frontBoundary);
                // The side code passed to loadImage differs for front and back.
                // ImageViewBitmapCallback delivers the loaded bitmap into this holder's image
                // view.
                DepositModel.getInstance().loadImage(depositItem, isFront ? 1 : 3, 0, new ImageViewBitmapCallback(holder.imageView));
                holder.imageView.setContentDescription(getString(isFront ? R.string.rdc_bw_front_check_img_description : R.string.rdc_bw_back_check_img_description));
            } else if (viewHolder instanceof InfoViewHolder) {
                InfoViewHolder holder = (InfoViewHolder) viewHolder;
                boolean isFront = (position < frontBoundary);

                // Front errors start at position 2, after the header and image. Back errors start
                // after frontBoundary, the back header, and the image when a retake is required.
                // Example: frontBoundary 5 with a retake puts the first back error at 7, and 7 -
                // (1 + 5 + 1) = 0.
                int errorIndex = position - (isFront ? 2 : (1 + frontBoundary + (depositItem.isRetakeRequired() ? 1 : 0)));
                String errorShortName = isFront ? depositItem.frontErrors.get(errorIndex) : depositItem.backErrors.get(errorIndex);

                String trimmedHeading = ErrorMessages.heading(getApplicationContext(), errorShortName, isFront);
                holder.headingView.setText(trimmedHeading);

                String package_name = getApplicationContext().getPackageName();
                Resources resources = getApplicationContext().getResources();
                // The string resource name comes from the side's key map. An unmapped error falls
                // back to the name SystemError. A name with no matching string resource gives id
                // 0, and the row then shows an empty paragraph.
                String stringKey = isFront ? ErrorMessages.frontStringKeys.get(errorShortName) : ErrorMessages.backStringKeys.get(errorShortName);
                int res_id = resources.getIdentifier(stringKey == null ? "SystemError" : stringKey, "string", package_name);
                String description = "";
                if (res_id > 0) {
                    description = resources.getString(res_id);

                    DepositModel depositModel = DepositModel.getInstance();
                    // At most one placeholder is replaced per description, and AMOUNTCAR wins when
                    // both appear. The amount uses the configured currency format. The endorsement
                    // uses the first pending item, or the default instruction when none are
                    // pending, wrapped in emphasis.
                    if (description.contains("{AMOUNTCAR}")) {
                        String amount = AppConfig.Holder.instance.currencyFormat.format(depositItem.amount);
                        description = description.replace("{AMOUNTCAR}", amount);
                    } else if (description.contains("{ENDORSEMENT}")) {
                        description = description.replace("{ENDORSEMENT}", String.format("<em>%s</em>", depositModel.pendingItems.size() > 0 ? depositModel.pendingItems.get(0) : resources.getString(R.string.rdc_endorsement_instruction_default)));
                    }
                    // When the text contains " - ", only the part between the first and second
                    // separator is kept, with no paragraph wrapper. Otherwise the whole text
                    // becomes one HTML paragraph.
                    if (description.contains(" - ")) {
                        String[] split = description.split(" - ");
                        description = String.format("%s", split[1]);

                    } else {
                        description = String.format("<p>%s</p>", description);
                    }

                } else {
                    description = String.format("<p>%s</p>", description);
                }
                // Html.fromHtml turns the assembled markup into styled text for the description
                // view.
                Spanned sp = Html.fromHtml(description);
                holder.descriptionView.setText(sp);

                Drawable icon;
                // The icon shape follows ErrorMessages.isCaution, while the tint and spoken label
                // follow the Usability name suffix, so the two are chosen independently.
                if (ErrorMessages.isCaution(errorShortName))
                    icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.rdc_caution);
                else
                    icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.rdc_stop);

                int iconColor = (errorShortName.endsWith("Usability")) ?
                        appConfig.usabilityColor(getApplicationContext())
                        : appConfig.warningColor(getApplicationContext());
                ImageView holderView = holder.iconView;
                holderView.setImageDrawable(icon);
                // The tint is applied to the drawable just placed in the view.
                DrawableCompat.setTint(holderView.getDrawable(), iconColor);
                holderView.setContentDescription(getString(errorShortName.endsWith("Usability") ? R.string.rdc_error : R.string.rdc_warning));

            } else if (viewHolder instanceof TextViewHolder) {
                TextViewHolder holder = (TextViewHolder) viewHolder;
                boolean isFront = (position < frontBoundary);
                // Front retake text depends on the item's isFront flag. Back retake rows always
                // ask for a new back photo.
                if (isFront)
                    holder.textView.setText(getString(depositItem.isFront() ? R.string.rdc_retake_front_photo : R.string.rdc_review_img_and_retake));
                else
                    holder.textView.setText(R.string.rdc_retake_back_photo);
            }
        }
    }
}
