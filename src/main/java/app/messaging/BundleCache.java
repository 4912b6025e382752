package app.messaging;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import org.json.JSONObject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 The daily bundle, fetched from the server, signature-verified, and cached on
 disk.

 Requests carry the ETag of the envelope on hand, so an unchanged bundle can be
 answered with not-modified. A new fetch is due an hour after the last answer,
 or five minutes after a recorded failure. The signature is verified before a
 bundle is used or written.

 @property dir directory where the cache files are kept
 @property client the HTTP client
 @property parser verifies and parses the signed payload
 @property clock current time in epoch milliseconds
 @property baseUrl the server's base URL, without trailing slashes
 @property url the full bundle URL, computed once
 @property userAgent the User-Agent header sent with every request
 @property versionSource the current app version, checked before each write
 @property version the version this instance was built under
 */
public final class BundleCache {
	public final File dir;
	public final OkHttpClient client;
	public final PublicKeyCache parser;
	public final Function0 clock;
	public final String baseUrl;
	public final String url;
	public final String userAgent;
	public final Function0 versionSource;
	public final int version;

	public final File envelopeFile;
	public final File metaFile;
	
	/**
	 * Mutable state. Only shouldFetch and buildRequest are synchronized; the other methods take no
	 * lock of their own.
	 */
	public boolean loaded;
	public CacheStatus status;
	public DailyBundle bundle;
	public byte[] bodyBytes;
	public String etag;
	/**
	 * answeredAt and failedAt are epoch milliseconds, and zero means nothing is on record.
	 */
	public long answeredAt;
	public long failedAt;
	
	/**
	 Create a BundleCache.

	 @param baseUrl the server's base URL
	 @param dir directory where the cache files are kept
	 @param parser verifies and parses the signed payload
	 @param userAgent the User-Agent header sent with every request
	 @param versionSource the current app version, checked before each write
	 */
	public BundleCache(
		String baseUrl,
		File dir,
		PublicKeyCache parser,
		String userAgent,
		Function0 versionSource
	) {
		String appVersion = RelayClient.appVersion;
		OkHttpClient httpClient = BridgeDnsResolver.buildDnsClient();
		CurrentTimeMillis clock = CurrentTimeMillis.INSTANCE;
		Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
		Intrinsics.checkNotNullParameter(userAgent, "userAgent");
		this.dir = dir;
		this.parser = parser;
		this.clock = clock;
		this.userAgent = userAgent;
		this.versionSource = versionSource;
		// loadMeta compares the saved base with this value. Changing how it is derived makes
		// existing caches be ignored.
		this.baseUrl = StringsKt.trimEnd(baseUrl, '/');
		// Read once. isVersionChanged compares the live value against this one before and after
		// every write.
		this.version = ((Number)versionSource.invoke()).intValue();
		Intrinsics.checkNotNullParameter(this.baseUrl, "baseUrl");
		String trimmedBase = StringsKt.trimEnd(this.baseUrl, '/');
		Intrinsics.checkNotNullParameter(trimmedBase, "<this>");
		HttpUrl.Builder urlBuilder = HttpUrl.get(trimmedBase).newBuilder();
		urlBuilder.addPathSegment("today.json");
		this.url = urlBuilder.build().toString();
		OkHttpClient.Builder clientBuilder = httpClient.newBuilder();
		clientBuilder.followRedirects(false);
		clientBuilder.followSslRedirects(false);
		this.client = clientBuilder.build();
		this.envelopeFile = new File(dir, "envelope.json");
		this.metaFile = new File(dir, "meta.json");
		// Stays NEVER until loadMeta reads the saved state.
		this.status = CacheStatus.NEVER;
	}
	
	/**
	 Fold a server answer into the cache and return once the new state is on
	 disk.

	 @param response the server's reply
	 */
	public final void applyResponse(Response response) throws IOException {
		// Any answer counts as an answer and clears a recorded failure. Only the
		// not-modified-with-nothing-on-hand path undoes this.
		this.answeredAt = ((Number)this.clock.invoke()).longValue();
		this.failedAt = 0L;
		File envelopeFile = this.envelopeFile;
		CacheStatus current = CacheStatus.CURRENT;
		int code = response.code();
		// 200 parses the body, 304 keeps the held bundle, 404 drops everything, 503 means not
		// ready, and any other code is FAILED.
		if (code != 200) {
			CacheStatus failed = CacheStatus.FAILED;
			if (code != 304) {
				if (code != 404) {
					if (code != 503) {
						this.status = failed;
					} else {
						this.status = CacheStatus.NOT_READY;
					}
				} else {
					// Clearing the tag as well means the next request goes out unconditional.
					this.bundle = null;
					this.bodyBytes = null;
					this.etag = null;
					envelopeFile.delete();
					this.status = CacheStatus.NOT_OFFERED;
				}
			} else if (this.bundle != null) {
				this.status = current;
			} else {
				// not-modified with nothing on hand to keep
				this.etag = null;
				// With answeredAt and failedAt both zero, the next shouldFetch returns true at
				// once.
				this.answeredAt = 0L;
				this.status = failed;
			}
		} else {
			ResponseBody body = response.body();
			byte[] bytes;
			read: {
				if (body == null) {
					// A missing body reads as zero bytes and still goes through verification
					// rather than being refused.
					bytes = new byte[0];
				} else {
					// The cap is 524288 bytes (512 KiB), checked again after each read of up to
					// 8192 bytes. Exactly 524288 bytes pass, but one byte more is refused.
					if (body.contentLength() <= 524288L) {
						BufferedSource source = body.source();
						Buffer buffer = new Buffer();
						do {
							if (source.read(buffer, 8192L) == -1L) {
								bytes = buffer.readByteArray(buffer.size());
								break read;
							}
						} while (buffer.size() <= 524288L);
					}
					// too large
					bytes = null;
				}
			}
			
			CacheStatus refused = CacheStatus.REFUSED;
			if (bytes == null) {
				this.status = refused;
			} else {
				String serverEtag = response.header("ETag");
				// Verification comes first, so no unverified body ever reaches memory or disk.
				Outcome parsed = FeedParser.parseSignedPayload(bytes, this.parser);
				if (parsed instanceof Refused) {
					this.status = refused;
				} else {
					if (!(parsed instanceof SignedBundle)) {
						// This throws before saveMeta runs, so the answeredAt set above stays only
						// in memory.
						throw new NoWhenBranchMatchedException();
					}
					
					DailyBundle held = this.bundle;
					store: {
						// an older bundle never replaces a newer one
						if (held != null) {
							DailyBundle fresh = ((SignedBundle)parsed).bundle;
							// Only a strictly older bundle is skipped, and an equal made value
							// replaces. The status still becomes CURRENT either way.
							if (fresh.made < held.made) {
								break store;
							}
						}
						
						SignedBundle signed = (SignedBundle)parsed;
						this.bundle = signed.bundle;
						byte[] envelope = signed.envelope;
						this.bodyBytes = envelope;
						// The tag is kept only if it matches etagOf of the stored envelope.
						// buildRequest applies the same test.
						this.etag = serverEtag == null || !serverEtag.equals(etagOf(envelope)) ? null : serverEtag;
						// If the envelope did not reach disk, the tag is dropped, so the saved
						// meta never pairs a tag with an envelope that wasn't written.
						if (!this.writeAtomically(envelopeFile, envelope)) {
							this.etag = null;
						}
					}
					
					this.status = current;
				}
			}
		}
		
		// Saved for every outcome, refusals included, so the status and timestamps survive a
		// restart.
		this.saveMeta();
	}
	
	/**
	 True once the running app version differs from the one this cache was
	 built under.
	 */
	public final boolean isVersionChanged() {
		return ((Number)this.versionSource.invoke()).intValue() != this.version;
	}
	
	/**
	 Forget everything held in memory and drop the timestamps, so the next read
	 goes to the server again. The files on disk are left in place.

	 @return a snapshot of the state after reset
	 */
	public final Snapshot reset() {
		// loaded stays true, so the files on disk are not read back in by later calls on this
		// instance.
		this.bundle = null;
		this.bodyBytes = null;
		this.etag = null;
		this.status = CacheStatus.NEVER;
		this.answeredAt = 0L;
		this.failedAt = 0L;
		return this.snapshot();
	}
	
	/**
	 True when the server should be asked again: not within five minutes of a
	 recorded failure, and never answered or last answered an hour ago or more.
	 */
	public final synchronized boolean shouldFetch() {
		// Saved timestamps are read on first use, so a restart within the hour does not fetch
		// again.
		this.loadMeta();
		long now = ((Number)this.clock.invoke()).longValue();
		long failed = this.failedAt;
		boolean due;
		// The now >= failed test keeps a failure time in the future from blocking fetches. With a
		// failure at t, a call at t+299999 waits, while a call at t+300000 proceeds.
		if (failed != 0L && now >= failed && now - failed < 300000L) {
			due = false;
		} else {
			failed = this.answeredAt;
			// 3600000 ms is one hour, and the same future-time rule applies.
			if (failed != 0L && now >= failed && now - failed < 3600000L) {
				due = false;
			} else {
				due = true;
			}
		}
		
		return due;
	}
	
	/**
	 Read persisted state once.

	 A cache written for another server is ignored here rather than cleared.
	 */
	public final void loadMeta() {
		// Runs at most once per instance, even when reading fails.
		if (this.loaded) return;
		this.loaded = true;
		Object metaResult;
		try {
			metaResult = new JSONObject(FilesKt.readText(this.metaFile, Charsets.UTF_8));
		} catch (Throwable e) {
			metaResult = ResultKt.createFailure(e);
		}
		
		JSONObject meta = (JSONObject)(metaResult instanceof Result.Failure ? null : metaResult);
		if (meta != null) {
			// Meta saved under another base URL is skipped, and the defaults stay in place.
			if (!Intrinsics.areEqual(meta.optString("base"), this.baseUrl))
				meta = null;
			
			if (meta != null) {
				this.answeredAt = meta.optLong("answered", 0L);
				this.failedAt = meta.optLong("failed", 0L);
				Object statusResult;
				try {
					String statusName = meta.optString("status");
					Intrinsics.checkNotNullExpressionValue(statusName, "optString(...)");
					statusResult = CacheStatus.valueOf(statusName);
				} catch (Throwable e) {
					statusResult = ResultKt.createFailure(e);
				}
				
				CacheStatus never = CacheStatus.NEVER;
				// An unknown or missing status name falls back to NEVER.
				this.status = (CacheStatus)(statusResult instanceof Result.Failure ? never : statusResult);
				Object envelopeResult;
				try {
					envelopeResult = FilesKt.readBytes(this.envelopeFile);
				} catch (Throwable e) {
					envelopeResult = ResultKt.createFailure(e);
				}
				
				byte[] envelope = (byte[])(envelopeResult instanceof Result.Failure ? null : envelopeResult);
				Outcome parsed;
				if (envelope != null) {
					// The envelope on disk is verified again on every load, and one that fails is
					// not used.
					parsed = FeedParser.parseSignedPayload(envelope, this.parser);
				} else {
					parsed = null;
				}
				
				if (parsed instanceof SignedBundle) {
					SignedBundle signed = (SignedBundle)parsed;
					this.bundle = signed.bundle;
					this.bodyBytes = signed.envelope;
					String savedEtag = meta.optString("etag");
					Intrinsics.checkNotNull(savedEtag);
					// optString gives an empty string for a missing key, and that counts as no
					// tag.
					this.etag = savedEtag.length() > 0 ? savedEtag : null;
				} else if (this.status == CacheStatus.CURRENT) {
					// a meta file naming an envelope that is not there counts as never fetched
					this.status = never;
					// Zeroing answeredAt makes shouldFetch ask the server right away.
					this.answeredAt = 0L;
				}
			}
		}
	}
	
	/**
	 Build the GET request for the bundle.

	 Carries the entity tag on hand so an up-to-date server can answer
	 not-modified instead of resending bytes it already has. The conditional is
	 withheld when the tag doesn't match the envelope bytes on hand.
	 */
	public final synchronized Request buildRequest() {
		this.loadMeta();
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(this.url);
		requestBuilder.get();
		requestBuilder.header("Accept", "application/json");
		requestBuilder.header("User-Agent", this.userAgent);
		byte[] envelope = this.bodyBytes;
		String etag = this.etag;
		// With no envelope in memory the request stays unconditional, since a not-modified answer
		// would leave nothing to show.
		if (envelope != null && etag != null && etag.equals(etagOf(envelope)))
			requestBuilder.header("If-None-Match", etag);
		
		return requestBuilder.build();
	}
	
	/**
	 Persist the timestamps, the status and the remembered entity tag.
	 */
	public final void saveMeta() {
		try {
			JSONObject meta = new JSONObject()
				.put("base", (Object)this.baseUrl)
				.put("answered", this.answeredAt)
				.put("failed", this.failedAt)
				.put("status", (Object)this.status.name());

			String etag = this.etag;
			if (etag != null)
				meta.put("etag", (Object)etag);

			File metaFile = this.metaFile;
			String metaText = meta.toString();
			Intrinsics.checkNotNullExpressionValue(metaText, "toString(...)");

			byte[] metaBytes = metaText.getBytes(Charsets.UTF_8);
			Intrinsics.checkNotNullExpressionValue(metaBytes, "getBytes(...)");

			this.writeAtomically(metaFile, metaBytes);
		} catch (Throwable thrown) {
			// Errors from building the JSON reach the caller unchecked. A false result from
			// writeAtomically does not throw.
			throw rethrowUnchecked(thrown);
		}
	}
	
	/**
	 Current state, for the views to render.
	 */
	public final Snapshot snapshot() {
		return new Snapshot(this.bundle, this.status, this.answeredAt);
	}
	
	/**
	 Write bytes so readers see either the old file or the new one, never a mix.

	 Returns false on any failure. The version is checked before and after the
	 write; a write that lands after a version change is removed again.
	 */
	public final boolean writeAtomically(File file, byte[] data) {
		File dir = this.dir;
		Object result;
		try {
			// Checking before the write stops files from appearing after a version change.
			if (this.isVersionChanged())
				throw new IllegalStateException("cleared");

			dir.mkdirs();
			// The temp file sits in the target's own directory, so the rename does not cross file
			// systems.
			File tempFile = new File(dir, file.getName() + ".tmp");
			FilesKt.writeBytes(tempFile, data);
			if (!tempFile.renameTo(file)) {
				tempFile.delete();
				throw new IllegalStateException(("could not replace " + file.getName()).toString());
			}
			
			// Checked again after the rename. The new file is removed, and so is the directory
			// when it is empty, since delete leaves a non-empty directory in place.
			if (this.isVersionChanged()) {
				file.delete();
				dir.delete();
				throw new IllegalStateException("cleared");
			}
			
			result = Unit.INSTANCE;
		} catch (Throwable e) {
			result = ResultKt.createFailure(e);
		}

		// Every exception, including the "cleared" ones, ends up as false.
		return !(result instanceof Result.Failure);
	}
	
	/**
	 The entity tag of an envelope: the lower-case hex SHA-256 of its bytes in
	 double quotes, the form the server sends in ETag.
	 */
	public static String etagOf(byte[] envelope) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(envelope);
			StringBuilder sb = new StringBuilder("\"");
			for (byte b : digest) sb.append(String.format("%02x", b));
			return sb.append('"').toString();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}
	
	/**
	 Throw any throwable without declaring it.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception escape without a throws clause. The return
		// type only lets callers write throw.
		throw (T) thrown;
	}
}
