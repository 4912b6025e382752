/*
 * Checks the accessibility label that ActionHandler writes for a forecast day, reading the content
 * description back out of a bare semantics configuration.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsProperties;
import app.messaging.Day;
import app.messaging.Sky;
import java.util.Collections;
import java.util.Locale;
import org.junit.Test;

public class ActionHandlerTest {
    /**
     * Applies the handler to an empty SemanticsConfiguration and returns whatever list it stored
     * as the content description.
     */
    private static Object label(Day day, boolean fahrenheit) {
        SemanticsConfiguration semantics = new SemanticsConfiguration();
        new ActionHandler(day, fahrenheit, 2).invoke(semantics);
        return semantics.get(SemanticsProperties.INSTANCE.getContentDescription());
    }

    @Test
    public void forecastDayLabelConvertsRoundsAndSkipsAMissingCondition() {
        Locale saved = Locale.getDefault();
        // The weekday name and number format in the label depend on the default locale, so US is
        // forced here, and the previous locale is restored in finally so other tests are
        // unaffected.
        Locale.setDefault(Locale.US);
        try {
            // 21 °C is 69.8 °F and -18 °C is -0.4 °F, rounded half up.
            assertEquals(Collections.singletonList("Mon, high 70°F, low 0°F, rain"),
                    label(new Day("2024-06-03", 21, -18, Sky.RAIN), true));
            // A date that cannot be parsed is shown as given.
            assertEquals(Collections.singletonList("someday, high 21°C, low -18°C"),
                    label(new Day("someday", 21, -18, null), false));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
