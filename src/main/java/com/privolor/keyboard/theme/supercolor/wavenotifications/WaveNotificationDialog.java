/*
 * Dialog fragment that presents one WaveNotification taken from its arguments. It shows a remotely
 * chosen layout, a cover image loaded from the server behind a progress bar, the title, a
 * call-to-action that opens the target app's store page, and a close control. Show, click and
 * dismiss each log a "Notification_Dialog" app event with parameters built from the notification.
 * onCreateView fixes the order: find the views, read the arguments, then wire the listeners.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;
import com.privolor.keyboard.theme.supercolor.config.AppUrls;
import com.privolor.keyboard.theme.supercolor.helper.DeviceHelper;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotification;
import com.privolor.keyboard.theme.utils.ErrorReporter;

import java.io.Serializable;

public class WaveNotificationDialog extends DialogFragment {

    private AppEventsLogger eventLogger;
    private WaveNotification notification;
    private View ctaView;
    private ImageView coverImage;
    private ProgressBar progressBar;

    private AppEventsLogger getEventLogger(final Context context) {
        if (eventLogger == null) {
            eventLogger = AppEventsLogger.newLogger(context);
        }
        return eventLogger;
    }

    /**
     * Parameters are null when no notification was loaded. Any exception from building the bundle
     * or logging is caught, logged and reported, so it does not reach the dialog code.
     */
    private void sendFbEvent(String event, String name) {
        Bundle params = null;
        try {
            params = notification != null ?
                    WaveNotificationsHelper.buildEventBundle(name, notification) : null;
            getEventLogger(getActivity()).logEvent(event, params);
        } catch (Exception e) {
            Log.e("WaveNotificationDialog", "sendFbEvent", e);
            ErrorReporter.logException(e);
        }
    }

    /**
     * Expects loadNotificationArgs to have set notification, and the view fields to be assigned,
     * before it runs.
     */
    void setViews(View view) {
        String imageUrl = AppUrls.getBaseUrl(getContext()) + "images/" + notification.previewImage;
        Picasso.get().load(imageUrl).into(coverImage, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
                coverImage.setVisibility(View.VISIBLE);
            }

            // On failure it only logs, so the progress bar stays visible and the cover stays
            // invisible.
            @Override
            public void onError(Exception e) {
                Log.e("WaveNotificationDialog", "setViews - onException", e);
            }
        });

        ctaView.setOnClickListener(v -> {
            sendFbEvent("Notification_Dialog", "click_download");
            // The referrer value is percent-encoded ("%3D" for "=", "%26" for "&"), so it travels
            // as a single query parameter carrying both utm_source and utm_medium.
            Uri uri = Uri.parse("market://details?id=" + notification.packageName +
                    "&referrer=utm_source%3D" + DeviceHelper.getInstallSource() + "%26utm_medium%3Dnotification");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
            // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                // Starting the activity can fail, for example when no app handles the market URI;
                // the error is only logged.
                getActivity().startActivity(intent);
            } catch (Exception e) {
                Log.e("WaveNotificationDialog", "setViews - download click", e);
            }
        });

        View closeView = view.findViewById(R.id.offer_dialog_close);
        closeView.setOnClickListener(v -> {
            sendFbEvent("Notification_Dialog", "dismiss");
            // dismiss runs only when the fragment is shown as a dialog; when it is embedded as a
            // plain view, the click just logs the event.
            if (getShowsDialog()) {
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Subclasses Dialog so the back key logs the same dismiss event as the close control
        // before the default handling closes the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                sendFbEvent("Notification_Dialog", "dismiss");
                super.onBackPressed();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(OfferDialogConfig.current().layoutRes, container);
        if (getShowsDialog()) {
            // The title feature must be requested before content is attached to the window. The
            // transparent background lets the layout draw its own edges.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ctaView = view.findViewById(R.id.offer_dialog_cta);
        coverImage = view.findViewById(R.id.cover);
        coverImage.setVisibility(View.INVISIBLE);
        // progressBar must be assigned before loadNotificationArgs runs, because that method
        // brings it to the front.
        progressBar = view.findViewById(R.id.progress);
        loadNotificationArgs();
        setViews(view);
        TextView titleView = view.findViewById(R.id.offer_dialog_title);
        if (notification != null) {
            titleView.setText(notification.getTitle());
        }

        sendFbEvent("Notification_Dialog", "show");
        return view;
    }

    void loadNotificationArgs() {
        Bundle args = getArguments();
        Serializable data = args.getSerializable("extra_notification_data");
        if (data instanceof WaveNotification) {
            notification = ((WaveNotification) data);
        }
        // Raises the progress bar above the cover in drawing order. If the argument is not a
        // WaveNotification, notification stays null.
        progressBar.bringToFront();
    }
}
