/*
 * Shows a two-stage, non-cancelable dialog: first a policy screen with tappable privacy and terms
 * links, then a GDPR consent screen reusing the same views. The showingPolicy flag decides what
 * each button does. Accepting the policy records it through AdUtils and swaps the texts. In the
 * consent stage, either button posts an AdUtils.ConsentEvent on the default EventBus and
 * dismisses. On the policy stage the negative button opens the policy through PolicyLauncher and
 * keeps the dialog open.
 */
package com.privolor.keyboard.theme.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;
import com.privolor.keyboard.theme.utils.AdUtils;
import com.privolor.keyboard.theme.utils.PolicyLauncher;

public class GdprAndPolicyDialog extends DialogFragment {
    private TextView titleText;
    private TextView byClickingText;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView allText;
    private Context context;
    /**
     * True while the policy stage is shown. showGdprTexts sets it false and nothing sets it back,
     * so the policy stage appears only once per dialog instance.
     */
    private boolean showingPolicy = true;
    private String appName;


    private void bindClickListeners(View v) {

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first positive tap, on the policy stage, moves to the consent stage without
                // dismissing; only a tap in the consent stage posts an event and closes the
                // dialog.
                if (showingPolicy) {
                    showGdprTexts();
                    byClickingText.setVisibility(View.INVISIBLE);
                    AdUtils.setPolicyAccepted(context, true);
                    return;
                }

                EventBus.getDefault().post(new AdUtils.ConsentEvent(true));
                dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showingPolicy) {
                    PolicyLauncher.launch(getContext());
                    return;
                }
                EventBus.getDefault().post(new AdUtils.ConsentEvent(false));
                dismiss();
            }
        });
    }

    private void showGdprTexts() {
        positiveButton.setText(getResources().getString(R.string.gdpr_pozitive));
        negativeButton.setText(getResources().getString(R.string.gdpr_negative));
        allText.setText(getResources().getString(R.string.gdpr_text));
        titleText.setText(getResources().getString(R.string.gdpr_title));

        // Flipping the flag after the texts change makes the next button tap take the consent
        // branch.
        showingPolicy = false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gdpr_layout, container);
        // The window feature is requested here because Android accepts requestFeature only before
        // the dialog's content is set, which DialogFragment does after onCreateView returns.
        // Together with setCanceledOnTouchOutside(false), setCancelable(false) leaves the buttons
        // as the only way to close the dialog.
        if (getShowsDialog()) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getDialog().setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        // The context is taken from the inflated view; the positive button later uses it to store
        // policy acceptance.
        context = v.getContext();

        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();

        positiveButton = v.findViewById(R.id.pozitive_button);
        negativeButton = v.findViewById(R.id.negative_button);
        allText = v.findViewById(R.id.all_text);
        titleText = v.findViewById(R.id.title);
        byClickingText = v.findViewById(R.id.by_clicking);

        positiveButton.setText(getResources().getString(R.string.policy_pozitive));
        negativeButton.setText(getResources().getString(R.string.policy_negative));
        titleText.setText(appName + " " + getResources().getString(R.string.policy_title));

        SpannableString textSpannable = new SpannableString(getResources().getString(R.string.policy_text));

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Errors starting the browser, such as no app able to handle the view intent, are
                // swallowed so the dialog stays up.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.themeapp.example/privacy-policy"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The parent call applies the link colour; clearing the underline afterwards keeps
                // the colour but drops the underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.themeapp.example/terms"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Span ranges are fixed character offsets, so every translation of policy_text must have
        // its links at these positions; a text shorter than 55 characters makes setSpan throw.
        textSpannable.setSpan(privacyPolicySpan, 20, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpannable.setSpan(termsSpan, 39, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        allText.setText(textSpannable);

        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // links do not respond.
        allText.setMovementMethod(LinkMovementMethod.getInstance());
        bindClickListeners(v);
        return v;
    }

}
