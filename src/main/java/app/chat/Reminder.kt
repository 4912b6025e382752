package app.chat

/**
 * What one poll cycle of the service notifies: how many threads are due, and the single notice
 * describing them, kept only when it describes exactly those threads.
 */
data class Reminder(val threads: Int, val notice: Timed?)
