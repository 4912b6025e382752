package app.chat;

/**
 * Appearance's companion; AppThemeKt looks the stored key up through Appearance.entries itself.
 */
public final class AppearanceCompanion {
}
