/*
 * Loads the app's recent abnormal exits from Android and publishes them as a list of CrashReport
 * values in the result state. invokeSuspend asks ActivityManager for the exit history and keeps
 * only records whose reason maps to a CrashKind. For each kept record it builds a short summary, a
 * build string, and a full text made of a header plus the kept stack trace. If the activity
 * service is not an ActivityManager, or the history call throws, the state receives an empty list
 * instead. Each run is a single step with no suspension.
 */
package app.chat;

import kotlin.NoWhenBranchMatchedException;
import app.fragment.Strings;
import androidx.compose.runtime.MutableState;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ExitInfoLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /**
     * Receives the finished list, written once at the end of invokeSuspend, so readers never see a
     * partial list.
     */
    public final MutableState result;

    public ExitInfoLoader(Context context, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.result = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExitInfoLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped; only the context and state carry over to the new
        // instance.
        return new ExitInfoLoader(this.context, this.result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CrashKind crashKind;
        Object historicalProcessExitReasons;
        Object trace;
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        Object systemService = context.getSystemService("activity");
        // A missing or unexpected service leaves the empty list in place and skips all parsing.
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        Iterable iterable = CollectionsKt.emptyList();
        if (activityManager != null) {
            try {
                // pid 0 and maxNum 0 ask for every record Android keeps for this package.
                historicalProcessExitReasons = activityManager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 0);
            } catch (Throwable th) {
                historicalProcessExitReasons = ResultKt.createFailure(th);
            }
            // A thrown call becomes a Result failure here, which maps to null, so the loop then
            // walks the empty list.
            List list = (List) (historicalProcessExitReasons instanceof Result.Failure ? null : historicalProcessExitReasons);
            if (list != null) {
                iterable = list;
            }
            ArrayList arrayList = new ArrayList();
            for (ApplicationExitInfo applicationExitInfo : (Iterable<ApplicationExitInfo>) iterable) {
                // Only reasons 3, 4, 5, 6, 7 and 9 get a kind; any other reason leaves crashKind
                // null and the record is dropped.
                int reason = applicationExitInfo.getReason();
                if (reason == 3) {
                    crashKind = CrashKind.OutOfMemory;
                } else if (reason == 4) {
                    crashKind = CrashKind.Crash;
                } else if (reason == 5) {
                    crashKind = CrashKind.NativeCrash;
                } else if (reason == 6) {
                    crashKind = CrashKind.Frozen;
                } else if (reason == 7) {
                    crashKind = CrashKind.StartupFailure;
                } else {
                    crashKind = reason != 9 ? null : CrashKind.Resources;
                }
                CrashReport crashReport = null;
                if (!(crashKind == null)) {
                    long timestamp = applicationExitInfo.getTimestamp();
                    byte[] processStateSummary = applicationExitInfo.getProcessStateSummary();
                    // The build text defaults to unknown. A null, empty or whitespace-only state
                    // summary keeps that default; otherwise its UTF-8 text is used.
                    String str = "unknown";
                    if (processStateSummary != null) {
                        String str2 = new String(processStateSummary, Charsets.UTF_8);
                        if (StringsKt.isBlank(str2)) {
                            str2 = null;
                        }
                        if (str2 != null) {
                            str = str2;
                        }
                    }
                    CharSequence description = applicationExitInfo.getDescription();
                    // The summary uses the trimmed description, so '  low memory ' becomes 'low
                    // memory'. A null or all-blank description falls through to a fixed sentence.
                    String obj2 = description != null ? StringsKt.trim(description).toString() : null;
                    if (obj2 == null) {
                        obj2 = "";
                    }
                    String str3 = obj2.length() == 0 ? null : obj2;
                    if (str3 == null) {
                        // The fallback sentence is picked by the kind's ordinal. Ordinals 0 to 5
                        // each have one, and a higher ordinal throws NoWhenBranchMatchedException,
                        // which ends the whole load.
                        int ordinal = crashKind.ordinal();
                        if (ordinal == 0) {
                            str3 = "The app stopped without saying why.";
                        } else if (ordinal == 1) {
                            str3 = "A library the app uses stopped it.";
                        } else if (ordinal == 2) {
                            str3 = "The screen stopped responding and Android closed the app.";
                        } else if (ordinal == 3) {
                            str3 = "Android closed the app to free memory.";
                        } else if (ordinal == 4) {
                            str3 = "Android closed the app for using too much of something.";
                        } else if (ordinal == 5) {
                            str3 = "The app could not finish starting.";
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    // The header holds the title with the kind's label, the exit time, the build,
                    // the raw reason code with importance, and the description if it is not blank.
                    // A blank line then separates it from the trace.
                    sb.append("Galretia Messenger ".concat(crashKind.label));
                    sb.append('\n');
                    long timestamp2 = applicationExitInfo.getTimestamp();
                    Locale locale = Locale.getDefault();
                    // Formats the time in the device's default locale as the day, a short month
                    // name, a four-digit year and 24-hour time.
                    String format = new SimpleDateFormat("d MMM yyyy, HH:mm", locale).format(new Date(timestamp2));
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    sb.append(format);
                    sb.append('\n');
                    // Decodes the summary again with the same rules, so the Build line shows the
                    // same text the report's build field gets.
                    byte[] processStateSummary2 = applicationExitInfo.getProcessStateSummary();
                    if (processStateSummary2 != null) {
                        String str4 = new String(processStateSummary2, Charsets.UTF_8);
                        if (StringsKt.isBlank(str4)) {
                            str4 = null;
                        }
                        if (str4 != null) {
                            str = str4;
                        }
                    }
                    sb.append("Build ".concat(str));
                    sb.append('\n');
                    sb.append("Reason " + applicationExitInfo.getReason() + ", importance " + applicationExitInfo.getImportance());
                    sb.append('\n');
                    // Unlike the summary, this line keeps the description as reported, with any
                    // surrounding spaces intact.
                    String description2 = applicationExitInfo.getDescription();
                    if (description2 != null) {
                        String str5 = StringsKt.isBlank(description2) ? null : description2;
                        if (str5 != null) {
                            sb.append(str5);
                            sb.append('\n');
                        }
                    }
                    sb.append('\n');
                    String sb2 = sb.toString();
                    // Reads the trace, if Android kept one, and cuts it at 400000 characters
                    try {
                        InputStream traceInputStream = applicationExitInfo.getTraceInputStream();
                        if (traceInputStream == null) {
                            trace = null;
                        } else {
                            // 8192 is the reader's buffer size in characters.
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(traceInputStream, Charsets.UTF_8), 8192);
                            Throwable cause = null;
                            try {
                                String text = TextStreamsKt.readText(bufferedReader);
                                // A 500000-character trace keeps its first 400000 characters plus
                                // the marker line; a trace of 400000 characters or fewer passes
                                // unchanged.
                                if (text.length() > 400000) {
                                    text = StringsKt.take(text, 400000).concat("\n\n[cut here, the trace is longer than this]");
                                }
                                trace = text;
                            } catch (Throwable th) {
                                cause = th;
                                throw th;
                            } finally {
                                // Closes the reader whether reading succeeded or threw; an error
                                // from close is attached to the original cause.
                                CloseableKt.closeFinally(bufferedReader, cause);
                            }
                        }
                    } catch (Throwable th2) {
                        // No stream, an I/O error or any other throwable all end in the fixed
                        // no-trace text below.
                        trace = ResultKt.createFailure(th2);
                    }
                    String str6 = (String) (trace instanceof Result.Failure ? null : trace);
                    if (str6 == null) {
                        str6 = "Android kept no stack trace for this kind of exit.";
                    }
                    // The fields are the kind, the exit time in epoch milliseconds, the build
                    // text, the summary, and the header joined with the trace.
                    crashReport = new CrashReport(crashKind, timestamp, str, str3, Strings.concat(sb2, str6));
                }
                if (crashReport != null) {
                    arrayList.add(crashReport);
                }
            }
            iterable = arrayList;
        }
        // Holds the CrashReport list when ActivityManager was found, otherwise the empty list.
        this.result.setValue(iterable);
        return Unit.INSTANCE;
    }
}
