package app.flow;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.test.core.app.ApplicationProvider;
import app.messaging.Buddy;

@RunWith(RobolectricTestRunner.class)
public class DispatchLambdaTest {
    /** Kind 4: the first buddy with the id names it; an id no buddy has gets the fallback text. */
    @Test
    public void buddyNameFallsBackToTheIdText() {
        Context context = ApplicationProvider.getApplicationContext();
        DispatchLambda nameOf = new DispatchLambda(Arrays.asList(
                new Buddy(7L, "Ann", "ann", null, true), new Buddy(7L, "Other", "ann2", null, true)), 4, context);
        assertEquals("Ann", nameOf.invoke(7L));
        assertEquals("User 9", nameOf.invoke(9L));
    }

    /** Kind 1: a confirmed prompt runs its action once; the prompt is closed whatever the answer. */
    @Test
    public void promptConfirmsAtMostOnce() {
        int[] runs = {0};
        MutableState pending = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
        DispatchLambda answer = new DispatchLambda(pending, 1, (kotlin.jvm.functions.Function0) () -> ++runs[0]);
        answer.invoke(true);
        answer.invoke(true);
        assertEquals(1, runs[0]);
        pending.setValue(Boolean.TRUE);
        answer.invoke(false);
        assertEquals(Boolean.FALSE, pending.getValue());
        assertEquals(1, runs[0]);
    }
}
