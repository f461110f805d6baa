/*
 * Device memory snapshot: total and free sizes plus a low-memory flag, each nullable.
 */
package ir.dorravo.internal.diagnostics

data class MemoryInfo(val total: Long?, val free: Long?, val lowMemory: Boolean?)
