/*
 * Wraps a delegate and passes most calls straight through to it. On its two resume paths it also
 * writes owner into the holder's owner field through DiagnosticReport.ownerUpdater. c writes the
 * field before resuming the delegate with o_2.a and a cancel callback. f writes it only after the
 * delegate hands back a non-null token. The context is the delegate's h.
 */
package app.flow;


import kotlin.Unit;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;


/** Forwards to the wrapped continuation and records the owner on the holder when it resumes. */
public final class DelegatingContinuation implements w2.f_2, w2.s0_2 {
	public final DiagnosticReport holder;
	public final w2.g_2 delegate;
	public final Object owner;

	public DelegatingContinuation(DiagnosticReport diagnosticReport, w2.g_2 delegate, Object obj) {
		this.holder = diagnosticReport;
		this.delegate = delegate;
		this.owner = obj;
	}

	@Override
	public final void a(B2.s_2 segment, int i) {
		this.delegate.a(segment, i);
	}

	@Override
	public final void c(Object obj, kotlin.jvm.functions.Function3 function3) {
		o_2 unit = o_2.a;
		AtomicReferenceFieldUpdater updater = DiagnosticReport.ownerUpdater;
		DiagnosticReport diagnosticReport = this.holder;
		// The owner is set ahead of the resume call, so it is already in place while the delegate
		// runs.
		updater.set(diagnosticReport, this.owner);
		DispatchLambda onCancel = new DispatchLambda(diagnosticReport, 0, this);
		w2.g_2 delegate = this.delegate;
		delegate.C(unit, delegate.f, new CategoryHeader(11, onCancel));
	}

	@Override
	public final B2.u_2 f(Object obj, kotlin.jvm.functions.Function3 function3) {
		o_2 unit = (o_2) obj;
		DiagnosticReport diagnosticReport = this.holder;
		ScreenContent screenContent = new ScreenContent(diagnosticReport, 0, this);
		B2.u_2 token = this.delegate.f(unit, screenContent);
		// On a null token the holder's owner field is left as it was.
		if (token != null) {
			DiagnosticReport.ownerUpdater.set(diagnosticReport, this.owner);
		}
		return token;
	}

	@Override
	public final kotlin.coroutines.CoroutineContext getContext() {
		return this.delegate.h;
	}

	@Override
	public final void q(Object obj) {
		this.delegate.q(obj);
	}

	@Override
	public final void w(Object obj) {
		this.delegate.w(obj);
	}

	@Override
	public final boolean y(Throwable th) {
		return this.delegate.y(th);
	}
}
