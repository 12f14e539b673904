/*
 * Shows a layout chosen by resource id, either as a dialog or as an embedded fragment, and reports
 * which button was pressed. A click on the yes button, or on the no or close button, pushes a
 * Result into a PublishSubject, completes it, and dismisses the fragment when it is shown as a
 * dialog. The listener is subscribed in onResume and unsubscribed in onPause, so results reach it
 * only while the fragment is resumed. A PublishSubject does not replay values, so a result emitted
 * while nothing is subscribed is not delivered later.
 */
package com.privolor.livewallpaper.helper;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.functions.Consumer;

public class SimpleDialog extends DialogFragment {
    private CompositeDisposable disposables = new CompositeDisposable();

    private Consumer<Result> listener;

    private PublishSubject<Result> resultSubject = PublishSubject.create();

    private View.OnClickListener negativeListener = v -> {
        resultSubject.onNext(Result.BUTTON_NEGATIVE);
        resultSubject.onComplete();

        if (getShowsDialog()) dismiss();
    };

    private int getLayoutId() {
        Bundle args = getArguments();

        // -1 stands for "no layout id set", both when there are no arguments and when the key is
        // missing.
        if (args == null) return -1;

        return args.getInt("arg_layout_id", -1);
    }

    public static SimpleDialog newInstance(
            int layoutId,
            Consumer<Result> listener
    ) {
        Bundle args = new Bundle();
        args.putInt("arg_layout_id", layoutId);

        SimpleDialog dialog = new SimpleDialog();
        dialog.listener = listener;

        // The listener lives in a field rather than in the arguments bundle, so retaining the
        // instance is what keeps it across configuration changes.
        dialog.setRetainInstance(true);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getShowsDialog()) {
            // The window feature is requested here, before the fragment's view becomes the dialog
            // content, because requestFeature must be called before content is added.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getDialog().setCanceledOnTouchOutside(true);
        }

        return inflater.inflate(
                getLayoutId(),
                container,
                false
        );
    }

    @Override
    public void onPause() {
        super.onPause();

        // clear disposes the subscription but leaves the container usable, so onResume can add a
        // new subscription.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (listener != null) {
            Disposable subscription = resultSubject.subscribe(listener, throwable -> Log.e("SimpleDialog", "Result", throwable));
            disposables.add(subscription);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View btnClose = view.findViewById(R.id.btnClose);
        View btnPositive = view.findViewById(R.id.btnYes);
        View btnNegative = view.findViewById(R.id.btnNo);

        // The close and no buttons share the negative handler, and each button is optional in the
        // layout.
        if (btnClose != null) btnClose.setOnClickListener(negativeListener);
        if (btnNegative != null) btnNegative.setOnClickListener(negativeListener);

        if (btnPositive != null) btnPositive.setOnClickListener(v -> {
            resultSubject.onNext(Result.BUTTON_POSITIVE);
            // Because the subject is completed after the first result, any later click emits
            // nothing.
            resultSubject.onComplete();

            if (getShowsDialog()) dismiss();
        });
    }

    public enum Result {
        BUTTON_POSITIVE,
        BUTTON_NEGATIVE
    }
}
