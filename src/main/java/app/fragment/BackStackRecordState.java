/*
 * Turns a back-stack record into a parcelable snapshot and rebuilds one from a Parcel. The record
 * constructor flattens each op into six ints in data, one tag in fragmentTags, and two state
 * ordinals, then copies the record's name, transition, title and shared-element fields.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor reads them back in
 * that same order, so the two must always change together.
 */
package app.fragment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackRecordState implements Parcelable {
    public static final Parcelable.Creator<BackStackRecordState> CREATOR = new BackStackStateCreator(0);
    /**
     * Op k occupies indices 6k to 6k+5 in this order: command, sequential flag (1 or 0),
     * enterAnim, exitAnim, popEnterAnim, popExitAnim. For example, the third op (k = 2) starts at
     * index 12.
     */
    public final int[] data;
    public final ArrayList fragmentTags;
    public final CharSequence breadCrumbShortTitleText;
    public final int breadCrumbShortTitleRes;
    public final boolean reorderingAllowed;
    public final ArrayList sharedElementSourceNames;
    public final ArrayList sharedElementTargetNames;
    public final String name;
    public final int transitionStyle;
    public final int breadCrumbTitleRes;
    public final CharSequence breadCrumbTitleText;
    /**
     * Per-op Lifecycle.State ordinals, indexed like fragmentTags. Mapping them back to states
     * depends on the enum keeping the same order.
     */
    public final int[] oldStates;
    public final int[] newStates;
    public final int transition;

    public BackStackRecordState(BackStackRecord record) {
        int size = record.ops.size();
        // Six ints per op: command, sequential flag and the four animations.
        this.data = new int[size * 6];
        // A record that was not added to the back stack is rejected with IllegalStateException
        // before any op is read.
        if (!record.addToBackStack) {
            throw new IllegalStateException("Not on back stack");
        }
        this.fragmentTags = new ArrayList(size);
        this.oldStates = new int[size];
        this.newStates = new int[size];
        int i = 0;
        for (int opIndex = 0; opIndex < size; opIndex++) {
            BackStackOp op = (BackStackOp) record.ops.get(opIndex);
            int next = i + 1;
            this.data[i] = op.cmd;
            Fragment fragment = op.fragment;
            // An op without a fragment stores a null tag, so fragmentTags always has exactly one
            // entry per op.
            this.fragmentTags.add(fragment != null ? fragment.who : null);
            int[] packed = this.data;
            packed[next] = op.sequential ? 1 : 0;
            packed[i + 2] = op.enterAnim;
            packed[i + 3] = op.exitAnim;
            packed[i + 4] = op.popEnterAnim;
            packed[i + 5] = op.popExitAnim;
            // i advances by six per op, so at the top of each pass it equals opIndex * 6.
            i += 6;
            this.oldStates[opIndex] = op.oldState.ordinal();
            this.newStates[opIndex] = op.newState.ordinal();
        }
        this.transition = record.transition;
        this.name = record.name;
        this.transitionStyle = record.transitionStyle;
        this.breadCrumbTitleRes = record.breadCrumbTitleRes;
        this.breadCrumbTitleText = record.breadCrumbTitleText;
        this.breadCrumbShortTitleRes = record.breadCrumbShortTitleRes;
        this.breadCrumbShortTitleText = record.breadCrumbShortTitleText;
        // The shared-element lists are assigned by reference, so this state and the record hold
        // the same list objects.
        this.sharedElementSourceNames = record.sharedElementSourceNames;
        this.sharedElementTargetNames = record.sharedElementTargetNames;
        this.reorderingAllowed = record.reorderingAllowed;
    }

    public BackStackRecordState(Parcel parcel) {
        this.data = parcel.createIntArray();
        this.fragmentTags = parcel.createStringArrayList();
        this.oldStates = parcel.createIntArray();
        this.newStates = parcel.createIntArray();
        this.transition = parcel.readInt();
        this.name = parcel.readString();
        this.transitionStyle = parcel.readInt();
        this.breadCrumbTitleRes = parcel.readInt();
        // One creator reads both title texts, matching the TextUtils.writeToParcel calls on the
        // write side.
        Parcelable.Creator<CharSequence> creator = TextUtils.CHAR_SEQUENCE_CREATOR;
        this.breadCrumbTitleText = creator.createFromParcel(parcel);
        this.breadCrumbShortTitleRes = parcel.readInt();
        this.breadCrumbShortTitleText = creator.createFromParcel(parcel);
        this.sharedElementSourceNames = parcel.createStringArrayList();
        this.sharedElementTargetNames = parcel.createStringArrayList();
        // The flag travels as an int, so any nonzero value reads back as true.
        this.reorderingAllowed = parcel.readInt() != 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeIntArray(this.data);
        parcel.writeStringList(this.fragmentTags);
        parcel.writeIntArray(this.oldStates);
        parcel.writeIntArray(this.newStates);
        parcel.writeInt(this.transition);
        parcel.writeString(this.name);
        parcel.writeInt(this.transitionStyle);
        parcel.writeInt(this.breadCrumbTitleRes);
        TextUtils.writeToParcel(this.breadCrumbTitleText, parcel, 0);
        parcel.writeInt(this.breadCrumbShortTitleRes);
        TextUtils.writeToParcel(this.breadCrumbShortTitleText, parcel, 0);
        parcel.writeStringList(this.sharedElementSourceNames);
        parcel.writeStringList(this.sharedElementTargetNames);
        parcel.writeInt(this.reorderingAllowed ? 1 : 0);
    }
}
