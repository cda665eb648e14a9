/*
 * Lets Java code call suspend functions by passing the returned continuation as the last argument,
 * and runs in the given dispatcher's context.
 */
package com.dallatix.virtuallyyours.unity.capabilitiesmodule

import java.util.function.BiConsumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Builds continuations that hand the result of a suspend function to a Java callback
 */
class Coroutines {
  @JvmOverloads
  fun <R> getContinuation(onFinished: BiConsumer<R?, Throwable?>, dispatcher: CoroutineDispatcher = Dispatchers.Default):
      Continuation<R> {
    return object : Continuation<R> {
      override val context: CoroutineContext
        get() = dispatcher

      override fun resumeWith(result: Result<R>) {
        // Exactly one of the two arguments comes from a failure, so a success passes a null
        // throwable.
        onFinished.accept(result.getOrNull(), result.exceptionOrNull())
      }
    }
  }
}
