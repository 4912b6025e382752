package app.chat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reasons offered by the report sheet. code is what goes to the relay as the report's "reason" and
 * into the row's test tag ("report-reason-" + code); label is the text shown next to the radio
 * button. The sheet compares the selected reason by reference and keys its rows on ordinal().
 */
public enum ChatRecord {
    SPAM("spam", "Spam"),
    SCAM("scam", "Scam or fraud"),
    HARASSMENT("harassment", "Harassment or bullying"),
    HATE("hate", "Hate speech"),
    VIOLENCE("violence", "Threats or violence"),
    SEXUAL("sexual", "Sexual content"),
    OTHER("other", "Something else");

    /**
     * Every reason in declaration order, which is the order the sheet lists them in.
     */
    public static final List<ChatRecord> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    public final String code;
    public final String label;

    ChatRecord(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
