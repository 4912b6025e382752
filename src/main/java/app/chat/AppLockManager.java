package app.chat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Log;

import app.fragment.BackStackRecord;
import app.fragment.FragmentHostCallbacks;
import app.fragment.FragmentManager;
import app.fragment.ViewModelProvider;

import biometric.AuthCallback;
import biometric.AuthCallbacks;
import biometric.CancelSignals;
import biometric.NegativeListener;
import biometric.PromptApi;
import biometric.PromptAuthenticators;
import biometric.PromptConfirmation;
import biometric.PromptFragment;
import biometric.PromptViewModel;
import cancellation.CancelHolder;
import executors.DirectExecutor;
import holders.Parser;
import io.galretia.messenger.app.MainActivity;
import runtime.Reflection;

import java.util.concurrent.Executor;

/**
 * Gates entry behind a system authentication prompt unless a lockout deadline stored in
 * preferences is still in the future.
 */
public final class AppLockManager {
    public Long cachedLockedUntil;
    public final Context context;
    public final SharedPreferences prefs;

    public AppLockManager(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the lockout file is readable only by this app.
        this.prefs = context.getSharedPreferences("galretia-app-lock", 0);
    }

    /**
     * While a lockout is active, function1 receives a localized wait message and no prompt is
     * shown. Otherwise both functions go to AppLockCallback for the prompt's outcome.
     */
    public final void authenticate(MainActivity activity, Function0 function0, Function1 function1) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        // lockedUntil is epoch milliseconds. The default of 0 means no lockout has ever been
        // stored.
        long jLongValue = this.prefs.getLong("lockedUntil", 0L);
        // A deadline at or before now counts as no lockout, so expired values need no cleanup.
        Long lValueOf = jLongValue > jCurrentTimeMillis ? Long.valueOf(jLongValue) : null;
        // Remaining lockout, rounded up to whole seconds
        int iLongValue = lValueOf != null ? (int) (((lValueOf.longValue() - jCurrentTimeMillis) + 999) / 1000) : 0;
        String string;
        // Seconds are rounded up: 1 ms left gives (1 + 999) / 1000 = 1 second, so a live lockout
        // never shows as zero.
        if (iLongValue <= 0) {
            string = null;
        } else if (iLongValue >= 60) {
            // Minutes are rounded up as well: 61 s gives (61 + 59) / 60 = 2 minutes, and exactly
            // 60 s gives 1.
            int minutes = (iLongValue + 59) / 60;
            string = this.context.getResources().getQuantityString(2131623948, minutes, Integer.valueOf(minutes));
        } else {
            string = this.context.getResources().getQuantityString(2131623949, iLongValue, Integer.valueOf(iLongValue));
        }
        // A non-null message means still locked out. The caller is told and the method returns
        // before any prompt state is touched.
        if (string != null) {
            function1.invoke(string);
            return;
        }
        Executor executorMainExecutor = activity.getMainExecutor();
        AppLockCallback appLockCallback = new AppLockCallback(this, function0, function1);
        // Checked before the view model or fragment is modified, so a failure here leaves no
        // half-registered callback.
        if (executorMainExecutor == null) {
            throw new IllegalArgumentException("Executor must not be null.");
        }
        FragmentHostCallbacks fragmentHostCallbacks = (FragmentHostCallbacks) activity.fragmentController.host;
        // Executor and callback are stored on the view model from the activity's ViewModelProvider
        // before the prompt fragment is located.
        PromptViewModel promptViewModel = (PromptViewModel) new ViewModelProvider(activity).get(Reflection.getOrCreateKotlinClass(PromptViewModel.class));
        promptViewModel.executor = executorMainExecutor;
        promptViewModel.callback = appLockCallback;
        String title = activity.getString(2131690232);
        String subtitle = activity.getString(2131690231);
        // An empty title is rejected with an exception rather than showing a blank prompt.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        TextUtils.isEmpty(null);
        if (!TextUtils.isEmpty(null)) {
            throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
        }
        // Title is held in first and subtitle in second, which is how the builder reads them back
        // below.
        Parser parserBuild = new Parser(title, 29, subtitle);
        FragmentManager fragmentManager = fragmentHostCallbacks.fragmentManager;
        // Missing fragment manager or saved state only logs and returns, so neither function is
        // ever called.
        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            return;
        }
        // Fragment transactions are not allowed after onSaveInstanceState.
        if (fragmentManager.isStateSaved()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
            return;
        }
        // An existing prompt fragment is reused by tag, so repeated calls do not stack a second
        // one.
        PromptFragment promptFragment = (PromptFragment) fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
        if (promptFragment == null) {
            promptFragment = new PromptFragment();
            BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
            backStackRecord.add(0, promptFragment, "androidx.biometric.BiometricFragment");
            backStackRecord.e(true, true);
            // Pending transactions run immediately so the new fragment is attached before
            // getActivity() is checked.
            fragmentManager.execPendingActions(true);
            fragmentManager.forcePostponedTransactions();
        }
        if (promptFragment.getActivity() == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
            return;
        }
        PromptViewModel promptViewModel2 = promptFragment.viewModel;
        promptViewModel2.info = parserBuild;
        // If a prompt is already up, the new info is stored but no second prompt is started.
        if (promptFragment.viewModel.showing) {
            return;
        }
        if (promptFragment.getContext() == null) {
            Log.w("BiometricFragment", "Not showing biometric prompt. Context is null.");
            return;
        }
        PromptViewModel promptViewModel3 = promptFragment.viewModel;
        // Marked showing before the prompt is built, so a re-entrant call returns at the check
        // above.
        promptViewModel3.showing = true;
        promptViewModel3.dismissOnStop = true;
        promptFragment.prepareShow();
        BiometricPrompt.Builder builderCreateBuilder = PromptApi.createBuilder(promptFragment.requireActivity().getApplicationContext());
        PromptViewModel promptViewModel4 = promptFragment.viewModel;
        Parser parser = promptViewModel4.info;
        String charSequence = parser != null ? (String) parser.first : null;
        String charSequence2 = parser != null ? (String) parser.second : null;
        if (charSequence != null) {
            PromptApi.setTitle(builderCreateBuilder, charSequence);
        }
        if (charSequence2 != null) {
            PromptApi.setSubtitle(builderCreateBuilder, charSequence2);
        }
        Parser parser3 = promptFragment.viewModel.info;
        String charSequence3 = null;
        if (parser3 != null) {
            charSequence3 = "";
        }
        if (!TextUtils.isEmpty(charSequence3)) {
            Executor orCreateExecutor = promptFragment.viewModel.executor;
            if (orCreateExecutor == null) {
                orCreateExecutor = new DirectExecutor(2);
            }
            PromptViewModel promptViewModel5 = promptFragment.viewModel;
            if (promptViewModel5.negativeListener == null) {
                promptViewModel5.negativeListener = new NegativeListener(promptViewModel5);
            }
            PromptApi.setNegativeButton(builderCreateBuilder, charSequence3, orCreateExecutor, promptViewModel5.negativeListener);
        }
        Parser parser4 = promptFragment.viewModel.info;
        // An explicit confirmation is always required after a biometric match.
        PromptConfirmation.setConfirmationRequired(builderCreateBuilder, true);
        // Authenticators are set only when prompt info exists.
        PromptAuthenticators.setAuthenticators(builderCreateBuilder, promptFragment.viewModel.info != null ? 33023 : 0);
        BiometricPrompt biometricPromptBuild = PromptApi.build(builderCreateBuilder);
        Context context = promptFragment.getContext();
        PromptViewModel promptViewModel6 = promptFragment.viewModel;
        // The cancel holder, its signal and the platform callback are created lazily and reused on
        // later calls.
        if (promptViewModel6.cancelHolder == null) {
            promptViewModel6.cancelHolder = new CancelHolder(10, false);
        }
        CancelHolder cancelHolder = promptViewModel6.cancelHolder;
        if (((CancellationSignal) cancelHolder.signal) == null) {
            cancelHolder.signal = CancelSignals.create();
        }
        CancellationSignal cancellationSignal = (CancellationSignal) cancelHolder.signal;
        DirectExecutor directExecutor = new DirectExecutor(1);
        PromptViewModel promptViewModel7 = promptFragment.viewModel;
        if (promptViewModel7.authCallbackHolder == null) {
            promptViewModel7.authCallbackHolder = new Parser(new AuthCallback(promptViewModel7));
        }
        Parser parser5 = promptViewModel7.authCallbackHolder;
        if (((BiometricPrompt.AuthenticationCallback) parser5.first) == null) {
            parser5.first = AuthCallbacks.create((AuthCallback) parser5.second);
        }
        BiometricPrompt.AuthenticationCallback authenticationCallback2 = (BiometricPrompt.AuthenticationCallback) parser5.first;
        // A NullPointerException from the platform is reported as error code 1 through the
        // fragment, with an empty message when there is no context.
        try {
            PromptApi.authenticate(biometricPromptBuild, cancellationSignal, directExecutor, authenticationCallback2);
        } catch (NullPointerException e) {
            Log.e("BiometricFragment", "Got NPE while authenticating with biometric prompt.", e);
            promptFragment.sendError(1, context != null ? context.getString(2131689943) : "");
        }
    }
}
