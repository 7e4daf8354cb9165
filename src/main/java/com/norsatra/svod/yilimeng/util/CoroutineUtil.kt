package com.norsatra.svod.yilimeng.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the first block off the main thread (Dispatchers.IO), then hands its result to the second
 * on the main thread. Cancelling the returned Job before the first block ends skips the second.
 */
object CoroutineUtil {
    /**
     * blockIO's result is Unit, so blockMain receives nothing from it.
     */
    fun launchIoThenMain(blockIO: suspend () -> Unit, blockMain: () -> Unit): Job =
        launchSequence(blockIO) { blockMain() }

    /**
     * GlobalScope ties the work to no lifecycle: then runs even after the caller is gone unless
     * the Job is cancelled. launch and launchAsync drop the Job, so their work cannot be
     * cancelled.
     */
    fun <T> launchSequence(block: suspend () -> T, then: (T) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            // An exception from block is not caught here, and then is skipped.
            then(withContext(Dispatchers.IO) { block() })
        }
}

/**
 * Runs request off the main thread and hands its result to success on the main thread.
 */
fun <T> launch(request: suspend () -> T, success: (T) -> Unit) {
    CoroutineUtil.launchSequence(request, success)
}

/**
 * Runs block off the main thread and hands its result to callback on the main thread.
 */
fun <T> launchAsync(block: suspend () -> T, callback: (T) -> Unit) {
    CoroutineUtil.launchSequence(block, callback)
}
