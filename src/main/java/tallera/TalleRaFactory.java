package tallera;

import U0.a_2;
import U0.b_2;

import V0.d_2;


import android.os.LocaleList;
import android.text.style.LocaleSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/** Turns a list of locales into an Android [LocaleSpan] or into the text locales of a paint. */
public final class TalleRaFactory {

  public static final TalleRaFactory INSTANCE = new TalleRaFactory();

  /**
   * Creates a new [LocaleSpan] for the given locales.
   *
   * @param locales the locales to tag the text with
   * @return a new [LocaleSpan] for these locales
   */
  public Object createSpan(b_2 locales) {
    // The first locale added becomes the primary locale of the LocaleList, so the order of
    // locales.d decides which locale wins.
    List allLocales = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(locales, 10));
    for (a_2 entry : (List<a_2>) locales.d) {
      allLocales.add(entry.a);
    }
    Collection combined = allLocales;
    // LocaleList throws on a null locale or on a repeated locale, so every entry must be non-null
    // and distinct.
    Locale[] toReduce = (Locale[])combined.toArray(new Locale[0]);
    LocaleList localeList = new LocaleList((Locale[])Arrays.copyOf(toReduce, toReduce.length));
    return new LocaleSpan(localeList);
  }

  /**
   * Sets the given locales as the text locales of a paint.
   *
   * @param textPaint the paint to update
   * @param locales   the locales to set
   */
  public void applyLocales(d_2 textPaint, b_2 locales) {
    // This is the same conversion as createSpan. Keep the two in step so spans and paints get
    // identical lists.
    List<Locale> allLocales = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(locales, 10));
    for (a_2 entry : (List<a_2>) locales.d) {
      allLocales.add(entry.a);
    }
    Collection combined = allLocales;
    Locale[] toReduce = (Locale[])combined.toArray(new Locale[0]);
    LocaleList localeList = new LocaleList((Locale[])Arrays.copyOf(toReduce, toReduce.length));
    textPaint.setTextLocales(localeList);
  }
}
