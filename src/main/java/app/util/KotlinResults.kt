@file:JvmName("KotlinResults")

package app.util

// Java cannot reach kotlin.Result: its box and members are mangled (`box-impl`, `exceptionOrNull-impl`).
// A raw result is what a suspend body hands back unboxed: the value itself, or the Result.Failure
// that ResultKt.createFailure made.

/** Boxes a raw result into a kotlin.Result (Java sees it as Object); a failure stays a failure. */
fun boxResult(raw: Any?): Any = Result.success(raw)

/** The throwable of a failed raw result (or of a boxed kotlin.Result a Kotlin caller hands over), or null if it holds a value. */
fun exceptionOrNull(raw: Any?): Throwable? = if (raw is Result<*>) raw.exceptionOrNull() else Result.success(raw).exceptionOrNull()
