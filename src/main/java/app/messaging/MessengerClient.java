/*
 * Authenticated HTTP client for a JSON relay service. Each call builds an OkHttp request against
 * the base URL, usually under the messenger API prefix via apiUrl, and hands it to execute.
 * execute adds a Basic credential from the stored username and password, sends the request, parses
 * a 2xx body as a JSON object and turns error statuses into distinct exceptions. Typed helpers
 * such as roster, notifications, presence and search then read fields from that object, with
 * defaults for missing values. findUser instead sends its own request outside execute and reports
 * failures as null.
 */
package app.messaging;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessengerClient {
	/**
	 * Content type for every JSON request body this class sends.
	 */
	public static final MediaType JSON = MediaType.get("application/json");
	public final String username;
	public final OkHttpClient client;
	public final HttpUrl baseUrl;
	public final String password;

	public MessengerClient(String baseUrl, String username, String password) {
		this.username = username;
		this.client = BridgeDnsResolver.buildDnsClient();
		String trimmed = StringsKt.trimEnd(baseUrl, new char[] { '/' });
		this.baseUrl = HttpUrl.get(trimmed);
		this.password = StringsKt.replace(password, " ", "", false);
	}

	/**
	 * Posts a buddy request for the username with auto set to false. The reply is ignored, but
	 * error statuses still raise through execute.
	 */
	public static void addBuddy(MessengerClient relay, String username) throws JSONException {
		JSONObject object = new JSONObject().put("username", username).put("auto", false);
		relay.post("buddies", object);
	}

	/**
	 * Resolves path directly against the base URL, not under the prefix that apiUrl adds. The HTTP
	 * method is chosen by exact, case-sensitive match, so "get" would be posted. PUT and the POST
	 * fallback send "{}" when body is null, DELETE sends an empty body and GET sends none.
	 */
	public static JSONObject request(MessengerClient relay, String path, String method, JSONObject body) {
		HttpUrl.Builder urlBuilder = relay.baseUrl.newBuilder();
		urlBuilder.addPathSegments(path);
		HttpUrl url = urlBuilder.build();
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		builder.header("Accept", "application/json");
		switch (method) {
		case "DELETE":
			builder.method("DELETE", Util.EMPTY_REQUEST);
			return relay.execute(builder);
		case "PUT": {
			String json = (body == null ? new JSONObject() : body).toString();
			builder.method("PUT", RequestBody.create(json, JSON));
			return relay.execute(builder);
		}
		case "GET":
			builder.get();
			return relay.execute(builder);
		}
		// anything else is sent as POST
		String json = (body == null ? new JSONObject() : body).toString();
		builder.method("POST", RequestBody.create(json, JSON));
		return relay.execute(builder);
	}

	/**
	 * A missing blocked array gives an empty list. An entry that is not an object, or that lacks a
	 * numeric id, throws JSONException.
	 */
	public final ArrayList blockedIds() throws JSONException {
		JSONArray array = get("blocks").optJSONArray("blocked");
		if (array == null) {
			array = new JSONArray();
		}
		int count = array.length();
		ArrayList list = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			list.add(Long.valueOf(array.getJSONObject(i).getLong("id")));
		}
		return list;
	}

	/**
	 * DELETE through apiUrl; the parsed reply is dropped, so only error statuses reach the caller.
	 */
	public final void delete(String path) {
		Request.Builder builder = new Request.Builder();
		builder.url(apiUrl(path));
		builder.method("DELETE", Util.EMPTY_REQUEST);
		builder.header("Accept", "application/json");
		execute(builder);
	}

	/**
	 * GET through apiUrl, returning the parsed reply, or an empty object for a blank 2xx body.
	 */
	public final JSONObject get(String path) {
		Request.Builder builder = new Request.Builder();
		builder.url(apiUrl(path));
		builder.get();
		builder.header("Accept", "application/json");
		return execute(builder);
	}

	// returns null when the user is not found or the lookup fails
	public final Me findUser(String username) throws JSONException {
		// Because execute is bypassed, error statuses are not mapped to exceptions. OkHttp
		// query-encodes the slug. Only the first array element is used, with name and slug
		// defaulting to empty strings, and an element without a numeric id still throws
		// JSONException.
		HttpUrl.Builder urlBuilder = baseUrl.newBuilder();
		urlBuilder.addPathSegments("api/galretia/v1/messenger/users");
		urlBuilder.addQueryParameter("slug", username);
		HttpUrl url = urlBuilder.build();
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		builder.header("Accept", "application/json");
		byte[] bytes = (this.username + ":" + password).getBytes(StandardCharsets.UTF_8);
		String credentials = Base64.getEncoder().encodeToString(bytes);
		builder.header("Authorization", "Basic ".concat(credentials));
		builder.get();
		Request request = builder.build();
		String text;
		try (Response response = client.newCall(request).execute()) {
			if (response.isSuccessful()) {
				ResponseBody responseBody = response.body();
				text = responseBody != null ? responseBody.string() : null;
			} else {
				text = null;
			}
		} catch (Throwable ex) {
			text = null;
		}
		if (text == null) {
			return null;
		}
		JSONArray array;
		try {
			array = new JSONArray(text);
		} catch (Throwable ex) {
			array = null;
		}
		if (array == null) {
			return null;
		}
		if (array.length() == 0) {
			return null;
		}
		JSONObject jsonObject = array.getJSONObject(0);
		long id = jsonObject.getLong("id");
		String name = jsonObject.optString("name");
		String slug = jsonObject.optString("slug");
		return new Me(id, name, slug);
	}

	/**
	 * Posts an empty JSON object to account/vouch under the base URL itself and returns the code
	 * field; a reply without code throws JSONException.
	 */
	public final String createVouchCode() throws JSONException {
		Request.Builder builder = new Request.Builder();
		HttpUrl.Builder urlBuilder = baseUrl.newBuilder();
		urlBuilder.addPathSegments("account/vouch");
		builder.url(urlBuilder.build());
		String json = new JSONObject().toString();
		builder.method("POST", RequestBody.create(json, JSON));
		builder.header("Accept", "application/json");
		return execute(builder).getString("code");
	}

	/**
	 * Each entry becomes a RelayNotification. The id defaults to 0, type and message to empty
	 * strings, and is_read to false; a missing array gives an empty list.
	 */
	public final ArrayList notifications() throws JSONException {
		JSONArray array = get("notifications").optJSONArray("notifications");
		if (array == null) {
			array = new JSONArray();
		}
		int count = array.length();
		ArrayList list = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			long id = jsonObject.optLong("id");
			String kind = jsonObject.optString("type", "");
			String body = jsonObject.optString("message", "");
			boolean read = jsonObject.optBoolean("is_read", false);
			list.add(new RelayNotification(id, kind, body, read));
		}
		return list;
	}

	/**
	 * POSTs through apiUrl; object must be non-null, since its text form becomes the body.
	 */
	public final JSONObject post(String path, JSONObject object) {
		Request.Builder builder = new Request.Builder();
		builder.url(apiUrl(path));
		String json = object.toString();
		builder.method("POST", RequestBody.create(json, JSON));
		builder.header("Accept", "application/json");
		return execute(builder);
	}

	/**
	 * An empty token list returns at once with no request. Otherwise the map keeps the reply's
	 * order. A repeated token keeps its last presence, an entry without a token is stored under
	 * "", and a missing presence reads as "offline". For example,
	 * [{token:a,presence:online},{token:b}] gives {a=online, b=offline}.
	 */
	public final Map presence(List tokens) throws JSONException {
		if (tokens.isEmpty()) {
			return MapsKt.emptyMap();
		}
		JSONObject object = new JSONObject().put("tokens", new JSONArray(tokens));
		JSONArray array = post("presence", object).optJSONArray("presence");
		if (array == null) {
			array = new JSONArray();
		}
		int count = array.length();
		int capacity = MapsKt.mapCapacity(count);
		Map map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
		for (int i = 0; i < count; i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			map.put(jsonObject.optString("token"), jsonObject.optString("presence", "offline"));
		}
		return map;
	}

	/**
	 * Each buddy entry needs a numeric id. Missing names read as empty, presence as offline and
	 * accepted as true, and roster_on_server defaults to true when absent.
	 */
	public final Roster roster() throws JSONException {
		JSONObject object = get("buddies");
		JSONArray array = object.optJSONArray("buddies");
		if (array == null) {
			array = new JSONArray();
		}
		int count = array.length();
		ArrayList list = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			long id = jsonObject.getLong("id");
			String displayName = jsonObject.optString("display_name", "");
			String screenName = jsonObject.optString("screen_name", "");
			String presence = jsonObject.optString("presence", "offline");
			boolean accepted = jsonObject.optBoolean("accepted", true);
			list.add(new Buddy(id, displayName, screenName, presence, accepted));
		}
		boolean relayKeepsRoster = object.optBoolean("roster_on_server", true);
		return new Roster(list, relayKeepsRoster);
	}

	// sends the request with basic auth and maps error statuses to exceptions
	public final JSONObject execute(Request.Builder builder) {
		// The credential is the Base64 of the UTF-8 bytes of username:password. header() replaces
		// any Authorization value already on the builder.
		try {
			byte[] bytes = (username + ":" + password).getBytes(StandardCharsets.UTF_8);
			String credentials = Base64.getEncoder().encodeToString(bytes);
			builder.header("Authorization", "Basic ".concat(credentials));
			Request request = builder.build();
			Response response;
			try {
				// Failures while sending become NetworkException with the original message, or
				// with the exception's own text when it has no message.
				response = client.newCall(request).execute();
			} catch (Exception ex) {
				String message = ex.getMessage();
				throw new NetworkException(message == null ? ex.toString() : message, ex);
			}
			// The response is closed when this block ends, on every return or throw; a missing
			// body is read as an empty string.
			try (response) {
				ResponseBody responseBody = response.body();
				String text = responseBody != null ? responseBody.string() : null;
				if (text == null) {
					text = "";
				}
				if (response.isSuccessful()) {
					// A blank 2xx body counts as success with an empty object; a body that isn't a
					// JSON object raises MessageException.
					if (StringsKt.isBlank(text)) {
						return new JSONObject();
					}
					JSONObject parsed;
					try {
						parsed = new JSONObject(text);
					} catch (Throwable ex) {
						throw new MessageException("the relay's reply was not JSON");
					}
					return parsed;
				}
				// For an error status, a non-blank message field from a JSON body replaces the raw
				// body as the error text; otherwise the raw text stays. For example, 500 with
				// {"message":"busy"} raises RelayStatusException(500, "busy").
				String message;
				try {
					message = new JSONObject(text).optString("message");
				} catch (Throwable ex) {
					message = null;
				}
				String detail = "";
				if (message != null) {
					detail = message;
				}
				if (!StringsKt.isBlank(detail)) {
					text = detail;
				}
				int code = response.code();
				// 401 and 403 both fall through to DecodeException at the end.
				if (code != 401) {
					if (code == 429) {
						// Retry-After is used only when it is a whole number, e.g. "30" gives 30,
						// while a date form gives null.
						String retryAfter = response.header("Retry-After");
						Integer seconds = retryAfter != null ? StringsKt.toIntOrNull(retryAfter) : null;
						throw new RateLimitedException(seconds, !StringsKt.isBlank(text) ? text : null);
					}
					if (code == 451) {
						throw new ConnectFailedException(
								"Galretia isn't available in your country yet. This isn't a problem with your account or your connection.",
								null);
					}
					if (code != 403) {
						if (code == 404) {
							// A blank error text falls back to the request's encoded path.
							throw new NoRouteException(StringsKt.isBlank(text) ? request.url().encodedPath() : text);
						}
						throw new RelayStatusException(code, text);
					}
				}
				throw new DecodeException("relay refused the credential", null);
			}
		} catch (Throwable thrown) {
			// Rethrows anything unchanged, including checked exceptions and the status exceptions
			// raised above.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Blocking POSTs an empty object and unblocking DELETEs the same path, e.g. userId 42 uses
	 * blocks/42.
	 */
	public final void setBlocked(long userId, boolean blocked) {
		if (blocked) {
			post("blocks/" + userId, new JSONObject());
		} else {
			delete("blocks/" + userId);
		}
	}

	/**
	 * addPathSegments splits on slashes, so "users/7" adds two segments under the messenger
	 * prefix.
	 */
	public final HttpUrl apiUrl(String path) {
		HttpUrl.Builder urlBuilder = baseUrl.newBuilder();
		urlBuilder.addPathSegments("api/galretia/v1/messenger/" + path);
		return urlBuilder.build();
	}

	// returns null when the user can't be loaded
	public final Buddy fetchUser(long userId) {
		// The presence is fixed to offline and accepted to true. Since Throwable is caught, error
		// statuses from execute and a missing id also end in null.
		try {
			JSONObject object = get("users/" + userId);
			long id = object.getLong("id");
			String displayName = object.optString("display_name", "");
			String screenName = object.optString("screen_name", "");
			return new Buddy(id, displayName, screenName, "offline", true);
		} catch (Throwable ex) {
			return null;
		}
	}

	/**
	 * The query is trimmed before its length is checked, so it needs 1 to 200 characters, and page
	 * must be 1, 2 or 3. Both checks run before any request, which goes through request with a
	 * path relative to the base URL.
	 */
	public final Page search(int page, String query) throws JSONException {
		String trimmed = StringsKt.trim((CharSequence) query).toString();
		if (trimmed.length() <= 0 || trimmed.length() > 200) {
			throw new IllegalArgumentException("Type something to search for, up to 200 characters.");
		}
		if (1 > page || page >= 4) {
			throw new IllegalArgumentException("Only the first 3 pages are offered.");
		}
		JSONObject object = new JSONObject().put("q", trimmed).put("page", page);
		JSONObject reply = request(this, "api/galretia/v1/search", "POST", object);
		JSONArray results = reply.optJSONArray("results");
		int resultCount = results != null ? results.length() : 0;
		ArrayList list = new ArrayList();
		for (int i = 0; i < resultCount; i++) {
			// Non-object items are skipped. The scheme is lower-cased, so HTTPS links stay. A URL
			// with no scheme, one that fails URI parsing, or one with any other scheme drops the
			// item.
			JSONObject item = results.optJSONObject(i);
			Result result = null;
			if (item != null) {
				String url = item.optString("url");
				String scheme;
				try {
					String rawScheme = new URI(url).getScheme();
					scheme = rawScheme != null ? rawScheme.toLowerCase(Locale.ROOT) : null;
				} catch (Throwable ex) {
					scheme = null;
				}
				// only web links are shown
				if ("https".equals(scheme) || "http".equals(scheme)) {
					String title = item.optString("title");
					String host = item.optString("host");
					String snippet = item.optString("snippet");
					String source = item.optString("source");
					result = new Result(title, url, host, snippet, source);
				}
			}
			if (result != null) {
				list.add(result);
			}
		}
		// Sources are copied in order; unavailable defaults to false when absent.
		JSONArray sources = reply.optJSONArray("sources");
		int sourceCount = sources != null ? sources.length() : 0;
		ArrayList sourceList = new ArrayList(sourceCount);
		for (int i = 0; i < sourceCount; i++) {
			sourceList.add(sources.optString(i));
		}
		boolean unavailable = reply.optBoolean("unavailable", false);
		return new Page(list, sourceList, unavailable);
	}

	/**
	 * The cast to the inferred type parameter lets a checked exception leave a method that doesn't
	 * declare it. The RuntimeException return type only lets callers write throw sneakyThrow(...).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
