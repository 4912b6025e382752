package app.chat;

import android.app.Application;
import android.content.Context;
import android.media.MediaRecorder;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.fragment.Strings;
import app.messaging.BadCredentialException;
import app.messaging.ConnectException2;
import app.messaging.DecodeException;
import app.messaging.DeviceKeyMismatchException;
import app.messaging.EmailProviderRejectedException;
import app.messaging.EmailTakenException;
import app.messaging.HandleAmbiguousException;
import app.messaging.HandleNotAllowedException;
import app.messaging.HandleTakenException;
import app.messaging.IdentityChangedException;
import app.messaging.IdentityKeysChangedException;
import app.messaging.InputException;
import app.messaging.InvalidEmailException;
import app.messaging.LinkServerMismatchException;
import app.messaging.LoadException;
import app.messaging.NetworkException;
import app.messaging.NoRouteException;
import app.messaging.NodeResponseException;
import app.messaging.PassphraseTooShortException;
import app.messaging.RateLimitedException;
import app.messaging.RateLimitedException2;
import app.messaging.RelayIoException;
import app.messaging.RelayProtocolException;
import app.messaging.RelayRequestException;
import app.messaging.ResponseException;
import app.messaging.RouteSelector;
import app.messaging.SendRefusedException;
import app.messaging.ServiceStatusException;
import app.messaging.SessionExpiredException;
import app.messaging.UnknownAccount;
import app.messaging.UnverifiedAccountException;
import app.messaging.WalletTransaction;
import app.model.FileTooLargeException;
import app.model.MessageTooLargeException;
import app.model.ServiceException;
import app.model.ValidationException;
import app.ui.ContentLambda;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public abstract class WalletScreens2 {
    public static final void WalletInfoCard(WalletState walletState, U.q_2 composer, int i) {
        A.B_2 columnScope = A.B_2.a;
        composer.X(-251428650);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.f(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= ((i & 0x40) == 0 ? composer.f(walletState) : composer.h(walletState)) ? 32 : 16;
        }
        if ((i2 & 0x13) == 18 && composer.B()) {
            composer.P();
        } else {
            WalletCard(c0.f_2.b(862458441, new ContentLambda(10, walletState), composer), composer, i2 & 0xe | 0x30);
        }
        U.m0_2 recomposeScope = composer.t();
        if (recomposeScope != null) {
            recomposeScope.d = new ComposableRestarter(i, 3, walletState);
        }
    }

    /**
     * Shows one transaction in a row. Description and date are stacked in a column, and a failure
     * notice follows them in the row when transaction.failed is set.
     */
    public static final void TransactionRow(WalletTransaction transaction, U.q_2 composer, int i) {
        composer.X(-638319376);
        if ((((i & 6) == 0 ? (composer.h(transaction) ? 4 : 2) | i : i) & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            g0.n_2 baseModifier = g0.n_2.a;
            g0.q_2 rowModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0F),
                    0.0F, 6, 1);
            A.p0_2 rowPolicy = A.n0_2.b(A.j_2.f, g0.b_2.m, composer, 6);
            int rowHash = composer.P;
            U.i0_2 rowLocals = composer.m();
            g0.q_2 rowMaterialized = g0.a_2.d(composer, rowModifier);
            E0.i_2 constructor = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(constructor);
            } else {
                composer.i0();
            }
            E0.h_2 setMeasurePolicy = E0.j_2.f;
            U.d_2.T(composer, rowPolicy, setMeasurePolicy);
            E0.h_2 setLocals = E0.j_2.e;
            U.d_2.T(composer, rowLocals, setLocals);
            E0.h_2 setHash = E0.j_2.g;
            if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), rowHash)) {
                c.b_2.o(rowHash, composer, rowHash, setHash);
            }
            E0.h_2 setModifier = E0.j_2.d;
            U.d_2.T(composer, rowMaterialized, setModifier);
            g0.q_2 columnModifier = A.r0_2.a.a(true);
            A.A_2 columnPolicy = A.y_2.a(A.j_2.c, g0.b_2.p, composer, 0);
            int columnHash = composer.P;
            U.i0_2 columnLocals = composer.m();
            g0.q_2 columnMaterialized = g0.a_2.d(composer, columnModifier);
            composer.Z();
            if (composer.O) {
                composer.l(constructor);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, columnPolicy, setMeasurePolicy);
            U.d_2.T(composer, columnLocals, setLocals);
            if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), columnHash)) {
                c.b_2.o(columnHash, composer, columnHash, setHash);
            }
            U.d_2.T(composer, columnMaterialized, setModifier);
            R.F2_2.b(transaction.description, null, 0L, N2.k_2.w(12), null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer,
                    3072, 3120, 120822);
            Number timestamp = transaction.timestamp;
            String dateText;
            if (timestamp != null) {
                // Converted to milliseconds for Date, so 90 seconds become 90000 ms. The pattern
                // has no year and uses the device's default locale and time zone. A new formatter
                // is built on each pass.
                long seconds = timestamp.longValue();
                // The timestamp is in seconds
                dateText = new SimpleDateFormat("d MMM HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
            } else {
                dateText = null;
            }
            // A null timestamp shows a fixed string resource instead of a date. The else branch
            // opens and closes an empty group so both branches leave the composer in the same
            // state.
            if (dateText == null) {
                dateText = Strings.groupedStringResource(composer, -808337678, 2131689786, composer, false);
            } else {
                composer.V(-808343041);
                composer.p(false);
            }
            long dateSize = N2.k_2.w(11);
            R.F2_2.b(dateText, null, ColorValues.secondary, dateSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0,
                    131058);
            // This closes the description/date column. The failure notice after it is placed in
            // the row, beside the column.
            composer.p(true);
            // Only failed transactions get the extra line. It is tagged "tx-failed" so it can be
            // found by that tag.
            if (transaction.failed) {
                composer.V(-1622008580);
                String failedText = w0.c_2.M(2131690129, composer);
                long failedSize = N2.k_2.w(12);
                long failedColor = ColorValues.error;
                R.F2_2.b(failedText, androidx.compose.ui.platform.a_2.a(baseModifier, "tx-failed"), failedColor, failedSize, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
                composer.p(false);
            } else {
                composer.V(-1621796850);
                composer.p(false);
            }
            composer.p(true);
        }
        U.m0_2 recomposeScope = composer.t();
        if (recomposeScope != null) {
            recomposeScope.d = new ComposableRestarter(i, 2, transaction);
        }
    }

    public static final void WalletDetailsCard(final WalletState walletState, final MessengerViewModel model, final Context context, U.q_2 composer, final int i) {
        A.B_2 columnScope = A.B_2.a;
        composer.X(-1504795445);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.f(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= ((i & 0x40) == 0 ? composer.f(walletState) : composer.h(walletState)) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i2 |= ((i & 0x200) == 0 ? composer.f(model) : composer.h(model)) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            i2 |= composer.h(context) ? 2048 : 1024;
        }
        if ((i2 & 0x493) == 1170 && composer.B()) {
            composer.P();
        } else {
            WalletCard(c0.f_2.b(-1650819970, new WalletScreens(walletState, model, context), composer), composer, i2 & 0xe | 0x30);
        }
        U.m0_2 recomposeScope = composer.t();
        if (recomposeScope != null) {
            recomposeScope.d = new ScanComposableWrapper(walletState, model, context, i, 10);
        }
    }

    /**
     * Wraps content in a full-width column with card corners, surface background and
     * FormDimens.padding. Every wallet card on the screen goes through here.
     */
    public static final void WalletCard(c0.a_2 content, U.q_2 composer, int i) {
        composer.X(-99768997);
        int i2;
        if ((i & 0x30) == 0) {
            i2 = (composer.h(content) ? 32 : 16) | i;
        } else {
            i2 = i;
        }
        if ((i2 & 0x11) == 16 && composer.B()) {
            composer.P();
        } else {
            g0.q_2 cardModifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.a_2.b(Z2.a_2.k(androidx.compose.foundation.layout.c_2.c(g0.n_2.a,
                    1.0F), G.e_2.a(CornerSizes.card)), ColorValues.surface, n0.I_2.a), FormDimens.padding);
            // Shifting left 6, then right 6 and masking with 0x70 gives back the content bits of
            // i2 unchanged. Callers pass 0x30: 0x30 << 6 = 0xC00, then back to 0x30, and content
            // receives 0x30 | 6 = 0x36.
            int i3 = i2 << 6 & 0x1c00;
            A.A_2 columnPolicy = A.y_2.a(A.j_2.c, g0.b_2.p, composer, 0);
            int columnHash = composer.P;
            U.i0_2 columnLocals = composer.m();
            g0.q_2 columnMaterialized = g0.a_2.d(composer, cardModifier);
            E0.i_2 constructor = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(constructor);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, columnPolicy, E0.j_2.f);
            U.d_2.T(composer, columnLocals, E0.j_2.e);
            E0.h_2 setHash = E0.j_2.g;
            if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), columnHash)) {
                c.b_2.o(columnHash, composer, columnHash, setHash);
            }
            U.d_2.T(composer, columnMaterialized, E0.j_2.d);
            content.e(A.B_2.a, composer, i3 >> 6 & 0x70 | 6);
            composer.p(true);
        }
        U.m0_2 recomposeScope = composer.t();
        if (recomposeScope != null) {
            recomposeScope.d = new ContentRestarter(content, i, 2);
        }
    }

    public static final void WalletSetupCards(final MessengerViewModel messengerViewModel, U.q_2 composer, final int i) {
        A.B_2 columnScope = A.B_2.a;
        composer.X(-1369345174);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.f(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= ((i & 0x40) == 0 ? composer.f(messengerViewModel) : composer.h(messengerViewModel)) ? 32 : 16;
        }
        if ((i2 & 0x13) == 18 && composer.B()) {
            composer.P();
        } else {
            // The text state starts as "" and is created only when composer.K() returns U.m_2.a.
            // Later passes reuse the stored object, so its contents carry over between passes.
            Object objK = composer.K();
            if (objK == U.m_2.a) {
                objK = U.d_2.L("", U.S_2.i);
                composer.f0(objK);
            }
            U.Y_2 mutableState = (U.Y_2) objK;
            c0.a_2 firstContent = c0.f_2.b(-476346089, new MessengerSettingsContent(messengerViewModel, 7), composer);
            int i3 = i2 & 0xe | 0x30;
            WalletCard(firstContent, composer, i3);
            A.c_2.b(composer, androidx.compose.foundation.layout.c_2.e(g0.n_2.a, FormDimens.padding));
            // Only this second card receives the text state. The first card gets just the model,
            // and a FormDimens.padding spacer separates the two.
            WalletCard(c0.f_2.b(108603854, new CallScreenContent(messengerViewModel, mutableState, 3), composer), composer, i3);
        }
        U.m0_2 recomposeScope = composer.t();
        if (recomposeScope != null) {
            recomposeScope.d = new RetryContentLambda(messengerViewModel, i, 3);
        }
    }

    public static final void WalletPhraseCard(final String str, final MessengerViewModel messengerViewModel, final F0.o0_2 uriHandler, U.q_2 composer, final int i) {
        A.B_2 columnScope = A.B_2.a;
        composer.X(-1498230719);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.f(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= composer.f(str) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i2 |= ((i & 0x200) == 0 ? composer.f(messengerViewModel) : composer.h(messengerViewModel)) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            i2 |= ((i & 0x1000) == 0 ? composer.f(uriHandler) : composer.h(uriHandler)) ? 2048 : 1024;
        }
        if ((i2 & 0x493) == 1170 && composer.B()) {
            composer.P();
        } else {
            WalletCard(c0.f_2.b(-912984146, new WalletScreens(str, uriHandler, messengerViewModel, 5), composer), composer, i2 & 0xe | 0x30);
        }
        U.m0_2 recomposeScope = composer.t();
        if (recomposeScope != null) {
            recomposeScope.d = new ScanComposableWrapper(str, messengerViewModel, uriHandler, i, 11);
        }
    }

    public static final void WalletLinksCard(final WalletState walletState, final MessengerViewModel messengerViewModel, final F0.o0_2 uriHandler, U.q_2 composer, final int i) {
        A.B_2 columnScope = A.B_2.a;
        composer.X(-1656412588);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.f(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= ((i & 0x40) == 0 ? composer.f(walletState) : composer.h(walletState)) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i2 |= ((i & 0x200) == 0 ? composer.f(messengerViewModel) : composer.h(messengerViewModel)) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            i2 |= ((i & 0x1000) == 0 ? composer.f(uriHandler) : composer.h(uriHandler)) ? 2048 : 1024;
        }
        if ((i2 & 0x493) == 1170 && composer.B()) {
            composer.P();
        } else {
            WalletCard(c0.f_2.b(666191873, new WalletScreens(walletState, uriHandler, messengerViewModel, 3), composer), composer, i2 & 0xe | 0x30);
        }
        U.m0_2 recomposeScope = composer.t();
        if (recomposeScope != null) {
            recomposeScope.d = new ScanComposableWrapper(walletState, messengerViewModel, uriHandler, i, 9);
        }
    }

    public static final void WalletScreen(final MessengerViewModel messengerViewModel, final SignedIn signedIn, U.q_2 composer, final int i) {
        A.B_2 columnScope = A.B_2.a;
        composer.X(-1112961568);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.f(columnScope) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= ((i & 0x40) == 0 ? composer.f(messengerViewModel) : composer.h(messengerViewModel)) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i2 |= ((i & 0x200) == 0 ? composer.f(signedIn) : composer.h(signedIn)) ? 256 : 128;
        }
        if ((i2 & 0x93) == 146 && composer.B()) {
            composer.P();
        } else {
            // A signed-in user with no wallet object yet is shown as a fresh WalletState rather
            // than failing on null.
            WalletState walletState = signedIn.wallet;
            if (walletState == null) {
                walletState = new WalletState();
            }
            final Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            final F0.o0_2 uriHandler = (F0.o0_2) composer.k(F0.r0_2.d);
            ScreenHeader.Header(w0.c_2.M(2131690121, composer), null, null, null, null, null, composer, 0, 62);
            g0.n_2 baseModifier = g0.n_2.a;
            g0.q_2 modifierA = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.i(a2.D_2.X(A.B_2.b(androidx.compose.foundation.layout.c_2.c(baseModifier,
                    1.0F)), a2.D_2.O(composer)), Sizes.padding), "wallet");
            float spacing = FormDimens.padding;
            A.A_2 measurePolicyA = A.y_2.a(new A.g_2(spacing), g0.b_2.p, composer, 0);
            int i3 = composer.P;
            U.i0_2 localsMap = composer.m();
            g0.q_2 modifierD = g0.a_2.d(composer, modifierA);
            E0.i_2 constructor = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(constructor);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, measurePolicyA, E0.j_2.f);
            U.d_2.T(composer, localsMap, E0.j_2.e);
            E0.h_2 setHash = E0.j_2.g;
            if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), i3)) {
                c.b_2.o(i3, composer, i3, setHash);
            }
            U.d_2.T(composer, modifierD, E0.j_2.d);
            composer.V(1278796249);
            // This note appears at the top whenever RouteSelector.routes has any entry, whether or
            // not the wallet exists.
            if (!((Collection) RouteSelector.routes).isEmpty()) {
                composer.V(1278826132);
                String bridgedText = w0.c_2.M(2131689809, composer);
                long bridgedSize = N2.k_2.w(13);
                long bridgedColor = ColorValues.secondary;
                R.F2_2.b(bridgedText, androidx.compose.ui.platform.a_2.a(baseModifier, "wallet-bridged"), bridgedColor, bridgedSize, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
                composer.p(false);
            } else {
                composer.V(1279055160);
                composer.p(false);
            }
            // Until walletState.created is true, only the setup cards appear. The phrase, details,
            // links, info and problem sections all require it.
            if (!walletState.created) {
                composer.V(1279085943);
                WalletSetupCards(messengerViewModel, composer, i2 & 0x70 | 0x46);
                composer.p(false);
                composer.p(false);
            } else {
                composer.V(1279148408);
                composer.p(false);
                String str = walletState.phrase;
                if (str == null) {
                    composer.V(1279240353);
                } else {
                    composer.V(1279240354);
                    // Shifting by 3 moves the model's flag bits from slot 0x70 to slot 0x380,
                    // where the callee expects its second parameter, since 0x70 << 3 = 0x380.
                    WalletPhraseCard(str, messengerViewModel, uriHandler, composer, i2 << 3 & 0x380 | 0x206);
                }
                composer.p(false);
                // The same shifted model bits serve both the details card and the links card,
                // which both take the model as their second argument.
                int i4 = i2 << 3 & 0x380 | 0x246;
                WalletDetailsCard(walletState, messengerViewModel, context, composer, i4);
                WalletLinksCard(walletState, messengerViewModel, uriHandler, composer, i4);
                WalletInfoCard(walletState, composer, 70);
                // The problem text is shown in the theme colour read from R.c0_2.a, only when
                // problem is non-null.
                String str2 = walletState.problem;
                if (str2 == null) {
                    composer.V(1279443930);
                    composer.p(false);
                } else {
                    composer.V(1279443931);
                    long j = ((R.a0_2) composer.k(R.c0_2.a)).w;
                    long jW = N2.k_2.w(13);
                    R.F2_2.b(str2, androidx.compose.ui.platform.a_2.a(baseModifier, "wallet-problem"), j, jW, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
                    composer.p(false);
                }
                // The reveal button and the phrase card never appear together: the card needs a
                // phrase, and the button needs phrase to be null.
                if (walletState.phrase == null) {
                    composer.V(1279701510);
                    String strM = w0.c_2.M(2131690143, composer);
                    // The action reference is rebuilt when z is true or composer.K() yields
                    // U.m_2.a. z comes from the model's flag bits, or composer.h when bit 0x40 is
                    // set. Otherwise the stored reference is reused.
                    boolean z = (i2 & 0x70) == 32 || ((i2 & 0x40) != 0 && composer.h(messengerViewModel));
                    Object objK = composer.K();
                    if (z || objK == U.m_2.a) {
                        ScanViewModelActionRef scanViewModelActionRef = new ScanViewModelActionRef(0, 7, MessengerViewModel.class, messengerViewModel,
                                "revealWalletPhrase", "revealWalletPhrase()Lkotlinx/coroutines/Job;");
                        composer.f0(scanViewModelActionRef);
                        objK = scanViewModelActionRef;
                    }
                    ScreenComposables.LabeledButton(strM, (kotlin.jvm.functions.Function0) objK, androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0F), false,
                            "reveal-phrase", false, composer, 24960, 40);
                    composer.p(false);
                } else {
                    composer.V(1279964824);
                    composer.p(false);
                }
                composer.p(false);
            }
            composer.p(true);
        }
        U.m0_2 recomposeScope = composer.t();
        if (recomposeScope != null) {
            recomposeScope.d = new ComposableRouter(messengerViewModel, signedIn, i, 8);
        }
    }

    /**
     * Creates a temp file named "voice-…m4a" in the given directory and starts recording into it.
     * On success the caller owns both the recorder and the file through the returned
     * RecordingSession. On failure neither one survives.
     */
    public static RecordingSession startVoiceRecording(File file) throws IOException {
        File file2File = java.io.File.createTempFile("voice-", ".m4a", file);
        MediaRecorder mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then encoder and its
        // parameters, then the output file, all before prepare(). Setting the format before the
        // source, or the encoder before the format, throws IllegalStateException. 1, 2 and 3 are
        // MediaRecorder's MIC, MPEG_4 and AAC constants, which fit the .m4a suffix.
        mediaRecorder.setAudioSource(1);
        mediaRecorder.setOutputFormat(2);
        mediaRecorder.setAudioEncoder(3);
        // Mono at 44100 Hz and 32000 bit/s, so one minute is about 32000 × 60 / 8 = 240000 bytes
        // of audio data.
        mediaRecorder.setAudioChannels(1);
        mediaRecorder.setAudioSamplingRate(44100);
        mediaRecorder.setAudioEncodingBitRate(32000);
        mediaRecorder.setOutputFile(file2File.getAbsolutePath());
        // Only prepare() and start() are guarded here. An IOException from createTempFile
        // propagates as declared, before any recorder exists.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The start time is read after start() returns, so it marks when capture began, in
            // wall-clock milliseconds.
            return new RecordingSession(mediaRecorder, file2File, System.currentTimeMillis());
        } catch (Exception e) {
            mediaRecorder.release();
            file2File.delete();
            throw new IllegalStateException(Strings.concat("could not start recording: ", e.getMessage()), e);
        }
    }

    // Maps a failure to the message shown to the user
    public static final String errorMessage(Application application, Throwable e) {
        // Branches are tested top to bottom and the first instanceof match wins. If one listed
        // type extends another, the subtype must stay above it or it gets the broader text.
        // Anything unmatched falls back to the exception's own message, which can be null, so the
        // result can be null too.
        String string;
        if (e instanceof DecodeException) {
            string = application.getString(2131689867);
        } else if (e instanceof NoRouteException) {
            string = application.getString(2131689861, ((NoRouteException) e).path);
        } else if (e instanceof RateLimitedException) {
            RateLimitedException rateLimitedException = (RateLimitedException) e;
            // A message carried by the exception takes priority over the generic texts. Only
            // without one does retryAfterSeconds choose: with seconds, they are the format
            // argument; without them, the plain string is used.
            if (rateLimitedException.message != null) {
                string = e.getMessage();
            } else {
                Integer num = rateLimitedException.retryAfterSeconds;
                string = num != null ? application.getString(2131689865, num) : application.getString(2131689864);
            }
        } else if (e instanceof ConnectException2) {
            string = application.getString(2131689870);
        } else if (e instanceof RelayProtocolException) {
            string = application.getString(2131689845);
        } else if (e instanceof RelayRequestException) {
            string = application.getString(2131689844);
        } else if (e instanceof RelayIoException) {
            string = application.getString(2131689846);
        } else if (e instanceof SendRefusedException) {
            string = application.getString(2131689859);
        } else if (e instanceof NetworkException) {
            string = application.getString(2131689868);
        } else if (e instanceof IdentityChangedException) {
            string = application.getString(2131689866, ((IdentityChangedException) e).host);
        } else if (e instanceof DeviceKeyMismatchException) {
            DeviceKeyMismatchException deviceKeyMismatchException = (DeviceKeyMismatchException) e;
            boolean z2 = deviceKeyMismatchException.hasPublishedKeys;
            String str = deviceKeyMismatchException.deviceId;
            // hasPublishedKeys picks one of two strings. Both receive deviceId as the format
            // argument.
            string = z2 ? application.getString(2131689851, str) : application.getString(2131689850, str);
        } else if (e instanceof IdentityKeysChangedException) {
            // userId is a primitive long, boxed here so it can be passed as a format argument.
            string = application.getString(2131689849, Long.valueOf(((IdentityKeysChangedException) e).userId));
        } else if (e instanceof UnknownAccount) {
            string = application.getString(2131689860);
        } else if (e instanceof UnverifiedAccountException) {
            string = application.getString(2131689848);
        } else if (e instanceof LinkServerMismatchException) {
            string = application.getString(2131689852, ((LinkServerMismatchException) e).serverUrl);
        } else if (e instanceof BadCredentialException) {
            string = application.getString(2131689833);
        } else if (e instanceof SessionExpiredException) {
            string = application.getString(2131689842);
        } else if (e instanceof HandleTakenException) {
            string = application.getString(2131689839);
        } else if (e instanceof EmailTakenException) {
            string = application.getString(2131689837);
        } else if (e instanceof HandleAmbiguousException) {
            string = application.getString(2131689838);
        } else if (e instanceof EmailProviderRejectedException) {
            string = application.getString(2131689836);
        } else if (e instanceof HandleNotAllowedException) {
            string = application.getString(2131689835);
        } else if (e instanceof InvalidEmailException) {
            string = application.getString(2131689834);
        } else if (e instanceof PassphraseTooShortException) {
            string = application.getString(2131689843);
        } else if (e instanceof RateLimitedException2) {
            string = application.getString(2131689840);
        } else if (e instanceof ServiceStatusException) {
            string = application.getString(2131689841, Integer.valueOf(((ServiceStatusException) e).statusCode));
        } else if (e instanceof ResponseException) {
            string = application.getString(2131689809);
        } else if (e instanceof NodeResponseException) {
            string = application.getString(2131689862, Integer.valueOf(((NodeResponseException) e).statusCode));
        } else if (e instanceof ValidationException) {
            string = application.getString(2131689869);
        } else if (e instanceof MessageTooLargeException) {
            // MessageTooLargeException and ServiceException use the same string resource. Changing
            // the id in one branch does not change the other.
            string = application.getString(2131689858);
        } else if (e instanceof ServiceException) {
            string = application.getString(2131689858);
        } else if (e instanceof FileTooLargeException) {
            string = application.getString(2131689847);
        } else if (e instanceof FederationTextOnlyException) {
            string = application.getString(2131689863);
        } else if (e instanceof LoadException) {
            // Known texts are matched exactly, character for character, and replaced by localized
            // strings. Any other text is shown raw, including one whose wording changed where it
            // is thrown. A null message gives null.
            String message2 = e.getMessage();
            if (message2 != null) {
                switch (message2) {
                    case "That folder isn't empty.":
                        string = application.getString(2131689873);
                        break;
                    case "That file isn't here any more.":
                        string = application.getString(2131689872);
                        break;
                    case "That is a folder.":
                        string = application.getString(2131689875);
                        break;
                    case "That file has no contents.":
                        string = application.getString(2131689874);
                        break;
                    case "That file isn't where it was, it may have been moved or deleted.":
                        string = application.getString(2131689871);
                        break;
                    default:
                        string = null;
                        break;
                }
            } else {
                string = null;
            }
            if (string == null) {
                string = e.getMessage();
            }
        } else if (e instanceof InputException) {
            String message3 = e.getMessage();
            if (message3 != null) {
                // Same exact-text mapping as for LoadException. Rewording the sentence where the
                // exception is thrown silently drops the localized version and shows the raw
                // English instead.
                if (message3.equals("That does not look like a relay's address. It is a hostname, like relay.example.com, no https:// and no path.")) {
                    string = application.getString(2131689857);
                } else if (message3.equals("That relay already holds a mailbox for you.")) {
                    string = application.getString(2131689853);
                } else if (message3.equals("This is the relay you are signed in to, so it cannot be removed while you are using it.")) {
                    string = application.getString(2131689854);
                } else if (message3.equals("An account needs at least one mailbox.")) {
                    string = application.getString(2131689856);
                } else if (message3.endsWith(" did not accept those details. Sign up there with the same passphrase first, that is what gives you the same address.")) {
                    string = application.getString(2131689855, kotlin.text.StringsKt.removeSuffix(message3, " did not accept those details. Sign up there with the same passphrase first, that is what gives you the same address."));
                } else {
                    string = null;
                }
            } else {
                string = null;
            }
            if (string == null) {
                string = e.getMessage();
            }
        } else {
            string = e.getMessage();
        }
        return string;
    }
}
