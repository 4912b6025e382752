/*
 * Immutable value for the files screen. It records whether an identity exists and the vault is
 * unlocked, the listed entries, the breadcrumb path, the active FileKind section, selection mode
 * and selected items, and three optional messages. copy builds a changed state in which each set
 * bit of mask keeps the original's field instead of the passed one. getCurrentId reads the id of
 * the last breadcrumb. equals, hashCode and toString each cover all ten fields.
 */
package app.chat;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.messaging.FileKind;
import app.util.DataUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * State of the files screen.
 */
public final class FilesState {
   public final boolean hasIdentity;
   public final boolean unlocked;
   public final List entries;
   /**
    * The last element is treated as the current folder by getCurrentId.
    */
   public final List breadcrumb;
   public final FileKind section;
   public final boolean selecting;
   public final Set selected;
   /**
    * busy, problem and notice may be null. A null value compares equal to another null and hashes
    * as 0.
    */
   public final String busy;
   public final String problem;
   public final String notice;

   // Bit 0 of defaults leaves hasIdentity false; everything else starts empty.
   public FilesState(int defaults, boolean hasIdentity) {
      // new FilesState(1, true) still has hasIdentity false, while new FilesState(0, true) keeps
      // true. section starts as FileKind.VAULT, and selecting and unlocked start false.
      this((defaults & 1) != 0 ? false : hasIdentity, false, CollectionsKt.emptyList(), CollectionsKt.emptyList(), FileKind.VAULT, false, SetsKt.emptySet(), null, null, null);
   }

   /**
    * entries, breadcrumb, section and selected must be non-null, or checkNotNullParameter throws.
    * The three message strings may be null.
    */
   public FilesState(boolean hasIdentity, boolean unlocked, List entries, List breadcrumb, FileKind section, boolean selecting, Set selected, String busy, String problem, String notice) {
      Intrinsics.checkNotNullParameter(entries, "entries");
      Intrinsics.checkNotNullParameter(breadcrumb, "breadcrumb");
      Intrinsics.checkNotNullParameter(section, "section");
      Intrinsics.checkNotNullParameter(selected, "selected");
      this.hasIdentity = hasIdentity;
      this.unlocked = unlocked;
      this.entries = entries;
      this.breadcrumb = breadcrumb;
      this.section = section;
      this.selecting = selecting;
      this.selected = selected;
      this.busy = busy;
      this.problem = problem;
      this.notice = notice;
   }

   /**
    * The mask bits are 1 hasIdentity, 2 unlocked, 4 entries, 8 breadcrumb, 16 section, 32
    * selecting, 64 selected, 128 busy, 256 problem and 512 notice. For example, mask 1021 keeps
    * everything from original except unlocked, and mask 0 takes every passed value.
    */
   public static FilesState copy(FilesState original, boolean hasIdentity, boolean unlocked, List entries, List breadcrumb, FileKind section, boolean selecting, Set selected, String busy, String problem, String notice, int mask) {
      if ((mask & 1) != 0) {
         hasIdentity = original.hasIdentity;
      }

      if ((mask & 2) != 0) {
         unlocked = original.unlocked;
      }

      if ((mask & 4) != 0) {
         entries = original.entries;
      }

      if ((mask & 8) != 0) {
         breadcrumb = original.breadcrumb;
      }

      if ((mask & 16) != 0) {
         section = original.section;
      }

      if ((mask & 32) != 0) {
         selecting = original.selecting;
      }

      if ((mask & 64) != 0) {
         selected = original.selected;
      }

      if ((mask & 128) != 0) {
         busy = original.busy;
      }

      if ((mask & 256) != 0) {
         problem = original.problem;
      }

      if ((mask & 512) != 0) {
         notice = original.notice;
      }

      // Goes through the full constructor, so an unmasked null for entries, breadcrumb, section or
      // selected throws.
      return new FilesState(hasIdentity, unlocked, entries, breadcrumb, section, selecting, selected, busy, problem, notice);
   }

   public final UUID getCurrentId() {
      // Returns null when breadcrumb is empty. A non-Crumb last element makes the cast throw.
      Crumb crumb = (Crumb) CollectionsKt.lastOrNull(this.breadcrumb);
      return crumb != null ? crumb.id : null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof FilesState)) {
         return false;
      }
      FilesState state = (FilesState) other;
      if (this.hasIdentity != state.hasIdentity) {
         return false;
      }

      if (this.unlocked != state.unlocked) {
         return false;
      }

      if (!Intrinsics.areEqual(this.entries, state.entries)) {
         return false;
      }

      if (!Intrinsics.areEqual(this.breadcrumb, state.breadcrumb)) {
         return false;
      }

      // section is compared with != on references, not with equals.
      if (this.section != state.section) {
         return false;
      }

      if (this.selecting != state.selecting) {
         return false;
      }

      if (!Intrinsics.areEqual(this.selected, state.selected)) {
         return false;
      }

      if (!Intrinsics.areEqual(this.busy, state.busy)) {
         return false;
      }

      if (!Intrinsics.areEqual(this.problem, state.problem)) {
         return false;
      }

      if (!Intrinsics.areEqual(this.notice, state.notice)) {
         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Combines the same ten fields that equals compares, in declaration order and with
      // multiplier 31. Null message strings contribute 0.
      int result = DataUtils.mixHash(Boolean.hashCode(this.hasIdentity) * 31, 31, this.unlocked);
      result = DataUtils.hashList(this.entries, result, 31);
      result = DataUtils.hashList(this.breadcrumb, result, 31);
      result = DataUtils.mixHash((this.section.hashCode() + result) * 31, 31, this.selecting);
      result = (this.selected.hashCode() + result) * 31;
      String busy = this.busy;
      result = (result + (busy == null ? 0 : busy.hashCode())) * 31;
      String problem = this.problem;
      result = (result + (problem == null ? 0 : problem.hashCode())) * 31;
      String notice = this.notice;
      return result + (notice != null ? notice.hashCode() : 0);
   }

   @Override
   public final String toString() {
      // Produces FilesState(hasIdentity=..., ..., notice=...), listing each field in declaration
      // order, with null messages printed as null.
      StringBuilder builder = new StringBuilder();
      builder.append("FilesState(hasIdentity=");
      builder.append(this.hasIdentity);
      builder.append(", unlocked=");
      builder.append(this.unlocked);
      builder.append(", entries=");
      builder.append(this.entries);
      builder.append(", breadcrumb=");
      builder.append(this.breadcrumb);
      builder.append(", section=");
      builder.append(this.section);
      builder.append(", selecting=");
      builder.append(this.selecting);
      builder.append(", selected=");
      builder.append(this.selected);
      builder.append(", busy=");
      builder.append(this.busy);
      builder.append(", problem=");
      builder.append(this.problem);
      builder.append(", notice=");
      builder.append(this.notice);
      builder.append(")");
      return builder.toString();
   }
}
