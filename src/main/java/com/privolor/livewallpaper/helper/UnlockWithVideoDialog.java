package com.privolor.livewallpaper.helper;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.functions.Consumer;

/**
 * Dialog offering to unlock content by watching a video; the positive choice keeps the dialog open
 * and shows a loading view.
 */
public class UnlockWithVideoDialog extends DialogFragment {
    private CompositeDisposable disposables = new CompositeDisposable();

    private Consumer<SimpleDialog.Result> resultListener;
    private PublishSubject<SimpleDialog.Result> resultSubject = PublishSubject.create();

    private boolean unlockRequested;
    private ViewGroup loadingParent;

    /**
     * Reports the negative result, completes the subject and dismisses the dialog if one is
     * attached.
     */
    private View.OnClickListener cancelListener = v -> {

        resultSubject.onNext(SimpleDialog.Result.BUTTON_NEGATIVE);
        resultSubject.onComplete();

        if (getShowsDialog()) dismiss();
    };

    /**
     * Bind views
     *
     * @param view base view
     */
    private void bindViews(View view) {
        TextView txtMessage = view.findViewById(R.id.txtMessage);
        TextView btnPositive = view.findViewById(R.id.btnPositive);
        TextView btnNegative = view.findViewById(R.id.btnNegative);
        ImageView btnClose = view.findViewById(R.id.btnClose);
        this.loadingParent = view.findViewById(R.id.unlock_video_loading_parent);
        // Loading starts hidden and only appears after the positive button is pressed.
        hideLoading();


        final String shortName = getShortName();
        final int messageId = getMessageId();

        // The short name given to newInstance is substituted into the default message.
        final String defaultMessage = String.format(getString(R.string.detail_unlock_message), shortName);
        txtMessage.setText(
                messageId > 0 ?
                        getString(messageId) :
                        defaultMessage);

        if (btnPositive != null) btnPositive.setOnClickListener(v -> {
            // Disabling the button and setting the flag stops a second request, and from then on
            // both back and outside touches are ignored.
            btnPositive.setEnabled(false);
            this.unlockRequested = true;
            getDialog().setCanceledOnTouchOutside(false);
            showLoading();
            resultSubject.onNext(SimpleDialog.Result.BUTTON_POSITIVE);
            // Unlike cancel, the positive path does not dismiss; the listener decides when to
            // close the dialog.
            resultSubject.onComplete();
        });
        if (btnNegative != null) btnNegative.setOnClickListener(cancelListener);

        if (btnClose != null) btnClose.setOnClickListener(cancelListener);
    }

    private void showLoading() {
        if (loadingParent == null)
            return;

        loadingParent.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (loadingParent == null)
            return;

        loadingParent.setVisibility(View.GONE);
    }


    /**
     * Create a new unlock with video dialog. messageId is optional, and is displayed instead of the default message
     * that names the content by its short name
     *
     * @param messageId the id of the message that replaces the default message
     * @param shortName the short name shown in the default message
     * @param resultListener the listener
     * @return the dialog fragment
     */
    public static UnlockWithVideoDialog newInstance(int messageId, String shortName, Consumer<SimpleDialog.Result> resultListener) {
        Bundle args = new Bundle();
        args.putInt("arg_message_id", messageId);
        args.putString("arg_shortname", shortName);

        UnlockWithVideoDialog dialog = new UnlockWithVideoDialog();
        dialog.setArguments(args);
        // The listener is held in a field, kept across recreation because the instance is retained.
        dialog.resultListener = resultListener;

        return dialog;
    }

    /**
     * Get the message id for the message to show in the dialog. If this is set, it replaces
     * the default message argument.
     *
     * @return the message id
     */
    private int getMessageId() {
        Bundle args = getArguments();

        if (args == null) return -1;

        return args.getInt("arg_message_id", -1);
    }

    private String getShortName() {
        Bundle args = getArguments();

        if (args == null) return "";

        return args.getString("arg_shortname", "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overrides back so the dialog cannot be closed while an unlock is running.
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // back is ignored once the unlock has been requested
                if (unlockRequested)
                    return;
                super.onBackPressed();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is attached to the container right away and that container is returned.
        View view = inflater.inflate(R.layout.dialog_unlock_with_video, container);

        if (getShowsDialog()) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getDialog().setCanceledOnTouchOutside(true);
        }

        return view;
    }

    @Override
    public void onPause() {
        // Subscriptions are cleared before the superclass pauses; results emitted while paused are
        // not delivered.
        disposables.clear();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (resultListener != null) {
            // Resubscribes on each resume because onPause clears the previous subscription.
            Disposable subscription = resultSubject.subscribe(resultListener, throwable -> Log.e("UnlockWithVideoDialog", "Result", throwable));
            disposables.add(subscription);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
    }
}
