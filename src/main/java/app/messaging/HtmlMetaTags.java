package app.messaging;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import okhttp3.OkHttpClient;

/**
 * Reads link preview metadata out of a page's HTML.
 */
public abstract class HtmlMetaTags {

	/** Shared HTTP client with short timeouts. */
	public static final OkHttpClient HTTP_CLIENT;

	/** Finds an http or https link in text. */
	public static final Regex URL_PATTERN;

	static {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		TimeUnit unit = TimeUnit.SECONDS;
		// Connect and read get 4 seconds each, the whole call 6 seconds.
		builder.connectTimeout(4L, unit);
		builder.readTimeout(4L, unit);
		builder.callTimeout(6L, unit);
		HTTP_CLIENT = builder.build();
		URL_PATTERN = new Regex("https?://[^\\s<>\"']+");
	}

	/** One meta property value out of a document, entity decoded; null when absent. */
	public static String metaProperty(String document, String property) {
		// Quoted so characters such as the colon in "og:title" match literally.
		String escapedProperty = Pattern.quote(property);
		// This pattern needs property before content in one tag; the second pattern takes the
		// reverse order. Content holding either quote character isn't matched.
		String contentFirstPattern = "<meta[^>]+property=[\"']"
				+ escapedProperty + "[\"'][^>]+content=[\"']([^\"']*)[\"']";
		MatchResult match =
				new Regex(contentFirstPattern).find(document, 0);
		if (match != null) {
			String value = match.getGroupValues().get(1);
			if (value != null) {
				return decodeEntities(value);
			}
		}
		String contentAfterPropertyPattern =
				"<meta[^>]+content=[\"']([^\"']*)[\"'][^>]+property=[\"']"
						+ escapedProperty + "[\"']";
		match = new Regex(contentAfterPropertyPattern)
				.find(document, 0);
		if (match != null) {
			String value = match.getGroupValues().get(1);
			if (value != null) {
				return decodeEntities(value);
			}
		}
		return null;
	}

	/** The document's meta description, entity decoded; null when absent. */
	public static String metaDescription(String document) {
		// Only the name-before-content order is tried here.
		String escaped = Pattern.quote("description");
		String sameElement = "<meta[^>]+name=[\"']" + escaped
				+ "[\"'][^>]+content=[\"']([^\"']*)[\"']";
		MatchResult match =
				new Regex(sameElement).find(document, 0);
		if (match != null) {
			String value = match.getGroupValues().get(1);
			if (value != null) {
				return decodeEntities(value);
			}
		}
		return null;
	}

	/**
	 * Because "&amp;" is replaced last, "&amp;lt;" ends as "&lt;".
	 */
	public static String decodeEntities(String text) {
		String replaced = text
		        .replace("&lt;", "<")
		        .replace("&gt;", ">")
		        .replace("&quot;", "\"")
		        .replace("&#39;", "'")
		        .replace("&apos;", "'")
		        .replace("&nbsp;", " ")
		        .replace("&amp;", "&");
		// Trim whitespace, including Unicode space characters, at both ends.
		int start = 0;
		int end = replaced.length();
		// isSpaceChar also catches the no-break space U+00A0, which isWhitespace does not.
		while (start < end && (Character.isWhitespace(replaced.charAt(start))
				|| Character.isSpaceChar(replaced.charAt(start)))) {
			start++;
		}
		while (end > start && (Character.isWhitespace(replaced.charAt(end - 1))
				|| Character.isSpaceChar(replaced.charAt(end - 1)))) {
			end--;
		}
		String decoded = replaced.substring(start, end);
		return decoded.length() > 0 ? decoded : "";
	}

}
