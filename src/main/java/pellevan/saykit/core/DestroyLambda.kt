/*
 * Wraps the BannerAdWrapper's destroy call in a suspend block that can be launched in a coroutine
 * scope.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope

private fun BannerAdWrapper.destroyLambda(): suspend CoroutineScope.() -> Unit {
  return {
    this@destroyLambda.destroy()
  }
}
